/*
 * Represents the society meetings list: an error flag, a message and the meetings under
 * "MeetingsData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.Meetings;

import java.util.ArrayList;

public class MeetingsResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("MeetingsData")
    private ArrayList<Meetings> MeetingsData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Meetings> getMeetingsData() {
        return MeetingsData;
    }
}
