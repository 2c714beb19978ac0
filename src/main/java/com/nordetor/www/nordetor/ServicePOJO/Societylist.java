/*
 * One society of the signed-in member: its SocietyVal identifier, name, registration number and
 * date, and the member record under "Memberlist".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;

public class Societylist {

    /**
     * Read back through getSocietyVal; the key name must match the server's JSON exactly or the
     * field stays null.
     */
    @SerializedName("SocietyVal")
    private String SocietyVal;

    @SerializedName("name")
    private String name;

    @SerializedName("registration_no")
    private String registration_no;

    @SerializedName("registration_date")
    private String registration_date;

    /**
     * Bound to a single MemberList object, not a list, even though the key reads like one; Gson
     * expects a JSON object here.
     */
    @SerializedName("Memberlist")
    private MemberList Memberlist;

    /**
     * Sets each field from its argument; the member record is kept as the same object passed in,
     * so later changes to that MemberList show through getMemberlist.
     */
    public Societylist(String societyVal, String name, String registration_no, String registration_date, MemberList memberlist) {
        SocietyVal = societyVal;
        this.name = name;
        this.registration_no = registration_no;
        this.registration_date = registration_date;
        Memberlist = memberlist;
    }

    public String getSocietyVal() {
        return SocietyVal;
    }

    public String getName() {
        return name;
    }

    public String getRegistration_no() {
        return registration_no;
    }

    public String getRegistration_date() {
        return registration_date;
    }

    public MemberList getMemberlist() {
        return Memberlist;
    }
}
