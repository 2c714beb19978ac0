/*
 * Lazily builds and stores one Retrofit proxy for VerifyMobileInterface, which posts a single
 * MobileNo form field to verifymobileno.php and decodes the JSON reply into VerifyMobileNumber
 * with Gson. The proxy comes from getVerifyMobileService; the request goes out only when the
 * returned Call is executed or enqueued.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.VerifyMobileNumber;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that checks a mobile number and asks the server to send a sign-in OTP to it.
 */
public class VerifyMobileNumberAPI {

    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static VerifyMobileInterface verifyMobileInterface;

    public static VerifyMobileInterface getVerifyMobileService(){

        // Later calls skip this block and return the proxy built here.
        if (verifyMobileInterface==null){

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

            verifyMobileInterface=retrofit.create(VerifyMobileInterface.class);
        }
        return verifyMobileInterface;
    }

    public interface VerifyMobileInterface {

        /**
         * The number is sent as given; a null argument drops the MobileNo field from the body
         * entirely.
         */
        @FormUrlEncoded
        @POST("verifymobileno.php")
        Call<VerifyMobileNumber> getVerifiedMobileNumber(@Field("MobileNo") String MobileNo);
    }
}
