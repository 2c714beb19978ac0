/*
 * One family member of a member: the MemberFamilyVal identifier, name, mobile number, email,
 * relation and picture URL ("" when none).
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class Family {

    /**
     * The identifier key is capitalised like the field; the other five keys are lower snake case.
     */
    @SerializedName("MemberFamilyVal")
    private String MemberFamilyVal;

    @SerializedName("name")
    private String name;

    @SerializedName("mobile_no")
    private String mobile_no;

    @SerializedName("email")
    private String email;

    @SerializedName("relation")
    private String relation;

    @SerializedName("user_pic")
    private String user_pic;

    /**
     * Takes the six values in the order the fields are declared; since all of them are Strings,
     * the compiler cannot catch swapped arguments.
     */
    public Family(String memberFamilyVal, String name, String mobile_no, String email, String relation, String user_pic) {
        MemberFamilyVal = memberFamilyVal;
        this.name = name;
        this.mobile_no = mobile_no;
        this.email = email;
        this.relation = relation;
        this.user_pic = user_pic;
    }

    /**
     * Only getters are declared, so after construction or parsing a Family cannot be changed
     * through this class.
     */
    public String getMemberFamilyVal() {
        return MemberFamilyVal;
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

    public String getUser_pic() {
        return user_pic;
    }
}
