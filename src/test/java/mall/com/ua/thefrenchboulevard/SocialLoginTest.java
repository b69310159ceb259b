/*
 * Logs in through the Facebook and VK buttons by answering the started activity-for-result with an
 * intent carrying a user id and names, which the stubs turn into the session and the callback's
 * call. Success is checked through the stored QR array, the authorized drawer menu, and the stored
 * client's name. Other tests leave for the contacts screen before the server answers. Another has
 * the server down during a Facebook login and checks that no client remains afterwards. The
 * Facebook tests log out first, because the stub keeps the token and profile in static fields.
 */
package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        Launcher launcher = logInWith(R.id.btn_authorize_fb, facebookAnswer("fb-100"));
        // The stored name is the first and last name from facebookAnswer joined with no space
        // between them.
        assertEquals("ИванПетров", storedClient(launcher).getName());
    }

    /** After a failed server login the profile is no longer tracked, so the logout that clears it starts no login. */
    @Test
    public void aFailedFacebookLoginIsNotRetriedOnTheLogout() throws Exception {
        LoginManager.getInstance().logOut();
        Launcher launcher = MallTestSupport.launch();
        // With the server down, the Facebook login ends in the server-error toast; afterwards a
        // normal e-mail login puts a client in place.
        MallTestSupport.whileServerIsDown(() -> {
            answerLogin(launcher, R.id.btn_authorize_fb, facebookAnswer("fb-300"));
            MallTestSupport.waitForToast(launcher.getString(R.string.error_response_from_server));
        });
        MallTestSupport.registerOnServer("facebook.failed@example.com", "secret1");
        MallTestSupport.logIn(launcher, "facebook.failed@example.com", "secret1");
        MallTestSupport.waitForClient(launcher);

        // Opening drawer item 2 while that client is logged in must end with no client stored.
        MallTestSupport.clickMenuItem(launcher, 2);
        assertFalse(Client.getInstance().isExist(launcher));
    }

    @Test
    public void leavingTheScreenBeforeTheServerAnswersStillStoresTheFacebookClient() {
        LoginManager.getInstance().logOut();
        Launcher launcher = MallTestSupport.launch();
        answerLogin(launcher, R.id.btn_authorize_fb, facebookAnswer("fb-400"));
        MallTestSupport.leaveForTheContactsAndWaitForTheClient(launcher);
    }

    @Test
    public void leavingTheScreenBeforeTheServerAnswersStillStoresTheVkClient() {
        // No logout first here, since the VK stub has none; each RESULT_OK answer simply replaces
        // the current user.
        Launcher launcher = MallTestSupport.launch();
        answerLogin(launcher, R.id.btn_authorize_vk, vkAnswer("vk-500"));
        MallTestSupport.leaveForTheContactsAndWaitForTheClient(launcher);
    }

    @Test
    public void vkLoginStoresTheClientAndShowsTheClientMenu() {
        Launcher launcher = logInWith(R.id.btn_authorize_vk, vkAnswer("vk-200"));
        assertEquals("АннаКотова", storedClient(launcher).getName());
    }

    /** Presses the button on the authorization screen and answers the login it starts, playing the network. */
    private static Launcher logInWith(int button, Intent answer) {
        Launcher launcher = MallTestSupport.launch();
        answerLogin(launcher, button, answer);
        MallTestSupport.waitForClient(launcher);
        assertNotNull(new Load().loadQRArray(launcher));
        assertArrayEquals(launcher.getResources().getStringArray(R.array.authorized_client_menu_items),
                MallTestSupport.menuItems(launcher));
        return launcher;
    }

    /** Opens the authorization screen, presses the button and answers the login it starts. */
    private static void answerLogin(Launcher launcher, int button, Intent answer) {
        MallTestSupport.clickMenuItem(launcher, 2);
        launcher.findViewById(button).performClick();
        // The button's click recorded an activity-for-result request; answering it with RESULT_OK
        // and the given intent reaches the activity's onActivityResult with the same request code.
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    private static Intent facebookAnswer(String userId) {
        // These are the extras the stub's CallbackManagerImpl reads back to build the token and
        // the current profile.
        return new Intent().putExtra(LoginManager.EXTRA_USER_ID, userId)
                .putExtra(LoginManager.EXTRA_FIRST_NAME, "Иван")
                .putExtra(LoginManager.EXTRA_LAST_NAME, "Петров");
    }

    private static Intent vkAnswer(String userId) {
        return new Intent().putExtra(VKSdk.EXTRA_USER_ID, userId)
                .putExtra(VKSdk.EXTRA_FIRST_NAME, "Анна")
                .putExtra(VKSdk.EXTRA_LAST_NAME, "Котова");
    }

    private static Client storedClient(Launcher launcher) {
        return new ClientProviderStrategy(launcher).buildModel();
    }
}
