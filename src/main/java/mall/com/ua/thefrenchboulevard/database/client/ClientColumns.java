/*
 * Column names of the client table; client_id holds the client's own identifier, separate from the
 * inherited local _id key.
 */
package mall.com.ua.thefrenchboulevard.database.client;

import android.provider.BaseColumns;

public interface ClientColumns extends BaseColumns {
    public static final String ID = "client_id";

    public static final String EMAIL = "email";

    public static final String QR = "qr_code";

    public static final String NAME = "name";

    public static final String CARD_NUMBER = "card_number";

    public static final String MOBILE = "mobile";
}
