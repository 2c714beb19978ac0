/*
 * Builds a Retrofit proxy that asks deletecomplaint.php to remove one complaint and decodes the
 * reply into a DeleteComplaintResponse. The request sends the complaint key together with the
 * member key. getDeleteComplaintService builds the client and proxy on its first call and keeps
 * the proxy in a static field, so later calls reuse it. Callers execute or enqueue the Call
 * returned by deletComplaintDetails.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.DeleteComplaintResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that deletes one complaint raised by a member.
 */
public class DeleteComplaintAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Null before the first getter call; afterwards it holds the proxy every caller shares.
     */
    private static DeleteComplaintInterface deleteComplaintInterface;

    public static DeleteComplaintInterface getDeleteComplaintService(){

        if (deleteComplaintInterface==null){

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

            deleteComplaintInterface=retrofit.create(DeleteComplaintInterface.class);
        }
        return deleteComplaintInterface;
    }

    public interface DeleteComplaintInterface {

        /**
         * Sends ComplaintVal and MemberVal as a form-encoded body, and both key names must match
         * the server exactly. The method name deletComplaintDetails is spelled this way, so
         * callers must use it as written.
         */
        @FormUrlEncoded
        @POST("deletecomplaint.php")
        Call<DeleteComplaintResponse> deletComplaintDetails(@Field("ComplaintVal") String ComplaintVal,
                                                            @Field("MemberVal") String MemberVal);
    }
}
