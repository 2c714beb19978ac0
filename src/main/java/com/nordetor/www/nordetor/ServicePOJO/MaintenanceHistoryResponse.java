/*
 * Represents the maintenance payment history: an error flag, a message and the payments under
 * "MaintenanceListData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.MaintenanceHistory;

import java.util.ArrayList;

public class MaintenanceHistoryResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("MaintenanceListData")
    private ArrayList<MaintenanceHistory> MaintenanceListData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MaintenanceHistory> getMaintenanceListData() {
        return MaintenanceListData;
    }
}
