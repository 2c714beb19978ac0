/*
 * Represents the emergency contacts list: an error flag, a message and the contacts under
 * "EmergencyData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.Emergency;

import java.util.ArrayList;

public class EmergencyResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("EmergencyData")
    private ArrayList<Emergency> EmergencyData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Emergency> getEmergencyData() {
        return EmergencyData;
    }
}
