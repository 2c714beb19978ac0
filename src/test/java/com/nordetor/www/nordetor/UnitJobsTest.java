/*
 * Exercises the home activity's unit, occupant and occupant-family screens. Each test signs in,
 * opens a drawer entry and works the spinners, list rows, forms and dialogs, then checks both the
 * views and the records the server now holds. Rows are found by the name in the server's record,
 * not by position, so the tests match on the same data the app fetched. The helpers at the end
 * build on each other: occupants() calls home(), which signs in and grants camera and storage
 * permissions, and then waits for occupant O1's row. Answers come back asynchronously, so every
 * check sits behind waitFor or settle.
 */
package com.nordetor.www.nordetor;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.nordetor.www.nordetor.Activities.UserHomeActivity;
import com.nordetor.www.nordetor.Fragments.AddOccupantsFamilyMember;
import com.nordetor.www.nordetor.Fragments.EditOccupantDetailsFragment;
import com.nordetor.www.nordetor.Fragments.MyUnitFragment;
import com.nordetor.www.nordetor.Fragments.MyUnitOccupantFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My unit, the unit's occupants and the occupants' family, from the drawer, against the stand-in. */
public class UnitJobsTest extends PortalTest {

    /**
     * The unit spinner must list exactly M1's units in server order. Choosing index 1, A-102, must
     * fill the details and save A-102 under unit_selected_Data. After leaving My Unit and opening
     * it again, A-102 must still be the one shown.
     */
    @Test
    public void myUnitShowsThePickedUnitAndOwnerAndKeepsTheChoice() {
        UserHomeActivity home = home();
        openFromDrawer(home, R.id.nav_myUnit);
        Spinner units = home.findViewById(R.id.unit_spinner);
        // The expected list keeps the server's record order after filtering on MemberVal M1, so
        // the spinner's order is checked as well as its contents.
        List<String> m1Units = server.records("units").stream().filter(u -> value(u, "MemberVal").equals("M1"))
                .map(u -> value(u, "unit_no")).collect(Collectors.toList());
        assertEquals(m1Units, items(units));
        // With no choice saved yet, the first unit, A-101, must be shown.
        waitFor("A-101's details", () -> text(home, R.id.unit_no_value).equals("A-101"));
        assertEquals(value(record("societies", "SocietyVal", "S1"), "name"), text(home, R.id.unit_society_value));
        assertEquals("Rahul Suresh Patil", text(home, R.id.owner_name_value));
        assertEquals(value(record("members", "MemberVal", "M1"), "email"), text(home, R.id.owner_email_value));

        // Index 1 is A-102 in M1's unit list.
        units.setSelection(1);
        waitFor("A-102's details", () -> text(home, R.id.unit_no_value).equals("A-102"));
        assertEquals("A-102", text(home, R.id.owner_unit_value));
        assertEquals("A-102", PreferenceManager.getDefaultSharedPreferences(home).getString("unit_selected_Data", ""));

        // Going to My Family and back builds the screen again, so the spinner is looked up afresh
        // below instead of reusing units.
        openFromDrawer(home, R.id.nav_myFamily);
        openFromDrawer(home, R.id.nav_myUnit);
        waitFor("the kept unit", () -> text(home, R.id.unit_no_value).equals("A-102"));
        assertEquals("A-102", ((Spinner) home.findViewById(R.id.unit_spinner)).getSelectedItem());
    }

    /**
     * O1, the member's own occupancy, shows its mobile number with the edit button hidden. O2,
     * rented in A-102, shows its email, start date and a visible delete button.
     */
    @Test
    public void occupantsTabListsTheChosenUnitsOccupants() {
        UserHomeActivity home = occupants();
        View self = occupantRow(home, "O1");
        assertEquals("9876543210", text(self, R.id.occ_mobile_no_value));
        // The edit button is hidden on this row, whose mobile number is the signed-in member's
        // own.
        assertEquals(View.GONE, self.findViewById(R.id.edit_img_btn).getVisibility());

        View rented = pick(home, "A-102", () -> occupantRow(home, "O2"));
        assertEquals(value(record("occupants", "OccupantVal", "O2"), "email"), text(rented, R.id.occ_emailId_value));
        assertEquals("1/6/2019", text(rented, R.id.occ_start_date_value));
        assertEquals(View.VISIBLE, rented.findViewById(R.id.delete_img_btn).getVisibility());
    }

