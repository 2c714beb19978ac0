/*
 * Represents the facility booking history: an error flag, a message and the bookings under
 * "FacilityListData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.FacilitiesHistory;

import java.util.ArrayList;

public class FacilityHistoryResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("FacilityListData")
    private ArrayList<FacilitiesHistory> FacilityListData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<FacilitiesHistory> getFacilityListData() {
        return FacilityListData;
    }
}
