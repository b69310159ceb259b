package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import mall.com.ua.thefrenchboulevard.fragments.ContactsFragment;
import mall.com.ua.thefrenchboulevard.gcm.GCMRegistrationService;
import mall.com.ua.thefrenchboulevard.models.Client;
import mall.com.ua.thefrenchboulevard.utils.Coding;
import mallserver.MallServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the tests: one mall server stand-in on loopback for the whole run (Communicator reads
 * its address once), and the waits for the app's asynchronous server calls.
 */
public final class MallTestSupport {
    /** Started again, as a new instance on the same port, by whileServerIsDown. */
    public static MallServer SERVER;
    public static final String SERVER_URL;

    static {
        try {
            SERVER = MallServer.start(0, new File("stubs/mall-data.json"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SERVER_URL = "http://127.0.0.1:" + SERVER.getPort() + "/";
        System.setProperty("mall.server", SERVER_URL);
    }

    private MallTestSupport() {
    }

    /** Runs the steps with the server stand-in stopped, then starts it again on its port. */
    public static void whileServerIsDown(Runnable steps) throws IOException {
        int port = SERVER.getPort();
        SERVER.stop();
        try {
            steps.run();
        } finally {
            SERVER = MallServer.start(port, new File("stubs/mall-data.json"));
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts Launcher and waits until the start-up chain has shown the home screen. */
    public static Launcher launch() {
        final Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return launcher.findViewById(R.id.iv_splash).getVisibility() == View.GONE;
            }
        });
        return launcher;
    }

    /** Waits until the activity's view with the id shows the text. */
    public static void waitForText(final Activity activity, final int id, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView view = (TextView) activity.findViewById(id);
                return view != null && text.equals(view.getText().toString());
            }
        });
    }

    public static Fragment shown(Launcher launcher) {
        return launcher.getFragmentManager().findFragmentById(R.id.container);
    }

    public static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(latestToastText());
            }
        });
    }

    /** Text of the latest toast, plain or in the app's error layout. */
    public static String latestToastText() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(R.id.tv_toast_text)).getText().toString();
    }

    /** Clicks the drawer's item at that position, as a user does. */
    public static void clickMenuItem(Launcher launcher, int position) {
        ListView menu = (ListView) launcher.findViewById(R.id.drawer_menu_list);
        menu.performItemClick(menu.getChildAt(position), position, position);
    }

    public static String[] menuItems(Launcher launcher) {
        ListAdapter adapter = ((ListView) launcher.findViewById(R.id.drawer_menu_list)).getAdapter();
        String[] items = new String[adapter.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (String) adapter.getItem(i);
        }
        return items;
    }

    public static void type(Launcher launcher, int id, String text) {
        ((EditText) launcher.findViewById(id)).setText(text);
    }

    /** Waits until a client row is stored, as after a login or registration. */
    public static void waitForClient(final Launcher launcher) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Client.getInstance().isExist(launcher);
            }
        });
    }

    /**
     * Goes to the contacts while a login waits for the server, then checks that the client is
     * stored all the same and the client menu shows.
     */
    public static void leaveForTheContactsAndWaitForTheClient(Launcher launcher) {
        clickMenuItem(launcher, 3);
        waitForClient(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(launcher) instanceof ContactsFragment);
        assertArrayEquals(launcher.getResources().getStringArray(R.array.authorized_client_menu_items),
                menuItems(launcher));
    }

    /** Registers an account on the server stand-in, with the password coded as the app does. */
    public static void registerOnServer(String email, String password) throws IOException {
        post("regUser/", "{\"name\":\"Ольга\",\"email\":\"" + email + "\",\"phone\":\"0501234567\",\"password\":\""
                + Coding.encryptPassword(password) + "\"}");
    }

    /** Logs in by e-mail from the drawer's authorization item. */
    public static void logIn(Launcher launcher, String email, String password) {
        clickMenuItem(launcher, 2);
        type(launcher, R.id.et_email, email);
        type(launcher, R.id.et_password, password);
        launcher.findViewById(R.id.btn_authorize).performClick();
    }

    /** Plays the host's part for a service the app started: creates it and hands it its intent. */
    public static void runStartedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(GCMRegistrationService.class, intent).create().startCommand(0, 1);
    }

    /** Posts a JSON body to the server stand-in, as the app's registration does. */
    public static void post(String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER_URL + "rest/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(json.getBytes("UTF-8"));
        out.close();
        connection.getInputStream().close();
    }
}
