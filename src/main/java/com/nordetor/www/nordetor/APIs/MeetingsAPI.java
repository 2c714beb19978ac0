/*
 * Fetches the meetings of a society by posting SocietyVal to society_meetingslist.php, and Gson
 * produces a MeetingsResponse from the reply. getMeetingsService builds the OkHttp client and the
 * Retrofit instance and returns the generated MeetingsInterface, whose Call the caller executes or
 * enqueues.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.MeetingsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class MeetingsAPI {

    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static MeetingsInterface meetingsInterface;

    public static MeetingsInterface getMeetingsService(){

        if (meetingsInterface==null){

            OkHttpClient builder=new OkHttpClient.Builder()
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(MeetingsInterface.class);
        }
        return meetingsInterface;
    }

    public interface MeetingsInterface {

        /**
         * The request carries only the society value; Retrofit omits that field if the argument is
         * null.
         */
        @FormUrlEncoded
        @POST("society_meetingslist.php")
        Call<MeetingsResponse> getMeetingsData(@Field("SocietyVal") String SocietyVal);
    }
}
