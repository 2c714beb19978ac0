/*
 * Represents a complaint as six Strings that Gson fills from the annotated keys. Unlike Complaint,
 * this class reads the description under the key descrip, and the constructor sets every field.
 * Accessors read or replace fields without validation.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class GetComplaints {

    @SerializedName("ComplaintVal")
    private String ComplaintVal;
    @SerializedName("complaint_date")
    private String complaint_date;
    @SerializedName("subject")
    private String subject;
    /**
     * Maps the key descrip, not description, so JSON that uses the longer key would leave this
     * field null.
     */
    @SerializedName("descrip")
    private String descrip;
    @SerializedName("status")
    private String status;
    @SerializedName("complaintdoc")
    private String complaintdoc;

    /**
     * Takes all six values in declaration order and stores them unchanged, nulls included.
     */
    public GetComplaints(String complaintVal, String complaint_date, String subject, String descrip, String status, String complaintdoc) {
        ComplaintVal = complaintVal;
        this.complaint_date = complaint_date;
        this.subject = subject;
        this.descrip = descrip;
        this.status = status;
        this.complaintdoc = complaintdoc;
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

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getComplaintdoc() {
        return complaintdoc;
    }

    public void setComplaintdoc(String complaintdoc) {
        this.complaintdoc = complaintdoc;
    }
}