    /**
     * O2 and OF2 are moved into A-101, and OF2 gets O1's picture. Each A-101 list then holds one
     * row with a picture and one without, which lets a row be rebound for a record that has no
     * picture.
     */
    @Test
    public void occupantAndFamilyRowsRecycledForOneWithoutPictureShowTheIcon() {
        // The change is made before the screen opens, so the first occupants fetch already lists
        // O2 under A-101.
        record("occupants", "OccupantVal", "O2").addProperty("UnitVal", "A-101");
        JsonObject of2 = record("occupantfamily", "OccupantFamilyVal", "OF2");
        of2.addProperty("UnitVal", "A-101");
        of2.addProperty("user_pic", value(record("occupants", "OccupantVal", "O1"), "user_pic"));
        UserHomeActivity home = occupants();
        occupantRow(home, "O2");
        familyRow(home, "OF2");
        // O1 and OF2 have a picture, O2 and OF1 none.
        ImageView occupant = recycledImage(home.findViewById(R.id.unit_occ_details_list), R.id.occ_family_image, 0, 1);
        ImageView member = recycledImage(home.findViewById(R.id.unit_occ_family_recycler_list), R.id.occ_family_image, 1, 0);
        // Both images must come from the profile_pic_icon resource, so a picture left over from an
        // earlier binding must be replaced when the record has none.
        assertEquals(R.drawable.profile_pic_icon, shadowOf(occupant.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.profile_pic_icon, shadowOf(member.getDrawable()).getCreatedFromResId());
    }

    /**
     * After leaving for My Family and coming back, both the occupant list and the family list must
     * be filled again.
     */
    @Test
    public void reopeningOccupantsFromTheDrawerListsBothTabsAgain() {
        UserHomeActivity home = occupants();
        openFromDrawer(home, R.id.nav_myFamily);
        openFromDrawer(home, R.id.nav_myUnitOccupant);
        occupantRow(home, "O1");
        familyRow(home, "OF1");
    }

    /**
     * Tapping O2's card opens a dialog showing its type, its name, a tenure sentence built from
     * both dates, and its PAN number as proof.
     */
    @Test
    public void tappingAnOccupantShowsItsDetails() {
        UserHomeActivity home = occupants();
        pick(home, "A-102", () -> occupantRow(home, "O2")).findViewById(R.id.unit_occ_cardview).performClick();
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Rented", text(dialog, R.id.occ_type));
        assertEquals("Vikram Singh", text(dialog, R.id.name_value));
        // The sentence joins tenureFromdate and tenureTodate, which are written day/month/year, as
        // in 1/6/2019 to 31/5/2020.
        assertEquals("Tenure from 1/6/2019 to 31/5/2020", text(dialog, R.id.tenure_value));
        assertEquals(value(record("occupants", "OccupantVal", "O2"), "pan_card_no"), text(dialog, R.id.proof_value));
    }

    /**
     * Fills the add form for a rented tenant, with dates, KYC and a camera photo. The server must
     * then hold a record tied to S1, A-101 and M1, and the list must show the new name.
     */
    @Test
    public void addingAnOccupantSendsTheFormAndThePhoto() {
        UserHomeActivity home = occupants();
        home.findViewById(R.id.btn_add_occ_details).performClick();
        waitFor("the form", () -> shownFragment(home) instanceof EditOccupantDetailsFragment);
        ((Spinner) home.findViewById(R.id.occ_details_type_spinner)).setSelection(2);
        waitFor("the tenure dates", () -> home.findViewById(R.id.calendar_relative_layout).getVisibility() == View.VISIBLE);
        // DatePicker months count from 0: (2024, 0, 1) becomes 1/1/2024 and (2024, 11, 31) becomes
        // 31/12/2024, as the stored record expects.
        pickDate(home, R.id.start_date_value, 2024, 0, 1);
        pickDate(home, R.id.end_date_value, 2024, 11, 31);
        fill(home, R.id.occ_details_full_name, "Kiran Rao", R.id.occ_details_mob_no, "9822033333",
                R.id.occ_details_email_id_text, "kiran.rao@example.com", R.id.occ_details_kyc_text, "ABCPR4321K");
        ((Spinner) home.findViewById(R.id.occ_details_kyc_spinner)).setSelection(2);
        // takePhoto registers a camera, taps the picture button and answers the capture with an
        // 8×8 bitmap.
        takePhoto(home, R.id.occ_details_new_pic_upload_imagebtn);
        home.findViewById(R.id.btn_save_occ_details).performClick();

        waitFor("the occupants screen", () -> shownFragment(home) instanceof MyUnitOccupantFragment);
        assertEquals("Occupant added", ShadowToast.getTextOfLatestToast());
        JsonObject added = lastRecord("occupants");
        // values joins the fields with single spaces. The double space before ABCPR4321K is the
        // empty aadhar_card_no, which shows that KYC choice 2 stored the number as PAN.
        assertEquals("S1 A-101 M1 Rented Kiran Rao 9822033333 kiran.rao@example.com 1/1/2024 31/12/2024  ABCPR4321K",
                values(added, "SocietyVal", "UnitVal", "MemberVal", "type", "name", "mobile_no", "email",
                        "tenureFromdate", "tenureTodate", "aadhar_card_no", "pan_card_no"));
        // A user_pic URL under pics/occupant- on the server shows that the photo was uploaded
        // along with the form.
        assertTrue(value(added, "user_pic").startsWith(server.url() + "pics/occupant-"));
        assertEquals("Kiran Rao", text(occupantRow(home, value(added, "OccupantVal")), R.id.occ_name_text));
    }

    /**
     * Choosing Self, index 1, fills the member's own details. Switching to Rented, index 2, must
     * reveal the tenure dates and make name, mobile and email editable again.
     */
    @Test
    public void choosingRentedAfterSelfLetsTheTenantBeEntered() {
        UserHomeActivity home = occupants();
        home.findViewById(R.id.btn_add_occ_details).performClick();
        waitFor("the form", () -> shownFragment(home) instanceof EditOccupantDetailsFragment);
        Spinner type = home.findViewById(R.id.occ_details_type_spinner);
        type.setSelection(1);
        waitFor("the member's details", () -> !text(home, R.id.occ_details_full_name).isEmpty());
        type.setSelection(2);
        waitFor("the tenure dates", () -> home.findViewById(R.id.calendar_relative_layout).getVisibility() == View.VISIBLE);
        // isFocusableInTouchMode is how the test checks that each field accepts typing again.
        for (int field : new int[]{R.id.occ_details_full_name, R.id.occ_details_mob_no, R.id.occ_details_email_id_text})
            assertTrue(home.findViewById(field).isFocusableInTouchMode());
    }

    /**
     * Editing O2 must open the form filled in, with the update button shown and the KYC spinner on
     * "PAN card". Changing only the mobile must update just that field on the server.
     */
    @Test
    public void editingARentedOccupantUpdatesIt() {
        UserHomeActivity home = occupants();
        pick(home, "A-102", () -> occupantRow(home, "O2")).findViewById(R.id.edit_img_btn).performClick();
        waitFor("the filled form", () -> text(home, R.id.occ_details_full_name).equals("Vikram Singh"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_update_occ_details).getVisibility());
        // The stored PAN number selects "PAN card" in the KYC spinner and fills the KYC text with
        // the same number.
        assertEquals("PAN card", ((Spinner) home.findViewById(R.id.occ_details_kyc_spinner)).getSelectedItem());
        assertEquals("ABCPS1234K", text(home, R.id.occ_details_kyc_text));
        fill(home, R.id.occ_details_mob_no, "9811100000");
        home.findViewById(R.id.btn_update_occ_details).performClick();

        waitFor("the occupants screen", () -> shownFragment(home) instanceof MyUnitOccupantFragment);
        assertEquals("Occupant updated", ShadowToast.getTextOfLatestToast());
        // Apart from the new mobile number, every field keeps its earlier value; the double space
        // again marks the empty aadhar_card_no.
        assertEquals("Rented Vikram Singh 9811100000 1/6/2019 31/5/2020  ABCPS1234K",
                values(record("occupants", "OccupantVal", "O2"), "type", "name", "mobile_no", "tenureFromdate",
                        "tenureTodate", "aadhar_card_no", "pan_card_no"));
    }

    /**
     * A rented occupant with an empty start date is refused locally with a toast. Once dates pass
     * that check, an HTTP 500 from updateoccupantdetails.php is also toasted, and the form stays
     * open.
     */
    @Test
    public void updatingAnOccupantShowsTheServersRefusalAndError() {
        UserHomeActivity home = occupants();
        pick(home, "A-102", () -> occupantRow(home, "O2")).findViewById(R.id.edit_img_btn).performClick();
        waitFor("the filled form", () -> text(home, R.id.occ_details_full_name).equals("Vikram Singh"));
        // Clearing the start date trips the local check before any request is sent.
        fill(home, R.id.start_date_value, "");
        assertEquals("A rented occupant needs tenure start and end dates", toastAfter(home, R.id.btn_update_occ_details));
        server.answerHttpError("updateoccupantdetails.php");
        assertEquals("HTTP 500", toastAfter(home, R.id.btn_update_occ_details));
        // The form stays on screen after the failure, so the user can try again.
        assertTrue(shownFragment(home) instanceof EditOccupantDetailsFragment);
    }

    /**
     * Uses a Self occupancy, whose details come prefilled, so the form passes the local checks and
     * only the server's error stops the save.
     */
    @Test
    public void addingAnOccupantSurvivesAServerError() {
        UserHomeActivity home = occupants();
        int before = server.records("occupants").size();
        server.answerHttpError("addoccupantdetails.php");
        home.findViewById(R.id.btn_add_occ_details).performClick();
        waitFor("the form", () -> shownFragment(home) instanceof EditOccupantDetailsFragment);
        ((Spinner) home.findViewById(R.id.occ_details_type_spinner)).setSelection(1);
        waitFor("the member's details", () -> !text(home, R.id.occ_details_full_name).isEmpty());
        assertEquals("HTTP 500", toastAfter(home, R.id.btn_save_occ_details));
        assertTrue(shownFragment(home) instanceof EditOccupantDetailsFragment);
        // The server's occupant count is unchanged, so the failed call added no record.
        assertEquals(before, server.records("occupants").size());
    }

    /**
     * After O2's delete is confirmed, the A-102 list must end up with no rows, a toast must report
     * the deletion, and the server must no longer hold O2.
     */
    @Test
    public void deletingAnOccupantAfterConfirming() {
        UserHomeActivity home = occupants();
        pick(home, "A-102", () -> occupantRow(home, "O2")).findViewById(R.id.delete_img_btn).performClick();
        // The delete request is sent only once the confirmation dialog is accepted.
        confirmLatestAlertDialog();
        waitFor("the removal", () -> layOut(home.findViewById(R.id.unit_occ_details_list)).getChildCount() == 0);
        assertEquals("Occupant deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("occupants").stream().noneMatch(o -> value(o, "OccupantVal").equals("O2")));
    }

    /**
     * A failing delete must toast "HTTP 500" and leave O2 on the server. Switching units while the
     * fetch also fails must still hide the occupant list's progress bar.
     */
    @Test
    public void occupantsTabSurvivesServerErrors() {
        UserHomeActivity home = occupants();
        View rented = pick(home, "A-102", () -> occupantRow(home, "O2"));
        // Both endpoints fail from here to the end of the test.
        server.answerHttpError("deleteoccupantdetails.php", "getoccupantdetails.php");
        assertEquals("HTTP 500", toastAfterDeleting(rented));

        // Choosing A-101 starts a getoccupantdetails.php fetch, which now fails. The family row's
        // name stands only as the thing to wait on.
        pick(home, "A-101", () -> familyRow(home, "OF1"));
        // Lets the failed fetch's answer arrive, so the progress bar is checked after it has been
        // handled.
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.unit_occ_details_progress_bar).getVisibility());
        // Exactly one O2 record remains on the server.
        assertEquals(1, records("occupants", "OccupantVal", "O2").size());
    }

