/*
 * Derives every per-table string from the table name alone, so a contract's URI, MIME types and
 * drop statement stay tied to that one name.
 */
package mall.com.ua.thefrenchboulevard.database;

import android.net.Uri;

/**
 * Builds the names, URIs and MIME types that the contracts declare for their tables.
 */
public final class ContentProviderHelper {

    public static String tableName(String name) {
        return name;
    }

    public static String dropTable(String table) {
        // IF EXISTS lets the statement succeed when the table is absent.
        return "DROP TABLE IF EXISTS " + table;
    }

    /**
     * content://ua.com.mall.client.provider/{table}
     */
    public static Uri contentUri(String table) {
        return Uri.withAppendedPath(ContentProviderConfig.BASE_CONTENT_URI, table);
    }

    public static String contentType(String table) {
        // The table name is appended directly after the CURSOR_DIR prefix.
        return ContentProviderConfig.CURSOR_DIR + table;
    }

    public static String contentItemType(String table) {
        return ContentProviderConfig.CURSOR_ITEM + table;
    }
}
