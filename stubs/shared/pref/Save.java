package shared.pref;

import android.content.Context;
import android.util.Base64;

/**
 * Stand-in for the outside shared-pref helper library: keeps the QR image bytes as Base64 text in
 * the app's private SharedPreferences file, where Load reads them back.
 */
public class Save {
    static final String PREFERENCES_NAME = "shared_pref_qr";
    static final String QR_KEY = "qr_array";

    public void saveQRArray(byte[] qr, Context context) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(QR_KEY, Base64.encodeToString(qr, Base64.NO_WRAP))
                .commit();
    }
}
