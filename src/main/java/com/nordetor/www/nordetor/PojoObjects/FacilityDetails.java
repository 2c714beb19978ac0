/*
 * Describes one facility entry as six Strings that Gson binds to their annotated keys: the
 * MainFacVal and FacVal values, slot from and to times, charges, and the facility name.
 * SocFacilityDetails wraps a list of these, so a FacilityDetails array yields one object per
 * element. Getters and setters are plain field access.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class FacilityDetails {


    @SerializedName("MainFacVal")
    private String MainFacVal;
    @SerializedName("FacVal")
    private String FacVal;
    @SerializedName("slot_from_time")
    private String slot_from_time;
    @SerializedName("slot_to_time")
    private String slot_to_time;
    /**
     * Charges arrive as a String and stay one. Any arithmetic needs parsing by the caller, which
     * must cope with empty or non-numeric text.
     */
    @SerializedName("charges")
    private String charges;
    @SerializedName("facility_name")
    private String facility_name;

    /**
     * All six parameters are Strings in declaration order, so passing slot_to_time where
     * slot_from_time belongs still compiles.
     */
    public FacilityDetails(String mainFacVal, String facVal, String slot_from_time, String slot_to_time, String charges, String facility_name) {
        MainFacVal = mainFacVal;
        FacVal = facVal;
        this.slot_from_time = slot_from_time;
        this.slot_to_time = slot_to_time;
        this.charges = charges;
        this.facility_name = facility_name;
    }

    public String getMainFacVal() {
        return MainFacVal;
    }

    public void setMainFacVal(String mainFacVal) {
        MainFacVal = mainFacVal;
    }

    public String getFacVal() {
        return FacVal;
    }

    public void setFacVal(String facVal) {
        FacVal = facVal;
    }

    public String getSlot_from_time() {
        return slot_from_time;
    }

    public void setSlot_from_time(String slot_from_time) {
        this.slot_from_time = slot_from_time;
    }

    public String getSlot_to_time() {
        return slot_to_time;
    }

    public void setSlot_to_time(String slot_to_time) {
        this.slot_to_time = slot_to_time;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getFacility_name() {
        return facility_name;
    }

    public void setFacility_name(String facility_name) {
        this.facility_name = facility_name;
    }
}
