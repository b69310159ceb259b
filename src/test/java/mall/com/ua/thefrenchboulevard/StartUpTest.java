/*
 * Launches the app against the test server and checks that news and shops were stored and shown.
 * The providers must hold 3 news items and 4 shops, and the home list must show the 4 shops plus 2
 * other rows, with the expected first news title. With the server down, the home screen still
 * opens and the latest toast is the server-error text.
 */
package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import mall.com.ua.thefrenchboulevard.database.client.ContentTypes;
import mall.com.ua.thefrenchboulevard.database.client.NewsOrMarketProviderStrategy;
import mall.com.ua.thefrenchboulevard.fragments.ClientMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void startUpStoresNewsAndShopsAndShowsThemOnTheHomeScreen() {
        Launcher launcher = MallTestSupport.launch();

        assertTrue(MallTestSupport.shown(launcher) instanceof ClientMainFragment);
        assertEquals(3, new NewsOrMarketProviderStrategy(launcher, ContentTypes.NEWS).buildModel().size());
        assertEquals(4, new NewsOrMarketProviderStrategy(launcher, ContentTypes.MARKET).buildModel().size());
        ListView list = (ListView) launcher.findViewById(R.id.lv_main_list);
        // Two rows come before the shops, the news row at position 0 and one more, so 4 shops give
        // 6.
        assertEquals(4 + 2, list.getAdapter().getCount());
        // getView with a null convertView builds row 0 fresh, so the news container is read from
        // the adapter, not from what is laid out.
        LinearLayout news = (LinearLayout) list.getAdapter().getView(0, null, list).findViewById(R.id.ll_news_container);
        assertEquals("Весенняя распродажа", ((TextView) news.getChildAt(0).findViewById(R.id.tv_news_name)).getText().toString());
    }

    @Test
    public void serverDownGivesAnErrorToastAndStillOpensTheHomeScreen() throws Exception {
        MallTestSupport.whileServerIsDown(() -> {
            Launcher launcher = MallTestSupport.launch();
            assertTrue(MallTestSupport.shown(launcher) instanceof ClientMainFragment);
            assertEquals(launcher.getString(R.string.error_response_from_server), MallTestSupport.latestToastText());
        });
    }
}
