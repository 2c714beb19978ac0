// Stand-in for the society portal's backend, which can't be had: version, sign-in (OTP),
// member data, meetings, notices, committee and the profile save.
package portalstub;

import com.google.gson.JsonObject;

import static portalstub.PortalServer.list;
import static portalstub.PortalServer.ok;
import static portalstub.PortalServer.str;

final class HomeCalls {
    private HomeCalls() { }

    static void register(PortalServer s) {
        s.on("getversion.php", f -> {
            JsonObject o = ok("");
            o.addProperty("version", s.version());
            return o;
        });
        s.on("verifymobileno.php", s::requestOtp);
        s.on("verifyotp.php", s::checkOtp);
        s.on("getMemberData.php", f -> s.memberData(f.opt("MobileNo").trim(),
                f.has("MobileNo") ? null : "MobileNo is required"));

        s.on("society_meetingslist.php", "MeetingsData", f -> {
            s.society(f);
            return list("MeetingsData", s.find("meetings", f, "SocietyVal"), "No meetings found", true,
                    "meeting_date", "meeting_time", "subject", "agenda", "file_name", "minutesofmeeting", "mom_filename");
        });
        s.on("noticelist.php", "NoticeData", f -> {
            s.society(f);
            return list("NoticeData", s.find("notices", f, "SocietyVal"), "No notices found", true,
                    "notice_date", "notice_time", "subject", "description", "file_name");
        });
        s.on("committeelist.php", "CommitteeData", f -> {
            s.society(f);
            return list("CommitteeData", s.find("committee", f, "SocietyVal"), "No committee members found", true,
                    "MemberName", "mobile_no", "email", "position", "user_pic");
        });

        // Changes the member record itself, so getMemberData.php/verifyotp.php answer the new values.
        s.on("updateprofile.php", f -> {
            JsonObject m = s.member(f, str(s.society(f), "SocietyVal"));
            f.req("fname");
            s.picture(m, f, "user_pic", str(m, "MemberVal"));
            PortalServer.copy(m, f, "fname", "mname", "lname", "email");
            return ok("Profile updated", m, "MemberVal");
        });
    }
}
