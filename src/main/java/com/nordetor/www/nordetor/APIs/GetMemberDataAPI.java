/*
 * Looks up member data by mobile number: getMemberData posts MobileNo to getMemberData.php, and
 * the JSON reply is parsed into an OTPResponse. The static getter passes the OkHttp timeouts, the
 * base URL and Gson to Retrofit and returns the generated GetMemberDataInterface.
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

public class GetMemberDataAPI {

    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static GetMemberDataInterface getMemberDataInterface;

    public static GetMemberDataInterface getMemberDataService(){

        if (getMemberDataInterface==null){

            OkHttpClient builder=new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60,TimeUnit.SECONDS)
                    .readTimeout(60,TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(GetMemberDataInterface.class);
        }
        return getMemberDataInterface;
    }


    public interface GetMemberDataInterface {

        /**
         * The reply is parsed as an OTPResponse, so callers read the result through that class.
         * The path is sent exactly as written, capital letters included.
         */
        @FormUrlEncoded
        @POST("getMemberData.php")
        Call<OTPResponse> getMemberData(@Field("MobileNo") String MobileNo);
    }

}
