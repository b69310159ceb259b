/*
 * Integer codes for the type column: 1 marks news, 2 marks market entries.
 */
package mall.com.ua.thefrenchboulevard.database.client;

import android.provider.BaseColumns;

public interface ContentTypes extends BaseColumns{
    public static final int NEWS = 1;

    public static final int MARKET = 2;
}
