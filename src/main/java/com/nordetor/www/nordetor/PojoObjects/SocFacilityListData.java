/*
 * Holds an error flag and the FacilityListData array as a list of Facilities. The flag and the
 * list are independent: nothing here empties the list when error is true. A missing array key
 * leaves the list null and the flag false.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SocFacilityListData {



	@SerializedName("error")
	private boolean error;
	@SerializedName("FacilityListData")
	private ArrayList<Facilities> FacilityListData;

	public SocFacilityListData(boolean error, ArrayList<Facilities> facilityListData) {
		this.error = error;
		FacilityListData = facilityListData;
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public ArrayList<Facilities> getFacilityListData() {
		return FacilityListData;
	}

	public void setFacilityListData(ArrayList<Facilities> facilityListData) {
		FacilityListData = facilityListData;
	}
}
