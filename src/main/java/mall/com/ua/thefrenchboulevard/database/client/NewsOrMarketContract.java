/*
 * Schema and provider addressing for the news_or_market table: table name, create and drop
 * statements, content URI and MIME types, derived through ContentProviderHelper.
 */
package mall.com.ua.thefrenchboulevard.database.client;

import android.net.Uri;

import mall.com.ua.thefrenchboulevard.database.ContentProviderHelper;

public interface NewsOrMarketContract extends NewsOrMarketColumns{

    public static final String TABLE_NAME = ContentProviderHelper.tableName("news_or_market");

    /**
     * type, server_id and name are NOT NULL; images and text may be null. server_id is not unique,
     * so rows are told apart by type plus server_id.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (_id INTEGER  PRIMARY KEY AUTOINCREMENT, main_image TEXT " +
            ", preview TEXT , text TEXT , type INTEGER  NOT NULL, server_id INTEGER  NOT NULL, name TEXT  NOT NULL);";

    public static final String DROP_TABLE = ContentProviderHelper.dropTable(TABLE_NAME);

    public static final Uri CONTENT_URI = ContentProviderHelper.contentUri(TABLE_NAME);

    public static final String CONTENT_TYPE = ContentProviderHelper.contentType(TABLE_NAME);

    public static final String CONTENT_ITEM_TYPE = ContentProviderHelper.contentItemType(TABLE_NAME);
}
