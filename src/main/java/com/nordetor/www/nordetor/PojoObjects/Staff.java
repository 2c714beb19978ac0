/*
 * Holds one staff record: the StaffVal value, name, type, mobile number, email, departure and
 * arrival times, and a picture value. All are Strings that Gson fills from the annotated keys.
 * Depart_time and Arrival_time use capitalised JSON keys, so payloads with lowercase keys would
 * leave those fields null.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class Staff {

	@SerializedName("StaffVal")
	private String StaffVal;
	@SerializedName("name")
	private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("mobile_no")
    private String mobile_no;
    @SerializedName("email")
    private String email;
    /**
     * Maps the key Depart_time exactly. Gson matches keys by exact name, so depart_time would not
     * bind here.
     */
    @SerializedName("Depart_time")
    private String Depart_time;
    @SerializedName("Arrival_time")
    private String Arrival_time;
    @SerializedName("user_pic")
    private String user_pic;

    /**
     * Departure comes before arrival in the parameter list, mirroring field order. Both are
     * unparsed Strings, and nothing compares the two times, so an arrival earlier than the
     * departure is accepted.
     */
    public Staff(String staffVal, String name, String type, String mobile_no, String email, String departTime, String arrivalTime, String user_pic) {
        StaffVal = staffVal;
        this.name = name;
        this.type = type;
        this.mobile_no = mobile_no;
        this.email = email;
        Depart_time = departTime;
        Arrival_time = arrivalTime;
        this.user_pic = user_pic;
    }

    public String getStaffVal() {
        return StaffVal;
    }

    public void setStaffVal(String staffVal) {
        StaffVal = staffVal;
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

    public String getDepart_time() {
        return Depart_time;
    }

    public void setDepart_time(String departTime) {
        Depart_time = departTime;
    }

    public String getArrival_time() {
        return Arrival_time;
    }

    public void setArrival_time(String arrivalTime) {
        Arrival_time = arrivalTime;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }
}