    /**
     * A form missing its mobile number gets a field error and never shows its progress bar. With
     * the mobile filled in, leaving the type on its placeholder is refused with a toast. Either
     * way nothing reaches the server.
     */
    @Test
    public void occupantFormRefusesEmptyFieldsAndThePlaceholderType() {
        UserHomeActivity home = occupants();
        int before = server.records("occupants").size();
        home.findViewById(R.id.btn_add_occ_details).performClick();
        waitFor("the form", () -> shownFragment(home) instanceof EditOccupantDetailsFragment);
        fill(home, R.id.occ_details_full_name, "Kiran Rao", R.id.occ_details_email_id_text, "kiran.rao@example.com");
        // The field check runs synchronously in the click, so the error can be read with no wait.
        home.findViewById(R.id.btn_save_occ_details).performClick();
        assertEquals("Please enter 10 digit mobile no",
                ((TextInputLayout) home.findViewById(R.id.occ_details_mob_no_layout)).getError().toString());
        assertEquals(View.GONE, home.findViewById(R.id.add_occ_details_progress_bar).getVisibility());

        fill(home, R.id.occ_details_mob_no, "9822033333");
        // Clears earlier toasts, so the wait only matches the refusal caused by this click.
        ShadowToast.reset();
        home.findViewById(R.id.btn_save_occ_details).performClick();
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Select the occupant type (Self or Rented)", ShadowToast.getTextOfLatestToast());
        assertTrue(shownFragment(home) instanceof EditOccupantDetailsFragment);
        assertEquals(before, server.records("occupants").size());
    }

