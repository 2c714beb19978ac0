/*
 * Represents the reply to adding an occupant family member: an error flag, the new
 * OccupantFamilyVal identifier and a message.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class AddOccupantFamilyDetailsResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("OccupantFamilyVal")
    private String OccupantFamilyVal;

    @SerializedName("message")
    private String message;

    public boolean isError() {
        return error;
    }

    public String getOccupantFamilyVal() {
        return OccupantFamilyVal;
    }

    public String getMessage() {
        return message;
    }
}
