/*
 * Builds a Retrofit proxy that posts a member's emergency contact, a name and a mobile number, to
 * addemergency.php and decodes the JSON reply into an AddEmergencyResponse. getAddEmergencyService
 * creates the client, Retrofit instance and proxy on its first call and stores the proxy
 * statically, so later calls reuse it. Callers invoke addEmergency and execute or enqueue the Call
 * it returns.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.AddEmergencyResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that adds an emergency contact for one member in a society.
 */
public class AddEmergencyAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Holds the shared proxy once built; it is null only before the first getter call.
     */
    private static AddEmergencyInterface addEmergencyInterface;

    public static AddEmergencyInterface getAddEmergencyService(){

        if (addEmergencyInterface==null){

            // Connect, read and write timeouts are 60 seconds each.
            OkHttpClient builder=new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();

            // The relative endpoint path is resolved against this base URL, and Gson parses each
            // response body into the declared response type.
            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            addEmergencyInterface=retrofit.create(AddEmergencyInterface.class);
        }
        return addEmergencyInterface;
    }

    public interface AddEmergencyInterface {

        /**
         * The body keys SocietyVal, MemberVal, name and mobile_no must match the server exactly,
         * including case. No unit key is sent, so the contact is tied to society and member only.
         */
        @FormUrlEncoded
        @POST("addemergency.php")
        Call<AddEmergencyResponse> addEmergency(@Field("SocietyVal") String SocietyVal,
                                                @Field("MemberVal") String MemberVal,
                                                @Field("name") String name,
                                                @Field("mobile_no") String mobile_no);
    }
}
