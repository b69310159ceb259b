/*
 * Opens the drawer with the menu icon and clicks items 3 and 5, expecting the contacts screen and
 * then the bus schedule screen.
 */
package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import mall.com.ua.thefrenchboulevard.fragments.BusSheduleFragment;
import mall.com.ua.thefrenchboulevard.fragments.ContactsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {

    @Test
    public void drawerOpensContactsAndBusSchedule() {
        Launcher launcher = MallTestSupport.launch();
        launcher.findViewById(R.id.iv_menu).performClick();
        ListView menu = (ListView) launcher.findViewById(R.id.drawer_menu_list);
        // Position and id are both the index; getChildAt with that index matches the position only
        // while the drawer list is not scrolled.
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        assertTrue(MallTestSupport.shown(launcher) instanceof ContactsFragment);
        menu.performItemClick(menu.getChildAt(5), 5, 5);
        assertTrue(MallTestSupport.shown(launcher) instanceof BusSheduleFragment);
    }
}
