/*
 * Fetches the occupant details of one unit by posting the society and unit values as a form, and
 * decodes the JSON reply into a UnitOccDetailsResponse. The getter does the client and Retrofit
 * setup only when the static proxy is still null, then returns that proxy. Repeated calls
 * therefore cost only the null check.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.UnitOccDetailsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client for the occupants of one unit in a society.
 */
public class UnitOccDetailsAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Set once by getUnitOccDetailsService and returned by each call after that.
     */
    private static UnitOccDetailsInterface unitOccDetailsInterface;

    public static UnitOccDetailsInterface getUnitOccDetailsService(){

        if (unitOccDetailsInterface==null){

            // Connect, read and write timeouts are 60 seconds each.
            OkHttpClient builder=new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();

            // GsonConverterFactory decodes the response body. A non-2xx status leaves body() null
            // instead of decoding it.
            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            unitOccDetailsInterface=retrofit.create(UnitOccDetailsInterface.class);
        }
        return unitOccDetailsInterface;
    }

    public interface UnitOccDetailsInterface {

        @FormUrlEncoded
        @POST("getoccupantdetails.php")
        Call<UnitOccDetailsResponse> getUnitOccDetails(@Field("SocietyVal") String SocietyVal,
                                                       @Field("UnitVal") String UnitVal);
    }
}
