/*
 * Gives a Retrofit service whose single method posts a form-encoded occupant record to
 * addoccupantdetails.php under the base URL. The static getter puts an OkHttpClient under a
 * Retrofit instance and has Retrofit implement this same interface, so the interface is both
 * factory and service. The returned Call sends nothing until it is executed or enqueued.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.AddUnitOccDetailsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that adds an occupant to one unit in a society. Callers hold this type itself as the service, e.g.
 * {@code AddUnitOccDetailsAPI api = AddUnitOccDetailsAPI.getAddUnitOccDetailsService();}, so it is the Retrofit interface, with
 * the static getter that builds it.
 */
public interface AddUnitOccDetailsAPI {

    /**
     * Evaluated once, when the interface is initialized, so the portal.url property must be set
     * before first use; Retrofit rejects a base URL whose path lacks a trailing slash.
     */
    String URL=System.getProperty("portal.url", "https://society-portal.example/api/");

    /**
     * Nothing is cached here: every call builds a new client and Retrofit, so callers should keep
     * and reuse the result.
     */
    static AddUnitOccDetailsAPI getAddUnitOccDetailsService(){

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

        return retrofit.create(AddUnitOccDetailsAPI.class);
    }

    /**
     * Each argument is sent as one form field under the quoted name, which must match the server's
     * spelling exactly; a null argument is left out of the body.
     */
    @FormUrlEncoded
    @POST("addoccupantdetails.php")
    Call<AddUnitOccDetailsResponse> addUnitOccDetails(@Field("SocietyVal") String SocietyVal,
                                                      @Field("UnitVal") String UnitVal,
                                                      @Field("MemberVal") String MemberVal,
                                                      @Field("type") String type,
                                                      @Field("name") String name,
                                                      @Field("mobile_no") String mobile_no,
                                                      @Field("email") String email,
                                                      @Field("tenureFromdate") String tenureFromdate,
                                                      @Field("tenureTodate") String tenureTodate,
                                                      @Field("proof_type") String proof_type,
                                                      @Field("proof_num") String proof_num,
                                                      @Field("desc") String desc,
                                                      @Field("img_name") String img_name,
                                                      @Field("user_pic") String user_pic);
}
