/*
 * Wraps the FacilityDetails JSON array as a list of FacilityDetails objects. If the key is
 * missing, Gson leaves the list null.
 */
package com.nordetor.www.nordetor.PojoObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SocFacilityDetails {

    @SerializedName("FacilityDetails")
    private ArrayList<FacilityDetails> FacilityDetails;

    /**
     * Fully qualified types name the class rather than the same-named field. The list reference is
     * stored, not copied.
     */
    public SocFacilityDetails(ArrayList<com.nordetor.www.nordetor.PojoObjects.FacilityDetails> facilityDetails) {
        FacilityDetails = facilityDetails;
    }

    public ArrayList<com.nordetor.www.nordetor.PojoObjects.FacilityDetails> getFacilityDetails() {
        return FacilityDetails;
    }

    public void setFacilityDetails(ArrayList<com.nordetor.www.nordetor.PojoObjects.FacilityDetails> facilityDetails) {
        FacilityDetails = facilityDetails;
    }
}
