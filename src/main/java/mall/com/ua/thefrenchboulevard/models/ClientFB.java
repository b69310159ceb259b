/*
 * Holds the signed-in client's id and names in a replaceable singleton that extends User. Gson
 * fills the @Expose fields from the JSON keys id, last_name and first_name. setRegisteredData
 * copies these three values from a Registration1 into the current singleton. isExist asks the
 * stored client provider whether entries exist. If they do and this object is still blank, it
 * swaps the singleton for the model built from storage, so later getInstance calls return the
 * stored client.
 */
package mall.com.ua.thefrenchboulevard.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mall.com.ua.thefrenchboulevard.User;
import mall.com.ua.thefrenchboulevard.database.client.ClientProviderStrategy1;
import mall.com.ua.thefrenchboulevard.networking.json_models.Registration1;

public class ClientFB  extends User {

    /**
     * setOurInstance replaces this reference, so code still holding an earlier reference keeps the
     * old object.
     */
    private static ClientFB ourInstance = new ClientFB();
    @Expose
    @SerializedName("id")
    private long clientId;
    @Expose
    @SerializedName("last_name")
    private String last_name;
    @Expose
    @SerializedName("first_name")
    private String first_name;

    public static ClientFB getInstance() {
        return ourInstance;
    }
    /**
     * Changes and returns the shared instance instead of creating a new one.
     */
    public static ClientFB setRegisteredData(Registration1 registration) {
        ourInstance.setLast_name(registration.getLast_name());
        ourInstance.setClientId(registration.getClientId());
        ourInstance.setFirst_name(registration.getFirst_name());
        return ourInstance;
    }

    private ClientFB() {
    }

    @Override
    public boolean isExist(Context context) {
        ClientProviderStrategy1 clientProviderStrategy = new ClientProviderStrategy1(context);
        boolean result = clientProviderStrategy.entriesExist();
        // Blank means all three fields are still at their defaults (0, null, null); a client with
        // id 0 but a first name set is not reloaded. The check reads this object's fields, which
        // are the singleton's when called through getInstance().
        if (result && clientId == 0 && last_name == null && first_name == null ) {
            setOurInstance(clientProviderStrategy.buildModel());
        }
        // The result reflects only whether storage has entries, whether or not the singleton was
        // replaced.
        return result;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public static ClientFB getOurInstance() {
        return ourInstance;
    }

    public static void setOurInstance(ClientFB ourInstance) {
        ClientFB.ourInstance = ourInstance;
    }
}
