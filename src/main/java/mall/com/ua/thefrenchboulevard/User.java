package mall.com.ua.thefrenchboulevard;

import android.content.Context;

/**
 * Base of the account models (Client, ClientFB, Partner).
 */
public abstract class User {

    /**
     * True when a record of this kind is stored locally.
     */
    public abstract boolean isExist(Context context);

    /**
     * The id that stored records are selected by; the base has none and returns 0.
     */
    public long getId() {
        return 0;
    }
}
