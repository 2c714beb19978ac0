/*
 * Holds one maintenance due entry: the DueVal value, amount, due date and month, each a String
 * from its annotated JSON key. Amount and dates are kept as text, so sorting or summing them needs
 * parsing by the caller.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class MaintenanceDue {

	@SerializedName("DueVal")
	private String DueVal;
	@SerializedName("maintenance_amnt")
	private String maintenance_amnt;
	@SerializedName("maintenance_duedate")
	private String maintenance_duedate;
	@SerializedName("maintenance_month")
	private String maintenance_month;

	/**
	 * Stores the four values unchanged. An amount such as "1500" stays a String and is never
	 * checked to be numeric.
	 */
	public MaintenanceDue(String dueVal, String maintenance_amnt, String maintenance_duedate, String maintenance_month) {
		DueVal = dueVal;
		this.maintenance_amnt = maintenance_amnt;
		this.maintenance_duedate = maintenance_duedate;
		this.maintenance_month = maintenance_month;
	}

	public String getDueVal() {
		return DueVal;
	}

	public void setDueVal(String dueVal) {
		DueVal = dueVal;
	}

	public String getMaintenance_amnt() {
		return maintenance_amnt;
	}

	public void setMaintenance_amnt(String maintenance_amnt) {
		this.maintenance_amnt = maintenance_amnt;
	}

	public String getMaintenance_duedate() {
		return maintenance_duedate;
	}

	public void setMaintenance_duedate(String maintenance_duedate) {
		this.maintenance_duedate = maintenance_duedate;
	}

	public String getMaintenance_month() {
		return maintenance_month;
	}

	public void setMaintenance_month(String maintenance_month) {
		this.maintenance_month = maintenance_month;
	}
}
