/*
 * Represents the staff list of a unit: an error flag, a message and the staff under "StaffData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.Staff;

import java.util.ArrayList;

public class StaffDetailsResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("StaffData")
    private ArrayList<Staff> StaffData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Staff> getStaffData() {
        return StaffData;
    }
}
