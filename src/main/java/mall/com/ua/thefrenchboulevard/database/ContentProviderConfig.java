/*
 * Authority, base content URI and cursor MIME-type prefixes shared by the content provider.
 */
package mall.com.ua.thefrenchboulevard.database;

import android.content.ContentResolver;
import android.net.Uri;

public interface ContentProviderConfig {
    public static final String AUTHORITY_CONTENT = "ua.com.mall.client.provider";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY_CONTENT);

    /**
     * Every "com" in the authority becomes "vnd", giving
     * "vnd.android.cursor.dir/ua.vnd.mall.client.provider."; the trailing dot lets a table name be
     * appended.
     */
    public static final String CURSOR_DIR = ContentResolver.CURSOR_DIR_BASE_TYPE + "/"
            + AUTHORITY_CONTENT.replace("com", "vnd") + ".";

    public static final String CURSOR_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/"
            + AUTHORITY_CONTENT.replace("com", "vnd") + ".";
}
