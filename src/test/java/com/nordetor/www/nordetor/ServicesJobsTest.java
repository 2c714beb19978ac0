/*
 * Drives the society screens end to end: each test signs in with a seeded mobile number, taps a
 * dashboard button, waits while the main looper runs until lists fill from the in-process server,
 * then acts on rows and checks both what the screen shows and what the server's records now hold.
 * Failure tests make chosen endpoints answer HTTP 500 and check that progress bars hide and rows
 * stay. Some tests hold the server's monitor so that requests stay unanswered until the screen is
 * destroyed. Each test relies on the base class resetting the server's data before it runs. The
 * private helpers read poll rows' radio buttons and result bars, and look up stored votes.
 */
package com.nordetor.www.nordetor;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordetor.www.nordetor.Activities.AddComplaintsActivity;
import com.nordetor.www.nordetor.Activities.AddNewVisitorActivity;
import com.nordetor.www.nordetor.Activities.ComplaintsActivity;
import com.nordetor.www.nordetor.Activities.SocietyPollResultsActivity;
import com.nordetor.www.nordetor.Activities.SocietyPollsActivty;
import com.nordetor.www.nordetor.Activities.SocietyRuleActivity;
import com.nordetor.www.nordetor.Activities.UserHomeActivity;
import com.nordetor.www.nordetor.Activities.VisitorsActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complaints, polls, society rules and visitors, each reached from the dashboard's buttons. */
public class ServicesJobsTest extends PortalTest {

