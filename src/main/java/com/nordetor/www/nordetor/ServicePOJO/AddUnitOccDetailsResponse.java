/*
 * Models the reply to saving unit occupant details: an error flag, the OccupantVal identifier,
 * which is also the key that UnitOccDetails carries, and a message, all mapped from JSON by Gson.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class AddUnitOccDetailsResponse {


    /**
     * A missing error key deserializes to false, since the field is a primitive boolean.
     */
    @SerializedName("error")
    private boolean error;

    @SerializedName("OccupantVal")
    private String OccupantVal;

    @SerializedName("message")
    private String message;

    public AddUnitOccDetailsResponse(boolean error, String occupantVal, String message) {
        this.error = error;
        OccupantVal = occupantVal;
        this.message = message;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getOccupantVal() {
        return OccupantVal;
    }

    public void setOccupantVal(String occupantVal) {
        OccupantVal = occupantVal;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
