/*
 * Builds a Retrofit proxy that registers an expected visitor for a unit by posting to
 * addvisitor.php, with Gson decoding the reply into an AddNewVisitorsResponse. The visitor is
 * identified by name and mobile number against a society, unit and member. getAddNewVisitorService
 * creates the client and proxy on its first call and stores the proxy statically, so later calls
 * reuse it. Callers invoke addNewVisitor and execute or enqueue the returned Call.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.AddNewVisitorsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that registers an expected visitor for one unit in a society.
 */
public class AddNewVisitorAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    /**
     * Null until the first getAddNewVisitorService call; from then on it is the shared proxy.
     */
    private static AddNewVisitorInterface addNewVisitorInterface;

    public static AddNewVisitorInterface getAddNewVisitorService(){

        if (addNewVisitorInterface==null){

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

            addNewVisitorInterface=retrofit.create(AddNewVisitorInterface.class);
        }
        return addNewVisitorInterface;
    }

    public interface AddNewVisitorInterface {

        /**
         * Sends the five values form-encoded under these exact keys, with the society, unit and
         * member keys before the visitor's name and mobile_no. The returned Call sends nothing
         * until it is executed or enqueued, and it can be run only once.
         */
        @FormUrlEncoded
        @POST("addvisitor.php")
        Call<AddNewVisitorsResponse> addNewVisitor(@Field("SocietyVal") String SocietyVal,
                                                   @Field("UnitVal") String UnitVal,
                                                   @Field("MemberVal") String MemberVal,
                                                   @Field("name") String name,
                                                   @Field("mobile_no") String mobile_no);
    }
}
