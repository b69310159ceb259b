/*
 * Runs e-mail login against the loopback server. Invalid input is refused with field errors.
 * Correct credentials store the client, save the QR code and switch the drawer to the client menu.
 * A wrong password shows the not-found toast and stores nothing, and leaving the screen
 * mid-request still completes the login. Each test registers its own e-mail first, because one
 * server serves the whole run.
 */
package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import mall.com.ua.thefrenchboulevard.fragments.ClientAuthorizationFragment;
import mall.com.ua.thefrenchboulevard.fragments.ClientMainFragment;
import mall.com.ua.thefrenchboulevard.models.Client;
import shared.pref.Load;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    @Test
    public void wrongInputIsMarkedAndTheRightPasswordLogsIn() throws Exception {
        MallTestSupport.registerOnServer("login@example.com", "secret1");
        Launcher launcher = MallTestSupport.launch();

        // "login@" and "123" both fail validation, so the screen stays on authorization and both
        // fields carry their errors.
        MallTestSupport.logIn(launcher, "login@", "123");
        assertTrue(MallTestSupport.shown(launcher) instanceof ClientAuthorizationFragment);
        assertEquals(launcher.getString(R.string.error_email_validation),
                ((EditText) launcher.findViewById(R.id.et_email)).getError().toString());
        assertEquals(launcher.getString(R.string.error_password_validation),
                ((EditText) launcher.findViewById(R.id.et_password)).getError().toString());

        MallTestSupport.type(launcher, R.id.et_email, "login@example.com");
        MallTestSupport.type(launcher, R.id.et_password, "secret1");
        launcher.findViewById(R.id.btn_authorize).performClick();
        // The login finishes asynchronously, so the test waits for the stored client row before
        // checking the screen.
        MallTestSupport.waitForClient(launcher);

        assertTrue(MallTestSupport.shown(launcher) instanceof ClientMainFragment);
        // A non-null array from Load shows that the QR code was saved during login.
        assertNotNull(new Load().loadQRArray(launcher));
        assertArrayEquals(launcher.getResources().getStringArray(R.array.authorized_client_menu_items),
                MallTestSupport.menuItems(launcher));
    }

    @Test
    public void aWrongPasswordGivesTheUserNotFoundToast() throws Exception {
        MallTestSupport.registerOnServer("wrong.password@example.com", "secret1");
        Launcher launcher = MallTestSupport.launch();
        MallTestSupport.logIn(launcher, "wrong.password@example.com", "secret2");
        MallTestSupport.waitForToast(launcher.getString(R.string.error_user_not_found));
        // A failed login must leave no client row behind.
        assertFalse(Client.getInstance().isExist(launcher));
    }

    @Test
    public void leavingTheScreenBeforeTheServerAnswersStillLogsIn() throws Exception {
        MallTestSupport.registerOnServer("login.leaving@example.com", "secret1");
        Launcher launcher = MallTestSupport.launch();
        MallTestSupport.logIn(launcher, "login.leaving@example.com", "secret1");
        // The helper opens the contacts while the request is pending, then asserts that the client
        // is stored and the client menu is shown anyway.
        MallTestSupport.leaveForTheContactsAndWaitForTheClient(launcher);
    }
}
