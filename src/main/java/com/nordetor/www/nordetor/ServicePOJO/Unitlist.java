/*
 * One unit of a member: its UnitVal identifier and its unit_no label (e.g. "A-101").
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class Unitlist {

    @SerializedName("UnitVal")
    private String UnitVal;

    @SerializedName("unit_no")
    private String unit_no;

    public String getUnitVal() {
        return UnitVal;
    }

    public String getUnit_no() {
        return unit_no;
    }
}
