/*
 * Holds one occupant record of a unit as exchanged with the server in JSON through Gson, each
 * field bound to its JSON key by @SerializedName. Every value, dates and document references
 * included, is kept as a String with no parsing or checks, so callers must interpret formats
 * themselves. Instances are filled either by the twelve-argument constructor or by Gson. Getters
 * and setters only read and replace single fields and share no other state.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class UnitOccDetails {


    /**
     * Spelled with a leading capital to match the JSON key exactly; the annotation, not the Java
     * name, decides the key, so renaming the field keeps the wire format as long as the annotation
     * stays.
     */
    @SerializedName("OccupantVal")
    private String OccupantVal;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("mobile_no")
    private String mobile_no;

    @SerializedName("email")
    private String email;

    /**
     * Tenure start and end are plain strings; nothing in this class requires the from date to come
     * before the to date.
     */
    @SerializedName("tenureFromdate")
    private String tenureFromdate;

    @SerializedName("tenureTodate")
    private String tenureTodate;

    @SerializedName("aadhar_card_no")
    private String aadhar_card_no;

    @SerializedName("pan_card_no")
    private String pan_card_no;

    @SerializedName("aadhar_card_doc")
    private String aadhar_card_doc;

    @SerializedName("pan_card_doc")
    private String pan_card_doc;

    @SerializedName("user_pic")
    private String user_pic;

    /**
     * Arguments are assigned in declaration order, so swapping two String arguments at a call site
     * compiles silently; keys absent from a parsed JSON object leave their fields null.
     */
    public UnitOccDetails(String occupantVal, String name, String type, String mobile_no, String email, String tenureFromdate, String tenureTodate, String aadhar_card_no, String pan_card_no, String aadhar_card_doc, String pan_card_doc, String user_pic) {
        // The parameter name differs from the field only in case, so no this qualifier is needed
        // here.
        OccupantVal = occupantVal;
        this.name = name;
        this.type = type;
        this.mobile_no = mobile_no;
        this.email = email;
        this.tenureFromdate = tenureFromdate;
        this.tenureTodate = tenureTodate;
        this.aadhar_card_no = aadhar_card_no;
        this.pan_card_no = pan_card_no;
        this.aadhar_card_doc = aadhar_card_doc;
        this.pan_card_doc = pan_card_doc;
        this.user_pic = user_pic;
    }

    public String getOccupantVal() {
        return OccupantVal;
    }

    public void setOccupantVal(String occupantVal) {
        OccupantVal = occupantVal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTenureFromdate() {
        return tenureFromdate;
    }

    public void setTenureFromdate(String tenureFromdate) {
        this.tenureFromdate = tenureFromdate;
    }

    public String getTenureTodate() {
        return tenureTodate;
    }

    public void setTenureTodate(String tenureTodate) {
        this.tenureTodate = tenureTodate;
    }

    public String getAadhar_card_no() {
        return aadhar_card_no;
    }

    public void setAadhar_card_no(String aadhar_card_no) {
        this.aadhar_card_no = aadhar_card_no;
    }

    public String getPan_card_no() {
        return pan_card_no;
    }

    public void setPan_card_no(String pan_card_no) {
        this.pan_card_no = pan_card_no;
    }

    public String getAadhar_card_doc() {
        return aadhar_card_doc;
    }

    public void setAadhar_card_doc(String aadhar_card_doc) {
        this.aadhar_card_doc = aadhar_card_doc;
    }

    public String getPan_card_doc() {
        return pan_card_doc;
    }

    public void setPan_card_doc(String pan_card_doc) {
        this.pan_card_doc = pan_card_doc;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }
}
