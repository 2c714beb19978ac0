/*
 * Drives the facility booking and maintenance screens end to end under Robolectric: each test
 * signs in with a mobile number, taps a dashboard button and checks the rows, dialogs, toasts and
 * started activities that follow. Expected values are compared with the records held by the shared
 * server object, and several tests edit those records or make named endpoints answer HTTP errors
 * before a screen opens. Answers arrive asynchronously, so list checks first poll with waitFor
 * until a row count or visibility appears. The helpers at the end chain sign-in, navigation, the
 * payment-mode dialog and RecyclerView layout so a test can start from a listed row.
 */
package com.nordetor.www.nordetor;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nordetor.www.nordetor.Activities.FacilityBookingActivity;
import com.nordetor.www.nordetor.Activities.FacilityBookingConfirmationActivity;
import com.nordetor.www.nordetor.Activities.MaintenanceActivity;
import com.nordetor.www.nordetor.Activities.OnlinePaymentActivity;
import com.nordetor.www.nordetor.Activities.PaymentConfirmationActivity;
import com.nordetor.www.nordetor.Activities.SocietyListActivity;
import com.nordetor.www.nordetor.Activities.UserHomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Facility booking and maintenance, from the dashboard's buttons, against the server stand-in. */
public class BookingMaintenanceTest extends PortalTest {

    @Test
    public void facilityTabShowsTheChosenFacilitysSlots() {
        FacilityBookingActivity booking = open("9876543210", R.id.dashboard_facility_btn, FacilityBookingActivity.class).get();
        Spinner spinner = booking.findViewById(R.id.facility_spinner);
        // Waits for both the spinner adapter and two laid-out rows, since either can still be
        // empty when the activity is first returned.
        waitFor("the facilities", () -> spinner.getAdapter() != null && rowCount(booking, R.id.facility_book_recycler_list) == 2);
        // The spinner's first two items must equal the facility_name of S1's facility records in
        // server order.
        assertEquals(names("facilities", "S1", "facility_name"), List.of(spinner.getAdapter().getItem(0), spinner.getAdapter().getItem(1)));
        assertEquals("Clubhouse", text(row(booking, R.id.facility_book_recycler_list, 0), R.id.facility_name_value));
        assertEquals("10:00 AM to 01:00 PM", text(row(booking, R.id.facility_book_recycler_list, 0), R.id.time_slot_value));
        assertEquals("04:00 PM to 09:00 PM", text(row(booking, R.id.facility_book_recycler_list, 1), R.id.time_slot_value));

        // Choosing the second facility reloads the list with only its slots, so the expected row
        // count drops from 2 to 1.
        spinner.setSelection(1);
        waitFor("the pool's slots", () -> rowCount(booking, R.id.facility_book_recycler_list) == 1);
        // Takes the expected name from the FS3 slot record rather than a literal; get() throws if
        // no FS3 record exists.
        JsonObject pool = server.records("slots").stream().filter(s -> s.get("FacVal").getAsString().equals("FS3")).findFirst().get();
        assertEquals(pool.get("facility_name").getAsString(), text(row(booking, R.id.facility_book_recycler_list, 0), R.id.facility_name_value));
        assertEquals("06:00 AM to 08:00 AM", text(row(booking, R.id.facility_book_recycler_list, 0), R.id.time_slot_value));
    }

