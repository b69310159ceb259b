/*
 * Checks the storage strategies against a Robolectric application context: a client round trip,
 * content rows kept apart by type and id, and a partner round trip. Each test writes through a
 * strategy, then clears the in-memory singleton's fields, so a later read passes only if its
 * values came from storage. store writes one Content per call, and names flattens a read into a
 * "name;" string so the expected rows can be compared as one string.
 */
package mall.com.ua.thefrenchboulevard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import mall.com.ua.thefrenchboulevard.database.client.ClientProviderStrategy;
import mall.com.ua.thefrenchboulevard.database.client.ContentTypes;
import mall.com.ua.thefrenchboulevard.database.client.NewsOrMarketProviderStrategy;
import mall.com.ua.thefrenchboulevard.database.partner.PartnerProviderStrategy;
import mall.com.ua.thefrenchboulevard.models.Client;
import mall.com.ua.thefrenchboulevard.models.Content;
import mall.com.ua.thefrenchboulevard.models.Partner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clientIsStoredReadAndDeletedWithoutGivingItsId() {
        Client client = Client.getInstance();
        client.setClientId(42);
        client.setName("Ирина");
        client.setEmail("irina@example.com");
        client.setPhone("0501234567");
        client.setQrCode(new byte[]{1, 2, 3});
        ClientProviderStrategy strategy = new ClientProviderStrategy(context);
        strategy.setModel(client);
        strategy.insertInDatabase();
        // Zeroing the singleton after the insert means the 42 and the QR bytes asserted below must
        // come from the stored row, and buildModel is given no id to look it up by.
        client.setClientId(0);
        client.setQrCode(null);

        assertTrue(strategy.entriesExist());
        Client read = strategy.buildModel();
        assertEquals(42, read.getClientId());
        assertArrayEquals(new byte[]{1, 2, 3}, read.getQrCode());
        // entriesExist turning false after the delete shows the delete removed the only client
        // row.
        strategy.deleteFromDatabase();
        assertFalse(strategy.entriesExist());
    }

    @Test
    public void contentIsUpsertedSearchedAndDeletedWithinItsType() {
        // Ids repeat across types: NEWS 5 and MARKET 5 coexist, and the second NEWS 5 write
        // replaces the first, so NEWS reads back only "Большие скидки;".
        store(ContentTypes.NEWS, 5, "Скидки");
        store(ContentTypes.MARKET, 5, "Книжный мир");
        store(ContentTypes.MARKET, 6, "Спорт");
        store(ContentTypes.NEWS, 5, "Большие скидки");
        assertEquals("Большие скидки;", names(new NewsOrMarketProviderStrategy(context, ContentTypes.NEWS)));
        NewsOrMarketProviderStrategy search = new NewsOrMarketProviderStrategy(context, ContentTypes.MARKET);
        // Only the MARKET row whose name contains "мир" is expected, so the selection matches part
        // of a name and stays within the strategy's type.
        search.setNameSelection("мир");
        assertEquals("Книжный мир;", names(search));
        // Deleting NEWS must leave both MARKET rows, as the last assertion shows with "Книжный
        // мир;Спорт;".
        new NewsOrMarketProviderStrategy(context, ContentTypes.NEWS).deleteFromDatabase();
        assertEquals("", names(new NewsOrMarketProviderStrategy(context, ContentTypes.NEWS)));
        assertEquals("Книжный мир;Спорт;", names(new NewsOrMarketProviderStrategy(context, ContentTypes.MARKET)));
    }

    @Test
    public void partnerIsStoredLoadedAndDeleted() {
        Partner partner = Partner.getInstance();
        partner.setShopId(12);
        PartnerProviderStrategy strategy = new PartnerProviderStrategy(context);
        strategy.setModel(partner);
        strategy.insertInDatabase();
        // The shop id is zeroed so that the 12 asserted next can only come from storage.
        partner.setShopId(0);

        assertEquals(12, strategy.buildModel().getShopId());
        strategy.deleteFromDatabase();
        // After the delete, buildModel returns null rather than an empty partner.
        assertNull(strategy.buildModel());
    }

    private void store(int type, long id, String name) {
        Content content = new Content();
        content.setId(id);
        content.setName(name);
        NewsOrMarketProviderStrategy strategy = new NewsOrMarketProviderStrategy(context, type);
        // Each call writes a one-item list of the given type through updateInDatabase, which makes
        // a repeated id an update and not a second row.
        strategy.setModel(new ArrayList<>(Arrays.asList(content)));
        strategy.updateInDatabase();
    }

    private static String names(NewsOrMarketProviderStrategy strategy) {
        StringBuilder names = new StringBuilder();
        for (Content content : strategy.buildModel()) {
            // Every name gets a trailing ';', so no rows give "" and one row gives "name;".
            names.append(content.getName()).append(';');
        }
        return names.toString();
    }
}
