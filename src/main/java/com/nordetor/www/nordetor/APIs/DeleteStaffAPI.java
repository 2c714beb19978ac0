/*
 * Posts a single StaffVal form field to deletestaffdetails.php and decodes the JSON reply into a
 * DeleteStaffResponse with Gson. getDeleteStaffService builds an OkHttp client and a Retrofit
 * instance and returns a generated DeleteStaffInterface, whose Call the caller runs.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.DeleteStaffResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class DeleteStaffAPI {

    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static DeleteStaffAPI.DeleteStaffInterface deleteStaffInterface;

    public static DeleteStaffAPI.DeleteStaffInterface getDeleteStaffService(){

        if (deleteStaffInterface==null){

            // Connect, write and read each get 60 seconds, so a stalled server makes the call fail
            // with a timeout only after a full minute in one phase.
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

            return retrofit.create(DeleteStaffAPI.DeleteStaffInterface.class);
        }
        return deleteStaffInterface;
    }

    public interface DeleteStaffInterface {

        /**
         * Form encoding puts StaffVal in the request body, and Retrofit leaves the field out when
         * the argument is null.
         */
        @FormUrlEncoded
        @POST("deletestaffdetails.php")
        Call<DeleteStaffResponse> deleteStaffDetails(@Field("StaffVal") String StaffVal);
    }

}
