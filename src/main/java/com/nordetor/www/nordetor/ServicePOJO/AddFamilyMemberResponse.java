/*
 * Holds the reply to adding a family member: an error flag, MemberFamilyVal and a message, bound
 * to their JSON keys through @SerializedName. The class has no logic beyond storing these values.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class AddFamilyMemberResponse {

    @SerializedName("error")
    private boolean error;

    /**
     * Kept as a string rather than a number, and left null when the reply has no such key.
     */
    @SerializedName("MemberFamilyVal")
    private String MemberFamilyVal;

    @SerializedName("message")
    private String message;

    public AddFamilyMemberResponse(boolean error, String memberFamilyVal, String message) {
        this.error = error;
        MemberFamilyVal = memberFamilyVal;
        this.message = message;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMemberFamilyVal() {
        return MemberFamilyVal;
    }

    public void setMemberFamilyVal(String memberFamilyVal) {
        MemberFamilyVal = memberFamilyVal;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
