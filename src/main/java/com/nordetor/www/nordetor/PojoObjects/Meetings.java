/*
 * Holds one meeting as seven Strings that Gson binds to the annotated keys: date, time, subject,
 * agenda, a file name, minutes text, and a second file name under mom_filename. Date and time are
 * kept separate and unparsed, so ordering meetings chronologically means combining and parsing
 * them elsewhere. There is no identifier field, so two meetings with equal values cannot be told
 * apart by content.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class Meetings {
    @SerializedName("meeting_date")
    private String meeting_date;
    @SerializedName("meeting_time")
    private String meeting_time;
    @SerializedName("subject")
    private String subject;
    @SerializedName("agenda")
    private String agenda;
    /**
     * Stores the file name as given; this class never builds a path or URL from it.
     */
    @SerializedName("file_name")
    private String file_name;
    @SerializedName("minutesofmeeting")
    private String minutesofmeeting;
    /**
     * Kept apart from file_name, so the agenda file and this second file can each be set or left
     * null independently.
     */
    @SerializedName("mom_filename")
    private String mom_filename;

    public Meetings(String meeting_date, String meeting_time, String subject, String agenda, String file_name, String minutesofmeeting, String mom_filename) {
        this.meeting_date = meeting_date;
        this.meeting_time = meeting_time;
        this.subject = subject;
        this.agenda = agenda;
        this.file_name = file_name;
        this.minutesofmeeting = minutesofmeeting;
        this.mom_filename = mom_filename;
    }

    public String getMeeting_date() {
        return meeting_date;
    }

    public void setMeeting_date(String meeting_date) {
        this.meeting_date = meeting_date;
    }

    public String getMeeting_time() {
        return meeting_time;
    }

    public void setMeeting_time(String meeting_time) {
        this.meeting_time = meeting_time;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAgenda() {
        return agenda;
    }

    public void setAgenda(String agenda) {
        this.agenda = agenda;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getMinutesofmeeting() {
        return minutesofmeeting;
    }

    public void setMinutesofmeeting(String minutesofmeeting) {
        this.minutesofmeeting = minutesofmeeting;
    }

    public String getMom_filename() {
        return mom_filename;
    }

    public void setMom_filename(String mom_filename) {
        this.mom_filename = mom_filename;
    }
}
