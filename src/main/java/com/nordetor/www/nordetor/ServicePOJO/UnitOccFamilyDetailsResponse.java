/*
 * Represents the occupant family members of a unit: an error flag, a message and the members
 * under "OccupantFamilyData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.OccupantFamily;

import java.util.ArrayList;

public class UnitOccFamilyDetailsResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("OccupantFamilyData")
    private ArrayList<OccupantFamily> OccupantFamilyData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<OccupantFamily> getOccupantFamilyData() {
        return OccupantFamilyData;
    }
}
