package mall.com.ua.thefrenchboulevard.networking.responses;

import com.google.gson.annotations.Expose;

public class UserIdResponse {
    /**
     * Id the server gave the newly registered client.
     */
    @Expose private long id;

    public long getId() {
        return id;
    }
}
