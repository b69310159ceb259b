/*
 * Schema and provider addressing for the client table: its table name, create and drop statements,
 * content URI and MIME types, all derived through ContentProviderHelper from the base name
 * "client".
 */
package mall.com.ua.thefrenchboulevard.database.client;

import android.net.Uri;

import mall.com.ua.thefrenchboulevard.database.ContentProviderHelper;

public interface ClientContract extends ClientColumns {
    public static final String TABLE_NAME = ContentProviderHelper.tableName("client");

    /**
     * Email, name and mobile are NOT NULL; qr_code and card_number may be null.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (_id INTEGER  PRIMARY KEY AUTOINCREMENT, client_id INTEGER  NOT NULL, email TEXT  NOT NULL" +
            ", qr_code TEXT , name TEXT  NOT NULL, card_number TEXT  , mobile TEXT  NOT NULL);";

    public static final String DROP_TABLE = ContentProviderHelper.dropTable(TABLE_NAME);

    public static final Uri CONTENT_URI = ContentProviderHelper.contentUri(TABLE_NAME);

    public static final String CONTENT_TYPE = ContentProviderHelper.contentType(TABLE_NAME);

    public static final String CONTENT_ITEM_TYPE = ContentProviderHelper.contentItemType(TABLE_NAME);

}
