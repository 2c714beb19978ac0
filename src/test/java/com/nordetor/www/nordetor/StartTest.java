/*
 * Drives the app's entry screens with Robolectric: the splash activity, the OTP sign-in, the
 * society picker, and the home activity with its drawer and bottom bar. Each test builds an
 * activity and acts on its views. It then polls with waitFor until the asynchronous server answer
 * shows up as a started activity, toast, dialog or view change, and only then asserts. Where a
 * test needs another version or an HTTP error, it sets that on the inherited server before
 * building the activity, so the very first request already sees it.
 */
package com.nordetor.www.nordetor;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordetor.www.nordetor.Activities.LoginActivity;
import com.nordetor.www.nordetor.Activities.NotificationActivity;
import com.nordetor.www.nordetor.Activities.SocietyListActivity;
import com.nordetor.www.nordetor.Activities.SplashScreen_Activity;
import com.nordetor.www.nordetor.Activities.UserHomeActivity;
import com.nordetor.www.nordetor.Fragments.DashboardFragment;
import com.nordetor.www.nordetor.Fragments.EmergencyFragment;
import com.nordetor.www.nordetor.Fragments.MyFamilyFragment;
import com.nordetor.www.nordetor.Fragments.MyStaffFragment;
import com.nordetor.www.nordetor.Fragments.MyUnitFragment;
import com.nordetor.www.nordetor.Fragments.MyUnitOccupantFragment;
import com.nordetor.www.nordetor.Fragments.MyVehiclesFragment;
import com.nordetor.www.nordetor.Fragments.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, sign-in, the society list and the home shell, against the server stand-in. */
public class StartTest extends PortalTest {

