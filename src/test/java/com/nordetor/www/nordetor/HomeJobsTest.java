/*
 * Robolectric tests that sign a member in to the home activity and drive the dashboard, notices,
 * profile and alarm through real clicks. Each test then checks the shown views and the records
 * held by the server object. Every test starts with signInToHome and a mobile number. Expected
 * text mostly comes from server.records, so the checks follow the seeded data, but some names and
 * dates are written out literally. Answers that arrive asynchronously are awaited with waitFor.
 * Lists go through rows, which waits for the adapter to hold the society's record count before
 * laying the list out.
 */
package com.nordetor.www.nordetor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordetor.www.nordetor.Activities.ComplaintsActivity;
import com.nordetor.www.nordetor.Activities.FacilityBookingActivity;
import com.nordetor.www.nordetor.Activities.MaintenanceActivity;
import com.nordetor.www.nordetor.Activities.NotificationActivity;
import com.nordetor.www.nordetor.Activities.SocietyPollsActivty;
import com.nordetor.www.nordetor.Activities.SocietyRuleActivity;
import com.nordetor.www.nordetor.Activities.UserHomeActivity;
import com.nordetor.www.nordetor.Activities.VisitorsActivity;
import com.nordetor.www.nordetor.Fragments.AlarmDialogFragment;
import com.nordetor.www.nordetor.Fragments.ProfileFragment;
import com.nordetor.www.nordetor.ViewDialogs.NoticeDetailsDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's own jobs: dashboard, notices, profile and alarm, against the server stand-in. */
public class HomeJobsTest extends PortalTest {

    /**
     * Covers the whole dashboard for the member of society S1: ad pager, meeting rows with their
     * agenda dialog, committee rows with pictures, and the six service buttons.
     */
    @Test
    public void dashboardShowsAdsMeetingsCommitteeAndOpensEachService() {
        UserHomeActivity home = signInToHome("9876543210");
        View dash = shownFragment(home).getView();
        // The page count comes from the adapter, so no layout is needed before this check.
        assertEquals(6, ((ViewPager) dash.findViewById(R.id.dashboard_ad_viewPager)).getAdapter().getCount());

        // rows has already laid the list out, so child 0 is the row for the first meeting.
        RecyclerView meetings = rows(dash, R.id.meetings_recycler_list, "S1", "meetings");
        // The first meetings record is taken as the first row, which relies on the adapter keeping
        // the server's order.
        JsonObject agm = server.records("meetings").get(0);
        View first = meetings.getChildAt(0);
        // The row shows the date and time with the prefixes "Date: " and "Time: ", while the
        // subject is shown bare.
        assertEquals("Date: " + agm.get("meeting_date").getAsString(), text(first, R.id.meeting_date_text_value));
        assertEquals("Time: " + agm.get("meeting_time").getAsString(), text(first, R.id.meeting__time_text_value));
        assertEquals(agm.get("subject").getAsString(), text(first, R.id.meeting_subject_text_value));
        first.findViewById(R.id.view_agenda_button).performClick();
        // The check only requires the agenda to appear inside the dialog message, so wording
        // around it may change freely.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains(agm.get("agenda").getAsString()));

        RecyclerView committee = rows(dash, R.id.committee_recycler_list, "S1", "committee");
        // Committee rows keep the server's order, and index 1 is the secretary.
        View secretary = committee.getChildAt(1);
        assertEquals("Rahul Suresh Patil", text(secretary, R.id.committee_name_value));
        assertEquals("9876543210", text(secretary, R.id.committee_mobile_no_value));
        assertEquals("Secretary", text(secretary, R.id.committee_designation_value));
        assertEquals("rahul.patil@example.com", text(secretary, R.id.committee_email_value));
        ImageView picture = secretary.findViewById(R.id.committee_image);
        // The picture loads asynchronously. The wait ends once the drawable is no longer built
        // from the placeholder icon resource.
        waitFor("the secretary's picture", () -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.profile_pic_icon);
        // The first committee member has no picture, so that row must keep the placeholder icon.
        assertEquals(R.drawable.profile_pic_icon, shadowOf(((ImageView) committee.getChildAt(0)
                .findViewById(R.id.committee_image)).getDrawable()).getCreatedFromResId());

        // buttons and screens are parallel arrays: entry i of one belongs with entry i of the
        // other, so reorder them together.
        int[] buttons = {R.id.dashboard_complaints_btn, R.id.dashboard_visitors_btn, R.id.dashboard_maintenance_btn,
                R.id.dashboard_polls_btn, R.id.dashboard_rules_btn, R.id.dashboard_facility_btn};
        Class<?>[] screens = {ComplaintsActivity.class, VisitorsActivity.class, MaintenanceActivity.class,
                SocietyPollsActivty.class, SocietyRuleActivity.class, FacilityBookingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            dash.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click must be read
            // here before the next click or the intents would pair with the wrong buttons.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only complaints, visitors and maintenance (i below 3) receive the member's flats as
            // spinnerData. For the other three the extra must be absent, which yields null.
            assertEquals(i < 3 ? Arrays.asList("A-101", "A-102") : null, started.getStringArrayListExtra("spinnerData"));
        }
    }

