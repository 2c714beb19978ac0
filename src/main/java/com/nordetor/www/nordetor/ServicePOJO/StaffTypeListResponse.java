/*
 * Represents the staff work types of a society: an error flag, a message and the types under
 * "VisitorTypeData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.StaffTypes;

import java.util.ArrayList;

public class StaffTypeListResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("VisitorTypeData")
    private ArrayList<StaffTypes> VisitorTypeData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<StaffTypes> getVisitorTypeData() {
        return VisitorTypeData;
    }
}
