/*
 * Gson model of a purchase: client id, shop id and amount, written to JSON as user_id, object_id
 * and sum.
 */
package mall.com.ua.thefrenchboulevard.networking.json_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Purchase {
    @SerializedName("user_id") @Expose long clientId;
    @SerializedName("object_id") @Expose long shopId;
    @Expose float sum;
}
