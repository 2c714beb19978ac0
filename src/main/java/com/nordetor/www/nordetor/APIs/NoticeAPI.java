/*
 * Builds a Retrofit proxy that fetches a society's notices from noticelist.php and decodes the
 * JSON reply into a NoticeResponse. getNoticeService creates the client, Retrofit instance and
 * proxy on its first call and stores the proxy statically, so later calls reuse it. Callers run
 * the Call from getNoticeList with execute or enqueue.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.NoticeResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client for the notices published by a society.
 */
public class NoticeAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Null before the first getNoticeService call, then the proxy all callers share.
     */
    private static NoticeInterface noticeInterface;

    public static NoticeInterface getNoticeService(){

        if (noticeInterface==null){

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

            noticeInterface=retrofit.create(NoticeInterface.class);
        }
        return noticeInterface;
    }

    public interface NoticeInterface {

        /**
         * A read sent as a POST whose form-encoded body holds only SocietyVal; one Call object can
         * be run once.
         */
        @FormUrlEncoded
        @POST("noticelist.php")
        Call<NoticeResponse> getNoticeList(@Field("SocietyVal") String SocietyVal);
    }
}
