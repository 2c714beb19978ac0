/*
 * One society notice: date, time, subject, description and the attached file URL ("" when
 * there is none).
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor or setters are declared, so apart from Gson parsing, the fields stay null.
 */
public class Notice {

    /**
     * Date and time are kept as two separate, unparsed strings, exactly as the server sends them.
     */
    @SerializedName("notice_date")
    private String notice_date;

    @SerializedName("notice_time")
    private String notice_time;

    @SerializedName("subject")
    private String subject;

    @SerializedName("description")
    private String description;

    @SerializedName("file_name")
    private String file_name;

    public String getNotice_date() {
        return notice_date;
    }

    public String getNotice_time() {
        return notice_time;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getFile_name() {
        return file_name;
    }
}
