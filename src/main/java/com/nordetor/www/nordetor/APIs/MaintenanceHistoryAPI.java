/*
 * Loads the maintenance payment history for a society unit by posting SocietyVal and UnitVal to
 * maintenancehistory.php, and Gson reads the reply into a MaintenanceHistoryResponse.
 * getMaintenanceHistoryService builds the OkHttp client and the Retrofit instance and returns the
 * generated MaintenanceHistoryInterface for the caller to use.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.MaintenanceHistoryResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class MaintenanceHistoryAPI {

    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static MaintenanceHistoryInterface maintenanceHistoryInterface;

    public static MaintenanceHistoryInterface getMaintenanceHistoryService(){

        if (maintenanceHistoryInterface==null){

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

            return retrofit.create(MaintenanceHistoryInterface.class);
        }
        return maintenanceHistoryInterface;
    }

    public interface MaintenanceHistoryInterface {

        @FormUrlEncoded
        @POST("maintenancehistory.php")
        Call<MaintenanceHistoryResponse> getMaintenanceHistory(@Field("SocietyVal") String socVal,
                                                               @Field("UnitVal") String unitval);
    }
}
