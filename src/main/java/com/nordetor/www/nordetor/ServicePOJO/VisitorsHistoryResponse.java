/*
 * Represents a member's visitor history: an error flag, a message and the visitors under
 * "VisitorData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.Visitors;

import java.util.ArrayList;

public class VisitorsHistoryResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("VisitorData")
    private ArrayList<Visitors> VisitorData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Visitors> getVisitorData() {
        return VisitorData;
    }
}
