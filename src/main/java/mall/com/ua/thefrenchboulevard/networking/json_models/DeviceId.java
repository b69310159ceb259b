/*
 * Gson model carrying one device identifier, written to JSON under the key device_id and set only
 * through the constructor.
 */
package mall.com.ua.thefrenchboulevard.networking.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceId {
    @SerializedName("device_id") @Expose String deviceId;

    public DeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
