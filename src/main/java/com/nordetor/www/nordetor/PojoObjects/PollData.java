/*
 * Holds one poll: the PollsVal value, the question text, and a list of PollOptionData entries that
 * Gson builds from the PollOptionData JSON array. PollResponse wraps a single instance of this
 * class.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PollData {


	@SerializedName("PollsVal")
	private String PollsVal;
	@SerializedName("questions")
	private String questions;
	@SerializedName("PollOptionData")
	private ArrayList<PollOptionData> PollOptionData;

	public PollData(String pollsVal, String questions, ArrayList<PollOptionData> pollOptionData) {
		PollsVal = pollsVal;
		this.questions = questions;
		PollOptionData = pollOptionData;
	}

	public String getPollsVal() {
		return PollsVal;
	}

	public void setPollsVal(String pollsVal) {
		PollsVal = pollsVal;
	}

	public String getQuestions() {
		return questions;
	}

	public void setQuestions(String questions) {
		this.questions = questions;
	}

	public ArrayList<PollOptionData> getPollOptionData() {
		return PollOptionData;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getPollOptionData.
	 */
	public void setPollOptionData(ArrayList<PollOptionData> pollOptionData) {
		PollOptionData = pollOptionData;
	}
}
