/*
 * Shows the details of one news item or shop. newInstance stores the id and a ContentTypes value
 * in the arguments. onViewCreated reads them back and runs a ContentLoader through the
 * LoaderManager. When loading finishes, the main image is loaded with Glide, the text is rendered
 * as HTML in the WebView, and the title is filled in. The four social icons open the same links as
 * ClientMainFragment.
 */
package mall.com.ua.thefrenchboulevard.fragments;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mall.com.ua.thefrenchboulevard.AbstractBasic;
import mall.com.ua.thefrenchboulevard.R;
import mall.com.ua.thefrenchboulevard.loaders.ContentLoader;
import mall.com.ua.thefrenchboulevard.models.Content;
import mall.com.ua.thefrenchboulevard.utils.TypefaceProducer;

/**
 * The view fields are filled in initViews and then written by the loader callback, so the callback
 * depends on initViews having run.
 */
public class DetailsInfoFragment extends AbstractBasic implements View.OnClickListener {

    private static final String CONTENT_ID_KEY = "content_id_key";
    private static final String CONTENT_TYPE_KEY = "content_id_type";
    private ImageView image;
    private WebView webView;
    private TextView title;

    /**
     * Callers pass a ContentTypes value. Id and type live in the arguments Bundle, so they survive
     * fragment recreation.
     */
    public static DetailsInfoFragment newInstance(long id, int type){
        DetailsInfoFragment fragment = new DetailsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(CONTENT_ID_KEY, id);
        bundle.putInt(CONTENT_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing id falls back to 0, and a missing type falls back to getInt's default of 0.
        final long contentId = getArguments().getLong(CONTENT_ID_KEY, 0);
        final int type = getArguments().getInt(CONTENT_TYPE_KEY);

        new ContentLoader(getActivity().getApplicationContext(), contentId, type).forceLoad();
        // initLoader gives back the loader for CONTENT_LOADER_ID, creating it through
        // onCreateLoader only if none exists yet. The forceLoad at the end of the chain starts
        // loading it right away.
        getLoaderManager().initLoader(ContentLoader.CONTENT_LOADER_ID, null,
                new LoaderManager.LoaderCallbacks<Content>() {

                    @Override
                    public Loader<Content> onCreateLoader(int id, Bundle args) {
                        ContentLoader loader = null;
                        // Only CONTENT_LOADER_ID is handled here; any other id returns a null
                        // loader.
                        switch (id) {
                            case ContentLoader.CONTENT_LOADER_ID:
                                loader = new ContentLoader(getActivity().getApplicationContext(),
                                        contentId, type
                                );
                                break;
                        }
                        return loader;
                    }

                    @Override
                    public void onLoadFinished(Loader<Content> loader, Content data) {
                        String link = data.getMainImageLink();
                        // Glide is tied to this fragment's lifecycle. It shows the placeholder
                        // color while loading and no_image_big when the link cannot be loaded.
                        Glide.with(DetailsInfoFragment.this)
                                .load(link)
                                .placeholder(R.color.image_placeholder)
                                .error(R.drawable.no_image_big)
                                .into(image);
                        // JavaScript and file access are turned off, and UTF-8 is set as the
                        // default encoding, before the HTML is loaded.
                        WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(false);
                        settings.setDefaultTextEncodingName("utf-8");
                        settings.setAllowFileAccess(false);
                        // The text is wrapped in a page using the bundled OpenSans-Light font, and
                        // images are capped at 100% width so they fit the WebView. The page is
                        // not a data URL, so a '#' or '%' in it is kept as it is.
                        webView.loadDataWithBaseURL(null, "<html> <head><style type=\"text/css\">@font-face "
                                + "{font-family: OpenSansLight;" +
                                "src: url(\"file:///android_asset/fonts/OpenSans-Light.ttf\")}body {" +
                                "font-family: OpenSansLight;font-size: 100%;color: #505050;}img{max-width:100%}</style></head><body>" + data.getText() + "</body></html>",
                                "text/html; charset=utf-8", "utf-8", null);
                        // The title is set last, after the image request and the WebView load have
                        // both started.
                        title.setText(data.getName());
                    }

                    @Override
                    public void onLoaderReset(Loader<Content> loader) {

                    }
                }).forceLoad();
    }

    @Override
    protected void initTypefaces(View view) {
        // This uses the title field, so initViews must already have assigned it.
        title.setTypeface(TypefaceProducer
                .getInstance().get(getActivity().getApplicationContext(), TypefaceProducer.Key.LIGHT));
    }

    @Override
    protected void initListeners(View view) {
        view.findViewById(R.id.iv_instagram).setOnClickListener(this);
        view.findViewById(R.id.iv_foursquare).setOnClickListener(this);
        view.findViewById(R.id.iv_facebook).setOnClickListener(this);
        view.findViewById(R.id.iv_vk).setOnClickListener(this);
    }

    @Override
    protected void initAdapters() {

    }

    @Override
    protected void initViews(View view) {
        image = (ImageView) view.findViewById(R.id.iv_info_image);
        webView = (WebView) view.findViewById(R.id.wv_info_text);
        title = (TextView) view.findViewById(R.id.tv_info_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.details_info_fragment;
    }

    /**
     * The links come from ClientMainFragment's public constants, so both screens open the same
     * addresses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_facebook:
                openSocialLink(ClientMainFragment.FACEBOOK_LINK);
                break;
            case R.id.iv_vk:
                openSocialLink(ClientMainFragment.VK_LINK);
                break;
            case R.id.iv_foursquare:
                openSocialLink(ClientMainFragment.FOURSQUARE_LINK);
                break;
            case R.id.iv_instagram:
                openSocialLink(ClientMainFragment.INSTAGRAM_LINK);
                break;
        }
    }

    /**
     * A null or empty link is ignored. Otherwise the system receives an ACTION_VIEW intent and
     * chooses an app for the URI, the same way as on the main screen.
     */
    private void openSocialLink(String link) {
        if(!TextUtils.isEmpty(link)) {
            Uri address = Uri.parse(link);
            Intent openlink = new Intent(Intent.ACTION_VIEW, address);
            getActivity().startActivity(openlink);
        }
    }
}
