/*
 * Pairs an Optionval value with a name, both Strings from their annotated JSON keys. The
 * constructor and setters store values as given.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class OccupantData {

	@SerializedName("Optionval")
	private String Optionval;
	@SerializedName("name")
	private String name;

	public OccupantData(String optionval, String name) {
		Optionval = optionval;
		this.name = name;
	}

	public String getOptionval() {
		return Optionval;
	}

	public void setOptionval(String optionval) {
		Optionval = optionval;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
