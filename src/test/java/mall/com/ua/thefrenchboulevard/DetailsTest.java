/*
 * Opens the third news entry on the home screen and checks the details page: its title, the HTML
 * body handed to the WebView, and the fallback image. The image check expects no_image_big, which
 * the details screen shows when no picture is loaded.
 */
package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Test
    public void newsDetailsShowTitleHtmlTextAndErrorImage() {
        Launcher launcher = MallTestSupport.launch();
        ListView list = (ListView) launcher.findViewById(R.id.lv_main_list);
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.ll_news_container)).getChildAt(2).performClick();
        MallTestSupport.waitForText(launcher, R.id.tv_info_title, "Концерт в атриуме");

        // The WebView shadow records the last loadDataWithBaseURL call, so the test checks the
        // exact HTML that was passed instead of rendered output.
        String html = shadowOf((WebView) launcher.findViewById(R.id.wv_info_text)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<body><p>В субботу в 18:00 в центральном атриуме выступит струнный квартет.</p><p>Вход свободный.</p></body>"));
        ImageView image = (ImageView) launcher.findViewById(R.id.iv_info_image);
        // createdFromResId ties the shown drawable to the resource it was built from.
        assertEquals(R.drawable.no_image_big, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
