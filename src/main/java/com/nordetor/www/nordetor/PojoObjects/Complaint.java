/*
 * Carries one complaint as plain Strings that Gson maps from the keys in the SerializedName
 * annotations. Only four fields come through the constructor. The description, complaintdate and
 * complaintdoc fields are filled by their setters, or by Gson when those keys appear, and
 * otherwise stay null.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class Complaint {

	@SerializedName("ComplaintVal")
	private String ComplaintVal;
	@SerializedName("complaint_date")
	private String complaint_date;
	@SerializedName("subject")
	private String subject;
	@SerializedName("status")
	private String status;
    @SerializedName("description")
    private String description;
    /**
     * Maps a separate JSON key from complaint_date above. The two fields are independent, and
     * neither is ever copied into the other.
     */
    @SerializedName("complaintdate")
    private String complaintdate;
    @SerializedName("complaintdoc")
    private String complaintdoc;

    /**
     * Leaves description, complaintdate and complaintdoc null, so anyone reading those fields from
     * an object built here must handle null.
     */
    public Complaint(String complaintVal, String complaint_date, String subject, String status) {
        ComplaintVal = complaintVal;
        this.complaint_date = complaint_date;
        this.subject = subject;
        this.status = status;
    }

    public String getComplaintVal() {
        return ComplaintVal;
    }

    public void setComplaintVal(String complaintVal) {
        ComplaintVal = complaintVal;
    }

    public String getComplaint_date() {
        return complaint_date;
    }

    public void setComplaint_date(String complaint_date) {
        this.complaint_date = complaint_date;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComplaintdate() {
        return complaintdate;
    }

    public void setComplaintdate(String complaintdate) {
        this.complaintdate = complaintdate;
    }

    public String getComplaintdoc() {
        return complaintdoc;
    }

    public void setComplaintdoc(String complaintdoc) {
        this.complaintdoc = complaintdoc;
    }
}
