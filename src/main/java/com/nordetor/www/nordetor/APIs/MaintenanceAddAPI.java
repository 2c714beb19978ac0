/*
 * Submits a maintenance payment: payMaintenanceFee posts society, unit, member and due values to
 * addmaintenance.php, together with a payment mode and a description. The JSON reply becomes a
 * MaintenanceAddResponse through Gson. getMaintenanceAddService combines OkHttp with 60-second
 * timeouts, the base URL and the converter in Retrofit, and returns the generated interface for
 * the caller to invoke.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.MaintenanceAddResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class MaintenanceAddAPI {

    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static MaintenanceAddInterface maintenanceAddInterface;

    public static MaintenanceAddInterface getMaintenanceAddService(){

        if (maintenanceAddInterface==null){

            OkHttpClient builder=new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            // Gson is the only converter registered, so the response type must be a class Gson can
            // fill from the JSON reply.
            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(MaintenanceAddInterface.class);
        }
        return maintenanceAddInterface;
    }

    public interface MaintenanceAddInterface {

        /**
         * All six fields go in one form-encoded POST body. Each Call from this method can be
         * executed once; sending the payment again needs a new call or Call.clone().
         */
        @FormUrlEncoded
        @POST("addmaintenance.php")
        Call<MaintenanceAddResponse> payMaintenanceFee(@Field("SocietyVal") String SocietyVal,
                                                       @Field("UnitVal") String UnitVal,
                                                       @Field("MemberVal") String MemberVal,
                                                       @Field("DueVal") String DueVal,
                                                       @Field("payment_mode") String payment_mode,
                                                       @Field("payment_desc") String payment_desc);
    }
}
