/*
 * Sends an occupant value and a type string as a form POST to deleteoccupantdetails.php, and reads
 * the reply as a DeleteUnitOccDetailsResponse through Gson. getDeleteUnitOccDetailsService
 * combines the OkHttp timeouts, the base URL and the Gson converter in Retrofit, which generates
 * the interface implementation the caller uses.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.DeleteUnitOccDetailsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class DeleteUnitOccDetailsAPI {

    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static DeleteUnitOccDetailsAPI.DeleteUnitOccDetailsInterface deleteUnitOccDetailsInterface;

    public static DeleteUnitOccDetailsAPI.DeleteUnitOccDetailsInterface getDeleteUnitOccDetailsService(){

        if (deleteUnitOccDetailsInterface==null){

            OkHttpClient builder=new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            // GsonConverterFactory maps the JSON body onto the response class. A body that does
            // not fit shows up as a failure of the Call when it runs, not here.
            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(DeleteUnitOccDetailsAPI.DeleteUnitOccDetailsInterface.class);
        }
        return deleteUnitOccDetailsInterface;
    }

    public interface DeleteUnitOccDetailsInterface {

        /**
         * Both arguments travel in one request body, as the form fields OccupantVal and type.
         */
        @FormUrlEncoded
        @POST("deleteoccupantdetails.php")
        Call<DeleteUnitOccDetailsResponse> deleteUnitOccDetails(@Field("OccupantVal") String OccupantVal,
                                                                @Field("type") String type);
    }
}