    @Test
    public void bookingASlotIsRecordedAndListed() {
        FacilityBookingConfirmationActivity confirm = bookRow(0, R.id.radio_cheque);
        assertEquals("Cheque", text(confirm, R.id.payment_type_text));
        assertEquals("Clubhouse", text(confirm, R.id.facility_name_text));
        assertEquals("\u20b9 500 /-", text(confirm, R.id.facility__charges));
        pickDate(confirm, R.id.facility_from_date, 2030, 0, 5);
        pickDate(confirm, R.id.facility_to_date, 2030, 0, 6);
        // The field holds year, month plus one and day without zero padding: month 0, day 5 is
        // shown as "-1-5".
        assertEquals("2030-1-5", text(confirm, R.id.facility_from_date));
        ((EditText) confirm.findViewById(R.id.payment_description)).setText("Cheque 1234");
        confirm.findViewById(R.id.confirm_payment).performClick();

        // A cheque booking that succeeds returns to the booking screen instead of opening a
        // payment screen.
        FacilityBookingActivity back = next(confirm, FacilityBookingActivity.class).get();
        List<JsonObject> bookings = server.records("bookings");
        // The data holds one booking, so the new record makes two and sits at index 1.
        assertEquals(2, bookings.size());
        JsonObject b = bookings.get(1);
        // values joins the named fields with single spaces, so the mode is sent upper-case, the
        // charge as a bare 500 and the description keeps its inner space.
        assertEquals("M1 FS1 CHEQUE 500 2030-1-5 2030-1-6 Cheque 1234 Booked", values(b, "MemberVal",
                "FacVal", "payment_mode", "total_charges", "from_date", "to_date", "payment_desc", "status"));
        // On return the history reloads with the new booking as its last row.
        waitFor("the history", () -> rowCount(back, R.id.facility_history_recycler_list) == 2);
        View last = row(back, R.id.facility_history_recycler_list, 1);
        assertEquals("Clubhouse", text(last, R.id.facility_name_value));
        assertEquals("10:00 AM to 01:00 PM", text(last, R.id.time_slot_value));
        assertEquals("Booked", text(last, R.id.facility_status));
    }

    @Test
    public void bookingOnlineShowsTheChargesToTheStandInAndBooksNothing() {
        FacilityBookingConfirmationActivity confirm = bookRow(0, R.id.radio_online);
        pickDate(confirm, R.id.facility_from_date, 2030, 0, 5);
        pickDate(confirm, R.id.facility_to_date, 2030, 0, 6);
        confirm.findViewById(R.id.confirm_payment).performClick();
        OnlinePaymentActivity online = next(confirm, OnlinePaymentActivity.class).get();
        // The online screen repeats the same 500 charge; paying there reports "not completed" and
        // the bookings stay at the one record.
        assertEquals("\u20b9 500 /-", text(online, R.id.online_pay_amount));
        online.findViewById(R.id.btn_online_pay).performClick();
        assertTrue(text(online, R.id.online_pay_status_text).contains("not completed"));
        assertEquals(1, server.records("bookings").size());
    }

