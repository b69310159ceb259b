/*
 * Static helpers that open, close, toggle and query the start-side drawer of a DrawerLayout.
 */
package mall.com.ua.thefrenchboulevard.utils;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

public class UI {

    /**
     * If the drawer is even partly visible, it is closed; otherwise it is opened.
     */
    public static void toggleDrawer(DrawerLayout drawerHolder) {
        if(isDrawerOpen(drawerHolder)) {
            closeDrawer(drawerHolder);
        } else{
            openDrawer(drawerHolder);
        }
    }

    public static void openDrawer(DrawerLayout drawerHolder) {
        drawerHolder.openDrawer(Gravity.START);
    }

    public static void closeDrawer(DrawerLayout drawerHolder) {
        drawerHolder.closeDrawer(Gravity.START);
    }

    public static boolean isDrawerOpen(DrawerLayout drawerHolder) {
        // isDrawerVisible is also true while the drawer is only partly shown, for example
        // mid-slide, so toggling during an opening animation closes it.
        return drawerHolder.isDrawerVisible(Gravity.START);
    }
}
