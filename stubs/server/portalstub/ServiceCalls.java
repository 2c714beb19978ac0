// Stand-in for the society portal's backend, which can't be had: complaints, facilities and
// bookings, maintenance dues and payments, polls, rules and visitors.
package portalstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;

import static portalstub.PortalServer.copy;
import static portalstub.PortalServer.list;
import static portalstub.PortalServer.ok;
import static portalstub.PortalServer.rec;
import static portalstub.PortalServer.str;
import static portalstub.PortalServer.view;
import static portalstub.PortalServer.views;

final class ServiceCalls {
    private ServiceCalls() { }

    static final String[] COMPLAINT = {"ComplaintVal", "complaint_date", "subject", "descrip", "status", "complaintdoc"};
    static final String[] VISITOR = {"VisitorVal", "name", "status", "mobile_no", "in_time", "user_pic"};
    static final String[] SLOT = {"MainFacVal", "FacVal", "slot_from_time", "slot_to_time", "charges", "facility_name"};
    static final String[] BOOKING = {"facility_name", "slot_from_time", "slot_to_time", "status", "from_date", "to_date",
            "total_charges", "payment_mode"};
    static final String[] DUE = {"DueVal", "maintenance_amnt", "maintenance_duedate", "maintenance_month"};
    static final String[] PAYMENT = {"maintenance_amnt", "paid_amount", "payment_date", "maintenance_month", "payment_status"};
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("y-M-d");

