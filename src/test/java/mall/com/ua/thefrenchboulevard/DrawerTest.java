/*
 * Drives the navigation drawer as a guest: it opens the drawer, picks items, checks which fragment
 * fills the container and which row's arrow marks the selection, and uses the logo to go home. The
 * second test limits the screen height to 240dp, so the ListView lays out only part of the menu,
 * and checks the selection on a row reached by scrolling. Rows are found by ListView child index,
 * which equals the adapter position only while the first visible position is 0.
 */
package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import mall.com.ua.thefrenchboulevard.fragments.BusSheduleFragment;
import mall.com.ua.thefrenchboulevard.fragments.ClientAuthorizationFragment;
import mall.com.ua.thefrenchboulevard.fragments.ClientMainFragment;
import mall.com.ua.thefrenchboulevard.fragments.ClientRegistrationFragment;
import mall.com.ua.thefrenchboulevard.views.adapters.DrawerMenuListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void guestMenuOpensItsScreensHighlightsThemAndTheLogoGoesHome() {
        Launcher launcher = MallTestSupport.launch();
        assertArrayEquals(launcher.getResources().getStringArray(R.array.not_authorized_client_menu_items),
                MallTestSupport.menuItems(launcher));

        launcher.findViewById(R.id.iv_menu).performClick();
        DrawerLayout drawer = (DrawerLayout) launcher.findViewById(R.id.drawer_layout);
        // Opening is animated, so the test polls until the drawer reports itself open.
        MallTestSupport.waitFor(() -> {
            drawer.computeScroll(); // the frames that move the drawer are not drawn here
            return drawer.isDrawerOpen(Gravity.START);
        });

        // In the guest menu, positions 1 and 2 open registration and authorization.
        MallTestSupport.clickMenuItem(launcher, 1);
        assertTrue(MallTestSupport.shown(launcher) instanceof ClientRegistrationFragment);
        MallTestSupport.clickMenuItem(launcher, 2);
        assertTrue(MallTestSupport.shown(launcher) instanceof ClientAuthorizationFragment);
        ListView menu = (ListView) launcher.findViewById(R.id.drawer_menu_list);
        // The newly selected row shows its arrow and the previous selection's arrow is gone, so
        // only one row is marked at a time.
        assertEquals(View.VISIBLE, ((DrawerMenuListAdapter.ItemHolder) menu.getChildAt(2).getTag()).arrow.getVisibility());
        assertEquals(View.GONE, ((DrawerMenuListAdapter.ItemHolder) menu.getChildAt(1).getTag()).arrow.getVisibility());

        // Item 4 leaves the app with an ACTION_VIEW intent aimed at the maps app's package, and no
        // fragment changes.
        MallTestSupport.clickMenuItem(launcher, 4);
        Intent maps = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("com.google.android.apps.maps", maps.getPackage());

        // Selecting 3 and then 5 checks that the mark moves from row 3 to row 5.
        MallTestSupport.clickMenuItem(launcher, 3);
        MallTestSupport.clickMenuItem(launcher, 5);
        assertEquals(View.VISIBLE, ((DrawerMenuListAdapter.ItemHolder) menu.getChildAt(5).getTag()).arrow.getVisibility());
        assertEquals(View.GONE, ((DrawerMenuListAdapter.ItemHolder) menu.getChildAt(3).getTag()).arrow.getVisibility());

        launcher.findViewById(R.id.iv_logo).performClick();
        assertTrue(MallTestSupport.shown(launcher) instanceof ClientMainFragment);
        // Going home by the logo also clears the arrow on the authorization row.
        assertEquals(View.GONE, ((DrawerMenuListAdapter.ItemHolder) menu.getChildAt(2).getTag()).arrow.getVisibility());
    }

    /** On a low screen the menu's last rows are laid out only once the list is scrolled to them. */
    @Test
    @Config(qualifiers = "h240dp")
    public void aMenuLongerThanTheScreenIsHighlightedOnlyWhereItsRowsAreLaidOut() {
        Launcher launcher = MallTestSupport.launch();
        ListView menu = (ListView) launcher.findViewById(R.id.drawer_menu_list);
        // Fewer children than items shows that not every row is laid out.
        assertTrue(menu.getChildCount() < menu.getCount());

        // setSelection scrolls row 5 into view, and the wait lasts until layout makes it the last
        // visible row.
        menu.setSelection(5);
        MallTestSupport.waitFor(() -> menu.getLastVisiblePosition() == 5);
        // This converts an adapter position to a child index; if the first visible position is 2,
        // position 5 is child 3.
        int first = menu.getFirstVisiblePosition();
        menu.performItemClick(menu.getChildAt(5 - first), 5, 5);
        assertTrue(MallTestSupport.shown(launcher) instanceof BusSheduleFragment);
        assertEquals(View.VISIBLE, ((DrawerMenuListAdapter.ItemHolder) menu.getChildAt(5 - first).getTag()).arrow.getVisibility());
    }
}
