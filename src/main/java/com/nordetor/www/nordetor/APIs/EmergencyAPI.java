/*
 * Fetches an emergency list by posting SocietyVal and MemberVal as form fields to
 * emergencylist.php, and Gson turns the JSON reply into an EmergencyResponse. getEmergencyService
 * builds the OkHttp client and the Retrofit instance and returns the generated EmergencyInterface.
 * The caller then executes or enqueues the Call it gets back.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.EmergencyResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class EmergencyAPI {


    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static EmergencyInterface emergencyInterface;

    public static EmergencyInterface getEmergencyService(){

        if (emergencyInterface==null){

            // Each of the three timeouts is 60 seconds. Retrofit uses this client for every call
            // made through the interface it returns.
            OkHttpClient builder=new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(EmergencyInterface.class);
        }
        return emergencyInterface;
    }

    public interface EmergencyInterface {

        @FormUrlEncoded
        @POST("emergencylist.php")
        Call<EmergencyResponse> getEmergencyList(@Field("SocietyVal") String SocietyVal,
                                                 @Field("MemberVal") String MemberVal);
    }
}