    /** The README's start: the launcher asks the server for the version, then opens login. */
    @Test
    public void launcherOpensLoginForCurrentVersion() {
        // setup() takes the activity through create, start and resume, so the splash has sent its
        // version request by the time this returns.
        SplashScreen_Activity splash = Robolectric.buildActivity(SplashScreen_Activity.class).setup().get();
        waitFor("the version answer", () -> {
            // Each poll moves the paused main looper's clock forward 500 ms, so main-thread work
            // posted with a delay gets to run. Peeking leaves the intent queued, so the assertion
            // below can still take it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity removes the intent it returns, unlike the peek used while
        // waiting.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Prints the portal.url system property, so the run log shows which server answered.
        System.out.println("SplashScreen_Activity opened LoginActivity from " + System.getProperty("portal.url"));
    }

    /**
     * A stored SocVal of 1 must send the splash to the society list instead of login. The second
     * half sets version 1.0.5 on the server, which must bring up a dialog whose positive button
     * reads Update Now, with nothing started even after three more seconds.
     */
    @Test
    public void launcherRoutesBySocValAndAsksForUpdate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication());
        // apply() updates the in-memory preferences at once, so the splash built on the next line
        // already reads SocVal 1.
        prefs.edit().putInt("SocVal", 1).apply();
        SplashScreen_Activity splash = Robolectric.buildActivity(SplashScreen_Activity.class).setup().get();
        waitFor("the society list", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        assertEquals(SocietyListActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // This only changes what later requests get; the first splash has already navigated.
        server.setVersion("1.0.5");
        SplashScreen_Activity old = Robolectric.buildActivity(SplashScreen_Activity.class).setup().get();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update Now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Advancing three more seconds shows that the dialog holds navigation back rather than
        // only delaying it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Null means no intent was started at all.
        assertNull(shadowOf(old).getNextStartedActivity());
    }

    /**
     * When getversion.php answers with an HTTP error, the splash must toast "HTTP 500" and finish
     * itself.
     */
    @Test
    public void launcherThatCannotCheckTheVersionSaysSoAndCloses() {
        server.answerHttpError("getversion.php");
        SplashScreen_Activity splash = Robolectric.buildActivity(SplashScreen_Activity.class).setup().get();
        // The splash finishes only after the failed answer arrives, so the test polls isFinishing
        // instead of checking once.
        waitFor("the failure", splash::isFinishing);
        assertEquals("HTTP 500", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Three numbers are tried. The nine-digit one is refused locally with a field error, the
     * unregistered one gets a "not registered" toast, and only the registered one reveals the OTP
     * field and the sign-in button.
     */
    @Test
    public void otpRequestChecksTheNumber() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View signIn = login.findViewById(R.id.btn_sign_in);

        ((TextView) login.findViewById(R.id.edit_mob_no)).setText("987654321");
        login.findViewById(R.id.btn_get_Otp).performClick();
        assertEquals("Please enter your 10 digit mobile number",
                ((TextInputLayout) login.findViewById(R.id.textInput_layout_mob_no)).getError().toString());
        // A null OTP for the short number shows that the local check stopped it before any request
        // reached the server.
        assertNull(server.otpFor("987654321"));

        ((TextView) login.findViewById(R.id.edit_mob_no)).setText("9000000000");
        login.findViewById(R.id.btn_get_Otp).performClick();
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        // After a refusal the sign-in button must stay GONE, because no OTP was issued.
        assertEquals(View.GONE, signIn.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not registered"));

        ((TextView) login.findViewById(R.id.edit_mob_no)).setText("9876543210");
        login.findViewById(R.id.btn_get_Otp).performClick();
        // The sign-in button becoming visible is the sign that the server accepted the number.
        waitFor("the OTP field", () -> signIn.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.textInput_layout_otp).getVisibility());
        assertNotNull(server.otpFor("9876543210"));
    }

    /**
     * 9876543210 has one society and lands on home. 9123456780 has two (see the count of 2 checked
     * later) and must land on the society list.
     */
    @Test
    public void signInOpensHomeOrSocietyList() {
        UserHomeActivity home = signInToHome("9876543210");
        TextView name = ((NavigationView) home.findViewById(R.id.navigation_view_layout))
                .getHeaderView(0).findViewById(R.id.user_name);
        // The header name fills in asynchronously, so the test waits for a fragment of it before
        // the exact comparison.
        waitFor("the member's name", () -> name.getText().toString().contains("Rahul"));
        assertEquals("Rahul Suresh Patil", name.getText().toString());

        LoginActivity several = signIn("9123456780");
        next(several, SocietyListActivity.class);
    }

    @Test
    public void wrongOtpShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edit_mob_no)).setText("9876543210");
        login.findViewById(R.id.btn_get_Otp).performClick();
        waitFor("the OTP field", () -> login.findViewById(R.id.btn_sign_in).getVisibility() == View.VISIBLE);
        // Clears earlier toasts, so the wait below only sees the answer to this sign-in.
        ShadowToast.reset();
        // Picks a code that surely differs from the one issued: "1111" when the server issued
        // "0000", otherwise "0000".
        String wrong = server.otpFor("9876543210").equals("0000") ? "1111" : "0000";
        ((TextView) login.findViewById(R.id.edit_OTP)).setText(wrong);
        login.findViewById(R.id.btn_sign_in).performClick();
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("otp"));
        // Drains every queued intent. Any that remain must carry no component, so no screen was
        // opened by an explicit intent.
        for (android.content.Intent started; (started = shadowOf(login).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void failingOtpCheckShowsTheFailure() {
        // The error is set before signIn enters the number and the OTP, so the verification call
        // is the one that fails.
        server.answerHttpError("verifyotp.php");
        signIn("9876543210");
        waitFor("the failure", () -> "HTTP 500".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pickingASocietyOpensHomeForIt() {
        // 9123456780 belongs to two societies. The second row is Lake View Residency CHS, and its
        // records use S2 and M2.
        SocietyListActivity list = next(signIn("9123456780"), SocietyListActivity.class).get();
        // layOut measures and lays out the list, so its rows exist as children before getChildAt
        // reads them.
        RecyclerView societies = layOut(list.findViewById(R.id.socities_recycler_list));
        assertEquals(2, societies.getAdapter().getItemCount());
        View second = societies.getChildAt(1);
        assertEquals("Lake View Residency CHS", text(second, R.id.society_name_value));

        // Tapping the card must store the society's SocietyVal, MemberVal and unit list in default
        // preferences before home opens. Here that gives S2, M2 and a list containing C-301.
        second.findViewById(R.id.society_cardView).performClick();
        UserHomeActivity home = next(list, UserHomeActivity.class).get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        assertEquals("S2", prefs.getString("SocietyVal", ""));
        assertEquals("M2", prefs.getString("MemberVal", ""));
        assertTrue(prefs.getString("Unitlist", "").contains("C-301"));
    }

    @Test
    public void homeShowsEachScreenWithItsTitle() {
        UserHomeActivity home = signInToHome("9876543210");
        assertTrue(shownFragment(home) instanceof DashboardFragment);

        NavigationView drawer = home.findViewById(R.id.navigation_view_layout);
        // items and screens are parallel arrays. Opening items[i] must show an instance of
        // screens[i], with the toolbar text equal to that menu item's title.
        int[] items = {R.id.nav_myFamily, R.id.nav_myUnit, R.id.nav_myUnitOccupant, R.id.nav_myVehicle,
                R.id.nav_mystaff, R.id.nav_profile};
        Class<?>[] screens = {MyFamilyFragment.class, MyUnitFragment.class, MyUnitOccupantFragment.class,
                MyVehiclesFragment.class, MyStaffFragment.class, ProfileFragment.class};
        for (int i = 0; i < items.length; i++) {
            openFromDrawer(home, items[i]);
            assertTrue(screens[i].isInstance(shownFragment(home)));
            assertEquals(drawer.getMenu().findItem(items[i]).getTitle().toString(),
                    text(home, R.id.common_toolbar_text));
        }

        BottomNavigationView bottom = home.findViewById(R.id.bottom_navigation_view);
        bottom.setSelectedItemId(R.id.nav_bot_emergency);
        // A condition that is always true just gives the looper one pass, so the fragment
        // transaction the bottom bar started gets committed.
        waitFor("the screen", () -> true);
        assertTrue(shownFragment(home) instanceof EmergencyFragment);
        assertEquals("Emergency", text(home, R.id.common_toolbar_text));
        bottom.setSelectedItemId(R.id.nav_bot_dashboard);
        waitFor("the screen", () -> true);
        assertTrue(shownFragment(home) instanceof DashboardFragment);

        // The bell must open NotificationActivity rather than swap a fragment.
        home.findViewById(R.id.notification_bell_icon).performClick();
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
