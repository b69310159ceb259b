/*
 * Derives every identifier for the partner table from one name: its SQL create and drop
 * statements, its content URI and its MIME types.
 */
package mall.com.ua.thefrenchboulevard.database.partner;

import android.net.Uri;

import mall.com.ua.thefrenchboulevard.database.ContentProviderHelper;

public interface PartnerContract extends PartnerColumns {
    String TABLE_NAME = ContentProviderHelper.tableName("partner");
    /**
     * _ID is the autoincrement key; the other three columns reject NULL, so every inserted row
     * needs partner, shop and discount values.
     */
    String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            _ID + " INTEGER  PRIMARY KEY AUTOINCREMENT" +
            ", " + PARTNER_ID + " INTEGER  NOT NULL" +
            ", " + SHOP_ID + " INTEGER  NOT NULL" +
            ", " + DISCOUNT + " REAL  NOT NULL" +
            ");";
    String DROP_TABLE = ContentProviderHelper.dropTable(TABLE_NAME);

    Uri CONTENT_URI = ContentProviderHelper.contentUri(TABLE_NAME);
    String CONTENT_TYPE = ContentProviderHelper.contentType(TABLE_NAME);
    String CONTENT_ITEM_TYPE = ContentProviderHelper.contentItemType(TABLE_NAME);
}
