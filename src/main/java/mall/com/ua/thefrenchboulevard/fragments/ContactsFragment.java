/*
 * Shows the contacts_fragment layout and sets the fonts for its two text views; it has no
 * listeners, adapters or view fields of its own.
 */
package mall.com.ua.thefrenchboulevard.fragments;

import android.view.View;
import android.widget.TextView;

import mall.com.ua.thefrenchboulevard.AbstractBasic;
import mall.com.ua.thefrenchboulevard.R;
import mall.com.ua.thefrenchboulevard.utils.TypefaceProducer;

/**
 * Static contacts screen. It only sets fonts: the light one for the title and the regular one for
 * the info text.
 */
public class ContactsFragment extends AbstractBasic{

    /**
     * The title and the info text use different font keys, LIGHT and REGULAR, both taken from the
     * shared TypefaceProducer.
     */
    @Override
    protected void initTypefaces(View view) {
        ((TextView) view.findViewById(R.id.tv_contacts_title)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        ((TextView) view.findViewById(R.id.tv_info)).setTypeface(TypefaceProducer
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
        return R.layout.contacts_fragment;
    }
}
