/*
 * Static bus-schedule screen. It inflates its layout and sets typefaces on the title and info
 * texts, and the other AbstractBasic hooks do nothing.
 */
package mall.com.ua.thefrenchboulevard.fragments;

import android.view.View;
import android.widget.TextView;

import mall.com.ua.thefrenchboulevard.AbstractBasic;
import mall.com.ua.thefrenchboulevard.R;
import mall.com.ua.thefrenchboulevard.utils.TypefaceProducer;

/**
 * Static bus schedule screen, in the form of ContactsFragment.
 */
public class BusSheduleFragment extends AbstractBasic {

    /**
     * Runs during onCreateView, so getActivity is non-null and the inflated view already holds
     * both text views.
     */
    @Override
    protected void initTypefaces(View view) {
        ((TextView) view.findViewById(R.id.tv_bus_shedule_title)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        ((TextView) view.findViewById(R.id.tv_bus_shedule_info)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.REGULAR));
    }

    @Override
    protected void initListeners(View view) {

    }

    @Override
    protected void initAdapters() {

    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected int getLayoutId() {
        // This layout must contain tv_bus_shedule_title and tv_bus_shedule_info, or the typeface
        // calls above fail on null.
        return R.layout.bus_shedule_fragment;
    }
}
