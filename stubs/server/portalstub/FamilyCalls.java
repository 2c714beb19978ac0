// Stand-in for the society portal's backend, which can't be had: the member's family, the
// unit's staff and staff types, emergency contacts and vehicles.
package portalstub;

import com.google.gson.JsonObject;

import java.util.List;

import static portalstub.PortalServer.copy;
import static portalstub.PortalServer.list;
import static portalstub.PortalServer.ok;
import static portalstub.PortalServer.rec;
import static portalstub.PortalServer.str;

final class FamilyCalls {
    private FamilyCalls() { }

    static final String[] FAMILY = {"MemberFamilyVal", "name", "mobile_no", "email", "relation", "user_pic"};
    static final String[] STAFF = {"StaffVal", "name", "type", "mobile_no", "email", "Depart_time", "Arrival_time",
            "user_pic", "aadhar_card_no", "pan_card_no"};
    static final String[] STAFF_FIELDS = {"name", "mobile_no", "email", "Arrival_time", "Depart_time"};
    static final String[] EMERGENCY = {"EmergencyVal", "name", "mobile_no", "type"};
    static final String[] VEHICLE = {"ParkingVal", "parking_slot_no", "sticker_no", "vehicle_type", "vehicle_no", "parking_status"};

    static void register(PortalServer s) {
        // Family: of (society, member).
        s.on("getmemberfamilydetails.php", "MemberFamilyData", f -> {
            s.member(f, str(s.society(f), "SocietyVal"));
            return list("MemberFamilyData", s.find("family", f, "SocietyVal", "MemberVal"),
                    "No family members found", true, FAMILY);
        });
        s.on("addmemberfamilydetails.php", f -> {
            String soc = str(s.society(f), "SocietyVal");
            String mem = str(s.member(f, soc), "MemberVal");
            f.req("name"); f.req("mobile_no"); f.req("relation");
            JsonObject r = copy(rec("SocietyVal", soc, "MemberVal", mem), f, "name", "mobile_no", "email", "relation");
            s.picture(r, f, "user_pic", "family");
            r = s.add("family", "MemberFamilyVal", "F", r);
            return ok("Family member added", r, "MemberFamilyVal");
        });
        s.on("updatememberfamilydetails.php", f -> {
            JsonObject r = s.byId("family", "MemberFamilyVal", f, "Family member");
            notBlank(f, "name", "mobile_no", "relation");
            s.picture(r, f, "user_pic", "family");
            copy(r, f, "name", "mobile_no", "email", "relation");
            return ok("Family member updated", r, "MemberFamilyVal");
        });
        s.on("deletememberfamilydetails.php", f -> {
            s.delete("family", s.byId("family", "MemberFamilyVal", f, "Family member"));
            return ok("Family member deleted");
        });

        // Staff: of (society, unit label, member); "type" holds the type's name.
        s.on("getstaffdetails.php", "StaffData", f -> {
            String soc = str(s.society(f), "SocietyVal");
            s.unit(f, soc);
            s.member(f, soc);
            return list("StaffData", s.find("staff", f, "SocietyVal", "UnitVal", "MemberVal"), "No staff found", true, STAFF);
        });
        s.on("stafftypelist.php", "VisitorTypeData", f -> {
            s.society(f);
            return list("VisitorTypeData", s.find("stafftypes", f, "SocietyVal"), "No staff types found", true, "id", "type");
        });
        s.on("addstaffdetails.php", f -> {
            String soc = str(s.society(f), "SocietyVal");
            String unit = str(s.unit(f, soc), "UnitVal");
            String mem = str(s.member(f, soc), "MemberVal");
            f.req("name"); f.req("mobile_no");
            String type = staffType(s, soc, f);
            JsonObject r = rec("SocietyVal", soc, "UnitVal", unit, "MemberVal", mem, "type", type);
            staffFields(s, r, f);
            r = s.add("staff", "StaffVal", "ST", r);
            return ok("Staff added", r, "StaffVal");
        });
        s.on("updatestaffdetails.php", f -> {
            JsonObject r = s.byId("staff", "StaffVal", f, "Staff");
            notBlank(f, "name", "mobile_no");
            String type = f.get("type") != null ? staffType(s, str(r, "SocietyVal"), f) : str(r, "type");
            staffFields(s, r, f);
            r.addProperty("type", type);
            return ok("Staff updated", r, "StaffVal");
        });
        s.on("deletestaffdetails.php", f -> {
            s.delete("staff", s.byId("staff", "StaffVal", f, "Staff"));
            return ok("Staff deleted");
        });

        // Emergency: the society's own contacts (type "Society") and the member's ("Resident").
        s.on("emergencylist.php", "EmergencyData", f -> {
            String soc = str(s.society(f), "SocietyVal");
            String mem = str(s.member(f, soc), "MemberVal");
            List<JsonObject> l = s.where("emergency", r -> soc.equals(str(r, "SocietyVal")) && !"Resident".equals(str(r, "type")));
            l.addAll(s.where("emergency", r -> soc.equals(str(r, "SocietyVal")) && "Resident".equals(str(r, "type"))
                    && mem.equals(str(r, "MemberVal"))));
            return list("EmergencyData", l, "No emergency contacts found", false, EMERGENCY);
        });
        s.on("addemergency.php", f -> {
            String soc = str(s.society(f), "SocietyVal");
            String mem = str(s.member(f, soc), "MemberVal");
            f.req("name"); f.req("mobile_no");
            JsonObject r = s.add("emergency", "EmergencyVal", "E",
                    copy(rec("SocietyVal", soc, "MemberVal", mem, "type", "Resident"), f, "name", "mobile_no"));
            return ok("Emergency contact added", r, "EmergencyVal");
        });
        s.on("updateemergency.php", f -> {
            JsonObject r = resident(s, f);
            notBlank(f, "name", "mobile_no");
            copy(r, f, "name", "mobile_no");
            return ok("Emergency contact updated", r, "EmergencyVal");
        });
        s.on("deleteemergency.php", f -> {
            s.delete("emergency", resident(s, f));
            return ok("Emergency contact deleted");
        });

        // Vehicles (read-only): of (society, UnitVal).
        s.on("vehiclelist.php", "VehiclesListData", f -> {
            String soc = str(s.society(f), "SocietyVal");
            s.unit(f, soc);
            return list("VehiclesListData", s.find("vehicles", f, "SocietyVal", "UnitVal"), "No vehicles found", true, VEHICLE);
        });
    }

