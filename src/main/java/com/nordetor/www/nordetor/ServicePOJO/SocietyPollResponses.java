/*
 * Combines a SocietyPollsListResponse status object with a list of PollResponse entries from one
 * JSON reply, each bound by @SerializedName for Gson.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.PollResponse;

import java.util.ArrayList;

public class SocietyPollResponses {

    @SerializedName("response")
    private SocietyPollsListResponse response;

    /**
     * The JSON key is PollResponse, while the field and its accessors are spelled PollRespone; the
     * annotation links them, so renaming the field does not change the key. This field has package
     * access rather than private.
     */
    @SerializedName("PollResponse")
    ArrayList<PollResponse> PollRespone;

    public SocietyPollResponses(com.nordetor.www.nordetor.ServicePOJO.SocietyPollsListResponse response, ArrayList<PollResponse> pollRespone) {
        this.response = response;
        PollRespone = pollRespone;
    }

    public com.nordetor.www.nordetor.ServicePOJO.SocietyPollsListResponse getResponse() {
        return response;
    }

    public void setResponse(com.nordetor.www.nordetor.ServicePOJO.SocietyPollsListResponse response) {
        this.response = response;
    }

    public ArrayList<PollResponse> getPollRespone() {
        return PollRespone;
    }

    public void setPollRespone(ArrayList<PollResponse> pollRespone) {
        PollRespone = pollRespone;
    }
}
