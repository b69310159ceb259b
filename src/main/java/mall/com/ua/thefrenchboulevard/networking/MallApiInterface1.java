/*
 * Declares the REST calls reached through Communicator1, which Retrofit turns into a working
 * client. authorizeClient1 takes a SimpleCallback1 and has Gson build a ClientFB from the data
 * field, so the client's id and names arrive in that model. The other methods use SimpleCallback
 * with Client, Partner, Content lists or response types. Every method is void with the callback
 * last, so the calls are asynchronous. @Path values are placed into the URL and @Body objects are
 * serialized to JSON.
 */
package mall.com.ua.thefrenchboulevard.networking;

import java.util.ArrayList;

import mall.com.ua.thefrenchboulevard.models.Client;
import mall.com.ua.thefrenchboulevard.models.ClientFB;
import mall.com.ua.thefrenchboulevard.models.Content;
import mall.com.ua.thefrenchboulevard.models.Partner;
import mall.com.ua.thefrenchboulevard.networking.json_models.DeviceId;
import mall.com.ua.thefrenchboulevard.networking.json_models.Purchase;
import mall.com.ua.thefrenchboulevard.networking.json_models.Registration;
import mall.com.ua.thefrenchboulevard.networking.responses.CommonResponse;
import mall.com.ua.thefrenchboulevard.networking.responses.RemindPasswordResponse;
import mall.com.ua.thefrenchboulevard.networking.responses.UserIdResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface MallApiInterface1 {

    /**
     * Gson builds a new ClientFB object here, separate from the ClientFB singleton; it becomes the
     * shared instance only if passed to setOurInstance.
     */
    @GET("/authUser/{mailAndPass}")
    void authorizeClient1(@Path("mailAndPass")String mailAndPass, SimpleCallback1<ClientFB> callback);

    @GET("/authSocialUser/{fioAndID}")
    void authorizeClientSocial(@Path("fioAndID")String fioAndId, SimpleCallback<Client> callback);

    @GET("/authPartner/{loginAndPass}")
    void authorizePartner(@Path("loginAndPass")String loginAndPass, SimpleCallback<Partner> callback);

    @GET("/getUser/{id}")
    void getClientInfo(@Path("id") long id, SimpleCallback<Client> callback);

    @GET("/getPosts/{count}")
    void getNews(@Path("count") int count, SimpleCallback<ArrayList<Content>> callback);

    @GET("/getObjects/all")
    void getShops(SimpleCallback<ArrayList<Content>> callback);

    @POST("/regUser/")
    void registerClient(@Body Registration body, SimpleCallback<UserIdResponse> callback);

    @POST("/addDevice/")
    void registerDevice(@Body DeviceId body, SimpleCallback<CommonResponse> callback);

    @GET("/restoreUser/{mail}")
    void remindPassword(@Path("mail") String email, SimpleCallback<RemindPasswordResponse> callback);


    @POST("/addPurchase/")
    void sendPurchase(@Body Purchase body, SimpleCallback<CommonResponse> callback);


    /**
     * Removes a device with a GET that carries the id in the path, as in MallApiInterface.
     */
    @GET("/delDevice/{device_id}")
    void unregisterDevice(@Path("device_id") String deviceId, SimpleCallback<CommonResponse> callback);
}
