package mall.com.ua.thefrenchboulevard.networking.responses;

import com.google.gson.annotations.Expose;

public class RemindPasswordResponse {
    /**
     * "send" when the server has sent the password reminder.
     */
    @Expose private String status;

    public String getStatus() {
        return status;
    }
}
