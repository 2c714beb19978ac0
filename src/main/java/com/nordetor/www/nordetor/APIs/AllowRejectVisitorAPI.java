/*
 * Builds a Retrofit proxy that posts a decision on one waiting visitor to allowrejectvisitor.php
 * and decodes the reply into an AllowRejectVisitorResponse. getAllowRejectVisitorService creates
 * the client and proxy on its first call and keeps the proxy in a static field, so later calls
 * reuse it. Callers pass the visitor key and a status string to allowRejectVisitors, then execute
 * or enqueue the returned Call.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.AllowRejectVisitorResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that allows or rejects one waiting visitor.
 */
public class AllowRejectVisitorAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Null until first use, then the one proxy handed to every caller.
     */
    private static AllowRejectVisitorInterface allowRejectVisitorInterface;

    public static AllowRejectVisitorInterface getAllowRejectVisitorService(){

        if (allowRejectVisitorInterface==null){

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

            allowRejectVisitorInterface=retrofit.create(AllowRejectVisitorInterface.class);
        }
        return allowRejectVisitorInterface;
    }

    public interface AllowRejectVisitorInterface {

        /**
         * Only two form fields are sent, VisitorVal and status, with no society or member key, so
         * the visitor value alone selects the record. The status string is passed through
         * unchanged, and the client does not check which values are accepted.
         */
        @FormUrlEncoded
        @POST("allowrejectvisitor.php")
        Call<AllowRejectVisitorResponse> allowRejectVisitors(@Field("VisitorVal") String VisitorVal,
                                                             @Field("status") String status);
    }
}
