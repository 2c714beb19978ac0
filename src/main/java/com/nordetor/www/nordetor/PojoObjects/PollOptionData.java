/*
 * Describes one poll option with its OptionsVal value, option text, MemPoll and TotPoll Strings,
 * and a local isFlipped flag. The two constructors fill different subsets. One sets the flag and
 * leaves both poll counts null; the other sets the counts and leaves the flag false.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class PollOptionData {
    @SerializedName("OptionsVal")
    private String OptionsVal;
    @SerializedName("option")
    private String option;
    @SerializedName("MemPoll")
    private String MemPoll;
    @SerializedName("TotPoll")
    private String TotPoll;
    /**
     * Has no SerializedName, so Gson uses the field name isFlipped as its key; when that key is
     * absent from the JSON, the flag stays false.
     */
    private  boolean isFlipped;

    public PollOptionData(String optionsVal, String option, boolean isFlipped) {
        OptionsVal = optionsVal;
        this.option = option;
        this.isFlipped = isFlipped;
    }

    public PollOptionData(String optionsVal, String option, String memPoll, String totPoll) {
        OptionsVal = optionsVal;
        this.option = option;
        MemPoll = memPoll;
        TotPoll = totPoll;
    }

    public String getOptionsVal() {
        return OptionsVal;
    }

    public void setOptionsVal(String optionsVal) {
        OptionsVal = optionsVal;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public boolean isFlipped() {
        return isFlipped;
    }

    public void setFlipped(boolean flipped) {
        isFlipped = flipped;
    }

    public String getMemPoll() {
        return MemPoll;
    }

    public void setMemPoll(String memPoll) {
        MemPoll = memPoll;
    }

    public String getTotPoll() {
        return TotPoll;
    }

    public void setTotPoll(String totPoll) {
        TotPoll = totPoll;
    }
}
