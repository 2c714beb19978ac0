/*
 * Builds a Retrofit proxy for MaintenanceOnlineInterface, using an OkHttp client with 60-second
 * connect, write and read timeouts, the portal base URL and a Gson converter.
 */
package com.nordetor.www.nordetor.APIs;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MaintenanceOnlineAPI {

    /**
     * The portal.url system property, read at class initialisation, replaces the default base
     * address.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static MaintenanceOnlineInterface maintenanceOnlineInterface;

    public static MaintenanceOnlineInterface getMaintenanceOnlineService(){

        if (maintenanceOnlineInterface==null){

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

            return retrofit.create(MaintenanceOnlineInterface.class);
        }
        return maintenanceOnlineInterface;
    }


    public interface MaintenanceOnlineInterface {
    }

}
