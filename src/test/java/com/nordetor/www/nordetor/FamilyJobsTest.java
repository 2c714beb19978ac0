package com.nordetor.www.nordetor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordetor.www.nordetor.Activities.UserHomeActivity;
import com.nordetor.www.nordetor.Fragments.AddFamilyMemberFragment;
import com.nordetor.www.nordetor.Fragments.AddStaffFragment;
import com.nordetor.www.nordetor.Fragments.EmergencyFragment;
import com.nordetor.www.nordetor.Fragments.MyFamilyFragment;
import com.nordetor.www.nordetor.Fragments.MyStaffFragment;
import com.nordetor.www.nordetor.Fragments.MyVehiclesFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Family, My Staff, Emergency and My Vehicles, from the home screen, against the server stand-in. */
public class FamilyJobsTest extends PortalTest {

    private UserHomeActivity home;

    @Test
    public void familyListsTheMembersFamilyAndViewsOne() {
        RecyclerView list = rows(drawer(R.id.nav_myFamily), R.id.family_recycler_list, 2);
        List<JsonObject> mine = records("family", "MemberVal", "M1");
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(value(mine.get(i), "name"), text(row, R.id.name_value));
            assertEquals(value(mine.get(i), "mobile_no"), text(row, R.id.mobile_no_value));
            assertEquals(value(mine.get(i), "email"), text(row, R.id.emailId_value));
            assertEquals(value(mine.get(i), "relation"), text(row, R.id.relation_value));
        }
        list.getChildAt(0).findViewById(R.id.family_cardview).performClick();
        waitFor("the details", () -> ShadowDialog.getLatestDialog() != null);
        Dialog view = ShadowDialog.getLatestDialog();
        assertEquals("Sneha Patil", text(view, R.id.family_name_value));
        assertEquals("9876500011", text(view, R.id.family_mobile_value));
        assertEquals("sneha.patil@example.com", text(view, R.id.family_emailId_value));
        assertEquals("Wife", text(view, R.id.family_relation_value));
    }

    @Test
    public void familyRowRecycledForAMemberWithoutPictureShowsTheIcon() {
        record("family", "MemberFamilyVal", "F1").addProperty("user_pic", value(record("members", "MemberVal", "M1"), "user_pic"));
        RecyclerView list = rows(drawer(R.id.nav_myFamily), R.id.family_recycler_list, 2);
        ImageView picture = recycledImage(list, R.id.family_image, 0, 1);
        assertEquals(R.drawable.profile_pic_icon, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void familyAddsAMemberWithACameraPhoto() {
        rows(drawer(R.id.nav_myFamily), R.id.family_recycler_list, 2);
        View form = screen(R.id.add_family_btn, AddFamilyMemberFragment.class);
        Bitmap photo = takePhoto(R.id.new_pic_upload_imagebtn);
        addMeera(form);

        View row = rows(MyFamilyFragment.class, R.id.family_recycler_list, 3).getChildAt(2);
        assertEquals("Meera Patil", text(row, R.id.name_value));
        assertEquals("Daughter", text(row, R.id.relation_value));
        assertEquals("Family member added", ShadowToast.getTextOfLatestToast());
        JsonObject added = lastRecord("family");
        assertEquals("S1 M1 Meera Patil 9876500013 meera.patil@example.com Daughter",
                values(added, "SocietyVal", "MemberVal", "name", "mobile_no", "email", "relation"));
        assertArrayEquals(jpeg(photo), fetch(value(added, "user_pic")));
    }

    @Test
    public void familyAddsAMemberWithTheCroppedPhoto() {
        rows(drawer(R.id.nav_myFamily), R.id.family_recycler_list, 2);
        View form = screen(R.id.add_family_btn, AddFamilyMemberFragment.class);
        takePhoto(R.id.new_pic_upload_imagebtn);
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.rgb(40, 120, 200));
        // As return-data asks, the crop app answers with the bitmap in the extras and no data Uri.
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        addMeera(form);

        rows(MyFamilyFragment.class, R.id.family_recycler_list, 3);
        assertArrayEquals(jpeg(cropped), fetch(value(lastRecord("family"), "user_pic")));
    }

    @Test
    public void familyAddsAMemberWhenTheGalleryRefusesThePhoto() {
        rows(drawer(R.id.nav_myFamily), R.id.family_recycler_list, 2);
        View form = screen(R.id.add_family_btn, AddFamilyMemberFragment.class);
        Bitmap photo = takePhotoTheGalleryRefuses(R.id.new_pic_upload_imagebtn);
        addMeera(form);

        rows(MyFamilyFragment.class, R.id.family_recycler_list, 3);
        assertArrayEquals(jpeg(photo), fetch(value(lastRecord("family"), "user_pic")));
    }

    @Test
    public void familyEditsAMember() {
        RecyclerView list = rows(drawer(R.id.nav_myFamily), R.id.family_recycler_list, 2);
        list.getChildAt(0).findViewById(R.id.edit_img_btn).performClick();
        View form = shownView(AddFamilyMemberFragment.class);
        assertEquals("Sneha Patil", text(form, R.id.full_name_text_input_edit_text));
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_save_family).getVisibility());
        fill(form, R.id.mob_no_text_input_edit_text, "9876500099", R.id.relation_text_input_edit_text, "Spouse");
        form.findViewById(R.id.btn_save_family).performClick();

        View row = rows(MyFamilyFragment.class, R.id.family_recycler_list, 2).getChildAt(0);
        assertEquals("9876500099", text(row, R.id.mobile_no_value));
        assertEquals("Spouse", text(row, R.id.relation_value));
        assertEquals("F1 Sneha Patil 9876500099 sneha.patil@example.com Spouse ",
                values(server.records("family").get(0), "MemberFamilyVal", "name", "mobile_no", "email", "relation", "user_pic"));
    }

    @Test
    public void familyFormStaysOnServerErrors() {
        RecyclerView list = rows(drawer(R.id.nav_myFamily), R.id.family_recycler_list, 2);
        server.answerHttpError("updatememberfamilydetails.php", "addmemberfamilydetails.php");
        list.getChildAt(0).findViewById(R.id.edit_img_btn).performClick();
        View edit = shownView(AddFamilyMemberFragment.class);
        edit.findViewById(R.id.btn_save_family).performClick();
        waitFor("the update's answer", () -> edit.findViewById(R.id.add_family_member_progress_bar).getVisibility() == View.GONE);
        assertTrue(shownFragment(home) instanceof AddFamilyMemberFragment);

        openFromDrawer(home, R.id.nav_myFamily);
        rows(MyFamilyFragment.class, R.id.family_recycler_list, 2);
        View form = screen(R.id.add_family_btn, AddFamilyMemberFragment.class);
        addMeera(form);
        waitFor("the add's answer", () -> form.findViewById(R.id.add_family_member_progress_bar).getVisibility() == View.GONE);
        assertTrue(shownFragment(home) instanceof AddFamilyMemberFragment);
        assertEquals(2, records("family", "MemberVal", "M1").size());
    }

    @Test
    public void familyDeletesAMemberAfterConfirming() {
        RecyclerView list = rows(drawer(R.id.nav_myFamily), R.id.family_recycler_list, 2);
        list.getChildAt(1).findViewById(R.id.delete_img_btn).performClick();
        confirmLatestAlertDialog();

        View row = rows(MyFamilyFragment.class, R.id.family_recycler_list, 1).getChildAt(0);
        assertEquals("Sneha Patil", text(row, R.id.name_value));
        assertEquals("Family member deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("F1", value(records("family", "MemberVal", "M1").get(0), "MemberFamilyVal"));
        assertEquals(1, records("family", "MemberVal", "M1").size());
    }

    @Test
    public void familySurvivesServerErrorsOnItsDeleteAndList() {
        RecyclerView list = rows(drawer(R.id.nav_myFamily), R.id.family_recycler_list, 2);
        server.answerHttpError("deletememberfamilydetails.php", "getmemberfamilydetails.php");
        list.getChildAt(1).findViewById(R.id.delete_img_btn).performClick();
        confirmLatestAlertDialog();
        View screen = shownView(MyFamilyFragment.class);
        waitFor("the delete's answer", () -> screen.findViewById(R.id.family_progress_bar).getVisibility() == View.GONE);
        assertEquals(2, list.getAdapter().getItemCount());

        openFromDrawer(home, R.id.nav_mystaff);
        openFromDrawer(home, R.id.nav_myFamily);
        View again = shownView(MyFamilyFragment.class);
        waitFor("the list's answer", () -> again.findViewById(R.id.family_progress_bar).getVisibility() == View.GONE);
        assertEquals(2, records("family", "MemberVal", "M1").size());
    }

    @Test
    public void familyEditsTheMemberThatMovedUpAfterADelete() {
        RecyclerView list = rows(drawer(R.id.nav_myFamily), R.id.family_recycler_list, 2);
        list.getChildAt(0).findViewById(R.id.delete_img_btn).performClick();
        confirmLatestAlertDialog();
        rows(MyFamilyFragment.class, R.id.family_recycler_list, 1).getChildAt(0).findViewById(R.id.edit_img_btn).performClick();
        assertEquals("Arjun Patil", text(shownView(AddFamilyMemberFragment.class), R.id.full_name_text_input_edit_text));
    }

    @Test
    public void familyFormRefusesAnEmptyRequiredField() {
        rows(drawer(R.id.nav_myFamily), R.id.family_recycler_list, 2);
        View form = screen(R.id.add_family_btn, AddFamilyMemberFragment.class);
        ShadowToast.reset();
        fill(form, R.id.mob_no_text_input_edit_text, "9876500013", R.id.email_id_text_input_edit_text, "meera@example.com",
                R.id.relation_text_input_edit_text, "Daughter");
        form.findViewById(R.id.btn_add_family).performClick();
        assertEquals("Please enter your full name",
                ((TextInputLayout) form.findViewById(R.id.full_name_layout)).getError().toString());
        assertNothingSent(form, R.id.add_family_member_progress_bar, AddFamilyMemberFragment.class, "family", 3);
    }

    @Test
    public void staffListsTheChosenUnitsStaffAndViewsOne() {
        Fragment staff = drawer(R.id.nav_mystaff);
        RecyclerView list = rows(staff, R.id.mystaff_recycler_list, 2);
        List<JsonObject> a101 = records("staff", "UnitVal", "A-101");
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(value(a101.get(i), "name"), text(row, R.id.staff_name_value));
            assertEquals(value(a101.get(i), "type"), text(row, R.id.work_value));
            assertEquals(value(a101.get(i), "Arrival_time"), text(row, R.id.arrival_time_value));
            assertEquals(value(a101.get(i), "Depart_time"), text(row, R.id.staff_depart_time_value));
        }
        list.getChildAt(1).findViewById(R.id.staff_cardview).performClick();
        waitFor("the details", () -> ShadowDialog.getLatestDialog() != null);
        Dialog view = ShadowDialog.getLatestDialog();
        assertEquals("Ramesh Jadhav 9000000002 ramesh.j@example.com Driver 8:30 AM 8:00 PM",
                String.join(" ", text(view, R.id.staff_name_value), text(view, R.id.staff_mobile_value),
                        text(view, R.id.staff_emailId_value), text(view, R.id.staff_type_value),
                        text(view, R.id.staff_arrival_value), text(view, R.id.staff_departure_value)));
        view.dismiss();

        ((Spinner) staff.getView().findViewById(R.id.staff_spinner)).setSelection(1);
        View row = rows(staff, R.id.mystaff_recycler_list, 1).getChildAt(0);
        assertEquals("Ganesh Shinde", text(row, R.id.staff_name_value));
        assertEquals("A-102", value(records("staff", "name", "Ganesh Shinde").get(0), "UnitVal"));
    }

    @Test
    public void staffRowRecycledForOneWithoutPictureShowsTheIcon() {
        record("staff", "StaffVal", "ST1").addProperty("user_pic", value(record("members", "MemberVal", "M1"), "user_pic"));
        RecyclerView list = rows(drawer(R.id.nav_mystaff), R.id.mystaff_recycler_list, 2);
        ImageView picture = recycledImage(list, R.id.staff_image, 0, 1);
        assertEquals(R.drawable.profile_pic_icon, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void staffListSurvivesAFailingServer() {
        Fragment staff = drawer(R.id.nav_mystaff);
        RecyclerView list = rows(staff, R.id.mystaff_recycler_list, 2);
        server.answerHttpError("getstaffdetails.php", "deletestaffdetails.php");
        list.getChildAt(0).findViewById(R.id.delete_img_btn).performClick();
        confirmLatestAlertDialog();
        waitFor("the delete to fail", () -> staff.getView().findViewById(R.id.staff_progress_bar).getVisibility() == View.GONE);
        assertEquals(2, list.getAdapter().getItemCount());

        ((Spinner) staff.getView().findViewById(R.id.staff_spinner)).setSelection(1);
        rows(staff, R.id.mystaff_recycler_list, 0);
        assertEquals("HTTP 500", text(staff.getView(), R.id.staff_details_text));
    }

    @Test
    public void staffAddsOneWithWorkTypeKycAndPhoto() {
        rows(drawer(R.id.nav_mystaff), R.id.mystaff_recycler_list, 2);
        View form = staffForm(screen(R.id.btn_add_staff, AddStaffFragment.class));
        Bitmap photo = takePhoto(R.id.staff_pic_upload_imagebtn);
        fill(form, R.id.staff_name_text_input_edit_text, "Sakharam Kale", R.id.staff_mob_no_text_input_edit_text, "9000000005",
                R.id.staff_email_id_input_edit_text, "sakharam@example.com", R.id.staff_kyc_data_text_input_edit_text, "ABCPK1234L");
        ((Spinner) form.findViewById(R.id.work_spinner)).setSelection(4);
        ((Spinner) form.findViewById(R.id.kyc_spinner)).setSelection(2);
        pickTime(form, R.id.arrival_time_edit_text, 7, 5);
        pickTime(form, R.id.departure_time_edit_text, 14, 30);
        waitFor("the choices", () -> true);
        form.findViewById(R.id.btn_add_staff).performClick();

        View row = rows(MyStaffFragment.class, R.id.mystaff_recycler_list, 3).getChildAt(2);
        assertEquals("Sakharam Kale Cook 7:5 AM 14:30 PM", String.join(" ", text(row, R.id.staff_name_value),
                text(row, R.id.work_value), text(row, R.id.arrival_time_value), text(row, R.id.staff_depart_time_value)));
        assertEquals("Staff added", ShadowToast.getTextOfLatestToast());
        JsonObject added = lastRecord("staff");
        assertEquals("S1 A-101 M1 Sakharam Kale 9000000005 sakharam@example.com Cook  ABCPK1234L 7:5 AM 14:30 PM",
                values(added, "SocietyVal", "UnitVal", "MemberVal", "name", "mobile_no", "email", "type", "aadhar_card_no",
                        "pan_card_no", "Arrival_time", "Depart_time"));
        assertArrayEquals(jpeg(photo), fetch(value(added, "user_pic")));
    }

    @Test
    public void staffAddsOneWhenTheGalleryRefusesThePhoto() {
        rows(drawer(R.id.nav_mystaff), R.id.mystaff_recycler_list, 2);
        View form = staffForm(screen(R.id.btn_add_staff, AddStaffFragment.class));
        Bitmap photo = takePhotoTheGalleryRefuses(R.id.staff_pic_upload_imagebtn);
        fillSakharamAsCook(form);
        form.findViewById(R.id.btn_add_staff).performClick();

        rows(MyStaffFragment.class, R.id.mystaff_recycler_list, 3);
        assertArrayEquals(jpeg(photo), fetch(value(lastRecord("staff"), "user_pic")));
    }

    @Test
    public void staffAddsOneWithTheCroppedPhoto() {
        rows(drawer(R.id.nav_mystaff), R.id.mystaff_recycler_list, 2);
        View form = staffForm(screen(R.id.btn_add_staff, AddStaffFragment.class));
        takePhoto(R.id.staff_pic_upload_imagebtn);
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.rgb(40, 120, 200));
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        fillSakharamAsCook(form);
        form.findViewById(R.id.btn_add_staff).performClick();

        rows(MyStaffFragment.class, R.id.mystaff_recycler_list, 3);
        assertArrayEquals(jpeg(cropped), fetch(value(lastRecord("staff"), "user_pic")));
    }

    @Test
    public void staffEditsOne() {
        RecyclerView list = rows(drawer(R.id.nav_mystaff), R.id.mystaff_recycler_list, 2);
        list.getChildAt(1).findViewById(R.id.edit_img_btn).performClick();
        View form = staffForm(shownView(AddStaffFragment.class));
        waitFor("the filled form", () -> text(form, R.id.staff_name_text_input_edit_text).equals("Ramesh Jadhav"));
        assertEquals("Driver", ((Spinner) form.findViewById(R.id.work_spinner)).getSelectedItem());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_save_staff).getVisibility());
        fill(form, R.id.staff_mob_no_text_input_edit_text, "9000000022", R.id.staff_kyc_data_text_input_edit_text, "456745674567");
        ((Spinner) form.findViewById(R.id.kyc_spinner)).setSelection(1);
        pickTime(form, R.id.departure_time_edit_text, 21, 0);
        waitFor("the choice", () -> true);
        form.findViewById(R.id.btn_save_staff).performClick();

        View row = rows(MyStaffFragment.class, R.id.mystaff_recycler_list, 2).getChildAt(1);
        assertEquals("21:0 PM", text(row, R.id.staff_depart_time_value));
        assertEquals("Staff updated", ShadowToast.getTextOfLatestToast());
        assertEquals("ST2 Ramesh Jadhav 9000000022 Driver 8:30 AM 21:0 PM 456745674567 AKJPJ4321D", values(server.records("staff").get(1),
                "StaffVal", "name", "mobile_no", "type", "Arrival_time", "Depart_time", "aadhar_card_no", "pan_card_no"));
    }

    @Test
    public void staffDeletesOneAfterConfirming() {
        RecyclerView list = rows(drawer(R.id.nav_mystaff), R.id.mystaff_recycler_list, 2);
        list.getChildAt(0).findViewById(R.id.delete_img_btn).performClick();
        confirmLatestAlertDialog();

        waitFor("the row to go", () -> records("staff", "UnitVal", "A-101").size() == 1 && list.getAdapter().getItemCount() == 1);
        layOut(list);
        assertEquals("Ramesh Jadhav", text(list.getChildAt(0), R.id.staff_name_value));
        assertEquals("ST2", value(records("staff", "UnitVal", "A-101").get(0), "StaffVal"));
    }

    @Test
    public void staffFormRefusesAnEmptyRequiredField() {
        rows(drawer(R.id.nav_mystaff), R.id.mystaff_recycler_list, 2);
        View form = staffForm(screen(R.id.btn_add_staff, AddStaffFragment.class));
        ShadowToast.reset();
        fill(form, R.id.staff_name_text_input_edit_text, "Sakharam Kale", R.id.staff_mob_no_text_input_edit_text, "9000000005");
        ((Spinner) form.findViewById(R.id.work_spinner)).setSelection(2);
        waitFor("the choice", () -> true);
        form.findViewById(R.id.btn_add_staff).performClick();
        assertNothingSent(form, R.id.add_staff_progress_bar, AddStaffFragment.class, "staff", 4);
    }

    @Test
    public void staffFormSurvivesAFailingServer() {
        rows(drawer(R.id.nav_mystaff), R.id.mystaff_recycler_list, 2);
        server.answerHttpError("addstaffdetails.php", "updatestaffdetails.php");
        View form = staffForm(screen(R.id.btn_add_staff, AddStaffFragment.class));
        fillSakharamAsCook(form);
        form.findViewById(R.id.btn_add_staff).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.add_staff_progress_bar).getVisibility());
        waitFor("the add to fail", () -> form.findViewById(R.id.add_staff_progress_bar).getVisibility() == View.GONE);

        openFromDrawer(home, R.id.nav_mystaff);
        rows(MyStaffFragment.class, R.id.mystaff_recycler_list, 2).getChildAt(1).findViewById(R.id.edit_img_btn).performClick();
        View edit = staffForm(shownView(AddStaffFragment.class));
        waitFor("the filled form", () -> text(edit, R.id.staff_name_text_input_edit_text).equals("Ramesh Jadhav"));
        edit.findViewById(R.id.btn_save_staff).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.add_staff_progress_bar).getVisibility());
        waitFor("the update to fail", () -> edit.findViewById(R.id.add_staff_progress_bar).getVisibility() == View.GONE);

        server.answerHttpError("stafftypelist.php");
        openFromDrawer(home, R.id.nav_mystaff);
        rows(MyStaffFragment.class, R.id.mystaff_recycler_list, 2);
        View bare = screen(R.id.btn_add_staff, AddStaffFragment.class);
        waitFor("the types to fail", () -> bare.findViewById(R.id.add_staff_progress_bar).getVisibility() == View.GONE);
        fill(bare, R.id.staff_name_text_input_edit_text, "Sakharam Kale", R.id.staff_mob_no_text_input_edit_text, "9000000005",
                R.id.staff_email_id_input_edit_text, "sakharam@example.com");
        ShadowToast.reset();
        bare.findViewById(R.id.btn_add_staff).performClick();
        assertNothingSent(bare, R.id.add_staff_progress_bar, AddStaffFragment.class, "staff", 4);
    }

    @Test
    public void staffFormLeftBeforeTheAddIsAnswered() {
        rows(drawer(R.id.nav_mystaff), R.id.mystaff_recycler_list, 2);
        View form = staffForm(screen(R.id.btn_add_staff, AddStaffFragment.class));
        fillSakharamAsCook(form);
        synchronized (server) {
            form.findViewById(R.id.btn_add_staff).performClick();
            openFromDrawer(home, R.id.nav_myFamily);
            assertTrue(shownFragment(home) instanceof MyFamilyFragment);
        }
        waitFor("the answer", () -> form.findViewById(R.id.add_staff_progress_bar).getVisibility() == View.GONE);
        assertEquals("Sakharam Kale", value(lastRecord("staff"), "name"));
    }

    @Test
    public void emergencyListsTheMembersAndSocietysContacts() {
        RecyclerView list = rows(bottomBar(), R.id.emergency_recycler_list, 3);
        List<JsonObject> shown = records("emergency", "SocietyVal", "S1");
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(value(shown.get(i), "name"), text(row, R.id.emergency_name));
            assertEquals(value(shown.get(i), "mobile_no"), text(row, R.id.emergency_mobile_no));
            int own = value(shown.get(i), "type").equals("Resident") ? View.VISIBLE : View.GONE;
            assertEquals(own, row.findViewById(R.id.edit_img_btn).getVisibility());
            assertEquals(own, row.findViewById(R.id.delete_img_btn).getVisibility());
        }
    }

    @Test
    public void emergencyAddsAContact() {
        rows(bottomBar(), R.id.emergency_recycler_list, 3);
        shownView(EmergencyFragment.class).findViewById(R.id.btn_add_emergency_contact).performClick();
        contactDialog("Ruby Hall Clinic", "02026163391");

        View row = rows(EmergencyFragment.class, R.id.emergency_recycler_list, 4).getChildAt(3);
        assertEquals("Ruby Hall Clinic", text(row, R.id.emergency_name));
        assertEquals("02026163391", text(row, R.id.emergency_mobile_no));
        assertEquals(View.VISIBLE, row.findViewById(R.id.edit_img_btn).getVisibility());
        assertEquals("Emergency contact added", ShadowToast.getTextOfLatestToast());
        assertEquals("S1 M1 Ruby Hall Clinic 02026163391 Resident",
                values(lastRecord("emergency"), "SocietyVal", "MemberVal", "name", "mobile_no", "type"));
    }

    @Test
    public void emergencyListsAFirstContactAtOnce() {
        grantCameraAndStoragePermissions();
        home = signInToHome("9988776655");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.nav_bot_emergency);
        View screen = shownView(EmergencyFragment.class);
        waitFor("the message", () -> screen.findViewById(R.id.emergency_no_text).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btn_add_emergency_contact).performClick();
        contactDialog("Ruby Hall Clinic", "02026163391");

        View row = rows(EmergencyFragment.class, R.id.emergency_recycler_list, 1).getChildAt(0);
        assertEquals("Ruby Hall Clinic", text(row, R.id.emergency_name));
        assertEquals(View.GONE, screen.findViewById(R.id.emergency_no_text).getVisibility());
    }

    @Test
    public void emergencyEditsAndDeletesAnOwnContact() {
        RecyclerView list = rows(bottomBar(), R.id.emergency_recycler_list, 3);
        list.getChildAt(2).findViewById(R.id.edit_img_btn).performClick();
        assertEquals("Dr. Anjali Mehta", contactDialog(null, "9822000002"));
        waitFor("the new number", () -> {
            layOut(list);
            return text(list.getChildAt(2), R.id.emergency_mobile_no).equals("9822000002");
        });
        assertEquals("E3 Dr. Anjali Mehta 9822000002 Resident",
                values(server.records("emergency").get(2), "EmergencyVal", "name", "mobile_no", "type"));

        list.getChildAt(2).findViewById(R.id.delete_img_btn).performClick();
        confirmLatestAlertDialog();
        waitFor("the row to go", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Emergency contact deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.records("emergency").size());
        assertTrue(records("emergency", "EmergencyVal", "E3").isEmpty());
    }

    @Test
    public void emergencySurvivesAFailingServer() {
        RecyclerView list = rows(bottomBar(), R.id.emergency_recycler_list, 3);
        View screen = shownView(EmergencyFragment.class);
        server.answerHttpError("emergencylist.php", "addemergency.php", "updateemergency.php", "deleteemergency.php");
        screen.findViewById(R.id.btn_add_emergency_contact).performClick();
        contactDialog("Ruby Hall Clinic", "02026163391");
        waitFor("the add to fail", () -> screen.findViewById(R.id.emergency_progress_bar).getVisibility() == View.GONE);
        list.getChildAt(2).findViewById(R.id.edit_img_btn).performClick();
        contactDialog(null, "9822000002");
        ShadowToast.reset();
        list.getChildAt(2).findViewById(R.id.delete_img_btn).performClick();
        confirmLatestAlertDialog();
        waitFor("the delete to fail", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());

        BottomNavigationView bar = home.findViewById(R.id.bottom_navigation_view);
        bar.setSelectedItemId(R.id.nav_bot_dashboard);
        waitFor("the dashboard", () -> !(shownFragment(home) instanceof EmergencyFragment));
        bar.setSelectedItemId(R.id.nav_bot_emergency);
        View again = shownView(EmergencyFragment.class);
        waitFor("the list to fail", () -> again.findViewById(R.id.emergency_progress_bar).getVisibility() == View.GONE);
        assertEquals(3, server.records("emergency").size());
    }

    @Test
    public void emergencyDialsAndMessagesAContact() {
        RecyclerView list = rows(bottomBar(), R.id.emergency_recycler_list, 3);
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02024567890"));
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:9822000001"));
        handledBy(dial, "com.android.dialer");
        handledBy(sms, "com.android.messaging");

        list.getChildAt(0).findViewById(R.id.call_image_view).performClick();
        assertTrue(dial.filterEquals(shadowOf(home).getNextStartedActivity()));
        list.getChildAt(2).findViewById(R.id.sms_image_view).performClick();
        assertTrue(sms.filterEquals(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void emergencyDialogRefusesAnEmptyNameOrNumber() {
        RecyclerView list = rows(bottomBar(), R.id.emergency_recycler_list, 3);
        View screen = shownView(EmergencyFragment.class);
        ShadowToast.reset();
        screen.findViewById(R.id.btn_add_emergency_contact).performClick();
        contactDialog("", "02026163391");
        screen.findViewById(R.id.btn_add_emergency_contact).performClick();
        contactDialog("Ruby Hall Clinic", "");
        assertNothingSent(screen, R.id.emergency_progress_bar, EmergencyFragment.class, "emergency", 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void vehiclesListTheChosenUnitsVehicles() {
        Fragment vehicles = drawer(R.id.nav_myVehicle);
        RecyclerView list = rows(vehicles, R.id.vehicle_recycler_list, 2);
        List<JsonObject> a101 = records("vehicles", "UnitVal", "A-101");
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(values(a101.get(i), "parking_slot_no", "vehicle_type", "vehicle_no", "parking_status"),
                    String.join(" ", text(row, R.id.parking_slot_no_value), text(row, R.id.vehicle_type_value),
                            text(row, R.id.vehicle_no_value), text(row, R.id.status_value)));
        }
        ((Spinner) vehicles.getView().findViewById(R.id.vehicle_spinner)).setSelection(1);
        View row = rows(vehicles, R.id.vehicle_recycler_list, 1).getChildAt(0);
        assertEquals("MH12GH3456", text(row, R.id.vehicle_no_value));
        assertEquals("A-102", value(records("vehicles", "vehicle_no", "MH12GH3456").get(0), "UnitVal"));
    }

    @Test
    public void vehiclesOfAUnitWithNoneOrAFailedAnswerShowNoOtherUnitsRows() {
        server.records("vehicles").removeIf(v -> value(v, "UnitVal").equals("A-102"));
        Fragment vehicles = drawer(R.id.nav_myVehicle);
        rows(vehicles, R.id.vehicle_recycler_list, 2);
        Spinner units = vehicles.getView().findViewById(R.id.vehicle_spinner);
        units.setSelection(1);
        rows(vehicles, R.id.vehicle_recycler_list, 0);
        assertEquals("No vehicles found", text(vehicles.getView(), R.id.vehice_no_data_text));

        server.answerHttpError("vehiclelist.php");
        View progress = vehicles.getView().findViewById(R.id.vehicle_progress_bar);
        synchronized (server) { // the server answers nothing until this block ends
            units.setSelection(0);
            waitFor("the call", () -> progress.getVisibility() == View.VISIBLE);
        }
        waitFor("the failed answer", () -> progress.getVisibility() == View.GONE);
        assertEquals(0, rows(vehicles, R.id.vehicle_recycler_list, 0).getChildCount());
    }

    // ---- helpers ----

    /** Signs in as M1 (S1, units ), granting what sign-in asks for, and opens a drawer item. */
    private Fragment drawer(int item) {
        signInAsM1();
        ((NavigationView) home.findViewById(R.id.navigation_view_layout)).getMenu().performIdentifierAction(item, 0);
        waitFor("the screen", () -> shownFragment(home).getView() != null);
        return shownFragment(home);
    }

    private Fragment bottomBar() {
        signInAsM1();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.nav_bot_emergency);
        waitFor("the screen", () -> shownFragment(home) instanceof EmergencyFragment && shownFragment(home).getView() != null);
        return shownFragment(home);
    }

    private void signInAsM1() {
        grantCameraAndStoragePermissions();
        home = signInToHome("9876543210");
    }

    private View shownView(Class<? extends Fragment> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(shownFragment(home)) && shownFragment(home).getView() != null);
        return shownFragment(home).getView();
    }

    /** Taps a button of the shown screen that opens another screen, and returns that one's view. */
    private View screen(int button, Class<? extends Fragment> type) {
        shownFragment(home).getView().findViewById(button).performClick();
        return shownView(type);
    }

    /** Waits until the staff form has its work types. */
    private View staffForm(View form) {
        Spinner work = form.findViewById(R.id.work_spinner);
        waitFor("the work types", () -> work.getAdapter() != null && work.getAdapter().getCount() == 5);
        assertEquals("Select Work Type New Maid Driver Cook", String.join(" ", items(work)));
        return form;
    }

    private RecyclerView rows(Fragment screen, int id, int n) {
        return rows(screen.getClass(), id, n);
    }

    /** Waits until the shown screen of that type lists n rows, and lays them out. */
    private RecyclerView rows(Class<? extends Fragment> type, int id, int n) {
        waitFor(n + " rows", () -> {
            if (!type.isInstance(shownFragment(home)) || shownFragment(home).getView() == null) return false;
            RecyclerView.Adapter<?> a = ((RecyclerView) shownFragment(home).getView().findViewById(id)).getAdapter();
            return a != null && a.getItemCount() == n;
        });
        return layOut(shownFragment(home).getView().findViewById(id));
    }

    /** Taps the photo button, picks "Camera" and answers with a photo, which the media store accepts. */
    private Bitmap takePhoto(int button) {
        handledBy(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.android.camera");
        shownFragment(home).getView().findViewById(button).performClick();
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        answerCameraWithPhoto(home, photo);
        return photo;
    }

    /** Takes a photo as takePhoto does, but no stream takes the media store's copy, so insertImage answers null. */
    private Bitmap takePhotoTheGalleryRefuses(int button) {
        handledBy(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.android.camera");
        shownFragment(home).getView().findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        return photo;
    }

    /** Fills the staff form with a new cook, Sakharam Kale, for the caller to add. */
    private static void fillSakharamAsCook(View form) {
        fill(form, R.id.staff_name_text_input_edit_text, "Sakharam Kale", R.id.staff_mob_no_text_input_edit_text, "9000000005",
                R.id.staff_email_id_input_edit_text, "sakharam@example.com");
        ((Spinner) form.findViewById(R.id.work_spinner)).setSelection(4);
        waitFor("the choice", () -> true);
    }

    /** Fills the family form with a new daughter, Meera Patil, and taps add. */
    private static void addMeera(View form) {
        fill(form, R.id.full_name_text_input_edit_text, "Meera Patil", R.id.mob_no_text_input_edit_text, "9876500013",
                R.id.email_id_text_input_edit_text, "meera.patil@example.com", R.id.relation_text_input_edit_text, "Daughter");
        form.findViewById(R.id.btn_add_family).performClick();
    }

    private static void handledBy(Intent intent, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static void pickTime(View form, int field, int hour, int minute) {
        form.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
    }

    /** Fills the shown contact dialog (null leaves a field as it is), saves, and returns the name it showed. */
    private static String contactDialog(String name, String number) {
        waitFor("the contact dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.emergency_add_name) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String shown = text(dialog, R.id.emergency_add_name);
        if (name != null) ((TextView) dialog.findViewById(R.id.emergency_add_name)).setText(name);
        if (number != null) ((TextView) dialog.findViewById(R.id.emergency_add_contact)).setText(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the dialog to close", () -> !dialog.isShowing());
        return shown;
    }

    /** The form was refused: no call started or answered (each answer shows a toast), the screen stays, n records. */
    private void assertNothingSent(View form, int progress, Class<? extends Fragment> type, String collection, int n) {
        assertEquals(View.GONE, form.findViewById(progress).getVisibility());
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        waitFor("a moment", () -> true);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(type.isInstance(shownFragment(home)));
        assertEquals(n, server.records(collection).size());
    }

    private static String[] items(Spinner spinner) {
        String[] items = new String[spinner.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) items[i] = spinner.getAdapter().getItem(i).toString().trim();
        return items;
    }

    private static byte[] jpeg(Bitmap photo) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    private static byte[] fetch(String url) {
        assertTrue(url, url.startsWith(server.url() + "pics/"));
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }
}
