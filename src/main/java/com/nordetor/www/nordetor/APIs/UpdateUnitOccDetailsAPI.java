package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.UpdateUnitOccDetailsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that updates one occupant record.
 * Callers hold this class itself as the service type, e.g.
 * {@code UpdateUnitOccDetailsAPI api = UpdateUnitOccDetailsAPI.getUpdateUnitOccDetailsService();},
 * so the static getter returns an instance whose updateUnitOccDetails forwards to the wrapped Retrofit
 * interface.
 */
public class UpdateUnitOccDetailsAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static UpdateUnitOccDetailsAPI updateUnitOccDetailsAPI;

    private final UpdateUnitOccDetailsInterface service;

    private UpdateUnitOccDetailsAPI(UpdateUnitOccDetailsInterface service) {
        this.service = service;
    }

    public static UpdateUnitOccDetailsAPI getUpdateUnitOccDetailsService(){

        if (updateUnitOccDetailsAPI==null){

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

            updateUnitOccDetailsAPI=new UpdateUnitOccDetailsAPI(retrofit.create(UpdateUnitOccDetailsInterface.class));
        }
        return updateUnitOccDetailsAPI;
    }

    public Call<UpdateUnitOccDetailsResponse> updateUnitOccDetails(String OccupantVal,
                                                                   String type,
                                                                   String name,
                                                                   String mobile_no,
                                                                   String email,
                                                                   String tenureFromdate,
                                                                   String tenureTodate,
                                                                   String proof_type,
                                                                   String proof_num,
                                                                   String desc,
                                                                   String img_name,
                                                                   String user_pic) {
        return service.updateUnitOccDetails(OccupantVal, type, name, mobile_no, email, tenureFromdate, tenureTodate, proof_type, proof_num, desc, img_name, user_pic);
    }

    public interface UpdateUnitOccDetailsInterface {

        @FormUrlEncoded
        @POST("updateoccupantdetails.php")
        Call<UpdateUnitOccDetailsResponse> updateUnitOccDetails(@Field("OccupantVal") String OccupantVal,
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
}
