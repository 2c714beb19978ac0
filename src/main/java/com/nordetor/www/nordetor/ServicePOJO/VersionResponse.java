/*
 * Represents the version reply: an error flag, a message and the current version name.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class VersionResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("version")
    private String version;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getVersion() {
        return version;
    }
}
