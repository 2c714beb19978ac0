/*
 * Represents the vehicles of a unit: an error flag, a message and the parking entries under
 * "VehiclesListData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.Vehicles;

import java.util.ArrayList;

public class VehicleListResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("VehiclesListData")
    private ArrayList<Vehicles> VehiclesListData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Vehicles> getVehiclesListData() {
        return VehiclesListData;
    }
}
