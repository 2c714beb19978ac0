/*
 * Carries one visitor entry, keyed by VisitorVal, as read from or written to JSON through Gson; it
 * holds a name, mobile number, entry time and picture reference, all as unparsed strings. Unlike
 * Visitors it has no status field, so Gson ignores a JSON status key when this class is the
 * target.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class UnknownVisitor {

    @SerializedName("VisitorVal")
    private String VisitorVal;

    @SerializedName("name")
    private String name;

    @SerializedName("mobile_no")
    private String mobile_no;

    /**
     * Entry time stays a raw string; any formatting or time-zone handling happens outside this
     * class.
     */
    @SerializedName("in_time")
    private String in_time;

    @SerializedName("user_pic")
    private String user_pic;

    public UnknownVisitor(String visitorVal, String name, String mobile_no, String in_time, String user_pic) {
        VisitorVal = visitorVal;
        this.name = name;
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
