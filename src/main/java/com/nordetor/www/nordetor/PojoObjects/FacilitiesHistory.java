/*
 * Holds one row with a facility name, slot from and to times, and a status. All are kept as the
 * raw Strings from the annotated JSON keys, with no parsing into time values.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class FacilitiesHistory {

	@SerializedName("facility_name")
	private String facility_name;
	@SerializedName("slot_from_time")
	private String slot_from_time;
	@SerializedName("slot_to_time")
	private String slot_to_time;
	@SerializedName("status")
	private String status;

	/**
	 * Stores the slot times as given. Nothing checks that the from time comes before the to time,
	 * or that either one parses as a time.
	 */
	public FacilitiesHistory(String facility_name, String slot_from_time, String slot_to_time, String status) {
		this.facility_name = facility_name;
		this.slot_from_time = slot_from_time;
		this.slot_to_time = slot_to_time;
		this.status = status;
	}

	public String getFacility_name() {
		return facility_name;
	}

	public void setFacility_name(String facility_name) {
		this.facility_name = facility_name;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
