/*
 * Column names of the table holding news and market entries; server_id is the item's id from the
 * server, separate from local _id.
 */
package mall.com.ua.thefrenchboulevard.database.client;

import android.provider.BaseColumns;

public interface NewsOrMarketColumns extends BaseColumns {

    public static final String SERVER_ID ="server_id";

    public static final String MAIN_IMAGE = "main_image";

    public static final String PREVIEW = "preview";

    public static final String TEXT = "text";

    public static final String TYPE = "type";

    public static final String NAME = "name";

}
