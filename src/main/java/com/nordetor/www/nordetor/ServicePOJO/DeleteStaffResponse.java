/*
 * Represents the reply to deleting a staff entry: an error flag and a message, each bound to a JSON key
 * by @SerializedName.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class DeleteStaffResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
