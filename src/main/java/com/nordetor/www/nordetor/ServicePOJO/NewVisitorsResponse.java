/*
 * Represents the visitors waiting for a member's decision: an error flag, a message and the
 * visitors under "VisitorData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.UnknownVisitor;

import java.util.ArrayList;

public class NewVisitorsResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("VisitorData")
    private ArrayList<UnknownVisitor> VisitorData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<UnknownVisitor> getVisitorData() {
        return VisitorData;
    }
}
