/*
 * JSON envelope for server replies; Lombok's @Getter adds getStatusCode and getData, and the
 * callbacks treat status_code 0 as success.
 */
package mall.com.ua.thefrenchboulevard.networking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public final class ResponseHolder<T> {

    @SerializedName("status_code")
    @Expose
    private int statusCode;

    @Expose
    private T data;
}
