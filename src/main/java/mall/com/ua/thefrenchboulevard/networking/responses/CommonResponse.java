/*
 * Gson model of a server reply whose only exposed field, result, is read back through getResult.
 */
package mall.com.ua.thefrenchboulevard.networking.responses;

import com.google.gson.annotations.Expose;

public class CommonResponse {
    @Expose private String result;

    public String getResult() {
        return result;
    }
}
