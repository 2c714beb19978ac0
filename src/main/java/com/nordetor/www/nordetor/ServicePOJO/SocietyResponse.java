/*
 * Carries a society reply with an error flag, a numeric SocVal and a message, mapped from JSON by
 * Gson.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class SocietyResponse {

    @SerializedName("error")
    private boolean error;

    /**
     * Unlike the other identifiers in these replies, this one is an int, so a missing key reads as
     * 0 rather than null.
     */
    @SerializedName("SocVal")
    private int SocVal;

    @SerializedName("message")
    private String message;

    public SocietyResponse(boolean error, int socVal, String message) {
        this.error = error;
        SocVal = socVal;
        this.message = message;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public int getSocVal() {
        return SocVal;
    }

    public void setSocVal(int socVal) {
        SocVal = socVal;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
