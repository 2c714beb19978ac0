/*
 * Builds a Retrofit proxy that removes one emergency contact through deleteemergency.php and
 * decodes the reply into a DeleteEmergencyResponse. getDeleteEmergencyService builds the OkHttp
 * client, Retrofit instance and proxy on its first call and keeps the proxy in a static field, so
 * later calls return the same object. Callers pass the emergency key to deleteEmergency and
 * execute or enqueue the Call.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.DeleteEmergencyResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that deletes one emergency contact.
 */
public class DeleteEmergencyAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Null until the first getter call, then the single shared proxy.
     */
    private static DeleteEmergencyInterface deleteEmergencyInterface;

    public static DeleteEmergencyInterface getDeleteEmergencyService(){

        if (deleteEmergencyInterface==null){

            // Connect, read and write timeouts are 60 seconds each.
            OkHttpClient builder=new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            deleteEmergencyInterface=retrofit.create(DeleteEmergencyInterface.class);
        }
        return deleteEmergencyInterface;
    }

    public interface DeleteEmergencyInterface {

        /**
         * The form body carries only EmergencyVal, with no society or member key. The returned
         * Call sends nothing until it is executed or enqueued.
         */
        @FormUrlEncoded
        @POST("deleteemergency.php")
        Call<DeleteEmergencyResponse> deleteEmergency(@Field("EmergencyVal") String EmergencyVal);
    }
}
