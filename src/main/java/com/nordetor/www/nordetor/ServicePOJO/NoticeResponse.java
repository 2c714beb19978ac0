/*
 * Represents the society notices list: an error flag, a message and the notices under
 * "NoticeData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.Notice;

import java.util.ArrayList;

public class NoticeResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("NoticeData")
    private ArrayList<Notice> NoticeData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Notice> getNoticeData() {
        return NoticeData;
    }
}