    /** Keys that an update may leave out but not send blank. */
    static void notBlank(Form f, String... keys) {
        for (String k : keys) if (f.get(k) != null) f.req(k);
    }

    private static void staffFields(PortalServer s, JsonObject r, Form f) {
        s.picture(r, f, "user_pic", "staff");
        s.picture(r, f, "aadhar_card_doc", "staff-aadhar");
        s.picture(r, f, "pan_card_doc", "staff-pan");
        copy(r, f, STAFF_FIELDS);
        // A KYC number sent blank keeps the stored one: the app's edit form never fills them in.
        for (String k : new String[] {"aadhar_card_no", "pan_card_no"})
            if (f.has(k) || !r.has(k)) r.addProperty(k, f.opt(k).trim());
    }

    /**
     * The type's name from "type": a type id or name of the society, or "New" with new_type (a new
     * type is added to the society unless it has one of that name); anything else fails.
     */
    private static String staffType(PortalServer s, String soc, Form f) {
        String t = f.req("type");
        boolean isNew = t.equalsIgnoreCase("New");
        String name = isNew ? f.req("new_type") : t;
        for (JsonObject ty : s.where("stafftypes", r -> soc.equals(str(r, "SocietyVal"))))
            if ((!isNew && t.equals(str(ty, "id"))) || name.equalsIgnoreCase(str(ty, "type"))) return str(ty, "type");
        if (!isNew) throw new Form.Fail("Select a work type");
        s.add("stafftypes", "id", "T", rec("SocietyVal", soc, "type", name));
        return name;
    }

    private static JsonObject resident(PortalServer s, Form f) {
        JsonObject r = s.byId("emergency", "EmergencyVal", f, "Emergency contact");
        if (!"Resident".equals(str(r, "type"))) throw new Form.Fail("The society's contacts cannot be changed");
        return r;
    }
}
