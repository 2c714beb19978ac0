/*
 * Wraps two parts of one JSON reply: a SocietyResponse status object and a list of Societylist
 * entries, both bound by @SerializedName and filled by Gson. The list is stored and returned as
 * the same ArrayList reference, so changes made through the getter alter this object's contents.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OTPResponse {

    @SerializedName("SocietyResponse")
    private SocietyResponse SocietyResponse;

    @SerializedName("Societylist")
    private ArrayList<Societylist> Societylist;

    public OTPResponse(com.nordetor.www.nordetor.ServicePOJO.SocietyResponse societyResponse, ArrayList<com.nordetor.www.nordetor.ServicePOJO.Societylist> societylist) {
        SocietyResponse = societyResponse;
        Societylist = societylist;
    }

    public com.nordetor.www.nordetor.ServicePOJO.SocietyResponse getSocietyResponse() {
        return SocietyResponse;
    }

    public void setSocietyResponse(com.nordetor.www.nordetor.ServicePOJO.SocietyResponse societyResponse) {
        SocietyResponse = societyResponse;
    }

    public ArrayList<com.nordetor.www.nordetor.ServicePOJO.Societylist> getSocietylist() {
        return Societylist;
    }

    public void setSocietylist(ArrayList<com.nordetor.www.nordetor.ServicePOJO.Societylist> societylist) {
        Societylist = societylist;
    }
}
