/*
 * Sends a member's edited names, email and optional picture, together with society and member
 * values, as a form to the profile update endpoint. The reply is decoded as a
 * ProfileDetailsResponse, which is the profile details type rather than a separate update result.
 * The getter creates the proxy on first use and reuses it from the static field afterwards.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.ProfileDetailsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that updates the signed-in member's profile. user_pic is a Base64 JPEG and is left out when null.
 */
public class UpdateProfileAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Null until getUpdateProfileService first runs; holds the shared proxy afterwards.
     */
    private static UpdateProfileInterface updateProfileInterface;

    public static UpdateProfileInterface getUpdateProfileService(){

        if (updateProfileInterface==null){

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

            // The proxy is created once, and its reply type comes from the Call type that
            // updateProfile declares.
            updateProfileInterface=retrofit.create(UpdateProfileInterface.class);
        }
        return updateProfileInterface;
    }

    public interface UpdateProfileInterface {

        @FormUrlEncoded
        @POST("updateprofile.php")
        Call<ProfileDetailsResponse> updateProfile(@Field("SocietyVal") String SocietyVal,
                                                   @Field("MemberVal") String MemberVal,
                                                   @Field("fname") String fname,
                                                   @Field("mname") String mname,
                                                   @Field("lname") String lname,
                                                   @Field("email") String email,
                                                   @Field("user_pic") String user_pic);
    }
}
