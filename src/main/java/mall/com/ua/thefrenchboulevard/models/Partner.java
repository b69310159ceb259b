/*
 * Holds the signed-in partner's id, shop id and discount in a replaceable singleton that extends
 * User. Gson fills the @Expose fields from the JSON keys id, object_id and discount. isExist
 * checks the partner provider for stored entries. If there are entries and this object's numeric
 * fields are all still 0, it replaces the singleton with the model built from storage, so later
 * getInstance calls return that partner.
 */
package mall.com.ua.thefrenchboulevard.models;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mall.com.ua.thefrenchboulevard.User;
import mall.com.ua.thefrenchboulevard.database.partner.PartnerProviderStrategy;

public class Partner extends User{

    private static Partner ourInstance = new Partner();
    @Expose
    @SerializedName("id")
    private long partnerId;
    @Expose
    @SerializedName("object_id")
    private long shopId;
    @Expose
    private float discount;
    public static Partner getInstance() {
        return ourInstance;
    }

    private Partner() {
    }

    @Override
    public boolean isExist(Context context) {
        PartnerProviderStrategy partnerProviderStrategy = new PartnerProviderStrategy(context);
        boolean result = partnerProviderStrategy.entriesExist();
        // Both ids at 0 together with a discount of 0.0f count as not loaded; any non-zero field
        // keeps the current object.
        if (result && partnerId == 0 && shopId == 0 && discount == 0) {
            setOurInstance(partnerProviderStrategy.buildModel());
        }
        return result;
    }
    public long getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(long partnerId) {
        this.partnerId = partnerId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public static void setOurInstance(Partner ourInstance) {
        Partner.ourInstance = ourInstance;
    }
}
