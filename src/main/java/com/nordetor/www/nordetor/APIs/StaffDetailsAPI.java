/*
 * Looks up the staff tied to one unit by posting society, unit and member values as a form. The
 * JSON reply becomes a StaffDetailsResponse. On its first call the getter builds one client and
 * Retrofit instance and stores the generated proxy statically; later calls skip that setup and
 * return the stored proxy.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.StaffDetailsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client for the staff registered for one unit in a society.
 */
public class StaffDetailsAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Null until getStaffDetailsService first runs; holds the shared proxy afterwards.
     */
    private static StaffDetailsInterface staffDetailsInterface;

    public static StaffDetailsInterface getStaffDetailsService(){

        if (staffDetailsInterface==null){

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

            staffDetailsInterface=retrofit.create(StaffDetailsInterface.class);
        }
        return staffDetailsInterface;
    }

    public interface StaffDetailsInterface {

        @FormUrlEncoded
        @POST("getstaffdetails.php")
        Call<StaffDetailsResponse> getStaffData(@Field("SocietyVal") String SocietyVal,
                                                @Field("UnitVal") String UnitVal,
                                                @Field("MemberVal") String MemberVal);
    }
}
