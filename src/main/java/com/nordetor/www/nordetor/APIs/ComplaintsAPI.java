/*
 * Lazily builds and keeps one Retrofit proxy for ComplaintsInterface, whose method posts the
 * society, unit and member identifiers as form fields to complaintslist.php and has Gson decode
 * the JSON reply into ComplaintResponse. Callers get the proxy from getComplaintsService and then
 * enqueue or execute the returned Call.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.ComplaintResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client for the complaints raised by a member for one unit in a society.
 */
public class ComplaintsAPI {

    /**
     * Read once at class initialization; it must end with a slash because the endpoint path is
     * relative.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static ComplaintsInterface complaintsInterface;

    public static ComplaintsInterface getComplaintsService(){

        // Only the first call builds the client; later calls reuse the stored proxy and its
        // connection pool.
        if (complaintsInterface==null){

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

            complaintsInterface=retrofit.create(ComplaintsInterface.class);
        }
        return complaintsInterface;
    }

    public interface ComplaintsInterface {

        @FormUrlEncoded
        @POST("complaintslist.php")
        Call<ComplaintResponse> getComplaintsData(@Field("SocietyVal") String SocietyVal,
                                                  @Field("UnitVal") String UnitVal,
                                                  @Field("MemberVal") String MemberVal);
    }
}