    @Test
    public void committeeRowRecycledForAMemberWithoutPictureShowsTheIcon() {
        UserHomeActivity home = signInToHome("9876543210");
        RecyclerView committee = rows(shownFragment(home).getView(), R.id.committee_recycler_list, "S1", "committee");
        // The secretary, second, has a picture; the treasurer, third, none.
        ImageView picture = recycledImage(committee, R.id.committee_image, 1, 2);
        // A row rebound for a member with no picture must go back to the icon instead of keeping
        // the secretary's image.
        assertEquals(R.drawable.profile_pic_icon, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void homeSurvivesAFailingMemberCallAndAnAnswerAfterItCloses() {
        UserHomeActivity home = signInToHome("9876543210");
        View progress = home.findViewById(R.id.user_home_progress_bar);
        // Lets the signed-in screen's own member request finish first, so it cannot be confused
        // with the later ones.
        waitFor("the member's answer", () -> progress.getVisibility() == View.GONE);
        ActivityController<UserHomeActivity> closed;
        synchronized (server) { // the server answers nothing until this block ends
            // The activity is built and destroyed while the server is held, so its member answer
            // can only arrive after onDestroy.
            closed = Robolectric.buildActivity(UserHomeActivity.class).setup();
            closed.pause().stop().destroy();
        }
        // Passing this wait shows the answer handler still runs on the destroyed activity and
        // hides its progress bar without throwing.
        waitFor("the answer after closing", () -> closed.get().findViewById(R.id.user_home_progress_bar).getVisibility() == View.GONE);

        // The next getMemberData.php request gets an HTTP error, and the progress bar must still
        // end up hidden on that failure path.
        server.answerHttpError("getMemberData.php");
        UserHomeActivity failed = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
        waitFor("the failed answer", () -> failed.findViewById(R.id.user_home_progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void notificationsListNoticesShowDetailsAndOpenAttachments() {
        UserHomeActivity home = signInToHome("9876543210");
        NotificationActivity notices = tapToOpen(home, R.id.notification_bell_icon, NotificationActivity.class).get();
        // NotificationActivity is an activity rather than a fragment, so its decor view is the
        // root to search.
        RecyclerView list = rows(notices.getWindow().getDecorView(), R.id.notice_recycler_list, "S1", "notices");

        JsonObject agm = server.records("notices").get(0);
        // The first notice carries a file and the second does not.
        View withFile = list.getChildAt(0), withoutFile = list.getChildAt(1);
        assertEquals("Date: " + agm.get("notice_date").getAsString(), text(withFile, R.id.notice_date_text_value));
        assertEquals("Time: " + agm.get("notice_time").getAsString(), text(withFile, R.id.notice_time_text_value));
        assertEquals(agm.get("subject").getAsString(), text(withFile, R.id.notice_subject_text_value));
        assertEquals(agm.get("description").getAsString(), text(withFile, R.id.notice_content_text_value));
        // The attachment button is shown only when a notice has a file.
        assertEquals(View.VISIBLE, withFile.findViewById(R.id.notice_attachment_button).getVisibility());
        assertEquals(View.GONE, withoutFile.findViewById(R.id.notice_attachment_button).getVisibility());

        withFile.findViewById(R.id.notice_attachment_button).performClick();
        Intent view = shadowOf(notices).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent's data is the record's file_name exactly as stored.
        assertEquals(agm.get("file_name").getAsString(), view.getDataString());

        // Tapping the card of the notice without a file opens the details dialog. The wait is
        // needed because the fragment shows its dialog only after the transaction runs.
        withoutFile.findViewById(R.id.notice_cardView).performClick();
        waitFor("the notice dialog", () -> ShadowDialog.getLatestDialog() != null);
        // Index 0 assumes the details dialog is the only fragment in this manager.
        assertTrue(notices.getSupportFragmentManager().getFragments().get(0) instanceof NoticeDetailsDialogFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // These literal values belong to the second notice, the one without a file.
        assertEquals("Water supply cut on Sunday", text(dialog.getWindow().getDecorView(), R.id.notice_subject_value));
        assertEquals("Date: 2019-12-05", text(dialog.getWindow().getDecorView(), R.id.notice_date_value));
        dialog.findViewById(R.id.close_btn).performClick();
        waitFor("the dialog to close", () -> !dialog.isShowing());
    }

    @Test
    public void profileSavesChangesThatTheNextHomeScreenShows() {
        UserHomeActivity home = signInToHome("9876543210");
        NavigationView drawer = home.findViewById(R.id.navigation_view_layout);
        // The header picture opens ProfileFragment and sets the toolbar title. The menu item below
        // then reaches the same screen a second way.
        drawer.getHeaderView(0).findViewById(R.id.profile_pic).performClick();
        waitFor("the profile", () -> shownFragment(home) instanceof ProfileFragment);
        assertEquals("Profile", text(home, R.id.common_toolbar_text));
        drawer.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        waitFor("the profile", () -> shownFragment(home).getView() != null);
        View profile = shownFragment(home).getView();
        // The form is prefilled from the signed-in member's first, middle and last name, email and
        // mobile.
        assertEquals("Rahul", text(profile, R.id.profile_fname_edit_text));
        assertEquals("Suresh", text(profile, R.id.profile_mname_edit_text));
        assertEquals("Patil", text(profile, R.id.profile_lname_edit_text));
        assertEquals("rahul.patil@example.com", text(profile, R.id.profile_email_edit_text));
        assertEquals("9876543210", text(profile, R.id.profile_mobile_edit_text));

        ((TextView) profile.findViewById(R.id.profile_lname_edit_text)).setText("Patil-Rao");
        ((TextView) profile.findViewById(R.id.profile_email_edit_text)).setText("rahul.rao@example.com");
        profile.findViewById(R.id.btn_save_profile).performClick();
        // The toast marks the server's answer, and only after it is the first member record
        // expected to hold the edits.
        waitFor("the answer", () -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject m1 = server.records("members").get(0);
        assertEquals("Patil-Rao", m1.get("lname").getAsString());
        assertEquals("rahul.rao@example.com", m1.get("email").getAsString());

        // A fresh home activity must show the saved last name. Its drawer header joins first,
        // middle and last names with spaces.
        UserHomeActivity again = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
        TextView name = ((NavigationView) again.findViewById(R.id.navigation_view_layout))
                .getHeaderView(0).findViewById(R.id.user_name);
        waitFor("the member's new name", () -> name.getText().toString().equals("Rahul Suresh Patil-Rao"));
        // The member JSON is kept in default shared preferences under Memberlist. The assertion
        // message is the stored string, so a failure shows what was saved.
        String stored = PreferenceManager.getDefaultSharedPreferences(again).getString("Memberlist", "");
        assertTrue(stored, stored.contains("\"lname\":\"Patil-Rao\"") && stored.contains("rahul.rao@example.com"));
    }

    /** An empty required profile field sends nothing; a society without meetings shows the server's message. */
    @Test
    public void emptyProfileFieldIsRefusedAndMissingMeetingsShowTheMessage() {
        // This number signs in a member of society S2, which has no meetings but does have
        // committee members.
        UserHomeActivity home = signInToHome("9988776655");
        TextView none = shownFragment(home).getView().findViewById(R.id.meetings_no_text);
        waitFor("the meetings answer", () -> none.getVisibility() == View.VISIBLE);
        assertEquals("No meetings found", none.getText().toString());
        rows(shownFragment(home).getView(), R.id.committee_recycler_list, "S2", "committee");

        ((NavigationView) home.findViewById(R.id.navigation_view_layout)).getMenu()
                .performIdentifierAction(R.id.nav_profile, 0);
        waitFor("the profile", () -> shownFragment(home) instanceof ProfileFragment && shownFragment(home).getView() != null);
        View profile = shownFragment(home).getView();
        ((TextView) profile.findViewById(R.id.profile_fname_edit_text)).setText(" ");
        profile.findViewById(R.id.btn_save_profile).performClick();
        assertEquals("Please enter your first name",
                ((TextInputLayout) profile.findViewById(R.id.profile_fname_layout)).getError().toString());
        // The progress bar staying hidden shows no request was started.
        assertEquals(View.GONE, profile.findViewById(R.id.profile_progress_bar).getVisibility());
        // The third member record still has its first name Amit, so nothing was written.
        assertEquals("Amit", server.records("members").get(2).get("fname").getAsString());
    }

    @Test
    public void alarmOpensItsDialogWhichCloses() {
        UserHomeActivity home = signInToHome("9876543210");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.nav_bot_alarm);
        waitFor("the alarm dialog", () -> home.getSupportFragmentManager().findFragmentByTag("alarm dialog") != null);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("alarm dialog") instanceof AlarmDialogFragment);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the dialog to close", () -> home.getSupportFragmentManager().findFragmentByTag("alarm dialog") == null);
        assertFalse(dialog.isShowing());
    }

    /** Waits for the list to hold the society's records of that collection, then lays it out. */
    private static RecyclerView rows(View root, int id, String society, String collection) {
        RecyclerView list = root.findViewById(id);
        // The expected size counts only records whose SocietyVal matches, e.g. S1 or S2.
        long count = records(collection, "SocietyVal", society).size();
        waitFor(collection, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // A RecyclerView makes no child views until it is measured and laid out, so counting
        // children before this would give zero.
        layOut(list);
        // This holds only if the laid-out list is tall enough to bind every row at once.
        assertEquals(count, list.getChildCount());
        return list;
    }
}
