/*
 * Edits one staff record by posting its identifying value with contact, type, identity document,
 * picture and arrival and departure time fields as a single form. The reply is decoded into an
 * UpdateStaffResponse. The getter builds the client and Retrofit proxy only while the static field
 * is null and returns the stored proxy on every later call.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.UpdateStaffResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that updates one staff record.
 */
public class UpdateStaffAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Empty before getUpdateStaffService first runs; reused afterwards.
     */
    private static UpdateStaffInterface updateStaffInterface;

    public static UpdateStaffInterface getUpdateStaffService(){

        if (updateStaffInterface==null){

            // Connect, read and write timeouts are 60 seconds each.
            OkHttpClient builder=new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();

            // Gson decodes the reply body into UpdateStaffResponse. A non-2xx status leaves body()
            // null, and a body that cannot be decoded is reported as a failure.
            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            updateStaffInterface=retrofit.create(UpdateStaffInterface.class);
        }
        return updateStaffInterface;
    }

    public interface UpdateStaffInterface {

        @FormUrlEncoded
        @POST("updatestaffdetails.php")
        Call<UpdateStaffResponse> updateStaffDetails(@Field("StaffVal") String StaffVal,
                                                     @Field("name") String name,
                                                     @Field("mobile_no") String mobile_no,
                                                     @Field("email") String email,
                                                     @Field("type") String type,
                                                     @Field("new_type") String new_type,
                                                     @Field("aadhar_card_no") String aadhar_card_no,
                                                     @Field("pan_card_no") String pan_card_no,
                                                     @Field("aadhar_card_doc") String aadhar_card_doc,
                                                     @Field("pan_card_doc") String pan_card_doc,
                                                     @Field("user_pic") String user_pic,
                                                     @Field("Arrival_time") String Arrival_time,
                                                     @Field("Depart_time") String Depart_time);
    }
}
