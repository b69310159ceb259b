package mall.com.ua.thefrenchboulevard.fragments;

import android.view.View;
import android.widget.TextView;

import mall.com.ua.thefrenchboulevard.AbstractBasic;
import mall.com.ua.thefrenchboulevard.R;
import mall.com.ua.thefrenchboulevard.utils.TypefaceProducer;

/**
 * Static contacts screen. It only sets fonts, using a different typeface code for the info text
 * than for the title.
 */
public class ContactsFragment extends AbstractBasic{

    @Override
    protected void initTypefaces(View view) {
        ((TextView) view.findViewById(R.id.tv_contacts_title)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), 28675));
        ((TextView) view.findViewById(R.id.tv_info)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), 28677));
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
