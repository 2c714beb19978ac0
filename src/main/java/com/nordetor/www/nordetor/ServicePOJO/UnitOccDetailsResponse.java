/*
 * Represents the occupants of a unit: an error flag, a message and the occupants under
 * "OccupantData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.UnitOccDetails;

import java.util.ArrayList;

public class UnitOccDetailsResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("OccupantData")
    private ArrayList<UnitOccDetails> OccupantData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<UnitOccDetails> getOccupantData() {
        return OccupantData;
    }
}
