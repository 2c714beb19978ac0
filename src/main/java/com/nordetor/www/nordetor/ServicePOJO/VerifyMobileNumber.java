/*
 * Represents the reply to a mobile number check. The error flag is a boxed Boolean because the
 * caller compares it with equals(false); it is null when the reply has no "error" key.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class VerifyMobileNumber {

    @SerializedName("error")
    private Boolean error;

    @SerializedName("message")
    private String message;

    public Boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
