/*
 * One rule of a society, as text.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

public class SocietyRules {

    @SerializedName("rules")
    private String rules;

    public SocietyRules(String rules) {
        this.rules = rules;
    }

    public String getRules() {
        return rules;
    }
}
