/*
 * Posts facility booking and payment data to addfacility.php and reads the JSON reply into a
 * FacilityCashChequeResponse. The data covers society, facility, member, payment mode and
 * description, a from and to date, and total charges. getFacilityCashChequeServive sets up OkHttp
 * with 60-second timeouts, the base URL and the Gson converter in Retrofit, then returns the
 * generated interface. The caller runs the returned Call.
 */
package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.FacilityCashChequeResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class FacilityCashChequeAPI {

    /**
     * This value is read at class initialisation. If portal.url is overridden, it must end in a
     * slash, or Retrofit.Builder.baseUrl throws.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static FacilityCashChequeInterface facilityCashChequeInterface;

    public static FacilityCashChequeInterface getFacilityCashChequeServive(){

        if (facilityCashChequeInterface==null){

            OkHttpClient builder=new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60,TimeUnit.SECONDS)
                    .readTimeout(60,TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit=new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(builder)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            return retrofit.create(FacilityCashChequeInterface.class);
        }
        return facilityCashChequeInterface;
    }

    public interface FacilityCashChequeInterface {

        /**
         * All eight values are sent as strings, so dates and total_charges reach the server
         * exactly as the caller formatted them. Any null argument is dropped from the form body
         * instead of being sent empty.
         */
        @FormUrlEncoded
        @POST("addfacility.php")
        Call<FacilityCashChequeResponse> payFacilityOffline(@Field("SocietyVal") String SocietyVal,
                                                            @Field("FacVal") String FacVal,
                                                            @Field("MemberVal") String MemberVal,
                                                            @Field("payment_mode") String payment_mode,
                                                            @Field("payment_desc") String payment_desc,
                                                            @Field("from_date") String from_date,
                                                            @Field("to_date") String to_date,
                                                            @Field("total_charges") String total_charges);
    }
}
