package com.nordetor.www.nordetor.APIs;

import com.nordetor.www.nordetor.ServicePOJO.AddUnitOccDetailsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Client that adds an occupant to one unit in a society.
 * Callers hold this class itself as the service type, e.g.
 * {@code AddUnitOccDetailsAPI api = AddUnitOccDetailsAPI.getAddUnitOccDetailsService();},
 * so the static getter returns an instance whose addUnitOccDetails forwards to the wrapped Retrofit
 * interface.
 */
public class AddUnitOccDetailsAPI {

    /**
     * The trailing slash is required for the relative endpoint path to resolve correctly.
     */
    private static final String URL=System.getProperty("portal.url", "https://society-portal.example/api/");
    private static AddUnitOccDetailsAPI addUnitOccDetailsAPI;

    private final AddUnitOccDetailsInterface service;

    private AddUnitOccDetailsAPI(AddUnitOccDetailsInterface service) {
        this.service = service;
    }

    public static AddUnitOccDetailsAPI getAddUnitOccDetailsService(){

        if (addUnitOccDetailsAPI==null){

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

            addUnitOccDetailsAPI=new AddUnitOccDetailsAPI(retrofit.create(AddUnitOccDetailsInterface.class));
        }
        return addUnitOccDetailsAPI;
    }

    public Call<AddUnitOccDetailsResponse> addUnitOccDetails(String SocietyVal,
                                                             String UnitVal,
                                                             String MemberVal,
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
        return service.addUnitOccDetails(SocietyVal, UnitVal, MemberVal, type, name, mobile_no, email, tenureFromdate, tenureTodate, proof_type, proof_num, desc, img_name, user_pic);
    }

    public interface AddUnitOccDetailsInterface {

        @FormUrlEncoded
        @POST("addoccupantdetails.php")
        Call<AddUnitOccDetailsResponse> addUnitOccDetails(@Field("SocietyVal") String SocietyVal,
                                                          @Field("UnitVal") String UnitVal,
                                                          @Field("MemberVal") String MemberVal,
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
