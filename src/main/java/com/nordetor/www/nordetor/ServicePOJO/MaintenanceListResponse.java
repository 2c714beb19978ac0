/*
 * Represents the maintenance dues of a unit: an error flag, a message and the dues under
 * "MaintenanceListData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.MaintenanceDue;

import java.util.ArrayList;

public class MaintenanceListResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("MaintenanceListData")
    private ArrayList<MaintenanceDue> MaintenanceListData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MaintenanceDue> getMaintenanceListData() {
        return MaintenanceListData;
    }
}
