/*
 * Builds a Retrofit proxy that fetches a society's committee list from committeelist.php, sending
 * just the society key, and decodes the JSON reply into a CommitteeResponse. getCommitteeService
 * creates the OkHttp client, Retrofit instance and proxy on its first call and stores the proxy
 * statically for later calls. Callers run the Call from getCommitteeList with execute or enqueue.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.CommitteeResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client for the managing committee members of a society.
 */
public class CommitteeAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Null until the first getCommitteeService call, then the shared proxy.
     */
    private static CommitteeInterface committeeInterface;

    public static CommitteeInterface getCommitteeService(){

        if (committeeInterface==null){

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

            committeeInterface=retrofit.create(CommitteeInterface.class);
        }
        return committeeInterface;
    }

    public interface CommitteeInterface {

        /**
         * Although this only reads data, it is a POST with a form-encoded body holding the one key
         * SocietyVal; each returned Call can be run once.
         */
        @FormUrlEncoded
        @POST("committeelist.php")
        Call<CommitteeResponse> getCommitteeList(@Field("SocietyVal") String SocietyVal);
    }
}
