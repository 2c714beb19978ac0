/*
 * Lazily builds one Retrofit proxy for NewVisitorsInterface and keeps it in a static field, so
 * callers after the first share the same client. Its method posts the society and member
 * identifiers, with no unit, to newvisitors.php, and Gson maps the JSON reply onto
 * NewVisitorsResponse.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.NewVisitorsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client for the visitors waiting for a member to allow or reject them.
 */
public class NewVisitorsAPI {

    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static NewVisitorsInterface newVisitorsInterface;

    public static NewVisitorsInterface getNewVisitorsAPIService(){

        // The field stays null until this first call, which is when the base URL and timeouts are
        // fixed for the proxy's lifetime.
        if (newVisitorsInterface==null){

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

            newVisitorsInterface=retrofit.create(NewVisitorsInterface.class);
        }
        return newVisitorsInterface;
    }

    public interface NewVisitorsInterface {

        /**
         * A non-2xx reply gives a null body, so check the response before reading it.
         */
        @FormUrlEncoded
        @POST("newvisitors.php")
        Call<NewVisitorsResponse> getNewVisitorsList(@Field("SocietyVal") String SocietyVal,
                                                     @Field("MemberVal") String MemberVal);
    }
}
