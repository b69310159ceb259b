/*
 * Checks the push side of a session. A login starts a service that registers the device token on
 * the server. Logging out from the drawer removes that token, deletes the client, clears the
 * Facebook access token, returns home and restores the guest menu. logInAndRegisterDevice does the
 * shared setup and returns the token the server should hold.
 */
package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;

import mall.com.ua.thefrenchboulevard.fragments.ClientMainFragment;
import mall.com.ua.thefrenchboulevard.fragments.ImageQRFragment;
import mall.com.ua.thefrenchboulevard.models.Client;
import mall.com.ua.thefrenchboulevard.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushAndLogoutTest {

    @Test
    public void aLoginRegistersTheDeviceOnTheServer() throws Exception {
        String token = logInAndRegisterDevice(MallTestSupport.launch(), "push@example.com");
        assertTrue(MallTestSupport.SERVER.hasDevice(token));
    }

    @Test
    public void logoutDeletesTheClientAndUnregistersTheDevice() throws Exception {
        final Launcher launcher = MallTestSupport.launch();
        final String token = logInAndRegisterDevice(launcher, "logout@example.com");
        // In the client menu, item 1 opens the QR screen and item 2 logs out.
        MallTestSupport.clickMenuItem(launcher, 1);
        assertTrue(MallTestSupport.shown(launcher) instanceof ImageQRFragment);

        MallTestSupport.clickMenuItem(launcher, 2);
        // Unregistration is asynchronous, so the test waits until the server no longer holds the
        // token.
        MallTestSupport.waitFor(() -> !MallTestSupport.SERVER.hasDevice(token));
        assertFalse(Client.getInstance().isExist(launcher));
        assertNull(AccessToken.getCurrentAccessToken());
        assertTrue(MallTestSupport.shown(launcher) instanceof ClientMainFragment);
        assertArrayEquals(launcher.getResources().getStringArray(R.array.not_authorized_client_menu_items),
                MallTestSupport.menuItems(launcher));
    }

    /** Logs in by e-mail, runs the push registration that the login starts and returns its token. */
    private static String logInAndRegisterDevice(final Launcher launcher, String email) throws Exception {
        MallTestSupport.registerOnServer(email, "secret1");
        MallTestSupport.logIn(launcher, email, "secret1");
        MallTestSupport.waitForClient(launcher);
        // Robolectric does not run started services itself, so the test creates the one the login
        // started and delivers its intent.
        MallTestSupport.runStartedService();
        // The token is saved under gcm_reg_id_key, and the empty default means it has not been
        // stored yet.
        MallTestSupport.waitFor(() -> !PreferenceUtil.getString(launcher, "gcm_reg_id_key", "").isEmpty());
        return PreferenceUtil.getString(launcher, "gcm_reg_id_key", "");
    }
}
