package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.vk.sdk.VKSdk;

import mall.com.ua.thefrenchboulevard.database.client.ClientProviderStrategy;
import mall.com.ua.thefrenchboulevard.models.Client;
import shared.pref.Load;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    @Test
    public void facebookLoginStoresTheClientAndShowsTheClientMenu() {
        LoginManager.getInstance().logOut();
        Launcher launcher = logInWith(R.id.btn_authorize_fb, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, "fb-100")
                .putExtra(LoginManager.EXTRA_FIRST_NAME, "Иван")
                .putExtra(LoginManager.EXTRA_LAST_NAME, "Петров"));
        assertEquals("ИванПетров", storedClient(launcher).getName());
    }

    @Test
    public void vkLoginStoresTheClientAndShowsTheClientMenu() {
        Launcher launcher = logInWith(R.id.btn_authorize_vk, new Intent()
                .putExtra(VKSdk.EXTRA_USER_ID, "vk-200")
                .putExtra(VKSdk.EXTRA_FIRST_NAME, "Анна")
                .putExtra(VKSdk.EXTRA_LAST_NAME, "Котова"));
        assertEquals("АннаКотова", storedClient(launcher).getName());
    }

    /** Presses the button on the authorization screen and answers the login it starts, playing the network. */
    private static Launcher logInWith(int button, Intent answer) {
        Launcher launcher = MallTestSupport.launch();
        MallTestSupport.clickMenuItem(launcher, 2);
        launcher.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, answer);
        MallTestSupport.waitForClient(launcher);
        assertNotNull(new Load().loadQRArray(launcher));
        assertArrayEquals(launcher.getResources().getStringArray(R.array.authorized_client_menu_items),
                MallTestSupport.menuItems(launcher));
        return launcher;
    }

    private static Client storedClient(Launcher launcher) {
        return new ClientProviderStrategy(launcher).buildModel();
    }
}
