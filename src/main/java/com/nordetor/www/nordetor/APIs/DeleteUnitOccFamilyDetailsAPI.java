/*
 * Posts an OccupantFamilyVal form field to deleteoccupantfamilydetails.php and converts the JSON
 * reply into a DeleteUnitOccFamilyDetailsResponse. The static getter builds an OkHttp client with
 * minute-long timeouts, passes it and the Gson converter to Retrofit, and returns the generated
 * DeleteUnitOccfamilyDetailsInterface for the caller to invoke.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.DeleteUnitOccFamilyDetailsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class DeleteUnitOccFamilyDetailsAPI {

    /**
     * This value is read once, when the class is initialised, so setting portal.url later has no
     * effect here.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static DeleteUnitOccfamilyDetailsInterface deleteUnitOccfamilyDetailsInterface;

    public static DeleteUnitOccfamilyDetailsInterface getDeleteUnitOccfamilyDetailsService(){

        if (deleteUnitOccfamilyDetailsInterface==null){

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

            return retrofit.create(DeleteUnitOccfamilyDetailsInterface.class);
        }
        return deleteUnitOccfamilyDetailsInterface;
    }

    public interface DeleteUnitOccfamilyDetailsInterface {

        /**
         * With the default base, the request goes to deleteoccupantfamilydetails.php under the api
         * directory. A null argument leaves the field out of the body.
         */
        @FormUrlEncoded
        @POST("deleteoccupantfamilydetails.php")
        Call<DeleteUnitOccFamilyDetailsResponse> deleteUnitOccFamilyData(@Field("OccupantFamilyVal") String OccupantFamilyVal);
    }
}
