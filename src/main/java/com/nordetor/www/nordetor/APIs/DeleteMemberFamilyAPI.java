/*
 * Sends a delete request for a member's family record: deleteFamilymember posts one form field to
 * deletememberfamilydetails.php, and Gson turns the JSON reply into a DeleteFamilyMemberResponse.
 * Callers get the interface from getDeleteMemberFamilyService, call deleteFamilymember, then
 * execute or enqueue the returned Call themselves.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.DeleteFamilyMemberResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class DeleteMemberFamilyAPI {

    /**
     * The portal.url system property overrides the default base. Retrofit rejects a base whose
     * path lacks a trailing slash, and relative paths such as deletememberfamilydetails.php are
     * resolved after the last slash.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static DeleteMemberFamilyInterface deleteMemberFamilyInterface;

    public static DeleteMemberFamilyInterface getDeleteMemberFamilyService(){

        if (deleteMemberFamilyInterface==null){

            OkHttpClient builder=new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(DeleteMemberFamilyInterface.class);
        }
        return deleteMemberFamilyInterface;
    }

    public interface DeleteMemberFamilyInterface {

        /**
         * The argument goes out as the form field MemberFamilyVal. Nothing is sent until the Call
         * is executed or enqueued, and one Call can run only once.
         */
        @FormUrlEncoded
        @POST("deletememberfamilydetails.php")
        Call<DeleteFamilyMemberResponse> deleteFamilymember(@Field("MemberFamilyVal") String MemberFamilyVal);

    }



}
