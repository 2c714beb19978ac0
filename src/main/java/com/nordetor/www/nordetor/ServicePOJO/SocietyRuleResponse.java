/*
 * Represents the rules of a society: an error flag, a message and the rules under
 * "SocietyRulesData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.SocietyRules;

import java.util.ArrayList;

public class SocietyRuleResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("SocietyRulesData")
    private ArrayList<SocietyRules> SocietyRulesData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<SocietyRules> getSocietyRulesData() {
        return SocietyRulesData;
    }
}
