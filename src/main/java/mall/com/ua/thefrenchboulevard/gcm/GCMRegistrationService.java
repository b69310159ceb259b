/*
 * Runs on the IntentService worker thread. It fetches a GCM token from InstanceID, sends it to the
 * app server through Communicator, and writes it to preferences only in the success callback, so a
 * stored token is one the server accepted. Failures in either step are only logged.
 */
package mall.com.ua.thefrenchboulevard.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import mall.com.ua.thefrenchboulevard.networking.Communicator;
import mall.com.ua.thefrenchboulevard.networking.ResponseHolder;
import mall.com.ua.thefrenchboulevard.networking.SimpleCallback;
import mall.com.ua.thefrenchboulevard.networking.json_models.DeviceId;
import mall.com.ua.thefrenchboulevard.networking.responses.CommonResponse;
import mall.com.ua.thefrenchboulevard.utils.PreferenceUtil;

/**
 * Gets this device's GCM token, registers it on the mall server and, once the server accepts it,
 * stores it under "gcm_reg_id_key" (logout reads it there to unregister the device).
 */
public class GCMRegistrationService extends IntentService {
    private static final String TAG = "GCMRegistrationService";
    private static final String SENDER_ID = "000000000000";

    public GCMRegistrationService() {
        // TAG also names the worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // A blocking network call, allowed here because onHandleIntent runs off the main
            // thread. On failure it throws IOException, which the catch below logs.
            final String token = instanceID.getToken(SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            Communicator.getAppServer().registerDevice(new DeviceId(token), new SimpleCallback<CommonResponse>() {
                @Override
                public void onSimpleSuccess(ResponseHolder<CommonResponse> responseHolder) {
                    // The key must match the one logout reads to unregister the device.
                    PreferenceUtil.putString(getApplicationContext(), "gcm_reg_id_key", token);
                }

                @Override
                public void onSimpleError(int responseCode, @StringRes int errorMsgId) {
                    // On error the token is not stored, so any previously stored value stays.
                    Log.w(TAG, "Device registration failed: " + responseCode);
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "Failed to get the GCM token", e);
        }
    }
}