    @Test
    public void bookingNeedsDatesAndShowsTheServersRefusal() {
        // Row 1 is the second slot; it is booked in cash so the refusal comes from the server, not
        // from a payment screen.
        FacilityBookingConfirmationActivity confirm = bookRow(1, R.id.radio_cash);
        // Confirming with both date fields empty sets an error on each field and sends nothing.
        confirm.findViewById(R.id.confirm_payment).performClick();
        assertEquals("Please enter date", ((EditText) confirm.findViewById(R.id.facility_from_date)).getError().toString());
        assertEquals("Please enter date", ((EditText) confirm.findViewById(R.id.facility_to_date)).getError().toString());

        // FS2 is booked on 2019-12-20 in the data.
        pickDate(confirm, R.id.facility_from_date, 2019, 11, 19);
        // Month 11 is the twelfth month, so this range covers FS2's existing booking and the
        // server refuses it.
        pickDate(confirm, R.id.facility_to_date, 2019, 11, 21);
        // Clears earlier toasts so the wait below only sees the answer to this click.
        ShadowToast.reset();
        confirm.findViewById(R.id.confirm_payment).performClick();
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("This slot is already booked for those dates", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records("bookings").size());
        // After a refusal the confirm button stays visible and no activity starts, so the member
        // can change the dates and try again.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.confirm_payment).getVisibility());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void bookingIsSentOnceAndSurvivesAFailingServer() {
        FacilityBookingConfirmationActivity confirm = bookRow(0, R.id.radio_cash);
        pickDate(confirm, R.id.facility_from_date, 2030, 0, 5);
        pickDate(confirm, R.id.facility_to_date, 2030, 0, 6);
        // Both the add call and the list reload answer HTTP 500, so neither the booking nor the
        // reopened list succeeds.
        server.answerHttpError("addfacility.php", "facilitylist.php");
        View button = confirm.findViewById(R.id.confirm_payment);
        button.performClick();
        // The button is disabled at once on click, so a second tap cannot send a second booking;
        // it is enabled again only after the failed answer.
        assertFalse(button.isEnabled());
        waitFor("the failed booking", button::isEnabled);
        // Still only the one booking from the data.
        assertEquals(1, server.records("bookings").size());

        ShadowToast.reset();
        open("9876543210", R.id.dashboard_facility_btn, FacilityBookingActivity.class);
        // With facilitylist.php still failing, reopening the screen shows the HTTP status as a
        // toast.
        waitFor("the failed list", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bookingHistoryListsTheMembersBookings() {
        FacilityBookingActivity booking = open("9876543210", R.id.dashboard_facility_btn, FacilityBookingActivity.class).get();
        // The expected names are S1's bookings that have no member or belong to M1, in server
        // order.
        List<String> mine = names("bookings", "S1", "facility_name");
        ((TabLayout) booking.findViewById(R.id.facility_booking_tablayout)).getTabAt(1).select();
        assertEquals("Booking History", ((TabLayout) booking.findViewById(R.id.facility_booking_tablayout)).getTabAt(1).getText());
        // Waits for exactly as many rows as the member has bookings; the first row's slot and
        // status come from the data.
        waitFor("the history", () -> rowCount(booking, R.id.facility_history_recycler_list) == mine.size());
        View first = row(booking, R.id.facility_history_recycler_list, 0);
        assertEquals(mine.get(0), text(first, R.id.facility_name_value));
        assertEquals("04:00 PM to 09:00 PM", text(first, R.id.time_slot_value));
        assertEquals("Approved", text(first, R.id.facility_status));
    }

    @Test
    public void bookingHistorySurvivesAFailingServer() {
        server.answerHttpError("facilityhistory.php");
        // Opened only after answerHttpError, so the very first history request fails; the null
        // check below covers the time before the history view exists.
        FacilityBookingActivity booking = open("9876543210", R.id.dashboard_facility_btn, FacilityBookingActivity.class).get();
        // The history is asked for as its view is made, which shows the progress bar until the answer.
        waitFor("the failed answer", () -> booking.findViewById(R.id.facility_history_progress_bar) != null
                && booking.findViewById(R.id.facility_history_progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void duesTabShowsTheChosenUnitsUnpaidDues() {
        MaintenanceActivity maintenance = open("9876543210", R.id.dashboard_maintenance_btn, MaintenanceActivity.class).get();
        // D1 of A-101 is paid (PAY1), D2 and D3 are not.
        waitFor("the dues", () -> rowCount(maintenance, R.id.maintenance_due_recycler_list) == 2);
        View first = row(maintenance, R.id.maintenance_due_recycler_list, 0);
        // A due row shows month name and year, the due date after a "Due date: " prefix, and the
        // amount with "/-" directly after it.
        assertEquals("November 2019", text(first, R.id.maintenance_month_text_value));
        assertEquals("Due date: 2019-11-10", text(first, R.id.maintenance_due_date_text_value));
        assertEquals("\u20b9 2500/-", text(first, R.id.maintenance_due_value));
        assertEquals("December 2019", text(row(maintenance, R.id.maintenance_due_recycler_list, 1), R.id.maintenance_month_text_value));

        ((Spinner) maintenance.findViewById(R.id.maintenance_spinner)).setSelection(1);
        // Row count alone is not enough here: the wait also needs A-102's amount of 1800.
        waitFor("A-102's dues", () -> rowCount(maintenance, R.id.maintenance_due_recycler_list) == 1
                && text(row(maintenance, R.id.maintenance_due_recycler_list, 0), R.id.maintenance_due_value).contains("1800"));
        assertEquals("Due date: 2019-12-10", text(row(maintenance, R.id.maintenance_due_recycler_list, 0), R.id.maintenance_due_date_text_value));
        // Checks in the server records that A-102's only due is D4; get() throws if A-102 has no
        // due.
        assertEquals("D4", server.records("dues").stream().filter(d -> value(d, "UnitVal").equals("A-102")).findFirst().map(d -> value(d, "DueVal")).get());
    }

    @Test
    public void payingAShownDueWhileAnotherUnitLoadsPaysItForItsOwnUnit() {
        MaintenanceActivity maintenance = open("9876543210", R.id.dashboard_maintenance_btn, MaintenanceActivity.class).get();
        waitFor("A-101's dues", () -> rowCount(maintenance, R.id.maintenance_due_recycler_list) == 2);
        synchronized (server) { // the server answers nothing until this block ends
            ((Spinner) maintenance.findViewById(R.id.maintenance_spinner)).setSelection(1);
            // Waits until A-102's request is in flight, shown by the progress bar, while the list
            // still holds A-101's rows.
            waitFor("A-102's call", () -> maintenance.findViewById(R.id.maintenance_due_progress_bar).getVisibility() == View.VISIBLE);
            // Taps the first row, still A-101's November due, before A-102's answer can replace
            // the list.
            row(maintenance, R.id.maintenance_due_recycler_list, 0).findViewById(R.id.pay_now_maintenance_button).performClick();
            choose(R.id.radio_cash);
        }
        PaymentConfirmationActivity pay = next(maintenance, PaymentConfirmationActivity.class).get();
        // The payment screen must name the unit of the tapped due, A-101, not the unit now
        // selected in the spinner.
        assertEquals("A-101 November 2019", text(pay, R.id.pay_unit_no) + " " + text(pay, R.id.pay_maintenance_month));
    }

    @Test
    public void payingADueRecordsItAndMovesItToTheHistory() {
        ActivityController<MaintenanceActivity> controller = open("9876543210", R.id.dashboard_maintenance_btn, MaintenanceActivity.class);
        MaintenanceActivity maintenance = controller.get();
        PaymentConfirmationActivity pay = payRow(maintenance, R.id.radio_cash);
        assertEquals("A-101", text(pay, R.id.pay_unit_no));
        assertEquals("November 2019", text(pay, R.id.pay_maintenance_month));
        ((EditText) pay.findViewById(R.id.pay_description)).setText("Paid at the office");
        // Pauses and stops the maintenance screen as if the payment screen covered it; the later
        // restart and resume make it load both lists again.
        controller.pause().stop();
        pay.findViewById(R.id.confirm_payment).performClick();
        // A recorded payment hides the confirm button; the toast then confirms success.
        waitFor("the payment", () -> pay.findViewById(R.id.confirm_payment).getVisibility() == View.GONE);
        assertEquals("Payment recorded", ShadowToast.getTextOfLatestToast());
        // Two payments are in the data, so the new one is at index 2.
        JsonObject p = server.records("payments").get(2);
        assertEquals("D2 A-101 M1 CASH Paid at the office 2500", values(p, "DueVal", "UnitVal",
                "MemberVal", "payment_mode", "payment_desc", "paid_amount"));

        controller.restart().resume();
        // After resuming, the paid due leaves the dues list (2 rows to 1) and is added last to the
        // history (1 row to 2).
        waitFor("the due to leave", () -> rowCount(maintenance, R.id.maintenance_due_recycler_list) == 1
                && rowCount(maintenance, R.id.maintenance_history_recycler_list) == 2);
        assertEquals("December 2019", text(row(maintenance, R.id.maintenance_due_recycler_list, 0), R.id.maintenance_month_text_value));
        assertEquals("November 2019", text(row(maintenance, R.id.maintenance_history_recycler_list, 1), R.id.paid_due_month));
    }

    @Test
    public void payingIsSentOnceAndSurvivesAFailingServer() {
        MaintenanceActivity maintenance = open("9876543210", R.id.dashboard_maintenance_btn, MaintenanceActivity.class).get();
        PaymentConfirmationActivity pay = payRow(maintenance, R.id.radio_cash);
        // Only the add call fails, and only after the payment screen is already open.
        server.answerHttpError("addmaintenance.php");
        View button = pay.findViewById(R.id.confirm_payment);
        button.performClick();
        // Disabled at once on click and enabled again after the failure; the payments stay at the
        // two in the data.
        assertFalse(button.isEnabled());
        waitFor("the failed payment", button::isEnabled);
        assertEquals(2, server.records("payments").size());
    }

    @Test
    public void payingOnlineRecordsNothing() {
        MaintenanceActivity maintenance = open("9876543210", R.id.dashboard_maintenance_btn, MaintenanceActivity.class).get();
        PaymentConfirmationActivity pay = payRow(maintenance, R.id.radio_online);
        pay.findViewById(R.id.confirm_payment).performClick();
        OnlinePaymentActivity online = next(pay, OnlinePaymentActivity.class).get();
        // The online screen shows the due's 2500 with a space before "/-", unlike the due row's
        // "2500/-".
        assertEquals("\u20b9 2500 /-", text(online, R.id.online_pay_amount));
        online.findViewById(R.id.btn_online_pay).performClick();
        waitFor("the answer", () -> true);
        assertTrue(text(online, R.id.online_pay_status_text).contains("not completed"));
        // Online mode records no payment, so the count stays at two.
        assertEquals(2, server.records("payments").size());
    }

    @Test
    public void switchingToAUnitWithNoDuesOrPaymentsLeavesNoRows() {
        // Removes A-102's dues from the server records before opening, so switching units gets an
        // empty dues answer.
        server.records("dues").removeIf(d -> value(d, "UnitVal").equals("A-102"));
        MaintenanceActivity maintenance = open("9876543210", R.id.dashboard_maintenance_btn, MaintenanceActivity.class).get();
        // Waiting for A-101's rows first makes sure the empty state checked later is A-102's, not
        // the first load.
        waitFor("A-101's rows", () -> rowCount(maintenance, R.id.maintenance_due_recycler_list) == 2
                && rowCount(maintenance, R.id.maintenance_history_recycler_list) == 1);
        ((Spinner) maintenance.findViewById(R.id.maintenance_spinner)).setSelection(1);
        // Both lists must drop to zero rows instead of keeping A-101's, and each shows its empty
        // message.
        waitFor("A-102's answers", () -> text(maintenance, R.id.maintenance_due_no_text).equals("No maintenance dues")
                && text(maintenance, R.id.maintenance_history_text).equals("No payments found"));
        assertEquals(0, rowCount(maintenance, R.id.maintenance_due_recycler_list));
        assertEquals(0, rowCount(maintenance, R.id.maintenance_history_recycler_list));
    }

    @Test
    public void duesAndHistoryOfAFailingServerShowTheFailure() {
        server.answerHttpError("maintenancelist.php", "maintenancehistory.php");
        MaintenanceActivity maintenance = open("9876543210", R.id.dashboard_maintenance_btn, MaintenanceActivity.class).get();
        // The failure reaches the member as an "HTTP 500" toast; the dues progress bar must also
        // end hidden, checked once the history's bar is gone.
        waitFor("the failure", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the history's answer", () -> maintenance.findViewById(R.id.maintenance_history_progress_bar).getVisibility() == View.GONE);
        assertEquals(View.GONE, maintenance.findViewById(R.id.maintenance_due_progress_bar).getVisibility());
    }

    @Test
    public void historyTabShowsTheUnitsPayments() {
        MaintenanceActivity maintenance = open("9876543210", R.id.dashboard_maintenance_btn, MaintenanceActivity.class).get();
        ((TabLayout) maintenance.findViewById(R.id.maintenance_tablayout)).getTabAt(1).select();
        waitFor("the history", () -> rowCount(maintenance, R.id.maintenance_history_recycler_list) == 1);
        JsonObject pay1 = server.records("payments").get(0);
        View row = row(maintenance, R.id.maintenance_history_recycler_list, 0);
        // The paid date is shown exactly as stored in the first payment record.
        assertEquals(value(pay1, "payment_date"), text(row, R.id.paid_date_value));
        assertEquals("2500", text(row, R.id.due_amount_value));
        assertEquals("2500", text(row, R.id.paid_amount_value));
        assertEquals("October 2019", text(row, R.id.paid_due_month));
        assertEquals("Paid", text(row, R.id.paid_status_value));
    }

    @Test
    public void historyShowsAPaidAmountWithPaise() {
        // Gives the first payment a paid_amount with paise, so the row must show the server's
        // string with both decimals, not a rounded rupee amount.
        server.records("payments").get(0).addProperty("paid_amount", "2500.50");
        MaintenanceActivity maintenance = open("9876543210", R.id.dashboard_maintenance_btn, MaintenanceActivity.class).get();
        waitFor("the history", () -> rowCount(maintenance, R.id.maintenance_history_recycler_list) == 1);
        assertEquals("2500.50", text(row(maintenance, R.id.maintenance_history_recycler_list, 0), R.id.paid_amount_value));
    }

    @Test
    public void emptyListsShowTheServersMessage() {
        // This member's unit D-401 has no due records, as the assertion below confirms, so the
        // dues list answers with its empty message.
        MaintenanceActivity maintenance = open("9988776655", R.id.dashboard_maintenance_btn, MaintenanceActivity.class).get();
        TextView noDues = maintenance.findViewById(R.id.maintenance_due_no_text);
        waitFor("the dues answer", () -> noDues.getVisibility() == View.VISIBLE);
        assertEquals("No maintenance dues", noDues.getText().toString());
        assertTrue(server.records("dues").stream().noneMatch(d -> value(d, "UnitVal").equals("D-401")));

        // This number reaches the society list, so the test taps the first society card before
        // getting to the home screen.
        SocietyListActivity list = next(signIn("9123456780"), SocietyListActivity.class).get();
        RecyclerView societies = layOut(list.findViewById(R.id.socities_recycler_list));
        societies.getChildAt(0).findViewById(R.id.society_cardView).performClick();
        UserHomeActivity home = next(list, UserHomeActivity.class).get();
        FacilityBookingActivity booking = tapToOpen(home, R.id.dashboard_facility_btn, FacilityBookingActivity.class).get();
        TextView noBookings = booking.findViewById(R.id.facility_history_text);
        waitFor("the history answer", () -> noBookings.getVisibility() == View.VISIBLE);
        assertEquals("No bookings found", noBookings.getText().toString());
        // M2 has no bookings in the data, which is why the history shows its empty message.
        assertTrue(server.records("bookings").stream().noneMatch(b -> value(b, "MemberVal").equals("M2")));
    }

    // ---- helpers ----

    private static <T extends Activity> ActivityController<T> open(String mobile, int button, Class<T> screen) {
        // Signs in again on every call, so each test starts from a fresh home screen.
        UserHomeActivity home = signInToHome(mobile);
        // Sign-in's permission requests stay queued as started intents; only the screens count here.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        return tapToOpen(home, button, screen);
    }

    /** Books row i of the Clubhouse slots with the payment mode radio given. */
    private static FacilityBookingConfirmationActivity bookRow(int i, int mode) {
        // Always uses the first member number and expects S1's list of two slots; i picks the slot
        // row.
        FacilityBookingActivity booking = open("9876543210", R.id.dashboard_facility_btn, FacilityBookingActivity.class).get();
        waitFor("the slots", () -> rowCount(booking, R.id.facility_book_recycler_list) == 2);
        row(booking, R.id.facility_book_recycler_list, i).findViewById(R.id.btn_book_facility).performClick();
        // The confirmation screen starts only after the dialog's positive button, so choose runs
        // before next.
        choose(mode);
        return next(booking, FacilityBookingConfirmationActivity.class).get();
    }

    /** Pays the first due shown with the payment mode radio given. */
    private static PaymentConfirmationActivity payRow(MaintenanceActivity maintenance, int mode) {
        // Expects A-101's first list of two dues, so it is only called right after open.
        waitFor("the dues", () -> rowCount(maintenance, R.id.maintenance_due_recycler_list) == 2);
        row(maintenance, R.id.maintenance_due_recycler_list, 0).findViewById(R.id.pay_now_maintenance_button).performClick();
        choose(mode);
        return next(maintenance, PaymentConfirmationActivity.class).get();
    }

    private static void choose(int mode) {
        // The instanceof check also waits past any earlier dialog that is not an AlertDialog.
        waitFor("the payment mode dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(mode).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** How many rows the list shows once laid out, or -1 before it has an adapter. */
    private static int rowCount(Activity activity, int list) {
        // layOut runs before counting so the children match the adapter's items; -1 keeps "no
        // adapter yet" apart from an empty list of 0 rows.
        RecyclerView recyclerView = layOut(activity.findViewById(list));
        return recyclerView.getAdapter() == null ? -1 : recyclerView.getChildCount();
    }

    private static View row(Activity activity, int list, int i) {
        // Returns the i-th laid-out child, or null when fewer rows are shown, as
        // ViewGroup.getChildAt does for an index out of range.
        return layOut(activity.findViewById(list)).getChildAt(i);
    }

    private static List<String> names(String collection, String society, String key) {
        // Keeps records of the given society that have no MemberVal or belong to M1, in server
        // order; for example names("bookings", "S1", "facility_name") gives the facility names of
        // M1's S1 bookings.
        return server.records(collection).stream().filter(r -> value(r, "SocietyVal").equals(society)
                && (!r.has("MemberVal") || value(r, "MemberVal").equals("M1"))).map(r -> value(r, key)).collect(Collectors.toList());
    }

}
