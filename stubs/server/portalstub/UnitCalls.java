// Stand-in for the society portal's backend, which can't be had: a unit's occupants ("Self" or
// "Rented") and the occupants' family, both keyed by (SocietyVal, unit label).
package portalstub;

import com.google.gson.JsonObject;

import static portalstub.FamilyCalls.notBlank;
import static portalstub.PortalServer.copy;
import static portalstub.PortalServer.list;
import static portalstub.PortalServer.ok;
import static portalstub.PortalServer.rec;
import static portalstub.PortalServer.str;

final class UnitCalls {
    private UnitCalls() { }

    static final String[] OCCUPANT = {"OccupantVal", "name", "type", "mobile_no", "email", "tenureFromdate", "tenureTodate",
            "aadhar_card_no", "pan_card_no", "aadhar_card_doc", "pan_card_doc", "user_pic"};
    static final String[] OCCUPANT_FAMILY = {"OccupantFamilyVal", "name", "mobile_no", "email", "relation",
            "aadhar_card_no", "pan_card_no", "aadhar_card_doc", "pan_card_doc", "user_pic"};
    static final String[] FAMILY_FIELDS = {"name", "mobile_no", "email", "relation", "aadhar_card_no", "pan_card_no"};

    static void register(PortalServer s) {
        s.on("getoccupantdetails.php", "OccupantData", f -> {
            s.unit(f, str(s.society(f), "SocietyVal"));
            return list("OccupantData", s.find("occupants", f, "SocietyVal", "UnitVal"), "No occupants found", false, OCCUPANT);
        });
        s.on("addoccupantdetails.php", f -> {
            String soc = str(s.society(f), "SocietyVal");
            String unit = str(s.unit(f, soc), "UnitVal");
            String mem = str(s.member(f, soc), "MemberVal");
            JsonObject r = rec("SocietyVal", soc, "UnitVal", unit, "MemberVal", mem);
            occupant(s, r, f);
            return ok("Occupant added", s.add("occupants", "OccupantVal", "O", r), "OccupantVal");
        });
        s.on("updateoccupantdetails.php", f -> {
            JsonObject r = s.byId("occupants", "OccupantVal", f, "Occupant");
            JsonObject changed = r.deepCopy();
            occupant(s, changed, f);
            for (String k : changed.keySet()) r.add(k, changed.get(k));
            return ok("Occupant updated", r, "OccupantVal");
        });
        s.on("deleteoccupantdetails.php", f -> {
            JsonObject r = s.byId("occupants", "OccupantVal", f, "Occupant");
            if (!f.req("type").equals(str(r, "type"))) throw new Form.Fail("Occupant " + str(r, "OccupantVal") + " is not " + f.get("type"));
            s.delete("occupants", r);
            return ok("Occupant deleted");
        });

        s.on("getoccupantfamilydetails.php", "OccupantFamilyData", f -> {
            s.unit(f, str(s.society(f), "SocietyVal"));
            return list("OccupantFamilyData", s.find("occupantfamily", f, "SocietyVal", "UnitVal"),
                    "No occupant family members found", false, OCCUPANT_FAMILY);
        });
        s.on("addoccupantfamilydetails.php", f -> {
            String soc = str(s.society(f), "SocietyVal");
            String unit = str(s.unit(f, soc), "UnitVal");
            String mem = str(s.member(f, soc), "MemberVal");
            f.req("name"); f.req("mobile_no"); f.req("relation");
            JsonObject r = rec("SocietyVal", soc, "UnitVal", unit, "MemberVal", mem);
            familyFields(s, r, f);
            return ok("Family member added", s.add("occupantfamily", "OccupantFamilyVal", "OF", r), "OccupantFamilyVal");
        });
        s.on("updateoccupantfamilydetails.php", f -> {
            JsonObject r = s.byId("occupantfamily", "OccupantFamilyVal", f, "Occupant family member");
            notBlank(f, "name", "mobile_no", "relation");
            familyFields(s, r, f);
            return ok("Family member updated", r, "OccupantFamilyVal");
        });
        s.on("deleteoccupantfamilydetails.php", f -> {
            s.delete("occupantfamily", s.byId("occupantfamily", "OccupantFamilyVal", f, "Occupant family member"));
            return ok("Family member deleted");
        });
    }

    /**
     * Checks and applies an occupant form: type "Self" or "Rented" (Rented needs both tenure dates,
     * stored as sent); name, mobile and email required; proof_num goes to aadhar_card_no or
     * pan_card_no as proof_type says ("Aadhaar" or "PAN card"), and the other number is cleared.
     */
    private static void occupant(PortalServer s, JsonObject r, Form f) {
        boolean add = !r.has("OccupantVal");
        if (add || f.get("type") != null) {
            String type = f.req("type");
            if (!type.equals("Self") && !type.equals("Rented")) throw new Form.Fail("Select the occupant type (Self or Rented)");
        }
        if (add) { f.req("name"); f.req("mobile_no"); f.req("email"); } else notBlank(f, "name", "mobile_no", "email");
        copy(r, f, "type", "name", "mobile_no", "email", "tenureFromdate", "tenureTodate");
        if (str(r, "type").equals("Rented") && (str(r, "tenureFromdate").isEmpty() || str(r, "tenureTodate").isEmpty()))
            throw new Form.Fail("A rented occupant needs tenure start and end dates");
        String proof = f.opt("proof_num").trim();
        if (!proof.isEmpty()) {
            String kind = f.opt("proof_type").trim();
            if (!kind.equals("Aadhaar") && !kind.equals("PAN card")) throw new Form.Fail("Select the proof type (Aadhaar or PAN card)");
            r.addProperty(kind.equals("PAN card") ? "pan_card_no" : "aadhar_card_no", proof);
            r.addProperty(kind.equals("PAN card") ? "aadhar_card_no" : "pan_card_no", "");
        }
        copy(r, f, "aadhar_card_no", "pan_card_no", "aadhar_card_doc", "pan_card_doc");
        s.picture(r, f, "user_pic", "occupant");
    }

    private static void familyFields(PortalServer s, JsonObject r, Form f) {
        s.picture(r, f, "user_pic", "occfamily");
        s.picture(r, f, "aadhar_card_doc", "occfamily-aadhar");
        s.picture(r, f, "pan_card_doc", "occfamily-pan");
        copy(r, f, FAMILY_FIELDS);
    }
}
