/*
 * Types into the search field in the main list's second row and fires the keyboard's search
 * action. It then reads the shop names from the rows after it, joined with ';'. "а" keeps the two
 * shops whose names contain that Cyrillic letter. An unknown word gives no rows and the search
 * error toast. Empty text brings back all four shops.
 */
package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShopSearchTest {

    @Test
    public void searchKeepsMatchingShopsWarnsOnNoneAndShowsAllOnEmptyText() {
        ListView list = (ListView) MallTestSupport.launch().findViewById(R.id.lv_main_list);
        assertEquals("Кофейня Бульвар;Цветочная лавка;", search(list, "а"));
        assertEquals("", search(list, "Обувь"));
        assertEquals(list.getContext().getString(R.string.error_search), MallTestSupport.latestToastText());
        assertEquals("Кофейня Бульвар;Книжный мир;Спорт и отдых;Цветочная лавка;", search(list, ""));
    }

    /** Searches as the keyboard's search key does; returns the shop rows then shown. */
    private static String search(ListView list, String text) {
        TextView field = (TextView) list.getChildAt(1).findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder shops = new StringBuilder();
        // Children 0 and 1 are the news row and the search row, so shop rows start at index 2.
        for (int i = 2; i < list.getChildCount(); i++) {
            shops.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_shop_name)).getText()).append(';');
        }
        return shops.toString();
    }
}
