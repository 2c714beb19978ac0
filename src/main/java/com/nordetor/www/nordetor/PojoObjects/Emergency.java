/*
 * One emergency contact: the EmergencyVal identifier, name, mobile number and type ("Resident"
 * for the member's own contacts, "Society" for the society's).
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class Emergency {

    /**
     * Each JSON key matches its field name one to one, including the capitalised EmergencyVal.
     */
    @SerializedName("EmergencyVal")
    private String EmergencyVal;

    @SerializedName("name")
    private String name;

    @SerializedName("mobile_no")
    private String mobile_no;

    @SerializedName("type")
    private String type;

    /**
     * Lets a contact be built in code with all four values; Gson fills the same fields when it
     * parses a reply.
     */
    public Emergency(String emergencyVal, String name, String mobile_no, String type) {
        // The parameter is emergencyVal and the field is EmergencyVal, so the case difference
        // makes a this. qualifier unnecessary here and in the setter.
        EmergencyVal = emergencyVal;
        this.name = name;
        this.mobile_no = mobile_no;
        this.type = type;
    }

    public String getEmergencyVal() {
        return EmergencyVal;
    }

    /**
     * Unlike the other list types, this one has setters, so a parsed contact can be changed in
     * place.
     */
    public void setEmergencyVal(String emergencyVal) {
        EmergencyVal = emergencyVal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
