/*
 * Builds the home screen. The top area shows one of two things: the stored client's QR code, which
 * opens ImageQRFragment when tapped, or the registration and login buttons when no client is
 * stored. Below it is a single list filled by MainListAdapter from two
 * NewsOrMarketProviderStrategy queries, one for shops and one for news. Tapping a row opens shop
 * details, and the adapter's scroll-item callback opens news details. The adapter's search
 * callback swaps the shop data for a name-filtered query. initListeners reads list and llQRInfo,
 * so it depends on initViews having set them first.
 */
package mall.com.ua.thefrenchboulevard.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import mall.com.ua.thefrenchboulevard.AbstractBasic;
import mall.com.ua.thefrenchboulevard.R;
import mall.com.ua.thefrenchboulevard.adapters.MainListAdapter;
import mall.com.ua.thefrenchboulevard.database.client.ContentTypes;
import mall.com.ua.thefrenchboulevard.database.client.NewsOrMarketProviderStrategy;
import mall.com.ua.thefrenchboulevard.models.Client;
import mall.com.ua.thefrenchboulevard.models.Content;
import mall.com.ua.thefrenchboulevard.utils.TypefaceProducer;

import shared.pref.Load;

public class ClientMainFragment extends AbstractBasic implements View.OnClickListener,
        MainListAdapter.ScrollItemClickListener{

    /**
     * DetailsInfoFragment reuses these public link constants, so changing them changes both
     * screens.
     */
    public static final String FACEBOOK_LINK = "https://www.facebook.com/example.mall";
    public static final String VK_LINK = "http://vk.com/example_mall";
    public static final String FOURSQUARE_LINK = "https://ru.foursquare.com/v/example-mall/" +
            "000000000000000000000000";
    public static final String INSTAGRAM_LINK = "https://instagram.com/example_mall";
    private ListView list;
    /**
     * The adapter is kept so that row clicks can look up the item by position and so that
     * onSearchClick can replace its data later.
     */
    private MainListAdapter adapter;
    /**
     * This is the QR block shown to a stored client; it is only clickable in that state.
     */
    private LinearLayout llQRInfo;

    @Override
    protected void initTypefaces(View view) {
        ((TextView) view.findViewById(R.id.tv_main_top_intro)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        ((TextView) view.findViewById(R.id.tv_main_left_intro)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        ((Button) view.findViewById(R.id.btn_main_registration)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
        ((Button) view.findViewById(R.id.btn_main_authorization)).setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
    }

    @Override
    protected void initListeners(View view) {
        view.findViewById(R.id.iv_instagram).setOnClickListener(this);
        view.findViewById(R.id.iv_foursquare).setOnClickListener(this);
        view.findViewById(R.id.iv_facebook).setOnClickListener(this);
        view.findViewById(R.id.iv_vk).setOnClickListener(this);
        // The click target is set only when a client exists; otherwise it is cleared, so a hidden
        // block never opens the QR screen.
        if(Client.getInstance().isExist(getActivity().getApplicationContext()))
            llQRInfo.setOnClickListener(this);
        else llQRInfo.setOnClickListener(null);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows of this list are shops, so their details are read as ContentTypes.MARKET.
                commit(DetailsInfoFragment.newInstance(adapter.getItem(position).getId(), ContentTypes.MARKET),
                        DetailsInfoFragment.class.getCanonicalName());
            }
        });
    }

    @Override
    protected void initAdapters() {
        // Both lists go into one adapter.
        NewsOrMarketProviderStrategy shopsProviderStrategy = new NewsOrMarketProviderStrategy(getActivity()
                .getApplicationContext(), ContentTypes.MARKET);
        ArrayList<Content> shopList = shopsProviderStrategy.buildModel();
        NewsOrMarketProviderStrategy newsProviderStrategy = new NewsOrMarketProviderStrategy(getActivity()
                .getApplicationContext(), ContentTypes.NEWS);
        ArrayList<Content> newsList = newsProviderStrategy.buildModel();

        // The application context is passed instead of the activity, so the adapter does not hold
        // on to the activity.
        adapter = new MainListAdapter(getActivity()
                .getApplicationContext(), shopList, newsList);
        adapter.setListener(this);
        list.setAdapter(adapter);

    }

    @Override
    protected void initViews(View view) {
        list = (ListView) view.findViewById(R.id.lv_main_list);
        // This lets focusable child views inside rows receive focus and clicks, instead of the row
        // taking every touch; the adapter's scroll and search callbacks need this.
        list.setItemsCanFocus(true);
        llQRInfo = (LinearLayout) view.findViewById(R.id.ll_authorized_user);
        ImageView image = (ImageView) view.findViewById(R.id.iv_top_qr);
        // The same client check decides both visibility here and the click target in
        // initListeners, so the two stay consistent.
        if(Client.getInstance().isExist(getActivity().getApplicationContext())){
            llQRInfo.setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_unauthorized_user).setVisibility(View.GONE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A mutable option makes the decoded bitmap editable; it changes nothing about which
            // bytes are read.
            options.inMutable = true;
            Load load = new Load();
            // These bytes are the QR image that ClientRegistrationFragment wrote with
            // Save.saveQRArray. If nothing was stored the result is null and the image keeps its
            // layout default.
            byte[] data = load.loadQRArray(getActivity());
            if(data!=null){
                // decodeByteArray returns null for bytes it cannot decode, and passing null to
                // setImageBitmap clears the image.
                Bitmap bmp = BitmapFactory.decodeByteArray(data , 0, data.length,options);
                image.setImageBitmap(bmp);
            }
        }
        else {
            llQRInfo.setVisibility(View.GONE);
            view.findViewById(R.id.ll_unauthorized_user).setVisibility(View.VISIBLE);
            // The registration and login buttons get listeners only in this branch, because only
            // here are they visible.
            view.findViewById(R.id.btn_main_registration).setOnClickListener(this);
            view.findViewById(R.id.btn_main_authorization).setOnClickListener(this);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment;
    }

    /**
     * A null or empty link does nothing. Any other link goes to the system as an ACTION_VIEW
     * intent, and the system picks an app that can show that URI.
     */
    private void openSocialLink(String link) {
        if(!TextUtils.isEmpty(link)) {
            Uri address = Uri.parse(link);
            Intent openlink = new Intent(Intent.ACTION_VIEW, address);
            getActivity().startActivity(openlink);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case hands a new fragment to commit together with its canonical class name, or
        // opens one of the four social links.
        switch (v.getId()){
            case R.id.btn_main_registration:
                commit(new ClientRegistrationFragment(), ClientRegistrationFragment
                        .class.getCanonicalName());
                break;
            case R.id.btn_main_authorization:
                commit(new ClientAuthorizationFragment(), ClientAuthorizationFragment
                        .class.getCanonicalName());
                break;
            case R.id.ll_authorized_user:
                commit(new ImageQRFragment(), ImageQRFragment
                        .class.getCanonicalName());
                break;
            case R.id.iv_facebook:
                openSocialLink(FACEBOOK_LINK);
                break;
            case R.id.iv_vk:
                openSocialLink(VK_LINK);
                break;
            case R.id.iv_foursquare:
                openSocialLink(FOURSQUARE_LINK);
                break;
            case R.id.iv_instagram:
                openSocialLink(INSTAGRAM_LINK);
                break;
        }
    }

    @Override
    public void onSimpleScrollItemClick(long id) {
        // Ids from the adapter's scroll items are opened as ContentTypes.NEWS, unlike list rows,
        // which are opened as MARKET.
        commit(DetailsInfoFragment.newInstance(id, ContentTypes.NEWS), DetailsInfoFragment.class
                .getCanonicalName());
    }

    @Override
    public void onSearchClick(String text) {
        // Search goes to the shops only. Empty or null text leaves the selection unset, so the
        // full list is rebuilt.
        NewsOrMarketProviderStrategy newsOrMarketProviderStrategy = new
                NewsOrMarketProviderStrategy(getActivity()
                .getApplicationContext(), ContentTypes.MARKET);
        if(!TextUtils.isEmpty(text))
            newsOrMarketProviderStrategy.setNameSelection(text);
        // changeData swaps in the fresh shop list, and notifyDataSetChanged then makes the
        // ListView redraw from it.
        adapter.changeData(newsOrMarketProviderStrategy.buildModel());
        adapter.notifyDataSetChanged();
    }
}