    /**
     * The complaints spinner picks the unit: index 0 is A-101 with two complaints and index 1 is
     * A-102 with one. Deleting the first row must remove C1 from the server while C2 stays.
     * Tapping the remaining card then opens the details dialog.
     */
    @Test
    public void complaintsListByUnitViewAndDelete() {
        ComplaintsActivity screen = open("9876543210", R.id.dashboard_complaints_btn, ComplaintsActivity.class);
        RecyclerView list = screen.findViewById(R.id.complaints_recycler_list);
        // texts lays the list out again on every poll, so the count only reaches 2 once the
        // adapter is bound with the server's answer.
        waitFor("A-101's complaints", () -> texts(list, R.id.complaint_subject_text_value).size() == 2);
        assertEquals(List.of("Water leakage in bathroom", "Lift not working"), texts(list, R.id.complaint_subject_text_value));
        assertEquals("Resolved", texts(list, R.id.complaint_status_text_value).get(1));

        ((Spinner) screen.findViewById(R.id.complaints_spinner)).setSelection(1);
        waitFor("A-102's complaints", () -> texts(list, R.id.complaint_subject_text_value).equals(List.of("Doorbell not working")));
        ((Spinner) screen.findViewById(R.id.complaints_spinner)).setSelection(0);
        // The test must wait for A-101's two rows to return before the delete; otherwise row 0
        // could still be A-102's doorbell complaint.
        waitFor("A-101's complaints again", () -> texts(list, R.id.complaint_subject_text_value).size() == 2);

        rows(list).get(0).findViewById(R.id.delete_img_btn).performClick();
        // The delete is sent only after the confirmation dialog is answered.
        confirmLatestAlertDialog();
        waitFor("the row to go", () -> texts(list, R.id.complaint_subject_text_value).equals(List.of("Lift not working")));
        // Looking the complaints up by ComplaintVal in the server's records shows the server
        // deleted C1, not only the adapter.
        assertNull(record("complaints", "ComplaintVal", "C1"));
        assertNotNull(record("complaints", "ComplaintVal", "C2"));

        rows(list).get(0).findViewById(R.id.complaint_cardview).performClick();
        // The details fragment is added after the tap is handled, so the test waits for its tag
        // before reading its dialog's views.
        waitFor("the details", () -> screen.getSupportFragmentManager().findFragmentByTag("viewComplaintDetailsDialog") != null);
        TextView details = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("viewComplaintDetailsDialog"))
                .getDialog().findViewById(R.id.complaint_description_value);
        assertEquals("The lift of wing A stops between floors.", details.getText().toString());
    }

    /**
     * A refused delete must keep its row and show the server's message. HTTP 500 answers must also
     * leave the list unchanged on delete, and leave it empty with the error text on reload.
     */
    @Test
    public void complaintsKeepARowTheServerDidNotDeleteAndSurviveAFailingServer() {
        ComplaintsActivity screen = open("9876543210", R.id.dashboard_complaints_btn, ComplaintsActivity.class);
        RecyclerView list = screen.findViewById(R.id.complaints_recycler_list);
        waitFor("A-101's complaints", () -> texts(list, R.id.complaint_subject_text_value).size() == 2);
        // Taking C1 out of the server's complaints makes the delete that follows come back refused
        // with "Complaint C1 not found".
        server.records("complaints").remove(record("complaints", "ComplaintVal", "C1"));
        // Clearing earlier toasts means the wait can only succeed on the toast this delete
        // produces.
        ShadowToast.reset();
        rows(list).get(0).findViewById(R.id.delete_img_btn).performClick();
        confirmLatestAlertDialog();
        waitFor("the refusal", () -> "Complaint C1 not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(list).size());

        // From here both the delete and the list endpoints answer HTTP 500.
        server.answerHttpError("deletecomplaint.php", "complaintslist.php");
        View progress = screen.findViewById(R.id.complaint_progress_bar);
        rows(list).get(1).findViewById(R.id.delete_img_btn).performClick();
        confirmLatestAlertDialog();
        // The progress bar going GONE marks that the failed call has finished, so the row count is
        // checked only after the answer.
        waitFor("the failed delete", () -> progress.getVisibility() == View.GONE);
        assertEquals(2, rows(list).size());
        ((Spinner) screen.findViewById(R.id.complaints_spinner)).setSelection(1);
        waitFor("the failed list", () -> progress.getVisibility() == View.GONE);
        // A list load that fails for the second unit leaves no rows and puts the error text in the
        // empty-list view.
        assertEquals(0, rows(list).size());
        assertEquals("HTTP 500", text(screen, R.id.complaint_no_value_text));
    }

    @Test
    public void complaintRowRecycledForOneWithoutImageShowsNone() {
        // recycledImage binds one row to C1, which has an image, waits for that picture, then
        // rebinds the same row to C2. A null drawable afterwards shows the old picture was
        // cleared.
        ComplaintsActivity screen = open("9876543210", R.id.dashboard_complaints_btn, ComplaintsActivity.class);
        RecyclerView list = screen.findViewById(R.id.complaints_recycler_list);
        waitFor("A-101's complaints", () -> texts(list, R.id.complaint_subject_text_value).size() == 2);
        // C1 has an image, C2 none.
        assertNull(recycledImage(list, R.id.complaints_image, 0, 1).getDrawable());
    }

    /**
     * An empty subject or a description of only a space must set a field error and store nothing.
     * A valid form with unit index 1 is stored for A-102 and member M1 and then listed under that
     * unit.
     */
    @Test
    public void addComplaintStoresItAndTheListShowsIt() {
        ComplaintsActivity complaints = open("9876543210", R.id.dashboard_complaints_btn, ComplaintsActivity.class);
        AddComplaintsActivity add = tapToOpen(complaints, R.id.add_complaint_btn, AddComplaintsActivity.class).get();
        int before = server.records("complaints").size();

        ((TextView) add.findViewById(R.id.complaint_description_edit_text)).setText("Gate squeaks");
        add.findViewById(R.id.btn_send_complaint).performClick();
        assertNotNull(((TextInputLayout) add.findViewById(R.id.complaint_subject_layout)).getError());
        ((TextView) add.findViewById(R.id.complaint_subject_edit_text)).setText("Noisy gate");
        ((TextView) add.findViewById(R.id.complaint_description_edit_text)).setText(" ");
        add.findViewById(R.id.btn_send_complaint).performClick();
        // A wait whose condition is always true runs the looper once, so any request the tap
        // started would reach the server before the record count is compared.
        waitFor("any call", () -> true);
        assertNotNull(((TextInputLayout) add.findViewById(R.id.complaint_description_layout)).getError());
        assertEquals(before, server.records("complaints").size());

        ((TextView) add.findViewById(R.id.complaint_description_edit_text)).setText("The main gate squeaks at night.");
        ((Spinner) add.findViewById(R.id.complaint_unit_spinner)).setSelection(1);
        add.findViewById(R.id.btn_send_complaint).performClick();
        // Sending starts ComplaintsActivity again; next waits for that intent and builds the new
        // screen from it.
        ComplaintsActivity back = next(add, ComplaintsActivity.class).get();
        JsonObject stored = record("complaints", "subject", "Noisy gate");
        assertEquals("A-102", stored.get("UnitVal").getAsString());
        // M1 is the member the seeded data ties to the signed-in number 9876543210, the same
        // member whose poll votes are checked below.
        assertEquals("M1", stored.get("MemberVal").getAsString());
        assertEquals("The main gate squeaks at night.", stored.get("descrip").getAsString());

        RecyclerView list = back.findViewById(R.id.complaints_recycler_list);
        // The reopened list first loads unit index 0, so the test waits for it before switching to
        // the unit that holds the new complaint.
        waitFor("the first unit's complaints", () -> !rows(list).isEmpty());
        ((Spinner) back.findViewById(R.id.complaints_spinner)).setSelection(1);
        waitFor("the new complaint", () -> texts(list, R.id.complaint_subject_text_value).contains("Noisy gate"));
    }

    /**
     * Submitting without a choice gives a toast and stores no vote. After the first poll is
     * submitted it leaves the list, so the Sunday poll moves to row 0 and keeps the choice made
     * before.
     */
    @Test
    public void pollsVoteOnePollAtATime() {
        SocietyPollsActivty polls = open("9876543210", R.id.dashboard_polls_btn, SocietyPollsActivty.class);
        RecyclerView list = polls.findViewById(R.id.society_poll_recycler_list);
        waitFor("the open polls", () -> rows(list).size() == 2);
        assertEquals(List.of("Q) Should we install solar panels on the roof?", "Q) Which day suits you for the annual general meeting?"),
                texts(list, R.id.society_poll_quest_value));
        assertEquals(List.of("Yes", "No", "Need more information"), options(rows(list).get(0)));
        assertEquals(List.of("Saturday", "Sunday"), options(rows(list).get(1)));

        rows(list).get(1).findViewById(R.id.society_poll_submit_button).performClick();
        waitFor("the refusal", () -> "Please select an option".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(vote("PL2", "M1"));

        choose(rows(list).get(1), "Sunday");
        choose(rows(list).get(0), "No");
        rows(list).get(0).findViewById(R.id.society_poll_submit_button).performClick();
        waitFor("the first poll to go", () -> rows(list).size() == 1);
        // This is the Sunday poll now in row 0; its earlier choice must survive the list change
        // for this submit to be accepted.
        rows(list).get(0).findViewById(R.id.society_poll_submit_button).performClick();
        waitFor("the second poll to go", () -> rows(list).isEmpty());
        // OP2 and OP5 are the option values the seeded data gives to "No" in PL1 and "Sunday" in
        // PL2.
        assertEquals("OP2", vote("PL1", "M1"));
        assertEquals("OP5", vote("PL2", "M1"));
    }

    @Test
    public void pollsResultsAndRulesSurviveAFailingServer() {
        // Only the vote endpoint fails at first, so both polls load normally and the failed vote
        // must leave both rows in place.
        server.answerHttpError("submitpoll.php");
        SocietyPollsActivty polls = open("9876543210", R.id.dashboard_polls_btn, SocietyPollsActivty.class);
        RecyclerView list = polls.findViewById(R.id.society_poll_recycler_list);
        waitFor("the open polls", () -> rows(list).size() == 2);
        choose(rows(list).get(0), "No");
        rows(list).get(0).findViewById(R.id.society_poll_submit_button).performClick();
        waitFor("the failed vote", () -> polls.findViewById(R.id.society_poll_progress_bar).getVisibility() == View.GONE);
        assertEquals(2, rows(list).size());

        // Next, the poll list, results and rules endpoints fail. The list failure appears as an
        // "HTTP 500" toast, and the results and rules screens only need their progress bars
        // hidden.
        server.answerHttpError("societypolls.php", "pollresults.php", "societyrules.php");
        ShadowToast.reset();
        // A new sign-in and a fresh polls screen make the list request go to the now failing
        // endpoint.
        SocietyPollsActivty failed = open("9876543210", R.id.dashboard_polls_btn, SocietyPollsActivty.class);
        waitFor("the failed list", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        SocietyPollResultsActivity results = tapToOpen(failed, R.id.society_poll_results_image, SocietyPollResultsActivity.class).get();
        waitFor("the failed results", () -> results.findViewById(R.id.poll_result_progress_bar).getVisibility() == View.GONE);
        SocietyRuleActivity rules = open("9876543210", R.id.dashboard_rules_btn, SocietyRuleActivity.class);
        waitFor("the failed rules", () -> rules.findViewById(R.id.society_rule_progress_bar).getVisibility() == View.GONE);
    }

    /**
     * Each option's share is a percentage of that poll's votes. PL1 has one vote, for Yes, so Yes
     * shows 100. PL2 has none, so every option shows 0. PL3 has one each for Yes and No, so each
     * shows 50.
     */
    @Test
    public void pollResultsShowEachOptionsShare() {
        SocietyPollsActivty polls = open("9876543210", R.id.dashboard_polls_btn, SocietyPollsActivty.class);
        SocietyPollResultsActivity results = tapToOpen(polls, R.id.society_poll_results_image, SocietyPollResultsActivity.class).get();
        RecyclerView list = results.findViewById(R.id.socities_poll_result_recycler_list);
        waitFor("the results", () -> rows(list).size() == 3);
        // The recorded votes: PL1 one for Yes; PL2 none; PL3 one each for Yes and No.
        assertEquals("OP1", vote("PL1", "M2"));
        assertEquals("OP7", vote("PL3", "M2"));
        assertEquals(List.of("Yes 100", "No 0", "Need more information 0"), shares(rows(list).get(0)));
        assertEquals(List.of("Saturday 0", "Sunday 0"), shares(rows(list).get(1)));
        assertEquals(List.of("Yes 50", "No 50"), shares(rows(list).get(2)));
    }

    @Test
    public void societyRulesOrTheServersMessage() {
        // 9876543210 belongs to a society with three rules.
        SocietyRuleActivity rules = open("9876543210", R.id.dashboard_rules_btn, SocietyRuleActivity.class);
        RecyclerView list = rules.findViewById(R.id.rules_recycler_list);
        waitFor("the rules", () -> rows(list).size() == 3);
        assertEquals("No loud music after 10 PM.", texts(list, R.id.society_rule_text).get(1));

        // 9988776655 belongs to society S2, which has no rules, so the screen shows the server's
        // "No rules found" message.
        SocietyRuleActivity none = open("9988776655", R.id.dashboard_rules_btn, SocietyRuleActivity.class);
        waitFor("the message", () -> none.findViewById(R.id.society_rule_no_text_view).getVisibility() == View.VISIBLE);
        assertEquals("No rules found", text(none, R.id.society_rule_no_text_view));
        assertTrue(server.records("rules").stream().noneMatch(r -> r.get("SocietyVal").getAsString().equals("S2")));
    }

    /**
     * Allowing and rejecting each take the visitor off the waiting list and store status Allow or
     * Reject. The two answered visitors then join the two past ones in the history list, making
     * four.
     */
    @Test
    public void newVisitorsAllowAndReject() {
        VisitorsActivity visitors = open("9876543210", R.id.dashboard_visitors_btn, VisitorsActivity.class);
        RecyclerView list = visitors.findViewById(R.id.unknown_recycler_list);
        waitFor("the waiting visitors", () -> rows(list).size() == 2);
        assertEquals(List.of("Courier - BlueDart", "Suresh Kulkarni"), texts(list, R.id.unknown_visitors_name_value));

        rows(list).get(0).findViewById(R.id.allow_btn).performClick();
        waitFor("the first to go", () -> rows(list).size() == 1);
        rows(list).get(0).findViewById(R.id.reject_btn).performClick();
        waitFor("the second to go", () -> rows(list).isEmpty());
        assertEquals("Allow", record("visitors", "VisitorVal", "V1").get("status").getAsString());
        assertEquals("Reject", record("visitors", "VisitorVal", "V2").get("status").getAsString());

        RecyclerView history = visitors.findViewById(R.id.visitors_recycler_list);
        // The history list shows the two seeded past visitors plus V1 and V2 once answered.
        waitFor("the answered ones in My Visitors", () -> texts(history, R.id.visitors_name_value).size() == 4);
    }

    @Test
    public void visitorRowsRecycledForOneWithoutPictureShowTheIcon() {
        // V3 gets V1's picture, so both lists have a pictured first row and an unpictured second
        // row to recycle into.
        record("visitors", "VisitorVal", "V3").addProperty("user_pic", value(record("visitors", "VisitorVal", "V1"), "user_pic"));
        VisitorsActivity visitors = open("9876543210", R.id.dashboard_visitors_btn, VisitorsActivity.class);
        RecyclerView waiting = visitors.findViewById(R.id.unknown_recycler_list);
        RecyclerView past = visitors.findViewById(R.id.visitors_recycler_list);
        waitFor("both lists", () -> rows(waiting).size() == 2 && rows(past).size() == 2);
        // V1 and V3 have a picture, V2 and V4 none.
        ImageView unknown = recycledImage(waiting, R.id.unknown_visitors_image, 0, 1);
        ImageView known = recycledImage(past, R.id.visitors_image, 0, 1);
        // A row rebound to a visitor without a picture must fall back to the profile_pic_icon
        // drawable instead of keeping the previous picture.
        assertEquals(R.drawable.profile_pic_icon, shadowOf(unknown.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.profile_pic_icon, shadowOf(known.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newVisitorsSurviveAFailingServer() {
        UserHomeActivity home = signInToHome("9876543210");
        VisitorsActivity visitors = tapToOpen(home, R.id.dashboard_visitors_btn, VisitorsActivity.class).get();
        RecyclerView list = visitors.findViewById(R.id.unknown_recycler_list);
        waitFor("the waiting visitors", () -> rows(list).size() == 2);
        // The allow, reject, list and history endpoints all fail from here, while the waiting rows
        // already shown must stay.
        server.answerHttpError("allowrejectvisitor.php", "newvisitors.php", "visitorshistory.php");
        View progress = visitors.findViewById(R.id.new_visitor_progress_bar);
        rows(list).get(0).findViewById(R.id.allow_btn).performClick();
        // The progress bar hiding marks that the failed allow has been answered; the reject below
        // waits the same way.
        waitFor("the allow to fail", () -> progress.getVisibility() == View.GONE);
        rows(list).get(1).findViewById(R.id.reject_btn).performClick();
        waitFor("the reject to fail", () -> progress.getVisibility() == View.GONE);
        assertEquals(2, rows(list).size());

        ShadowToast.reset();
        VisitorsActivity again = tapToOpen(home, R.id.dashboard_visitors_btn, VisitorsActivity.class).get();
        // Reopening with the list endpoint failing shows an "HTTP 500" toast, and the history's
        // own progress bar must still hide.
        waitFor("the list to fail", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the history to fail", () -> again.findViewById(R.id.visitor_progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void newVisitorsLeftBeforeTheListFails() {
        UserHomeActivity home = signInToHome("9876543210");
        server.answerHttpError("newvisitors.php");
        View progress;
        // Holding the server's monitor keeps the list request unanswered while the screen is
        // opened and destroyed, so the failure arrives at an activity already destroyed.
        synchronized (server) {
            ActivityController<VisitorsActivity> visitors = tapToOpen(home, R.id.dashboard_visitors_btn, VisitorsActivity.class);
            // This wait only confirms the view exists; the list's answer cannot arrive while the
            // monitor is held.
            waitFor("the list request", () -> visitors.get().findViewById(R.id.new_visitor_progress_bar) != null);
            progress = visitors.get().findViewById(R.id.new_visitor_progress_bar);
            visitors.pause().stop().destroy();
        }
        // The failure reaching the destroyed screen must still hide its progress bar.
        waitFor("the failure", () -> progress.getVisibility() == View.GONE);
    }

    /**
     * Same as the list case, but the answer that arrives after destroy is to an allow tapped on a
     * shown row.
     */
    @Test
    public void newVisitorsLeftBeforeAnAllowIsAnswered() {
        ActivityController<VisitorsActivity> visitors = tapToOpen(signInToHome("9876543210"), R.id.dashboard_visitors_btn, VisitorsActivity.class);
        RecyclerView list = visitors.get().findViewById(R.id.unknown_recycler_list);
        waitFor("the waiting visitors", () -> rows(list).size() == 2);
        View progress = visitors.get().findViewById(R.id.new_visitor_progress_bar);
        synchronized (server) { // the server answers nothing until this block ends
            rows(list).get(0).findViewById(R.id.allow_btn).performClick();
            visitors.pause().stop().destroy();
        }
        waitFor("the answer", () -> progress.getVisibility() == View.GONE);
    }

    @Test
    public void myVisitorsListsPastVisitorsWithStatus() {
        VisitorsActivity visitors = open("9876543210", R.id.dashboard_visitors_btn, VisitorsActivity.class);
        ((ViewPager) visitors.findViewById(R.id.visitors_viewPager)).setCurrentItem(1);
        RecyclerView list = visitors.findViewById(R.id.visitors_recycler_list);
        waitFor("the past visitors", () -> rows(list).size() == 2);
        assertEquals(List.of("Plumber - Ganesh", "Sales agent"), texts(list, R.id.visitors_name_value));
        assertEquals(List.of("Allow", "Reject"), texts(list, R.id.visitors_status_value));
        assertEquals("9000033333", texts(list, R.id.pass_code_value).get(0));
    }

    /**
     * A missing name or an empty mobile must set a field error and store nothing. A valid form
     * with unit index 1 is stored for A-102, and a reopened visitors screen lists the new visitor.
     */
    @Test
    public void addVisitorStoresItForTheUnit() {
        UserHomeActivity home = signInToHome("9876543210");
        VisitorsActivity visitors = tapToOpen(home, R.id.dashboard_visitors_btn, VisitorsActivity.class).get();
        ((ViewPager) visitors.findViewById(R.id.visitors_viewPager)).setCurrentItem(1);
        AddNewVisitorActivity add = tapToOpen(visitors, R.id.add_visitors_btn, AddNewVisitorActivity.class).get();
        int before = server.records("visitors").size();

        ((TextView) add.findViewById(R.id.visitor_mobile_edit_text)).setText("9000066666");
        add.findViewById(R.id.btn_save_visitor).performClick();
        assertNotNull(((TextInputLayout) add.findViewById(R.id.visitor_name_layout)).getError());
        ((TextView) add.findViewById(R.id.visitor_name_edit_text)).setText("Meena Rao");
        ((TextView) add.findViewById(R.id.visitor_mobile_edit_text)).setText("");
        add.findViewById(R.id.btn_save_visitor).performClick();
        waitFor("any call", () -> true);
        assertNotNull(((TextInputLayout) add.findViewById(R.id.visitor_mobile_layout)).getError());
        assertEquals(before, server.records("visitors").size());

        ((TextView) add.findViewById(R.id.visitor_mobile_edit_text)).setText("9000066666");
        ((Spinner) add.findViewById(R.id.visitor_unit_spinner)).setSelection(1);
        add.findViewById(R.id.btn_save_visitor).performClick();
        // Saving a visitor finishes the add screen instead of starting another activity, so the
        // test waits on isFinishing.
        waitFor("the screen to close", add::isFinishing);
        JsonObject stored = record("visitors", "name", "Meena Rao");
        assertEquals("A-102", stored.get("UnitVal").getAsString());
        assertEquals("9000066666", stored.get("mobile_no").getAsString());

        VisitorsActivity again = tapToOpen(home, R.id.dashboard_visitors_btn, VisitorsActivity.class).get();
        RecyclerView list = again.findViewById(R.id.visitors_recycler_list);
        waitFor("the new visitor", () -> texts(list, R.id.visitors_name_value).contains("Meena Rao"));
    }

    // ---- helpers ----

    private static <T extends Activity> T open(String mobile, int button, Class<T> type) {
        // Each call signs in afresh from a new LoginActivity, so a test that opens twice holds two
        // separate home screens.
        return tapToOpen(signInToHome(mobile), button, type).get();
    }

    private static List<RadioButton> radios(View row) {
        // The radio group is the first child of the view with id society_radio_group, not that
        // view itself; each of its children is cast to RadioButton in order.
        RadioGroup group = (RadioGroup) ((ViewGroup) row.findViewById(R.id.society_radio_group)).getChildAt(0);
        List<RadioButton> radios = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            radios.add((RadioButton) group.getChildAt(i));
        }
        return radios;
    }

    private static List<String> options(View row) {
        List<String> options = new ArrayList<>();
        for (RadioButton radio : radios(row)) {
            options.add(radio.getText().toString());
        }
        return options;
    }

    private static void choose(View row, String option) {
        // findFirst().get() throws NoSuchElementException when no option has that label, which
        // fails the test.
        radios(row).stream().filter(r -> r.getText().toString().equals(option)).findFirst().get().performClick();
    }

    /** "option percent" for each option label and the bar under it. */
    private static List<String> shares(View row) {
        // The bars layout holds each option's label followed by its ProgressBar. Three options
        // give six children, read as pairs (0,1), (2,3), (4,5); the i + 1 bound skips an unpaired
        // last child.
        ViewGroup bars = row.findViewById(R.id.linearLayout2);
        List<String> shares = new ArrayList<>();
        for (int i = 0; i + 1 < bars.getChildCount(); i += 2) {
            shares.add(((TextView) bars.getChildAt(i)).getText() + " " + ((ProgressBar) bars.getChildAt(i + 1)).getProgress());
        }
        return shares;
    }

    private static String vote(String poll, String member) {
        // Returns the OptionsVal of the first stored vote by that member on that poll, or null
        // when there is none, which is how a refused vote is shown to store nothing.
        return server.records("votes").stream().filter(v -> v.get("PollsVal").getAsString().equals(poll)
                && v.get("MemberVal").getAsString().equals(member)).findFirst().map(v -> v.get("OptionsVal").getAsString()).orElse(null);
    }
}
