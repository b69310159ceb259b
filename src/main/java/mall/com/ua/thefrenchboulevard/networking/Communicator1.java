/*
 * Provides a shared Retrofit client for MallApiInterface1 and the Gson converter it uses. Both are
 * built when the nested Config interface is first used. The host is fixed in code, and only
 * @Expose fields take part in JSON conversion, which matches how ClientFB and Partner mark their
 * fields.
 */
package mall.com.ua.thefrenchboulevard.networking;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public final class Communicator1 {

    private Communicator1() {
    }

    private interface Config {
        String HOST = "https://shopping-centre.example/";
        String PATH = "rest/";
        Gson CONVERTER = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        /**
         * Built once; getAppServer and getConverter hand out these same instances on every call.
         */
        MallApiInterface1 APP_SERVER = new RestAdapter.Builder()
                .setEndpoint(HOST + PATH)
                .setClient(new OkClient(new OkHttpClient()))
                .setConverter(new GsonConverter(CONVERTER))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(MallApiInterface1.class);
    }

    public static MallApiInterface1 getAppServer() {
        return Config.APP_SERVER;
    }

    public static Gson getConverter() {
        return Config.CONVERTER;
    }

}
