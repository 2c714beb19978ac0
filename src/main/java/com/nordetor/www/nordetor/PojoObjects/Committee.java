/*
 * Holds one record with a member name, mobile number, email, position and picture value. Each is a
 * String that Gson fills from the JSON key named in its SerializedName annotation. Getters and
 * setters read and replace the fields without any checks.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class Committee {

	@SerializedName("MemberName")
	private String MemberName;
	@SerializedName("mobile_no")
	private String mobile_no;
	@SerializedName("email")
	private String email;
	@SerializedName("position")
	private String position;
	@SerializedName("user_pic")
	private String user_pic;

	/**
	 * Takes arguments in the same order as the fields are declared. Any of them may be null, since
	 * nothing here validates them.
	 */
	public Committee(String memberName, String mobile_no, String email, String position, String user_pic) {
		MemberName = memberName;
		this.mobile_no = mobile_no;
		this.email = email;
		this.position = position;
		this.user_pic = user_pic;
	}

	public String getMemberName() {
		return MemberName;
	}

	public void setMemberName(String memberName) {
		MemberName = memberName;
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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getUser_pic() {
		return user_pic;
	}

	public void setUser_pic(String user_pic) {
		this.user_pic = user_pic;
	}
}
