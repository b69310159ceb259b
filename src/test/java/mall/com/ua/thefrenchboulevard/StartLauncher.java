package mall.com.ua.thefrenchboulevard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here: Robolectric plays the Android host and launches Launcher against the mall
 * server stand-in on 127.0.0.1, then this prints what the home screen shows. Run by the README's
 * start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() {
        System.out.println("Mall server stand-in: " + MallTestSupport.SERVER_URL);
        Launcher launcher = MallTestSupport.launch();
        System.out.println("Home screen: " + MallTestSupport.shown(launcher).getClass().getSimpleName());
        System.out.println("Drawer: " + String.join(" | ", MallTestSupport.menuItems(launcher)));
        ListView list = (ListView) launcher.findViewById(R.id.lv_main_list);
        LinearLayout news = (LinearLayout) list.getAdapter().getView(0, null, list).findViewById(R.id.ll_news_container);
        for (int i = 0; i < news.getChildCount(); i++) {
            System.out.println("News: " + text(news.getChildAt(i), R.id.tv_news_name));
        }
        for (int i = 2; i < list.getAdapter().getCount(); i++) {
            System.out.println("Shop: " + text(list.getAdapter().getView(i, null, list), R.id.tv_shop_name));
        }
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
