/*
 * Walks the guest home screen at a height of 1000dp, tall enough for the list rows used here to be
 * laid out. Each social icon must fire an ACTION_VIEW intent with its link. A news entry and a
 * list row must open their details. The guest block's two buttons must open registration and
 * authorization.
 */
package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import mall.com.ua.thefrenchboulevard.fragments.ClientAuthorizationFragment;
import mall.com.ua.thefrenchboulevard.fragments.ClientMainFragment;
import mall.com.ua.thefrenchboulevard.fragments.ClientRegistrationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HomeScreenTest {

    @Test
    public void guestHomeScreenOpensAccountScreensDetailsAndSocialPages() {
        Launcher launcher = MallTestSupport.launch();
        int[] icons = {R.id.iv_facebook, R.id.iv_vk, R.id.iv_foursquare, R.id.iv_instagram};
        // The links follow the same order as the icons and are compared pair by pair.
        String[] links = {ClientMainFragment.FACEBOOK_LINK, ClientMainFragment.VK_LINK,
                ClientMainFragment.FOURSQUARE_LINK, ClientMainFragment.INSTAGRAM_LINK};
        for (int i = 0; i < icons.length; i++) {
            launcher.findViewById(icons[i]).performClick();
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(links[i], intent.getDataString());
        }

        ListView list = (ListView) launcher.findViewById(R.id.lv_main_list);
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.ll_news_container)).getChildAt(1).performClick();
        MallTestSupport.waitForText(launcher, R.id.tv_info_title, "Открытие детской площадки");
        launcher.onBackPressed();
        // Idling the main looper completes the back-stack pop, so the home list exists again
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is fetched again because the earlier reference can belong to the replaced
        // fragment view.
        list = (ListView) launcher.findViewById(R.id.lv_main_list);
        // Child 3 of the home list is the market entry "Книжный мир", whose details are awaited
        // next.
        list.performItemClick(list.getChildAt(3), 3, 3);
        MallTestSupport.waitForText(launcher, R.id.tv_info_title, "Книжный мир");
        launcher.onBackPressed();

        // With no client stored, the unauthorized block is the one shown.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.ll_unauthorized_user).getVisibility());
        launcher.findViewById(R.id.btn_main_registration).performClick();
        assertTrue(MallTestSupport.shown(launcher) instanceof ClientRegistrationFragment);
        // Going back returns to the home screen so that its authorization button can be reached.
        launcher.onBackPressed();
        launcher.findViewById(R.id.btn_main_authorization).performClick();
        assertTrue(MallTestSupport.shown(launcher) instanceof ClientAuthorizationFragment);
    }
}
