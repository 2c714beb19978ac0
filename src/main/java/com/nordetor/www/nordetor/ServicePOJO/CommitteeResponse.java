/*
 * Represents the managing committee list: an error flag, a message and the members under
 * "CommitteeData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.Committee;

import java.util.ArrayList;

public class CommitteeResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("CommitteeData")
    private ArrayList<Committee> CommitteeData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Committee> getCommitteeData() {
        return CommitteeData;
    }
}
