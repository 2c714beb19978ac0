/*
 * Holds a profile reply with an error flag, a MemberVal identifier and a message, each read by
 * Gson from the JSON key of the same name.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class ProfileDetailsResponse {

    @SerializedName("error")
    private boolean error;

    /**
     * Kept as a string, unlike SocVal in SocietyResponse, which is an int; it stays null when the
     * reply omits the key.
     */
    @SerializedName("MemberVal")
    private String MemberVal;

    @SerializedName("message")
    private String message;

    public ProfileDetailsResponse(boolean error, String memberVal, String message) {
        this.error = error;
        MemberVal = memberVal;
        this.message = message;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMemberVal() {
        return MemberVal;
    }

    public void setMemberVal(String memberVal) {
        MemberVal = memberVal;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
