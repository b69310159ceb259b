/*
 * Builds the drawer's rows from a string array by inflating drawer_menu_item and caching its
 * subviews in an ItemHolder stored as the row's tag. getView reuses recycled rows by reading that
 * holder back, so each call rebinds only the name text. The divider, arrow and content views are
 * exposed for styling but are not touched here. changeData swaps the array and tells the list to
 * redraw.
 */
package mall.com.ua.thefrenchboulevard.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mall.com.ua.thefrenchboulevard.R;
import mall.com.ua.thefrenchboulevard.utils.TypefaceProducer;

/**
 * Rows of the navigation drawer, one a menu item. Each row is tagged with its ItemHolder, which
 * AppNavigationDrawer reads to mark the selected row.
 */
public class DrawerMenuListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * changeData replaces this array. getItem and getView index it without checks, so they rely on
     * the list asking only for positions below getCount.
     */
    private String[] items;

    /**
     * items may be null until the first changeData.
     */
    public DrawerMenuListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void changeData(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the list shows no rows before the first data arrives.
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the array is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ItemHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.drawer_menu_item, parent, false);
            holder = new ItemHolder();
            holder.divider = v.findViewById(R.id.v_divider);
            holder.arrow = v.findViewById(R.id.iv_arrow);
            holder.itemContent = v.findViewById(R.id.ll_item_content);
            holder.name = (TextView) v.findViewById(R.id.tv_item_name);
            // The typeface is set once at inflation, and recycled rows keep it.
            holder.name.setTypeface(TypefaceProducer.getInstance().get(context, TypefaceProducer.Key.REGULAR));
            v.setTag(holder);
        } else {
            holder = (ItemHolder) v.getTag();
        }
        // Only the text is rebound on reuse, so any visibility set on the arrow or divider stays
        // with the recycled row.
        holder.name.setText(items[position]);
        return v;
    }

    public static class ItemHolder {
        public View divider;
        public View arrow;
        public View itemContent;
        /**
         * Unlike the three public views, name is package-private, so code outside this package can
         * reach the row's views but not its text view.
         */
        TextView name;
    }
}
