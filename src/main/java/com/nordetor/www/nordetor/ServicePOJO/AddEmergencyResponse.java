/*
 * Models the reply to adding an emergency entry: an error flag, the EmergencyVal identifier and a
 * message, mapped from JSON by Gson. UpdateEmergencyResponse has the same shape, but the two are
 * separate types, so code written for one does not accept the other.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class AddEmergencyResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("EmergencyVal")
    private String EmergencyVal;

    @SerializedName("message")
    private String message;

    public AddEmergencyResponse(boolean error, String emergencyVal, String message) {
        this.error = error;
        EmergencyVal = emergencyVal;
        this.message = message;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getEmergencyVal() {
        return EmergencyVal;
    }

    public void setEmergencyVal(String emergencyVal) {
        EmergencyVal = emergencyVal;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
