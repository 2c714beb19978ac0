/*
 * Builds a Retrofit proxy that posts a family member under one society member to
 * addmemberfamilydetails.php and decodes the reply into an AddFamilyMemberResponse. The family
 * member has a name, mobile number, email, relation and picture value. getAddFamilyMemberService
 * builds the client and proxy once and keeps the proxy in a static field for reuse. Callers invoke
 * addFamilyMember and then execute or enqueue the returned Call.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.AddFamilyMemberResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that adds a family member under one member in a society.
 */
public class AddFamilyMemberAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Null before the first getter call, then the one proxy returned to every caller.
     */
    private static AddFamilyMemberInterface addFamilyMemberInterface;

    public static AddFamilyMemberInterface getAddFamilyMemberService(){

        if (addFamilyMemberInterface==null){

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

            // Retrofit generates the implementation from the annotations on
            // AddFamilyMemberInterface below.
            addFamilyMemberInterface=retrofit.create(AddFamilyMemberInterface.class);
        }
        return addFamilyMemberInterface;
    }

    public interface AddFamilyMemberInterface {

        /**
         * All seven values are strings sent in one form-encoded body, user_pic included, so the
         * picture travels as a text field and not as a multipart file part. The parameters are
         * positional Strings, so swapping two arguments, such as name and email, still compiles
         * and sends the wrong values.
         */
        @FormUrlEncoded
        @POST("addmemberfamilydetails.php")
        Call<AddFamilyMemberResponse> addFamilyMember(@Field("SocietyVal") String SocietyVal,
                                                      @Field("MemberVal") String MemberVal,
                                                      @Field("name") String name,
                                                      @Field("mobile_no") String mobile_no,
                                                      @Field("email") String email,
                                                      @Field("relation") String relation,
                                                      @Field("user_pic") String user_pic);
    }
}
