/*
 * Wraps one PollData object that Gson reads from the PollData key.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class PollResponse {

	@SerializedName("PollData")
	private PollData PollData;

	public PollResponse(PollData pollData) {
		PollData = pollData;
	}

	/**
	 * The fully qualified return type names the PollData class, set apart from the field spelled
	 * the same way.
	 */
	public com.nordetor.www.nordetor.PojoObjects.PollData getPollData() {
		return PollData;
	}

	public void setPollData(com.nordetor.www.nordetor.PojoObjects.PollData pollData) {
		PollData = pollData;
	}
}