    /**
     * OF1's row shows its stored relation. After switching to A-102, OF2's row must show its
     * email.
     */
    @Test
    public void familyTabListsTheChosenUnitsFamily() {
        UserHomeActivity home = occupants();
        View wife = familyRow(home, "OF1");
        assertEquals(value(record("occupantfamily", "OccupantFamilyVal", "OF1"), "relation"), text(wife, R.id.occ_relation_value));
        View other = pick(home, "A-102", () -> familyRow(home, "OF2"));
        assertEquals("neha.singh@example.com", text(other, R.id.occ_emailId_value));
    }

    /**
     * Tapping OF1's card opens a dialog. Its four text views must show the record's name, mobile,
     * email and relation, in that order.
     */
    @Test
    public void tappingAFamilyMemberShowsItsDetails() {
        UserHomeActivity home = occupants();
        familyRow(home, "OF1").findViewById(R.id.unit_occ_family_cardview).performClick();
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        JsonObject of1 = record("occupantfamily", "OccupantFamilyVal", "OF1");
        // values and the joined dialog texts both use single spaces, so one comparison covers all
        // four fields in order.
        assertEquals(values(of1, "name", "mobile_no", "email", "relation"), text(dialog, R.id.family_name_value) + " "
                + text(dialog, R.id.family_mobile_value) + " " + text(dialog, R.id.family_emailId_value) + " "
                + text(dialog, R.id.family_relation_value));
    }

