/*
 * Represents a member's family list: an error flag, a message and the family members under
 * "MemberFamilyData".
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.Family;

import java.util.ArrayList;

public class MemberFamilyDetailsResponse {

    @SerializedName("error")
    private boolean error;

    @SerializedName("message")
    private String message;

    @SerializedName("MemberFamilyData")
    private ArrayList<Family> MemberFamilyData;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Family> getMemberFamilyData() {
        return MemberFamilyData;
    }
}
