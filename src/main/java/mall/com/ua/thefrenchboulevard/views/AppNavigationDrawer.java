/*
 * Vertical LinearLayout that inflates menu_drawer and shows menu titles in a ListView through
 * DrawerMenuListAdapter. Row taps are passed on to a Callback by position. select and deselectAll
 * restyle rows directly through each row's ItemHolder tag. The selected row gets the arrow, the
 * hover color and no divider, and the row above it loses its divider. Every other laid-out row
 * gets the pink background, no arrow and its divider back.
 */
package mall.com.ua.thefrenchboulevard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import mall.com.ua.thefrenchboulevard.R;
import mall.com.ua.thefrenchboulevard.views.adapters.DrawerMenuListAdapter;

public class AppNavigationDrawer extends LinearLayout implements AdapterView.OnItemClickListener{


    /**
     * Values repeat across names; for example, 1 is CLIENT_QR, PARTNER_AUTHORIZATION,
     * CLIENT_REGISTRATION and PARTNER_LOGOUT. A position therefore means a different entry
     * depending on which menuItems array is set.
     */
    public interface Items{
        int MAIN = 0;
        int CLIENT_QR = 1;
        int CLIENT_AUTHORIZATION = 2;
        int CLIENT_CONTACTS = 3;
        int HOW_TO_FIND = 4;
        int SHEDULE = 5;

        int PARTNER_AUTHORIZATION = 1;
        int PARTNER_CONTACTS = 2;

        int CLIENT_REGISTRATION = 1;
        int CLIENT_LOGOUT = 2;
        int PARTNER_LOGOUT = 1;
    }

    private DrawerMenuListAdapter drawerMenuListAdapter;

    private ListView drawerMenuList;
    private String[] menuItems;

    private Callback callback;

    /**
     * Replaces the titles shown; the adapter receives the new array through changeData.
     */
    public void setMenuItems(String[] menuItems) {
        this.menuItems = menuItems;
        drawerMenuListAdapter.changeData(menuItems);
    }

    public interface Callback{
        void onMenuItemClick(int position);
    }

    public AppNavigationDrawer(Context context) {
        super(context);
        this.initHolder(getContext().getApplicationContext());
    }

    public AppNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initHolder(getContext().getApplicationContext());
    }

    public AppNavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initHolder(getContext().getApplicationContext());
    }

    private void initHolder(Context context) {
        this.setSaveEnabled(true);
        this.setOrientation(LinearLayout.VERTICAL);

        this.initViews();
        this.initListeners();
        this.initTypefaces(context);
    }

    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.menu_drawer, this, true);
        this.drawerMenuList = (ListView) this.findViewById(R.id.drawer_menu_list);
        // initViews runs from the constructor, so menuItems is still null here; the titles arrive
        // through a later setMenuItems call.
        this.drawerMenuListAdapter = new DrawerMenuListAdapter(this.getContext().getApplicationContext(), menuItems);
        this.drawerMenuList.setAdapter(this.drawerMenuListAdapter);
    }

    private void initListeners() {
        this.drawerMenuList.setOnItemClickListener(this);
    }

    private void initTypefaces(Context context) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no callback set, taps are ignored.
        if(this.callback != null){
            this.callback.onMenuItemClick(position);
        }
    }

    /**
     * pos is a menu position; only rows currently laid out are marked, and getChildAt returns null
     * for a row that isn't on screen.
     */
    public void select(int pos) {
        // This converts the adapter position to a child index among visible rows. Example: with
        // pos 7 and first visible position 5, child 2 is selected and child 1 loses its divider.
        final int child = pos - drawerMenuList.getFirstVisiblePosition();
        this.select(drawerMenuList.getChildAt(child));

        Log.d("fb", "pos=" + pos);
        // Hide the divider of the item above the selected one
        if(child > 0 && drawerMenuList.getChildAt(child - 1) != null){
            ( (DrawerMenuListAdapter.ItemHolder) drawerMenuList.getChildAt(child - 1).getTag()).divider.setVisibility(GONE);
        }
    }

    private void select(View view) {
        // Clearing every visible row first means that, when the target row is off screen and view
        // is null, no row is left marked.
        this.deselectAll();
        if (view == null) {
            return;
        }
        ( (DrawerMenuListAdapter.ItemHolder) view.getTag()).divider.setVisibility(GONE);
        ( (DrawerMenuListAdapter.ItemHolder) view.getTag()).arrow.setVisibility(VISIBLE);
        ( (DrawerMenuListAdapter.ItemHolder) view.getTag()).itemContent.setBackgroundColor(this.getResources().getColor(R.color.menu_hover_color));
    }

    /**
     * Also callable on its own to clear any highlight from the visible rows.
     */
    public void deselectAll() {
        // Only the rows that are laid out are children of the list.
        for (int i = 0; i < drawerMenuList.getChildCount(); i++) {
            deselect(drawerMenuList.getChildAt(i));
        }
    }

    /**
     * Expects a non-null row whose tag is a DrawerMenuListAdapter.ItemHolder; this reverses the
     * styling that select applies.
     */
    private void deselect(View view) {
        ( (DrawerMenuListAdapter.ItemHolder) view.getTag()).divider.setVisibility(VISIBLE);
        ( (DrawerMenuListAdapter.ItemHolder) view.getTag()).arrow.setVisibility(GONE);
        ( (DrawerMenuListAdapter.ItemHolder) view.getTag()).itemContent.setBackgroundColor(this.getResources().getColor(R.color.pink_background));
    }
}
