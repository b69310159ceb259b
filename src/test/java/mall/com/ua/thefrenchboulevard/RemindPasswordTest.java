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
        Launcher launcher = MallTestSupport.launch();
        MallTestSupport.clickMenuItem(launcher, 2);
        launcher.findViewById(R.id.btn_remind_pass).performClick();
        assertTrue(MallTestSupport.shown(launcher) instanceof RemindPasswordFragment);

        MallTestSupport.type(launcher, R.id.et_email, "nobody@example.com");
        launcher.findViewById(R.id.btn_send).performClick();
        MallTestSupport.waitForToast(launcher.getString(R.string.error_user_not_found));
        assertTrue(MallTestSupport.shown(launcher) instanceof RemindPasswordFragment);

        MallTestSupport.type(launcher, R.id.et_email, "remind@example.com");
        launcher.findViewById(R.id.btn_send).performClick();
        MallTestSupport.waitForToast(launcher.getString(R.string.email_was_sent_successful));
        assertTrue(MallTestSupport.shown(launcher) instanceof ClientAuthorizationFragment);
    }

    @Test
    public void goingBackBeforeTheServerAnswersStillTellsThatTheEmailWasSent() throws Exception {
        MallTestSupport.registerOnServer("remind.back@example.com", "secret1");
        Launcher launcher = MallTestSupport.launch();
        MallTestSupport.clickMenuItem(launcher, 2);
        launcher.findViewById(R.id.btn_remind_pass).performClick();
        MallTestSupport.type(launcher, R.id.et_email, "remind.back@example.com");
        launcher.findViewById(R.id.btn_send).performClick();
        launcher.onBackPressed();

        MallTestSupport.waitForToast(launcher.getString(R.string.email_was_sent_successful));
        assertTrue(MallTestSupport.shown(launcher) instanceof ClientAuthorizationFragment);
    }
}