    static void register(PortalServer s) {
        // Complaints: of (society, unit label, member).
        s.on("complaintslist.php", "ComplaintData", f -> {
            String soc = str(s.society(f), "SocietyVal");
            s.unit(f, soc);
            s.member(f, soc);
            return list("ComplaintData", s.find("complaints", f, "SocietyVal", "UnitVal", "MemberVal"),
                    "No complaints found", true, COMPLAINT);
        });
        s.on("addcomplaint.php", f -> {
            String soc = str(s.society(f), "SocietyVal");
            String unit = str(s.unit(f, soc), "UnitVal");
            String mem = str(s.member(f, soc), "MemberVal");
            f.req("subject"); f.req("descrip");
            JsonObject r = copy(rec("SocietyVal", soc, "UnitVal", unit, "MemberVal", mem,
                    "complaint_date", LocalDate.now().toString(), "status", "Open"), f, "subject", "descrip");
            s.picture(r, f, "complaintdoc", "complaint");
            return ok("Complaint registered", s.add("complaints", "ComplaintVal", "C", r), "ComplaintVal");
        });
        s.on("deletecomplaint.php", f -> {
            JsonObject r = s.byId("complaints", "ComplaintVal", f, "Complaint");
            if (!f.req("MemberVal").equals(str(r, "MemberVal")))
                throw new Form.Fail("Complaint " + str(r, "ComplaintVal") + " is not the member's");
            s.delete("complaints", r);
            return ok("Complaint deleted");
        });

        // Facilities: the society's facilities and their slots, in two nested parts.
        s.on("facilitylist.php", f -> {
            try {
                s.society(f);
                return facilityShape(s.find("facilities", f, "SocietyVal"), s.find("slots", f, "SocietyVal"), "No facilities found");
            } catch (Form.Fail e) {
                return facilityShape(List.of(), List.of(), e.getMessage());
            }
        });
        s.on("addfacility.php", f -> {
            String soc = str(s.society(f), "SocietyVal");
            String mem = str(s.member(f, soc), "MemberVal");
            JsonObject slot = s.byId("slots", "FacVal", f, "Facility slot");
            if (!soc.equals(str(slot, "SocietyVal"))) throw new Form.Fail("Facility slot " + str(slot, "FacVal") + " is not in society " + soc);
            f.req("payment_mode");
            LocalDate from = date(f, "from_date"), to = date(f, "to_date");
            if (to.isBefore(from)) throw new Form.Fail("to_date is before from_date");
            for (JsonObject b : s.where("bookings", b -> str(b, "FacVal").equals(str(slot, "FacVal"))))
                if (!LocalDate.parse(str(b, "to_date"), APP_DATE).isBefore(from) && !LocalDate.parse(str(b, "from_date"), APP_DATE).isAfter(to))
                    throw new Form.Fail("This slot is already booked for those dates");
            JsonObject r = view(slot, "FacVal", "MainFacVal", "facility_name", "slot_from_time", "slot_to_time");
            copy(r, f, "SocietyVal", "MemberVal", "payment_mode", "payment_desc", "from_date", "to_date", "total_charges");
            if (str(r, "total_charges").isEmpty()) r.addProperty("total_charges", str(slot, "charges"));
            r.addProperty("MemberVal", mem);
            r.addProperty("status", "Booked");
            s.add("bookings", "BookingVal", "B", r);
            return ok("Facility booked");
        });
        s.on("facilityhistory.php", "FacilityListData", f -> {
            s.member(f, str(s.society(f), "SocietyVal"));
            return list("FacilityListData", s.find("bookings", f, "SocietyVal", "MemberVal"), "No bookings found", true, BOOKING);
        });

        // Maintenance: a due is unpaid while no payment names its DueVal.
        s.on("maintenancelist.php", "MaintenanceListData", f -> {
            s.unit(f, str(s.society(f), "SocietyVal"));
            List<JsonObject> dues = s.find("dues", f, "SocietyVal", "UnitVal");
            dues.removeIf(d -> paid(s, d));
            return list("MaintenanceListData", dues, "No maintenance dues", true, DUE);
        });
        s.on("addmaintenance.php", f -> {
            String soc = str(s.society(f), "SocietyVal");
            String unit = str(s.unit(f, soc), "UnitVal");
            String mem = str(s.member(f, soc), "MemberVal");
            JsonObject due = s.byId("dues", "DueVal", f, "Due");
            if (!soc.equals(str(due, "SocietyVal")) || !unit.equals(str(due, "UnitVal")))
                throw new Form.Fail("Due " + str(due, "DueVal") + " is not a due of unit " + unit);
            if (paid(s, due)) throw new Form.Fail("Due " + str(due, "DueVal") + " is already paid");
            f.req("payment_mode");
            JsonObject r = copy(rec("DueVal", str(due, "DueVal"), "SocietyVal", soc, "UnitVal", unit, "MemberVal", mem,
                    "payment_date", LocalDate.now().toString(), "maintenance_amnt", str(due, "maintenance_amnt"),
                    "paid_amount", String.valueOf((int) Double.parseDouble(str(due, "maintenance_amnt"))),
                    "maintenance_month", str(due, "maintenance_month"), "payment_status", "Paid"), f, "payment_mode", "payment_desc");
            s.add("payments", "PaymentVal", "PAY", r);
            return ok("Payment recorded");
        });
        s.on("maintenancehistory.php", "MaintenanceListData", f -> {
            s.unit(f, str(s.society(f), "SocietyVal"));
            return list("MaintenanceListData", s.find("payments", f, "SocietyVal", "UnitVal"), "No payments found", true, PAYMENT);
        });

        // Polls: "response" carries error/message; options hang off polls, votes name poll, option, member.
        s.on("societypolls.php", polls(f -> {
            String soc = str(s.society(f), "SocietyVal");
            String mem = str(s.member(f, soc), "MemberVal");
            List<JsonObject> open = s.where("polls", p -> soc.equals(str(p, "SocietyVal")) && "Open".equals(str(p, "status"))
                    && s.where("votes", v -> str(v, "PollsVal").equals(str(p, "PollsVal")) && mem.equals(str(v, "MemberVal"))).isEmpty());
            return pollAnswer(s, open, false, "There are no open polls for you");
        }));
        s.on("pollresults.php", polls(f -> {
            String soc = str(s.society(f), "SocietyVal");
            s.member(f, soc);
            return pollAnswer(s, s.where("polls", p -> soc.equals(str(p, "SocietyVal"))), true, "No poll results found");
        }));
        s.on("submitpoll.php", f -> {
            String soc = str(s.society(f), "SocietyVal");
            String mem = str(s.member(f, soc), "MemberVal");
            JsonObject poll = s.byId("polls", "PollsVal", f, "Poll");
            String pv = str(poll, "PollsVal");
            if (!soc.equals(str(poll, "SocietyVal"))) throw new Form.Fail("Poll " + pv + " is not in society " + soc);
            if (!"Open".equals(str(poll, "status"))) throw new Form.Fail("Poll " + pv + " is closed");
            if (!f.has("OptionsVal")) throw new Form.Fail("Please select an option");
            String ov = f.req("OptionsVal");
            if (s.where("polloptions", o -> ov.equals(str(o, "OptionsVal")) && pv.equals(str(o, "PollsVal"))).isEmpty())
                throw new Form.Fail("Option " + ov + " is not an option of poll " + pv);
            if (!s.where("votes", v -> pv.equals(str(v, "PollsVal")) && mem.equals(str(v, "MemberVal"))).isEmpty())
                throw new Form.Fail("You have already voted in this poll");
            s.add("votes", "VoteVal", "VT", rec("PollsVal", pv, "OptionsVal", ov, "MemberVal", mem, "SocietyVal", soc));
            return ok("Thank you for voting");
        });

        s.on("societyrules.php", "SocietyRulesData", f -> {
            s.society(f);
            return list("SocietyRulesData", s.find("rules", f, "SocietyVal"), "No rules found", true, "rules");
        });

        // Visitors of (society, member): pending while status is "" or "Pending", else decided.
        // A visitor the member adds is expected by that member, so it is stored as "Allow".
        s.on("newvisitors.php", "VisitorData", f -> {
            s.member(f, str(s.society(f), "SocietyVal"));
            List<JsonObject> l = s.find("visitors", f, "SocietyVal", "MemberVal");
            l.removeIf(v -> !pending(v));
            return list("VisitorData", l, "No new visitors", true, VISITOR);
        });
        s.on("visitorshistory.php", "VisitorData", f -> {
            s.member(f, str(s.society(f), "SocietyVal"));
            List<JsonObject> l = s.find("visitors", f, "SocietyVal", "MemberVal");
            l.removeIf(ServiceCalls::pending);
            return list("VisitorData", l, "No visitors found", true, VISITOR);
        });
        s.on("allowrejectvisitor.php", f -> {
            JsonObject v = s.byId("visitors", "VisitorVal", f, "Visitor");
            String status = f.req("status");
            if (!status.equals("Allow") && !status.equals("Reject")) throw new Form.Fail("status must be Allow or Reject");
            if (!pending(v)) throw new Form.Fail("Visitor " + str(v, "VisitorVal") + " was already answered: " + str(v, "status"));
            v.addProperty("status", status);
            return ok(status.equals("Allow") ? "Visitor allowed" : "Visitor rejected");
        });
        s.on("addvisitor.php", f -> {
            String soc = str(s.society(f), "SocietyVal");
            String unit = str(s.unit(f, soc), "UnitVal");
            String mem = str(s.member(f, soc), "MemberVal");
            f.req("name"); f.req("mobile_no");
            JsonObject r = copy(rec("SocietyVal", soc, "UnitVal", unit, "MemberVal", mem, "status", "Allow",
                    "in_time", f.has("in_time") ? f.req("in_time")
                            : LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))), f, "name", "mobile_no");
            s.picture(r, f, "user_pic", "visitor");
            return ok("Visitor added", s.add("visitors", "VisitorVal", "V", r), "VisitorVal");
        });
    }

    private static boolean pending(JsonObject v) {
        String st = str(v, "status");
        return st.isEmpty() || st.equals("Pending");
    }

    private static boolean paid(PortalServer s, JsonObject due) {
        return !s.where("payments", p -> str(p, "DueVal").equals(str(due, "DueVal"))).isEmpty();
    }

    private static LocalDate date(Form f, String key) {
        try {
            return LocalDate.parse(f.req(key), APP_DATE);
        } catch (DateTimeParseException e) {
            throw new Form.Fail(key + " must be a date such as 2019-12-31");
        }
    }

    /** SocietyFacilityResponse: {"SocFacilityListData":{error,message,FacilityListData},"SocFacilityDetails":{FacilityDetails}}. */
    private static JsonObject facilityShape(List<JsonObject> facilities, List<JsonObject> slots, String emptyMessage) {
        JsonObject names = list("FacilityListData", facilities, emptyMessage, true, "MainFacVal", "facility_name");
        JsonObject details = new JsonObject();
        details.add("FacilityDetails", views(slots, SLOT));
        JsonObject o = names.deepCopy();
        o.remove("FacilityListData");
        o.add("SocFacilityListData", names);
        o.add("SocFacilityDetails", details);
        return o;
    }

    /** SocietyPollResponses: {"response":{error,message},"PollResponse":[{"PollData":{...}}]}. */
    private static JsonObject pollShape(boolean error, String message, JsonArray polls) {
        JsonObject head = ok(message);
        head.addProperty("error", error);
        JsonObject o = head.deepCopy();
        o.add("response", head);
        o.add("PollResponse", polls);
        return o;
    }

    private static PortalServer.Call polls(PortalServer.Call inner) {
        return f -> {
            try {
                return inner.answer(f);
            } catch (Form.Fail e) {
                return pollShape(true, e.getMessage(), new JsonArray());
            }
        };
    }

    /** The polls with their options; with counts, MemPoll/TotPoll are the recorded votes. */
    private static JsonObject pollAnswer(PortalServer s, List<JsonObject> polls, boolean counts, String emptyMessage) {
        JsonArray out = new JsonArray();
        for (JsonObject p : polls) {
            String pv = str(p, "PollsVal");
            List<JsonObject> votes = s.where("votes", v -> pv.equals(str(v, "PollsVal")));
            JsonArray options = new JsonArray();
            for (JsonObject o : s.where("polloptions", o -> pv.equals(str(o, "PollsVal")))) {
                JsonObject opt = view(o, "OptionsVal", "option");
                if (counts) {
                    opt.addProperty("MemPoll", String.valueOf(votes.stream().filter(v -> str(v, "OptionsVal").equals(str(o, "OptionsVal"))).count()));
                    opt.addProperty("TotPoll", String.valueOf(votes.size()));
                }
                options.add(opt);
            }
            JsonObject data = view(p, "PollsVal", "questions");
            data.add("PollOptionData", options);
            JsonObject entry = new JsonObject();
            entry.add("PollData", data);
            out.add(entry);
        }
        return pollShape(polls.isEmpty(), polls.isEmpty() ? emptyMessage : "", out);
    }
}
