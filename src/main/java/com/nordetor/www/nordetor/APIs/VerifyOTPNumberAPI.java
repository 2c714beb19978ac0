/*
 * Keeps one lazily built Retrofit proxy for VerifyOTPInterface, whose method posts the mobile
 * number and OTP as two form fields to verifyotp.php; Gson maps the JSON reply onto OTPResponse.
 * Both values go in the form-encoded body rather than the URL.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.OTPResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that checks the OTP sent to a mobile number and returns the member's societies.
 */
public class VerifyOTPNumberAPI {

    /**
     * Read once when the class initializes; changing the property afterwards does not move this
     * client.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static VerifyOTPInterface verifyOTPInterface;

    public static VerifyOTPInterface getVerifyOTPService(){

        if (verifyOTPInterface==null){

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

            verifyOTPInterface=retrofit.create(VerifyOTPInterface.class);
        }
        return verifyOTPInterface;
    }

    public interface VerifyOTPInterface {

        /**
         * Both fields are strings, so any formatting of the OTP, such as leading zeros, is kept as
         * typed.
         */
        @FormUrlEncoded
        @POST("verifyotp.php")
        Call<OTPResponse> getOTPverified(@Field("MobileNo") String MobileNo,
                                         @Field("OTP") String OTP);
    }
}
