/*
 * Gson serializes only the @Expose fields. Client.setRegisteredData reads name, email, phone and
 * card number back from it.
 */
package mall.com.ua.thefrenchboulevard.networking.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of registerClient; Gson writes cardNumber under the JSON key card_number.
 */
public class Registration {
    @Expose private String name;
    @Expose private String email;
    @Expose private String phone;
    /**
     * Birthday and password have setters only, so they are sent in the request but never copied
     * into Client.
     */
    @Expose private String birthday;
    @SerializedName("card_number") @Expose private String cardNumber;
    @Expose private String password;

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

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
