/*
 * Changes one emergency contact by posting its identifying value together with a new name and
 * mobile number as a form. The reply is decoded into an UpdateEmergencyResponse. The getter
 * creates the proxy on its first call, stores it statically and returns the stored one on every
 * call after that.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.UpdateEmergencyResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that updates one emergency contact.
 */
public class UpdateEmergencyAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Empty until getUpdateEmergencyService first runs; holds the reused proxy afterwards.
     */
    private static UpdateEmergencyInterface updateEmergencyInterface;

    public static UpdateEmergencyInterface getUpdateEmergencyService(){

        if (updateEmergencyInterface==null){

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

            updateEmergencyInterface=retrofit.create(UpdateEmergencyInterface.class);
        }
        return updateEmergencyInterface;
    }

    public interface UpdateEmergencyInterface {

        @FormUrlEncoded
        @POST("updateemergency.php")
        Call<UpdateEmergencyResponse> updateEmergency(@Field("EmergencyVal") String EmergencyVal,
                                                      @Field("name") String name,
                                                      @Field("mobile_no") String mobile_no);
    }
}
