/*
 * Lazily builds one Retrofit service that posts a society value and a member value as a form to
 * visitorshistory.php and has Gson decode the reply into a VisitorsHistoryResponse. The base URL
 * comes from the "portal.url" system property when it is set, and the endpoint path is resolved
 * against it. Callers obtain the service through getVisitorsHistoryService, which creates the
 * OkHttp client and Retrofit instance on the first call and returns that same instance on every
 * later call.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.VisitorsHistoryResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client for the visitor history of a member in a society.
 */
public class VisitorsHistoryAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Stays null until the first getVisitorsHistoryService call, then holds the service for all
     * later calls.
     */
    private static VisitorsHistoryInterface visitorsHistoryInterface;

    public static VisitorsHistoryInterface getVisitorsHistoryService(){

        // Only the first call pays for building the client; later calls skip straight to the
        // return.
        if (visitorsHistoryInterface==null){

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

            // Retrofit generates the implementation from the interface's annotations, so the
            // endpoint and field names live only on the interface below.
            visitorsHistoryInterface=retrofit.create(VisitorsHistoryInterface.class);
        }
        return visitorsHistoryInterface;
    }

    public interface VisitorsHistoryInterface {

        /**
         * The two parameters are sent as form fields named exactly "SocietyVal" and "MemberVal",
         * the same keys the activities read from preferences.
         */
        @FormUrlEncoded
        @POST("visitorshistory.php")
        Call<VisitorsHistoryResponse> getVisitorsHistoryList(@Field("SocietyVal") String SocietyVal,
                                                             @Field("MemberVal") String MemberVal);
    }
}
