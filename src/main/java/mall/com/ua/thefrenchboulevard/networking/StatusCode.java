/*
 * Status codes the server puts in status_code, which the callbacks map to messages; 0, which is
 * not listed here, means success.
 */
package mall.com.ua.thefrenchboulevard.networking;

public interface StatusCode {
    int RESPONSE_IS_NULL = 1;
    int USER_EXIST = 2;
    int USER_NOT_FOUND = 3;
    int PARTNER_NOT_FOUND = 4;
    int NEWS_NOT_FOUND = 5;
    int SHOPS_NOT_FOUND = 6;
    int DEVICE_ID_NOT_FOUND = 7;
    /**
     * Has the same value, 5, as NEWS_NOT_FOUND, so a reply with status 5 shows the news-not-found
     * message.
     */
    int WRONG_APP_SIGNATURE = 5;
    int WRONG_SIGNATURE = 50;

    String RESULT_OK_STRING = "success";
}
