/*
 * Captures the reply to adding a visitor, with an error flag, the new entry's VisitorVal and a
 * message, read by Gson from the JSON keys of the same names.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class AddNewVisitorsResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("VisitorVal")
    private String VisitorVal;

    @SerializedName("message")
    private String message;

    /**
     * Assigns the three values as given, with no check that error and message agree.
     */
    public AddNewVisitorsResponse(boolean error, String visitorVal, String message) {
        this.error = error;
        VisitorVal = visitorVal;
        this.message = message;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getVisitorVal() {
        return VisitorVal;
    }

    public void setVisitorVal(String visitorVal) {
        VisitorVal = visitorVal;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
