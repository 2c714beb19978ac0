/*
 * The member record inside one society entry of the sign-in reply: identifiers, names, email,
 * picture URL ("" when none) and the member's units. It is also stored as JSON in preferences.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MemberList {

    @SerializedName("MemberVal")
    private String MemberVal;

    @SerializedName("fname")
    private String fname;

    @SerializedName("mname")
    private String mname;

    @SerializedName("lname")
    private String lname;

    @SerializedName("email")
    private String email;

    @SerializedName("user_pic")
    private String user_pic;

    @SerializedName("Unitlist")
    private ArrayList<Unitlist> Unitlist;

    public String getMemberVal() {
        return MemberVal;
    }

    public String getFname() {
        return fname;
    }

    public String getMname() {
        return mname;
    }

    public String getLname() {
        return lname;
    }

    public String getEmail() {
        return email;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public ArrayList<Unitlist> getUnitlist() {
        return Unitlist;
    }
}
