/*
 * Represents a member's complaints list: an error flag, a message and the complaints under
 * "ComplaintData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.GetComplaints;

import java.util.ArrayList;

public class ComplaintResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("ComplaintData")
    private ArrayList<GetComplaints> ComplaintData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<GetComplaints> getComplaintData() {
        return ComplaintData;
    }
}
