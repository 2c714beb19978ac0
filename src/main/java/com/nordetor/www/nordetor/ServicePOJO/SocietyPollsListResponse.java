/*
 * Represents the reply to a poll list or poll result request, nested under "response": an error flag and a message, each bound to a JSON key
 * by @SerializedName.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class SocietyPollsListResponse {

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
