/*
 * Drives the Launcher activity's registration screen under Robolectric through the MallTestSupport
 * helpers. The first test checks the field errors and picks a birthday through the date dialog. It
 * then completes a registration and expects a logged-in client with a stored QR array and the
 * authorized drawer menu. The other tests cover an e-mail already on the server and leaving the
 * screen before the server answers. The helpers fill the form, read an EditText's error as text,
 * and pick a date by pressing the dialog's positive button and then draining the main looper.
 */
package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import mall.com.ua.thefrenchboulevard.fragments.ClientMainFragment;
import mall.com.ua.thefrenchboulevard.fragments.ClientRegistrationFragment;
import mall.com.ua.thefrenchboulevard.fragments.DatePickerFragment;
import shared.pref.Load;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void registrationValidatesPicksABirthdayAndLogsTheClientIn() {
        Launcher launcher = MallTestSupport.launch();
        launcher.findViewById(R.id.btn_main_registration).performClick();
        assertTrue(MallTestSupport.shown(launcher) instanceof ClientRegistrationFragment);

        // Only e-mail, mobile and card number get bad values; name and password stay empty, so a
        // single click on register must flag all five fields at once.
        MallTestSupport.type(launcher, R.id.et_email, "not an e-mail");
        MallTestSupport.type(launcher, R.id.et_mobile, "12345");
        MallTestSupport.type(launcher, R.id.et_card_number, "1402001234");
        launcher.findViewById(R.id.btn_register).performClick();
        assertEquals(launcher.getString(R.string.error_email_validation), error(launcher, R.id.et_email));
        assertEquals(launcher.getString(R.string.error_mobile_validation), error(launcher, R.id.et_mobile));
        assertEquals(launcher.getString(R.string.error_name_validation), error(launcher, R.id.et_name));
        assertEquals(launcher.getString(R.string.error_password_validation), error(launcher, R.id.et_password));
        assertEquals(launcher.getString(R.string.error_card_number_validation), error(launcher, R.id.et_card_number));
        // Emptying the card field must clear its error with no further click on register.
        MallTestSupport.type(launcher, R.id.et_card_number, "");
        assertNull(error(launcher, R.id.et_card_number));

        TextView birthday = (TextView) launcher.findViewById(R.id.tv_birthday_date_value);
        pickBirthday(launcher, 1990, Calendar.MAY, 5);
        // The expected label is the date formatted in the ru_RU locale as day, full month name and
        // year, so the screen must use that format whatever the device locale is.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy", new Locale("ru", "RU")).format(
                new Calendar.Builder().setDate(1990, Calendar.MAY, 5).build().getTime()), birthday.getText().toString());
        // A date one year past the current year is refused with a toast, and the label must keep
        // the earlier 1990 date.
        pickBirthday(launcher, Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        assertEquals(launcher.getString(R.string.error_birthday_validation), MallTestSupport.latestToastText());
        assertTrue(birthday.getText().toString().endsWith("1990"));

        MallTestSupport.type(launcher, R.id.et_name, "Ольга Петренко");
        MallTestSupport.type(launcher, R.id.et_email, "olga.registration@example.com");
        MallTestSupport.type(launcher, R.id.et_mobile, "0501234567");
        MallTestSupport.type(launcher, R.id.et_password, "secret1");
        launcher.findViewById(R.id.btn_register).performClick();
        // The server's answer to registration arrives later, so the screen is checked only after
        // waitForClient returns.
        MallTestSupport.waitForClient(launcher);

        assertTrue(MallTestSupport.shown(launcher) instanceof ClientMainFragment);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.ll_authorized_user).getVisibility());
        assertNotNull(new Load().loadQRArray(launcher));
        assertArrayEquals(launcher.getResources().getStringArray(R.array.authorized_client_menu_items),
                MallTestSupport.menuItems(launcher));
    }

    @Test
    public void aTakenEmailGivesTheUserExistsToast() throws Exception {
        // The address is put on the server first, so the app's attempt to register the same e-mail
        // must end in the user-exists toast.
        MallTestSupport.registerOnServer("taken@example.com", "secret1");
        Launcher launcher = MallTestSupport.launch();
        register(launcher, "taken@example.com");
        MallTestSupport.waitForToast(launcher.getString(R.string.error_user_exist));
    }

    @Test
    public void leavingTheScreenBeforeTheServerAnswersStillStoresTheClient() {
        Launcher launcher = MallTestSupport.launch();
        register(launcher, "olga.leaving@example.com");
        // The user leaves for the contacts screen right after sending; the QR array must still be
        // saved once the answer comes, though the form is gone.
        MallTestSupport.leaveForTheContactsAndWaitForTheClient(launcher);
        assertNotNull(new Load().loadQRArray(launcher));
    }

    /** Fills the form from the drawer's registration item and sends it. */
    private static void register(Launcher launcher, String email) {
        MallTestSupport.clickMenuItem(launcher, 1);
        MallTestSupport.type(launcher, R.id.et_name, "Ольга Петренко");
        MallTestSupport.type(launcher, R.id.et_email, email);
        MallTestSupport.type(launcher, R.id.et_mobile, "0501234567");
        MallTestSupport.type(launcher, R.id.et_password, "secret1");
        launcher.findViewById(R.id.btn_register).performClick();
    }

    /**
     * Gives null when no error is set, otherwise the error as a String, so it compares directly
     * with getString results.
     */
    private static String error(Launcher launcher, int id) {
        CharSequence error = ((EditText) launcher.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static void pickBirthday(Launcher launcher, int year, int month, int day) {
        launcher.findViewById(R.id.ll_birthday).performClick();
        // The click only schedules the dialog fragment's transaction; running pending transactions
        // makes it findable by its tag, the class's canonical name.
        launcher.getFragmentManager().executePendingTransactions();
        DialogFragment picker = (DialogFragment) launcher.getFragmentManager()
                .findFragmentByTag(DatePickerFragment.class.getCanonicalName());
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        dialog.updateDate(year, month, day);
        // Pressing the positive button hands the date to the app; idling the main looper runs what
        // it posted before the caller asserts on the label or toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
