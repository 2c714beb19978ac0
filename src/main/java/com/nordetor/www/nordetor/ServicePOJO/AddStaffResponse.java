/*
 * Represents the reply to adding a staff entry: an error flag, the StaffVal identifier and a
 * message, each bound to a JSON key by @SerializedName.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class AddStaffResponse {


    @SerializedName("error")
    private boolean error;

    /**
     * Capitalised to match the JSON key; the constructor can assign it without this because the
     * parameter is spelled staffVal.
     */
    @SerializedName("StaffVal")
    private String StaffVal;

    @SerializedName("message")
    private String message;

    public AddStaffResponse(boolean error, String staffVal, String message) {
        this.error = error;
        StaffVal = staffVal;
        this.message = message;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getStaffVal() {
        return StaffVal;
    }

    public void setStaffVal(String staffVal) {
        StaffVal = staffVal;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
