/*
 * Checks the password reminder screen, opened from the authorization screen's button. An unknown
 * e-mail keeps the reminder screen and shows a not-found toast. A known e-mail shows the sent
 * toast and returns to the authorization screen. The second test presses back right after sending
 * and still expects both the sent toast and the authorization screen.
 */
package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertTrue;

import mall.com.ua.thefrenchboulevard.fragments.ClientAuthorizationFragment;
import mall.com.ua.thefrenchboulevard.fragments.RemindPasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemindPasswordTest {

    @Test
    public void aKnownEmailIsSentAndGoesBackAnUnknownOneGivesTheErrorToast() throws Exception {
        MallTestSupport.registerOnServer("remind@example.com", "secret1");
        Launcher launcher = openReminder();
        assertTrue(MallTestSupport.shown(launcher) instanceof RemindPasswordFragment);

        // The unknown address goes first, because the known one leaves the reminder screen and
        // would end the test's use of the form.
        send(launcher, "nobody@example.com");
        MallTestSupport.waitForToast(launcher.getString(R.string.error_user_not_found));
        assertTrue(MallTestSupport.shown(launcher) instanceof RemindPasswordFragment);

        send(launcher, "remind@example.com");
        MallTestSupport.waitForToast(launcher.getString(R.string.email_was_sent_successful));
        assertTrue(MallTestSupport.shown(launcher) instanceof ClientAuthorizationFragment);
    }

    @Test
    public void goingBackBeforeTheServerAnswersStillTellsThatTheEmailWasSent() throws Exception {
        MallTestSupport.registerOnServer("remind.back@example.com", "secret1");
        Launcher launcher = openReminder();
        send(launcher, "remind.back@example.com");
        // Back is pressed before waiting, so the server's answer arrives after the reminder screen
        // has already been left.
        launcher.onBackPressed();

        MallTestSupport.waitForToast(launcher.getString(R.string.email_was_sent_successful));
        assertTrue(MallTestSupport.shown(launcher) instanceof ClientAuthorizationFragment);
    }

    /** Opens the reminder from the authorization screen's button. */
    private static Launcher openReminder() {
        Launcher launcher = MallTestSupport.launch();
        // Drawer item 2 opens the authorization screen, which holds the remind button.
        MallTestSupport.clickMenuItem(launcher, 2);
        launcher.findViewById(R.id.btn_remind_pass).performClick();
        return launcher;
    }

    private static void send(Launcher launcher, String email) {
        MallTestSupport.type(launcher, R.id.et_email, email);
        launcher.findViewById(R.id.btn_send).performClick();
    }
}
