/*
 * Groups two nested objects from one JSON reply, a SocFacilityListData and a SocFacilityDetails,
 * so both can be read from a single Gson parse. It adds no logic: the constructor and setters
 * store the references they receive, and the getters return them unchanged. Either part is null
 * when its key is absent from the reply.
 */
package com.nordetor.www.nordetor.ServicePOJO;

import com.google.gson.annotations.SerializedName;
import com.nordetor.www.nordetor.PojoObjects.SocFacilityDetails;
import com.nordetor.www.nordetor.PojoObjects.SocFacilityListData;

public class SocietyFacilityResponse {

    /**
     * Each field shares its name with its type; the methods write the type with its full package
     * name, which refers to the same class.
     */
    @SerializedName("SocFacilityListData")
    private SocFacilityListData SocFacilityListData;

    @SerializedName("SocFacilityDetails")
    private SocFacilityDetails SocFacilityDetails;

    public SocietyFacilityResponse(com.nordetor.www.nordetor.PojoObjects.SocFacilityListData socFacilityListData, com.nordetor.www.nordetor.PojoObjects.SocFacilityDetails socFacilityDetails) {
        SocFacilityListData = socFacilityListData;
        SocFacilityDetails = socFacilityDetails;
    }

    public com.nordetor.www.nordetor.PojoObjects.SocFacilityListData getSocFacilityListData() {
        return SocFacilityListData;
    }

    public void setSocFacilityListData(com.nordetor.www.nordetor.PojoObjects.SocFacilityListData socFacilityListData) {
        SocFacilityListData = socFacilityListData;
    }

    public com.nordetor.www.nordetor.PojoObjects.SocFacilityDetails getSocFacilityDetails() {
        return SocFacilityDetails;
    }

    public void setSocFacilityDetails(com.nordetor.www.nordetor.PojoObjects.SocFacilityDetails socFacilityDetails) {
        SocFacilityDetails = socFacilityDetails;
    }
}