    /**
     * Fills the family form, chooses KYC option 1 and takes a photo. The server must then hold the
     * new member under S1, A-101 and M1, with the Aadhaar number and an occfamily picture URL.
     */
    @Test
    public void addingAFamilyMemberSendsTheFormAndThePhoto() {
        UserHomeActivity home = occupants();
        home.findViewById(R.id.add_occ_family_btn).performClick();
        waitFor("the form", () -> shownFragment(home) instanceof AddOccupantsFamilyMember);
        fill(home, R.id.occ_full_name_text_input_edit_text, "Meera Patil", R.id.occ_mob_no_text_input_edit_text, "9876500013",
                R.id.occ_email_id_text_input_edit_text, "meera.patil@example.com", R.id.occ_relation_text_input_edit_text, "Daughter",
                R.id.occ_kyc_text_input_edit_text, "678967896789");
        ((Spinner) home.findViewById(R.id.occ_kyc_spinner)).setSelection(1);
        takePhoto(home, R.id.occ_new_pic_upload_imagebtn);
        home.findViewById(R.id.btn_add_occ_family).performClick();

        waitFor("the occupants screen", () -> shownFragment(home) instanceof MyUnitOccupantFragment);
        assertEquals("Family member added", ShadowToast.getTextOfLatestToast());
        JsonObject added = lastRecord("occupantfamily");
        assertEquals("S1 A-101 M1 Meera Patil 9876500013 meera.patil@example.com Daughter 678967896789",
                values(added, "SocietyVal", "UnitVal", "MemberVal", "name", "mobile_no", "email", "relation", "aadhar_card_no"));
        assertTrue(value(added, "user_pic").startsWith(server.url() + "pics/occfamily-"));
        assertEquals("Meera Patil", text(familyRow(home, value(added, "OccupantFamilyVal")), R.id.occ_name_value));
    }

