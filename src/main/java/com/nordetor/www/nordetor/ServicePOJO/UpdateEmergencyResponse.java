/*
 * Models the reply to updating an emergency entry: an error flag, the EmergencyVal identifier and
 * a message, bound to their JSON keys by @SerializedName. Its fields match AddEmergencyResponse
 * exactly, yet the two are unrelated types with no shared parent.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class UpdateEmergencyResponse {
    /**
     * Primitive, so an absent error key reads as false.
     */
    @SerializedName("error")
    private boolean error;

    @SerializedName("EmergencyVal")
    private String EmergencyVal;

    @SerializedName("message")
    private String message;

    public UpdateEmergencyResponse(boolean error, String emergencyVal, String message) {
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
