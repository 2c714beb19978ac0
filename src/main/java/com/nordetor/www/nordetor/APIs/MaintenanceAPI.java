/*
 * Retrieves maintenance dues for a society unit by posting SocietyVal and UnitVal to
 * maintenancelist.php, and Gson turns the reply into a MaintenanceListResponse.
 * getMaintenanceAPIService builds the client chain and returns the generated
 * MaintenanceAPIInterface, whose Call the caller executes or enqueues.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.MaintenanceListResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class MaintenanceAPI {

    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static MaintenanceAPIInterface maintenanceAPIInterface;

    public static MaintenanceAPIInterface getMaintenanceAPIService(){

        if (maintenanceAPIInterface==null){

            // The timeouts are set here in the order write, read, connect. The order of builder
            // calls does not matter, and each timeout is 60 seconds.
            OkHttpClient builder=new OkHttpClient.Builder()
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(MaintenanceAPIInterface.class);
        }
        return maintenanceAPIInterface;
    }

    public interface MaintenanceAPIInterface {

        /**
         * Both values are sent as form fields in the body. A null unit or society argument is left
         * out rather than sent empty.
         */
        @FormUrlEncoded
        @POST("maintenancelist.php")
        Call<MaintenanceListResponse> getMaintenanceDueList(@Field("SocietyVal")String SocietyVal,
                                                            @Field("UnitVal")String UnitVal);
    }
}