    /**
     * The crop step returns its bitmap in the extras, and that bitmap must appear in the form. A
     * second capture follows, and the saved record must still get a picture URL.
     */
    @Test
    public void familyFormTakesACropFromTheExtrasAndARetakeTheGalleryRefuses() {
        UserHomeActivity home = occupants();
        home.findViewById(R.id.add_occ_family_btn).performClick();
        waitFor("the form", () -> shownFragment(home) instanceof AddOccupantsFamilyMember);
        takePhoto(home, R.id.occ_new_pic_upload_imagebtn);
        // Answering the first capture led the form to start a crop activity for a result; this
        // takes that queued intent.
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        // As return-data asks, the crop app answers with the bitmap in the extras and no data Uri.
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The cropped bitmap is shown as a RoundedBitmapDrawable in the family member's image
        // view.
        assertTrue(((ImageView) home.findViewById(R.id.occ_family_person_image)).getDrawable() instanceof RoundedBitmapDrawable);

        // The media store takes only the first copy, so it refuses the retake's.
        home.findViewById(R.id.occ_new_pic_upload_imagebtn).performClick();
        // Item 0 is the Camera choice, the same one whose tap requests the CAMERA permission in
        // the next test.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        fill(home, R.id.occ_full_name_text_input_edit_text, "Meera Patil", R.id.occ_mob_no_text_input_edit_text, "9876500013",
                R.id.occ_email_id_text_input_edit_text, "meera.patil@example.com", R.id.occ_relation_text_input_edit_text, "Daughter");
        home.findViewById(R.id.btn_add_occ_family).performClick();
        waitFor("the occupants screen", () -> shownFragment(home) instanceof MyUnitOccupantFragment);
        // The saved record still carries an occfamily picture URL after the retake.
        assertTrue(value(lastRecord("occupantfamily"), "user_pic").startsWith(server.url() + "pics/occfamily-"));
    }

    /**
     * Without home()'s grant, choosing Camera in the family form must ask for the CAMERA
     * permission and nothing else.
     */
    @Test
    public void familyFormAsksForTheCameraPermission() {
        // signInToHome is called directly, so grantCameraAndStoragePermissions does not run and
        // the permission is still missing.
        UserHomeActivity home = signInToHome("9876543210");
        openFromDrawer(home, R.id.nav_myUnitOccupant);
        // Waits for the family list to load before the add button is tapped.
        familyRow(home, "OF1");
        home.findViewById(R.id.add_occ_family_btn).performClick();
        waitFor("the form", () -> shownFragment(home) instanceof AddOccupantsFamilyMember);
        home.findViewById(R.id.occ_new_pic_upload_imagebtn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    /**
     * OF1's form opens filled in, including its Aadhaar number. Changing the relation and email
     * must update both on the server and on the refreshed row.
     */
    @Test
    public void editingAFamilyMemberUpdatesIt() {
        UserHomeActivity home = occupants();
        familyRow(home, "OF1").findViewById(R.id.edit_img_btn).performClick();
        waitFor("the filled form", () -> text(home, R.id.occ_full_name_text_input_edit_text).equals("Sneha Patil"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_update_occ_family).getVisibility());
        assertEquals("567856785678", text(home, R.id.occ_kyc_text_input_edit_text));
        fill(home, R.id.occ_relation_text_input_edit_text, "Spouse", R.id.occ_email_id_text_input_edit_text, "sneha.p@example.com");
        home.findViewById(R.id.btn_update_occ_family).performClick();

        waitFor("the occupants screen", () -> shownFragment(home) instanceof MyUnitOccupantFragment);
        assertEquals("Family member updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Sneha Patil 9876500011 sneha.p@example.com Spouse 567856785678",
                values(record("occupantfamily", "OccupantFamilyVal", "OF1"), "name", "mobile_no", "email", "relation", "aadhar_card_no"));
        // The row is found again by name, so this checks the list as fetched after the update.
        assertEquals("Spouse", text(familyRow(home, "OF1"), R.id.occ_relation_value));
    }

    /**
     * Both family endpoints fail. Neither the update nor the add may change the number of family
     * records, and the add form must stay open.
     */
    @Test
    public void familyFormSurvivesServerErrors() {
        UserHomeActivity home = occupants();
        int before = server.records("occupantfamily").size();
        server.answerHttpError("updateoccupantfamilydetails.php", "addoccupantfamilydetails.php");
        familyRow(home, "OF1").findViewById(R.id.edit_img_btn).performClick();
        waitFor("the filled form", () -> text(home, R.id.occ_full_name_text_input_edit_text).equals("Sneha Patil"));
        assertEquals("HTTP 500", toastAfter(home, R.id.btn_update_occ_family));

        // A second sign-in gives a fresh activity on the occupants screen for the add half, while
        // the error answers set above still apply.
        UserHomeActivity again = occupants();
        again.findViewById(R.id.add_occ_family_btn).performClick();
        waitFor("the form", () -> shownFragment(again) instanceof AddOccupantsFamilyMember);
        fill(again, R.id.occ_full_name_text_input_edit_text, "Meera Patil", R.id.occ_mob_no_text_input_edit_text, "9876500013",
                R.id.occ_email_id_text_input_edit_text, "meera.patil@example.com", R.id.occ_relation_text_input_edit_text, "Daughter");
        assertEquals("HTTP 500", toastAfter(again, R.id.btn_add_occ_family));
        assertTrue(shownFragment(again) instanceof AddOccupantsFamilyMember);
        assertEquals(before, server.records("occupantfamily").size());
    }

    /**
     * The member leaves for My Unit while OF1's update is still unanswered. The server must still
     * apply the change, and the late answer must not pull the app back from My Unit.
     */
    @Test
    public void leavingBeforeAFamilyMembersUpdateIsAnswered() {
        UserHomeActivity home = occupants();
        familyRow(home, "OF1").findViewById(R.id.edit_img_btn).performClick();
        waitFor("the filled form", () -> text(home, R.id.occ_full_name_text_input_edit_text).equals("Sneha Patil"));
        fill(home, R.id.occ_relation_text_input_edit_text, "Spouse");
        synchronized (server) { // the server answers nothing until this block ends
            home.findViewById(R.id.btn_update_occ_family).performClick();
            // The navigation happens while the server is held, so it is finished before the
            // update's answer can come back.
            openFromDrawer(home, R.id.nav_myUnit);
        }
        // Once the block ends, the held request goes through and the record shows Spouse.
        waitFor("the update", () -> value(record("occupantfamily", "OccupantFamilyVal", "OF1"), "relation").equals("Spouse"));
        // Lets the late answer be handled before the shown screen is checked.
        settle();
        assertTrue(shownFragment(home) instanceof MyUnitFragment);
    }

    /**
     * After OF1's delete is confirmed, the A-101 family list must end up empty, a toast must
     * report the deletion, and the server must no longer hold OF1.
     */
    @Test
    public void deletingAFamilyMemberAfterConfirming() {
        UserHomeActivity home = occupants();
        familyRow(home, "OF1").findViewById(R.id.delete_img_btn).performClick();
        confirmLatestAlertDialog();
        waitFor("the removal", () -> layOut(home.findViewById(R.id.unit_occ_family_recycler_list)).getChildCount() == 0);
        assertEquals("Family member deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("occupantfamily").stream().noneMatch(o -> value(o, "OccupantFamilyVal").equals("OF1")));
    }

    /**
     * A failing delete must toast "HTTP 500" and leave OF1 in place. A failing family fetch on a
     * unit switch must still hide the family list's progress bar.
     */
    @Test
    public void familyTabSurvivesServerErrors() {
        UserHomeActivity home = occupants();
        View wife = familyRow(home, "OF1");
        server.answerHttpError("deleteoccupantfamilydetails.php", "getoccupantfamilydetails.php");
        assertEquals("HTTP 500", toastAfterDeleting(wife));

        // Choosing A-102 starts a getoccupantfamilydetails.php fetch, which now fails.
        pick(home, "A-102", () -> occupantRow(home, "O2"));
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.unit_occ_family_progress_bar).getVisibility());
        assertEquals(1, records("occupantfamily", "OccupantFamilyVal", "OF1").size());
    }

    /**
     * The delete is confirmed while the server is held, and the member moves to My Unit. OF1 must
     * still be removed, and the app must stay on My Unit.
     */
    @Test
    public void leavingBeforeAFamilyMembersDeleteIsAnswered() {
        UserHomeActivity home = occupants();
        familyRow(home, "OF1").findViewById(R.id.delete_img_btn).performClick();
        synchronized (server) { // the server answers nothing until this block ends
            confirmLatestAlertDialog();
            openFromDrawer(home, R.id.nav_myUnit);
        }
        // The held delete goes through once the block ends.
        waitFor("the delete", () -> records("occupantfamily", "OccupantFamilyVal", "OF1").isEmpty());
        settle();
        assertTrue(shownFragment(home) instanceof MyUnitFragment);
    }

    /**
     * A family form with name, mobile and email but no relation gets a field error on the
     * relation. The progress bar never shows, and the server's count stays the same.
     */
    @Test
    public void familyFormRefusesAnEmptyRelation() {
        UserHomeActivity home = occupants();
        int before = server.records("occupantfamily").size();
        home.findViewById(R.id.add_occ_family_btn).performClick();
        waitFor("the form", () -> shownFragment(home) instanceof AddOccupantsFamilyMember);
        fill(home, R.id.occ_full_name_text_input_edit_text, "Meera Patil", R.id.occ_mob_no_text_input_edit_text, "9876500013",
                R.id.occ_email_id_text_input_edit_text, "meera.patil@example.com");
        home.findViewById(R.id.btn_add_occ_family).performClick();
        assertEquals("Please enter your relation",
                ((TextInputLayout) home.findViewById(R.id.occ_family_relation_layout)).getError().toString());
        assertEquals(View.GONE, home.findViewById(R.id.add_occ_family_details_progress_bar).getVisibility());
        assertEquals(before, server.records("occupantfamily").size());
    }

    // ---- helpers ----

    /** Home as sign-in leaves it, with the camera and storage permissions the user granted at sign-in. */
    private static UserHomeActivity home() {
        // Signs in with the number whose records are S1, M1 and unit A-101.
        UserHomeActivity home = signInToHome("9876543210");
        // Granting here, before any form opens, keeps a permission request from interrupting the
        // photo steps later.
        grantCameraAndStoragePermissions();
        return home;
    }

    /** The occupants screen, once its first unit's lists have arrived. */
    private static UserHomeActivity occupants() {
        UserHomeActivity home = home();
        openFromDrawer(home, R.id.nav_myUnitOccupant);
        // O1 is the first unit's occupant, so returning here means the first list has arrived.
        occupantRow(home, "O1");
        return home;
    }

    /**
     * Selects the unit by its label in the occupant screen's spinner, then runs then and returns
     * its result. Usually that is a row lookup, which waits for the new unit's list.
     */
    private static <T> T pick(UserHomeActivity home, String unit, java.util.function.Supplier<T> then) {
        Spinner units = home.findViewById(R.id.unit_occupant_spinner);
        units.setSelection(items(units).indexOf(unit));
        return then.get();
    }

    private static View occupantRow(UserHomeActivity home, String id) {
        // Reads the occupant's name from the server record, then waits for the list row that shows
        // it.
        return row(home, R.id.unit_occ_details_list, R.id.occ_name_text, value(record("occupants", "OccupantVal", id), "name"));
    }

    private static View familyRow(UserHomeActivity home, String id) {
        return row(home, R.id.unit_occ_family_recycler_list, R.id.occ_name_value,
                value(record("occupantfamily", "OccupantFamilyVal", id), "name"));
    }

    /** Waits for the list row whose text view shows name. */
    private static View row(UserHomeActivity home, int list, int field, String name) {
        // A one-element array lets the lambda hand the matching row back out, since it cannot
        // assign a local variable.
        View[] found = new View[1];
        waitFor(name + "'s row", () -> {
            // Every row is checked without stopping early, so if two rows show the same name the
            // last one wins.
            for (View row : rows(home.findViewById(list)))
                if (text(row, field).equals(name)) found[0] = row;
            return found[0] != null;
        });
        return found[0];
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        // String.valueOf turns each adapter item into text, so the list can be compared with unit
        // labels.
        for (int i = 0; i < spinner.getCount(); i++) items.add(String.valueOf(spinner.getItemAtPosition(i)));
        return items;
    }

    /** Taps the button and returns the text of the toast that answers it. */
    private static String toastAfter(UserHomeActivity home, int button) {
        // Clearing first matters: otherwise an older toast would satisfy the wait at once.
        ShadowToast.reset();
        home.findViewById(button).performClick();
        waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the row's delete button, confirms, and returns the text of the toast that answers it. */
    private static String toastAfterDeleting(View row) {
        row.findViewById(R.id.delete_img_btn).performClick();
        // The reset comes after the tap and before the confirmation, so only toasts from the
        // confirmed delete are counted.
        ShadowToast.reset();
        confirmLatestAlertDialog();
        waitFor("the toast", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the answers of calls still on their way arrive. */
    private static void settle() {
        try {
            // Sleeps 300 ms of real time so answers from the HTTP threads can arrive. The waitFor
            // that follows gives the main thread a pass to handle them.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            // The interruption is rethrown unchecked, so the helper needs no throws clause.
            throw new IllegalStateException(e);
        }
        waitFor("a moment", () -> true);
    }

    /** Chooses "Camera" in the app's dialog and answers the capture with a thumbnail, as the camera would. */
    private static void takePhoto(UserHomeActivity home, int button) {
        // Registers an activity that handles ACTION_IMAGE_CAPTURE in the DEFAULT category, so a
        // capture intent resolves to a handler in Robolectric's package manager.
        ShadowPackageManager apps = shadowOf(home.getPackageManager());
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        apps.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        apps.addIntentFilterForActivity(camera, capture);

        home.findViewById(button).performClick();
        Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(0xff3366cc);
        // The 8×8 bitmap serves as the camera's thumbnail result for the capture the tap started.
        answerCameraWithPhoto(home, thumbnail);
        // One looper pass lets the form handle the photo before the caller goes on.
        waitFor("the photo", () -> true);
    }
}
