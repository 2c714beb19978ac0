/*
 * Holds one payment row: the maintenance amount, paid amount, payment date, month and payment
 * status, all Strings bound by Gson to their annotated keys. No field is derived from another, so
 * the paid amount is never compared with the maintenance amount here. Any balance, for example
 * 2000 due and 1500 paid leaving 500, must be computed by the caller after parsing.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class MaintenanceHistory {


	@SerializedName("maintenance_amnt")
	private String maintenance_amnt;
	@SerializedName("paid_amount")
	private String paid_amount;
	@SerializedName("payment_date")
	private String payment_date;
	@SerializedName("maintenance_month")
	private String maintenance_month;
	@SerializedName("payment_status")
	private String payment_status;

	/**
	 * Parameters follow field declaration order. Since all are Strings, the compiler cannot catch
	 * the two amounts being passed in swapped order.
	 */
	public MaintenanceHistory(String maintenance_amnt, String paid_amount, String payment_date, String maintenance_month, String payment_status) {
		this.maintenance_amnt = maintenance_amnt;
		this.paid_amount = paid_amount;
		this.payment_date = payment_date;
		this.maintenance_month = maintenance_month;
		this.payment_status = payment_status;
	}

	public String getMaintenance_amnt() {
		return maintenance_amnt;
	}

	public void setMaintenance_amnt(String maintenance_amnt) {
		this.maintenance_amnt = maintenance_amnt;
	}

	public String getPaid_amount() {
		return paid_amount;
	}

	public void setPaid_amount(String paid_amount) {
		this.paid_amount = paid_amount;
	}

	public String getPayment_date() {
		return payment_date;
	}

	public void setPayment_date(String payment_date) {
		this.payment_date = payment_date;
	}

	public String getMaintenance_month() {
		return maintenance_month;
	}

	public void setMaintenance_month(String maintenance_month) {
		this.maintenance_month = maintenance_month;
	}

	public String getPayment_status() {
		return payment_status;
	}

	public void setPayment_status(String payment_status) {
		this.payment_status = payment_status;
	}
}
