/*
 * Holds the reply to updating a staff entry: an error flag, the StaffVal identifier and a message,
 * bound by @SerializedName for Gson, with the same fields as AddStaffResponse.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class UpdateStaffResponse {

    @SerializedName("error")
    private boolean error;

    /**
     * Kept as a string, and left null when the reply carries no StaffVal key.
     */
    @SerializedName("StaffVal")
    private String StaffVal;

    @SerializedName("message")
    private String message;

    public UpdateStaffResponse(boolean error, String staffVal, String message) {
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
