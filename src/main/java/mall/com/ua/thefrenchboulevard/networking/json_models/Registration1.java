package mall.com.ua.thefrenchboulevard.networking.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Client data that ClientFB.setRegisteredData copies; the id comes from the JSON key id.
 */
public class Registration1 {
    @SerializedName("last_name") @Expose private String last_name;
    @SerializedName("id") @Expose private long clientId;
    @SerializedName("first_name") @Expose private String first_name;

    public String getLast_name() {
        return last_name;
    }

    public long getClientId() {
        return clientId;
    }

    public String getFirst_name() {
        return first_name;
    }
}
