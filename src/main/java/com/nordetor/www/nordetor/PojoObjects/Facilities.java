/*
 * Pairs a value read from MainFacVal with a facility name, both Strings bound by Gson to their
 * annotated JSON keys; SocFacilityListData holds a list of these.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class Facilities {

    @SerializedName("MainFacVal")
    private String MainFacVal;
    @SerializedName("facility_name")
    private String facility_name;

	/**
	 * Stores both arguments unchanged.
	 */
	public Facilities(String mainFacVal, String facility_name) {
		MainFacVal = mainFacVal;
		this.facility_name = facility_name;
	}

	public String getMainFacVal() {
		return MainFacVal;
	}

	public void setMainFacVal(String mainFacVal) {
		MainFacVal = mainFacVal;
	}

	public String getFacility_name() {
		return facility_name;
	}

	public void setFacility_name(String facility_name) {
		this.facility_name = facility_name;
	}
}
