/*
 * Requests facility history for a society and a member by posting SocietyVal and MemberVal to
 * facilityhistory.php, and converts the JSON reply into a FacilityHistoryResponse.
 * getFacilitiesHistoryService builds the HTTP client and the Retrofit instance and returns a
 * FacilitiesHistoryInterface implementation generated at runtime, whose Call the caller executes.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.FacilityHistoryResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class FacilityHistoryAPI {


    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static FacilitiesHistoryInterface facilitiesHistoryInterface;

    public static FacilitiesHistoryInterface getFacilitiesHistoryService(){

        if (facilitiesHistoryInterface==null){

            // A request fails with a timeout if connecting, sending or waiting for data takes
            // longer than 60 seconds.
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

            return retrofit.create(FacilitiesHistoryInterface.class);
        }
        return facilitiesHistoryInterface;
    }

    public interface FacilitiesHistoryInterface {

        /**
         * Only the annotation names SocietyVal and MemberVal reach the server; the Java parameter
         * names are not sent.
         */
        @FormUrlEncoded
        @POST("facilityhistory.php")
        Call<FacilityHistoryResponse> getFacilitiesHistoryList(@Field("SocietyVal") String SocietyVal,
                                                               @Field("MemberVal") String MemberVal);
    }
}
