/*
 * Feeds a list with three kinds of row. Position 0 is a news row holding one tappable entry per
 * news item, position 1 is a search box, and each later position shows one shop name. Taps on news
 * entries and search submissions go to an optional ScrollItemClickListener and are ignored while
 * none is set. The shop list is held by reference, and changeData refills it in place.
 */
package mall.com.ua.thefrenchboulevard.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mall.com.ua.thefrenchboulevard.R;
import mall.com.ua.thefrenchboulevard.models.Content;
import mall.com.ua.thefrenchboulevard.utils.ToastUtils;
import mall.com.ua.thefrenchboulevard.utils.TypefaceProducer;

public class MainListAdapter extends BaseAdapter {

    /**
     * The type constants double as the positions of the two fixed rows; VIEW_TYPE_COUNT minus one
     * is the number of fixed rows ahead of the shops.
     */
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_SEARCH = 1;
    public static final int TYPE_SHOPS = 2;
    public static final int VIEW_TYPE_COUNT = 3;

    private Context context;
    private ArrayList<Content> shopList;
    private ArrayList<Content> newsList;
    private ScrollItemClickListener listener;

    public MainListAdapter(Context context, ArrayList<Content> shopList, ArrayList<Content> newsList) {
        this.context = context;
        this.shopList = shopList;
        this.newsList = newsList;
    }

    public void setListener(ScrollItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 map to themselves; any position from 2 up is a shop row, so position 6
        // gives TYPE_SHOPS.
        return position >= VIEW_TYPE_COUNT-1 ? TYPE_SHOPS : position;
    }

    /**
     * With 4 shops the count is 4 + 3 - 1 = 6 rows.
     */
    @Override
    public int getCount() {
        // news row and search row come before the shops
        return shopList.size() + VIEW_TYPE_COUNT - 1;
    }

    @Override
    public Content getItem(int position) {
        // The two fixed rows have no item and return null; position 2 maps to shop 0, so callers
        // must skip positions below 2.
        return position > 1 ? shopList.get(position - 2) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        int type = getItemViewType(position);

        // Rows are built only when no recycled view is passed in. News entries are added at
        // inflation, so a reused news row keeps the entries it was built with; only shop rows are
        // rebound below on every call.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (type == TYPE_NEWS) {
                v = inflater.inflate(R.layout.adapter_main_list_news, parent, false);
                LinearLayout container = (LinearLayout) v.findViewById(R.id.ll_news_container);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_news_title);
                tvTitle.setTypeface(TypefaceProducer.getInstance().get(context, TypefaceProducer.Key.LIGHT));

                for (final Content data : newsList) {
                    View child = inflater.inflate(R.layout.adapter_news_scroll_entry, container, false);
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // Passes the id of the news item captured for this entry in the
                                // loop.
                                listener.onSimpleScrollItemClick(data.getId());
                            }
                        }
                    });
                    TextView text = (TextView) child.findViewById(R.id.tv_news_name);
                    text.setTypeface(TypefaceProducer.getInstance().get(context, TypefaceProducer.Key.REGULAR));
                    text.setText(data.getName());
                    String link = data.getPreviewImageLink();
                    // Glide shows the placeholder colour while loading and a small fallback image
                    // if the load fails.
                    Glide.with(context).load(link).placeholder(R.color.image_placeholder).error(R.drawable.no_image_small).into((ImageView) child.findViewById(R.id.iv_news_icon));
                    container.addView(child);
                }
            } else if (type == TYPE_SEARCH) {
                v = inflater.inflate(R.layout.adapter_main_list_search, parent, false);
                final EditText etSearch = (EditText) v.findViewById(R.id.et_search);
                TextView title = (TextView) v.findViewById(R.id.tv_search_title);
                title.setTypeface(TypefaceProducer.getInstance().get(context, TypefaceProducer.Key.LIGHT), Typeface.BOLD);
                etSearch.setTypeface(TypefaceProducer.getInstance().get(context, TypefaceProducer.Key.LIGHT));
                etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean handled = false;
                        // Only the keyboard's search action is consumed; other actions return
                        // false and keep their default handling. The keyboard is hidden only when
                        // a listener received the query.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (listener != null) {
                                listener.onSearchClick(etSearch.getText().toString());
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                            }
                            handled = true;
                        }
                        return handled;
                    }
                });
            } else {
                v = inflater.inflate(R.layout.adapter_main_list_simple_text, parent, false);
                TextView name = (TextView) v.findViewById(R.id.tv_shop_name);
                name.setTypeface(TypefaceProducer.getInstance().get(context, TypefaceProducer.Key.REGULAR));
            }
        }

        // Shop rows are rebound on every call because a recycled view may still show another
        // shop's name; the index is the position minus the two fixed rows, so position 5 shows
        // shop 3.
        if (type != TYPE_NEWS && type != TYPE_SEARCH) {
            String shopName = shopList.get(position - 2).getName();
            TextView name = (TextView) v.findViewById(R.id.tv_shop_name);
            name.setText(shopName);
        }

        return v;
    }

    /**
     * Clears and refills the list passed to the constructor, so the caller's list changes too; an
     * empty result shows the search error toast. This method changes only the list and leaves
     * redrawing to the caller.
     */
    public void changeData(ArrayList<Content> list) {
        shopList.clear();
        if (list.isEmpty()) ToastUtils.showErrorMessage(context, context.getString(R.string.error_search));
        shopList.addAll(list);
    }

    public interface ScrollItemClickListener {
        void onSimpleScrollItemClick(long id);

        void onSearchClick(String query);
    }
}
