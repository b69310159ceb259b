/*
 * Turns Retrofit's callback for ResponseHolder replies into onSimpleSuccess and onSimpleError;
 * MallApiInterface1 uses it for authorizeClient1. Only a holder with status code 0 counts as
 * success. A non-zero code, a missing body (status 1) or a transport failure gives onSimpleError a
 * code and a matching string resource. A transport failure passes the HTTP status of the error
 * response, or 0 when there is none. success and failure are final, so subclasses only provide the
 * two simpler methods.
 */
package mall.com.ua.thefrenchboulevard.networking;

import android.support.annotation.StringRes;

import mall.com.ua.thefrenchboulevard.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class SimpleCallback1<T> implements Callback<ResponseHolder<T>> {

    public abstract void onSimpleSuccess(ResponseHolder<T> responseHolder);

    public abstract void onSimpleError(int responseCode, @StringRes int errorMsgId);

    /**
     * Codes 3 and 4 share the not-found message and codes 2, 5, 6 and 7 each have their own; every
     * other code falls to error_response_from_server.
     */
    private int getErrorMessageId(int responseCode) {
        switch (responseCode) {
            case StatusCode.PARTNER_NOT_FOUND:
            case StatusCode.USER_NOT_FOUND:
                return R.string.error_user_not_found;
            case StatusCode.USER_EXIST:
                return R.string.error_user_exist;
            case StatusCode.NEWS_NOT_FOUND:
                return R.string.error_news_not_found;
            case StatusCode.SHOPS_NOT_FOUND:
                return R.string.error_shops_not_found;
            case StatusCode.DEVICE_ID_NOT_FOUND:
                return R.string.error_device_id_not_found;
            default:
                return R.string.error_response_from_server;
        }
    }

    @Override
    public final void success(ResponseHolder<T> responseHolder, Response response) {
        if (responseHolder != null) {
            if (responseHolder.getStatusCode() == 0) {
                onSimpleSuccess(responseHolder);
            } else {
                onSimpleError(responseHolder.getStatusCode());
            }
        } else {
            // A reply with no body becomes status 1, which maps to the generic server error.
            onSimpleError(StatusCode.RESPONSE_IS_NULL);
        }
    }

    private void onSimpleError(final int statusCode) {
        onSimpleError(statusCode, getErrorMessageId(statusCode));
    }

    @Override
    public final void failure(RetrofitError error) {
        // With no HTTP response the code is 0, and that code is still routed to onSimpleError.
        onSimpleError(error.getResponse() != null ? error.getResponse().getStatus() : 0);
    }
}
