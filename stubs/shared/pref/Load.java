package shared.pref;

import android.content.Context;
import android.util.Base64;

/**
 * Stand-in for the outside shared-pref helper library: reads back the QR image bytes that Save
 * kept in the app's private SharedPreferences file.
 */
public class Load {

    /**
     * The stored QR bytes, or null when none are stored.
     */
    public byte[] loadQRArray(Context context) {
        String text = context.getSharedPreferences(Save.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(Save.QR_KEY, null);
        if (text == null) {
            return null;
        }
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
