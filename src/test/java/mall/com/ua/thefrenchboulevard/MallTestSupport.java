package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import mallserver.MallServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the tests: one mall server stand-in on loopback for the whole run (Communicator reads
 * its address once), and the waits for the app's asynchronous server calls.
 */
public final class MallTestSupport {
    public static final MallServer SERVER;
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

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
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
