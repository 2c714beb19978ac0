/*
 * Lists a member's family details by posting SocietyVal and MemberVal to
 * getmemberfamilydetails.php, and reads the JSON reply into a MemberFamilyDetailsResponse with
 * Gson. getMemberFamilyDetailsService builds an OkHttp client with 60-second timeouts and a
 * Retrofit instance around it, then returns the generated interface for the caller to invoke.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.MemberFamilyDetailsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class MemberFamilyListAPI {

    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static MemberFamilyListAPI.MemberFamilyDetailsInterface memberFamilyDetailsInterface;

    public static MemberFamilyListAPI.MemberFamilyDetailsInterface getMemberFamilyDetailsService(){

        if (memberFamilyDetailsInterface==null){

            // The connect, read and write limits are each 60 seconds; setting them in a different
            // order gives the same client.
            OkHttpClient builder=new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60,TimeUnit.SECONDS)
                    .writeTimeout(60,TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(MemberFamilyListAPI.MemberFamilyDetailsInterface.class);
        }
        return memberFamilyDetailsInterface;
    }

    public interface MemberFamilyDetailsInterface {

        /**
         * With the default base, the POST goes to getmemberfamilydetails.php under the api
         * directory, with both values in a form-encoded body.
         */
        @FormUrlEncoded
        @POST("getmemberfamilydetails.php")
        Call<MemberFamilyDetailsResponse> getMemberFamilyList(@Field("SocietyVal")String SocietyVal,
                                                              @Field("MemberVal") String MemberVal);


    }


}
