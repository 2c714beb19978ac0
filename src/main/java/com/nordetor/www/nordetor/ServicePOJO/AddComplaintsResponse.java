/*
 * Models the server reply to adding a complaint: an error flag, the ComplaintVal identifier as a
 * string and a message, each read by Gson from the matching JSON key.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class AddComplaintsResponse {

    /**
     * This is a primitive boolean, so a reply without an error key reads as false, which cannot be
     * told apart from an explicit success.
     */
    @SerializedName("error")
    private boolean error;

    @SerializedName("ComplaintVal")
    private String ComplaintVal;

    @SerializedName("message")
    private String message;

    public AddComplaintsResponse(boolean error, String complaintVal, String message) {
        this.error = error;
        ComplaintVal = complaintVal;
        this.message = message;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getComplaintVal() {
        return ComplaintVal;
    }

    public void setComplaintVal(String complaintVal) {
        ComplaintVal = complaintVal;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
