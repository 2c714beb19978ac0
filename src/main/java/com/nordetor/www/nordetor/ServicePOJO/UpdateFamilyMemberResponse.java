/*
 * Represents the reply to updating a family member, carrying an error flag, the MemberFamilyVal
 * identifier and a message, filled by Gson from the matching JSON keys. It mirrors
 * AddFamilyMemberResponse field for field as a separate class.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class UpdateFamilyMemberResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("MemberFamilyVal")
    private String MemberFamilyVal;

    @SerializedName("message")
    private String message;

    /**
     * Stores the three arguments as given, with no consistency check between error and message.
     */
    public UpdateFamilyMemberResponse(boolean error, String memberFamilyVal, String message) {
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
