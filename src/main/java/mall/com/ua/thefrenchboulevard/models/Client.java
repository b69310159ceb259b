/*
 * Process-wide holder of the signed-in client, kept in one static instance. Registration fills it
 * from a Registration, isExist reloads it from the local client table while it is still blank, and
 * Gson can fill its @Expose fields from server JSON. Callers should fetch it through getInstance
 * each time, because setOurInstance and isExist can replace the object.
 */
package mall.com.ua.thefrenchboulevard.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mall.com.ua.thefrenchboulevard.User;
import mall.com.ua.thefrenchboulevard.database.client.ClientProviderStrategy;
import mall.com.ua.thefrenchboulevard.networking.json_models.Registration;

public class Client extends User {

    /**
     * A blank instance is created eagerly, so getInstance returns non-null unless
     * setOurInstance(null) is called.
     */
    private static Client ourInstance = new Client();
    @Expose
    @SerializedName("id")
    private long clientId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("card_number")
    private String cardNumber;

    private byte[] qrCode;

    public static Client getInstance() {
        return ourInstance;
    }

    /**
     * Copies only name, email, phone and card number. The id and QR code keep their previous
     * values, and the same singleton is returned.
     */
    public static Client setRegisteredData(Registration registration) {
        ourInstance.setName(registration.getName());
        ourInstance.setEmail(registration.getEmail());
        ourInstance.setPhone(registration.getPhone());
        ourInstance.setCardNumber(registration.getCardNumber());
        return ourInstance;
    }

    private Client() {
    }

    @Override
    public boolean isExist(Context context) {
        ClientProviderStrategy clientProviderStrategy = new ClientProviderStrategy(context);
        boolean result = clientProviderStrategy.entriesExist();
        // Reloads only when the id is 0 and name and email are null. An instance already filled by
        // registration or login is therefore not overwritten by stored data.
        if (result && clientId == 0 && name == null && email == null) {
            // Replaces the singleton, so references taken earlier keep the old blank object.
            setOurInstance(clientProviderStrategy.buildModel());
        }
        return result;
    }

    @Override
    public long getId() {
        // Overrides User's 0 with the server id that stored records are selected by.
        return clientId;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public byte[] getQrCode() {
        return qrCode;
    }

    public void setQrCode(byte[] qrCode) {
        this.qrCode = qrCode;
    }

    public static void setOurInstance(Client ourInstance) {
        Client.ourInstance = ourInstance;
    }
}
