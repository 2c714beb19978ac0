/*
 * Represents one visitor entry with a status, bound to JSON keys through Gson annotations; it
 * matches UnknownVisitor field for field except for the extra status string. Values are stored
 * exactly as given, with no parsing of the entry time or validation of the mobile number.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class Visitors {

    @SerializedName("VisitorVal")
    private String VisitorVal;

    @SerializedName("name")
    private String name;

    /**
     * Status is an unconstrained string; a JSON payload without this key leaves it null, so
     * readers must handle null as well as unexpected text.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("mobile_no")
    private String mobile_no;

    @SerializedName("in_time")
    private String in_time;

    @SerializedName("user_pic")
    private String user_pic;

    /**
     * Parameter order puts status between name and mobile_no, which differs from the order in
     * UnknownVisitor's constructor.
     */
    public Visitors(String visitorVal, String name, String status, String mobile_no, String in_time, String user_pic) {
        VisitorVal = visitorVal;
        this.name = name;
        this.status = status;
        this.mobile_no = mobile_no;
        this.in_time = in_time;
        this.user_pic = user_pic;
    }

    public String getVisitorVal() {
        return VisitorVal;
    }

    public void setVisitorVal(String visitorVal) {
        VisitorVal = visitorVal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

}
