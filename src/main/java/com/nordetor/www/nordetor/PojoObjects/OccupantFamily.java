/*
 * One family member of a unit's occupants: the OccupantFamilyVal identifier, contact details,
 * relation, KYC numbers and documents, and picture URL ("" when none).
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class OccupantFamily {

    @SerializedName("OccupantFamilyVal")
    private String OccupantFamilyVal;

    @SerializedName("name")
    private String name;

    @SerializedName("mobile_no")
    private String mobile_no;

    @SerializedName("email")
    private String email;

    @SerializedName("relation")
    private String relation;

    /**
     * The KYC numbers are held as Strings, so any leading zeros or formatting are kept as
     * received.
     */
    @SerializedName("aadhar_card_no")
    private String aadhar_card_no;

    @SerializedName("pan_card_no")
    private String pan_card_no;

    /**
     * The document fields hold the server's document references as strings, separate from the
     * numbers above.
     */
    @SerializedName("aadhar_card_doc")
    private String aadhar_card_doc;

    @SerializedName("pan_card_doc")
    private String pan_card_doc;

    @SerializedName("user_pic")
    private String user_pic;

    /**
     * All ten parameters are Strings in field order, so arguments passed in the wrong order still
     * compile; keep calls aligned with the declaration.
     */
    public OccupantFamily(String occupantFamilyVal, String name, String mobile_no, String email, String relation, String aadhar_card_no, String pan_card_no, String aadhar_card_doc, String pan_card_doc, String user_pic) {
        OccupantFamilyVal = occupantFamilyVal;
        this.name = name;
        this.mobile_no = mobile_no;
        this.email = email;
        this.relation = relation;
        this.aadhar_card_no = aadhar_card_no;
        this.pan_card_no = pan_card_no;
        this.aadhar_card_doc = aadhar_card_doc;
        this.pan_card_doc = pan_card_doc;
        this.user_pic = user_pic;
    }

    /**
     * Only getters follow, so an OccupantFamily cannot be changed after it is built or parsed.
     */
    public String getOccupantFamilyVal() {
        return OccupantFamilyVal;
    }

    public String getName() {
        return name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getEmail() {
        return email;
    }

    public String getRelation() {
        return relation;
    }

    public String getAadhar_card_no() {
        return aadhar_card_no;
    }

    public String getPan_card_no() {
        return pan_card_no;
    }

    public String getAadhar_card_doc() {
        return aadhar_card_doc;
    }

    public String getPan_card_doc() {
        return pan_card_doc;
    }

    public String getUser_pic() {
        return user_pic;
    }
}
