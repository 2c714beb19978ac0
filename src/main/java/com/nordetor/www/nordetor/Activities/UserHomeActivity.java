/*
 * Hosts the signed-in home screen: a toolbar, a navigation drawer, a bottom navigation bar and a
 * frame that shows one fragment at a time. onCreate builds every fragment once, shows the
 * dashboard, wires the drawer and the bottom bar to setFragment, then starts getMemberDetails.
 * setFragment rebuilds the list of unit numbers from the "Unitlist" preference on every switch,
 * stores it as "spinnerList" and passes it as the fragment's arguments. getMemberDetails fetches
 * the member record for the stored mobile number, fills the drawer header and saves the matching
 * member as JSON under "Memberlist".
 */
package com.nordetor.www.nordetor.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.www.nordetor.APIs.GetMemberDataAPI;
import com.nordetor.www.nordetor.Fragments.AboutUsFragment;
import com.nordetor.www.nordetor.Fragments.AlarmDialogFragment;
import com.nordetor.www.nordetor.Fragments.BuySellFragment;
import com.nordetor.www.nordetor.Fragments.CurrentOwnerDetailsFragment;
import com.nordetor.www.nordetor.Fragments.DashboardFragment;
import com.nordetor.www.nordetor.Fragments.EcommerceFragment;
import com.nordetor.www.nordetor.Fragments.EmergencyFragment;
import com.nordetor.www.nordetor.Fragments.MyDocumentFragment;
import com.nordetor.www.nordetor.Fragments.MyFamilyFragment;
import com.nordetor.www.nordetor.Fragments.MySocietyRulesFragment;
import com.nordetor.www.nordetor.Fragments.MyStaffFragment;
import com.nordetor.www.nordetor.Fragments.MyUnitFragment;
import com.nordetor.www.nordetor.Fragments.MyUnitOccupantFragment;
import com.nordetor.www.nordetor.Fragments.MyVehiclesFragment;
import com.nordetor.www.nordetor.Fragments.ProfileFragment;
import com.nordetor.www.nordetor.Fragments.UnitDetailsFragment;
import com.nordetor.www.nordetor.Fragments.VendorFragment;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.MemberList;
import com.nordetor.www.nordetor.ServicePOJO.OTPResponse;
import com.nordetor.www.nordetor.ServicePOJO.SocietyResponse;
import com.nordetor.www.nordetor.ServicePOJO.Societylist;
import com.nordetor.www.nordetor.ServicePOJO.Unitlist;

import java.lang.reflect.Type;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserHomeActivity extends AppCompatActivity {

    private Toolbar common_toolbar;
    private ImageView menu_icon, profile_pic, notification_bell_icon;
    private TextView user_name, common_toolbar_text;
    private FragmentManager manager;
    private BottomNavigationView bottom_navigation_view;
    private DrawerLayout common_drawer_layout;
    private NavigationView navigation_view_layout;
    private FrameLayout main_frame_layout;
    private DashboardFragment dashboardFragment;
    private AboutUsFragment aboutUsFragment;
    private EcommerceFragment ecommerceFragment;
    private EmergencyFragment emergencyFragment;
    private BuySellFragment buySellFragment;
    private MyFamilyFragment myFamilyFragment;
    private MyUnitFragment myUnitFragment;
    private MyVehiclesFragment myVehiclesFragment;
    private MyDocumentFragment myDocumentFragment;
    private ProfileFragment profileFragment;
    private MySocietyRulesFragment mySocietyRulesFragment;
    private VendorFragment vendorFragment;
    private UnitDetailsFragment unitDetailsFragment;
    private CurrentOwnerDetailsFragment currentOwnerDetailsFragment;
    private MyUnitOccupantFragment myUnitOccupantFragment;
    private MyStaffFragment myStaffFragment;
    private ProgressBar user_home_progress_bar;
    private SharedPreferences shrefp;
    private SocietyResponse societyResponse;
    private SharedPreferences.Editor editor;
    private OTPResponse otpResponseData;
    Gson gson = new Gson();
    /**
     * Holds the units parsed from the "Unitlist" preference. setFragment replaces this reference
     * each time it parses.
     */
    private ArrayList<Unitlist> unitlistsData = new ArrayList<>();
    private ArrayList<Societylist> societylistsData = new ArrayList<>();
    /**
     * Unit numbers in the same order as unitlistsData. It stays null until setFragment first finds
     * a stored unit list, and when none is stored it keeps the previous call's contents.
     */
    ArrayList<String> commonSpinnerData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dashboard_navdrawer_layout);

        common_toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        bottom_navigation_view = (BottomNavigationView) findViewById(R.id.bottom_navigation_view);
        menu_icon = (ImageView) findViewById(R.id.menu_icon);
        notification_bell_icon = (ImageView) findViewById(R.id.notification_bell_icon);
        common_drawer_layout = (DrawerLayout) findViewById(R.id.common_drawer_layout);
        navigation_view_layout = (NavigationView) findViewById(R.id.navigation_view_layout);
        common_toolbar_text = (TextView) findViewById(R.id.common_toolbar_text);
        user_home_progress_bar = (ProgressBar) findViewById(R.id.user_home_progress_bar);

        // The drawer header is a separate view, so its picture and name are looked up through
        // getHeaderView(0) rather than the activity's findViewById.
        View hView = navigation_view_layout.getHeaderView(0);
        profile_pic = (ImageView) hView.findViewById(R.id.profile_pic);
        user_name = (TextView) hView.findViewById(R.id.user_name);

        main_frame_layout = (FrameLayout) findViewById(R.id.main_frame_layout);

        // Each fragment is created once and reused, so switching back to a screen puts the same
        // instance into the frame instead of a new one.
        dashboardFragment = new DashboardFragment();
        ecommerceFragment = new EcommerceFragment();
        buySellFragment = new BuySellFragment();
        emergencyFragment = new EmergencyFragment();
        vendorFragment = new VendorFragment();
        myUnitFragment = new MyUnitFragment();
        myVehiclesFragment = new MyVehiclesFragment();
        myFamilyFragment = new MyFamilyFragment();
        myDocumentFragment = new MyDocumentFragment();
        myUnitOccupantFragment = new MyUnitOccupantFragment();
        myStaffFragment = new MyStaffFragment();
        profileFragment = new ProfileFragment();
        mySocietyRulesFragment = new MySocietyRulesFragment();
        aboutUsFragment = new AboutUsFragment();
        unitDetailsFragment = new UnitDetailsFragment();
        currentOwnerDetailsFragment = new CurrentOwnerDetailsFragment();

        shrefp = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor serves the whole activity and is shared by setFragment and getMemberDetails.
        // Each of them calls apply after its puts.
        editor = shrefp.edit();


        // The dashboard is shown before any listener is attached, so the first screen does not
        // depend on a selection callback.
        setFragment(dashboardFragment);

        // Tapping the header picture shows the same profile fragment as the drawer's profile item.
        // The title is the fixed text "Profile" rather than the menu title.
        profile_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFragment(profileFragment);
                common_drawer_layout.closeDrawers();
                common_toolbar_text.setText("Profile");
            }
        });

        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                common_drawer_layout.openDrawer(navigation_view_layout);
            }
        });

        notification_bell_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UserHomeActivity.this, NotificationActivity.class);
                startActivity(i);
                // Called right after startActivity so that the opening transition uses the
                // slide-in-from-right animation.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        navigation_view_layout.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each handled item sets the toolbar title from the menu title, closes the drawer
                // and swaps the fragment. Returning true marks the item as selected in the drawer.
                switch (item.getItemId()) {
                    case R.id.nav_myFamily:
                        common_toolbar_text.setText(item.getTitle());
                        common_drawer_layout.closeDrawers();
                        setFragment(myFamilyFragment);
                        return true;

                    case R.id.nav_myUnit:
                        common_toolbar_text.setText(item.getTitle());
                        common_drawer_layout.closeDrawers();
                        setFragment(myUnitFragment);
                        return true;

                    case R.id.nav_myUnitOccupant:
                        common_toolbar_text.setText(item.getTitle());
                        common_drawer_layout.closeDrawers();
                        setFragment(myUnitOccupantFragment);
                        return true;

                    case R.id.nav_myVehicle:
                        common_toolbar_text.setText(item.getTitle());
                        common_drawer_layout.closeDrawers();
                        setFragment(myVehiclesFragment);
                        return true;

                    case R.id.nav_mystaff:
                        common_toolbar_text.setText(item.getTitle());
                        common_drawer_layout.closeDrawers();
                        setFragment(myStaffFragment);
                        return true;

                    case R.id.nav_profile:
                        common_toolbar_text.setText(item.getTitle());
                        common_drawer_layout.closeDrawers();
                        setFragment(profileFragment);
                        return true;

                    // Items without a case only close the drawer, and returning false leaves them
                    // unselected.
                    default:
                        common_drawer_layout.closeDrawers();
                        return false;
                }
            }
        });

        // The dashboard is selected before the listener is set, so no callback fires and
        // setFragment is not called a second time for the fragment already shown.
        bottom_navigation_view.setSelectedItemId(R.id.nav_bot_dashboard);
        bottom_navigation_view.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.nav_bot_emergency:
                        common_toolbar_text.setText(item.getTitle());
                        setFragment(emergencyFragment);
                        return true;

                    case R.id.nav_bot_alarm:
                        // The alarm item opens a dialog without changing the frame. Returning true
                        // still highlights it in the bar while the previous fragment stays
                        // visible.
                        openAlarmDialog();
                        return true;

                    case R.id.nav_bot_dashboard:
                        common_toolbar_text.setText(item.getTitle());
                        setFragment(dashboardFragment);
                        return true;
                }
                // Any other item id is refused and stays unselected.
                return false;
            }
        });

        // Called last, so the progress bar and header views it updates are already bound.
        getMemberDetails();
    }

    private void getMemberDetails() {
        // An empty string is sent when no number is stored; the request is made either way.
        String mobileNo = shrefp.getString("MobileNo","");

        final Call<OTPResponse> societyResponseCall = GetMemberDataAPI.getMemberDataService().getMemberData(mobileNo);
        user_home_progress_bar.setVisibility(View.VISIBLE);
        societyResponseCall.enqueue(new Callback<OTPResponse>() {
            @Override
            public void onResponse(Call<OTPResponse> call, Response<OTPResponse> response) {
                // Hidden first, so it clears whether or not the response carries an error.
                user_home_progress_bar.setVisibility(View.GONE);
                otpResponseData = response.body();
                if (otpResponseData == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                societyResponse = otpResponseData.getSocietyResponse();
                if(!societyResponse.isError()) {
                    // The list is cleared before it is refilled, so repeated calls do not pile up
                    // entries.
                    societylistsData.clear();
                    societylistsData.addAll(otpResponseData.getSocietylist());
                    String societyVal = shrefp.getString("SocietyVal","");

                    // Searches the returned societies for the one whose societyVal matches the
                    // stored "SocietyVal". Only the first match is used, because the return ends
                    // the callback. With no match, the header and the stored member are left
                    // unchanged.
                    for(int i = 0;i<societylistsData.size();i++) {
                        if(societylistsData.get(i).getSocietyVal().equals(societyVal)) {
                            // The Editor applies removals before puts when it writes, so the later
                            // putString is the value that ends up stored.
                            editor.remove("Memberlist");
                            MemberList memberList = societylistsData.get(i).getMemberlist();

                            // An empty picture URL skips Glide and leaves the header's default
                            // image, as does a screen closed before the answer came. Otherwise the
                            // image is loaded with a placeholder and cropped to a circle.
                            if(!memberList.getUser_pic().equals("") && !isDestroyed()) {
                                Glide.with(UserHomeActivity.this).load(memberList.getUser_pic()).placeholder(R.drawable.profile_pic_icon).apply(RequestOptions.circleCropTransform()).into(profile_pic);
                            }

                            // The names are joined with single spaces, so first "A", middle "" and
                            // last "C" give "A  C" with two spaces.
                            String memberName = memberList.getFname()+" "+ memberList.getMname()+" "+memberList.getLname();
                            user_name.setText(memberName);

                            // Gson serializes the whole MemberList object, so it can be read back
                            // from the "Memberlist" key.
                            String memberListInJson = gson.toJson(memberList);
                            editor.putString("Memberlist",memberListInJson);
                            editor.apply();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OTPResponse> call, Throwable t) {
                // On failure only the progress bar is hidden, and the header keeps its layout
                // defaults.
                user_home_progress_bar.setVisibility(View.GONE);
            }
        });
    }

    private void openAlarmDialog() {
        AlarmDialogFragment alarmDialogFragment = new AlarmDialogFragment();
        // The tag "alarm dialog" names the dialog inside the fragment manager.
        alarmDialogFragment.show(getSupportFragmentManager(),"alarm dialog");
    }

    private void setFragment(Fragment fragment) {
        // Read again on every switch, so a unit list saved after the previous switch is picked up
        // here.
        String unitlistJson = shrefp.getString("Unitlist","");

        if(!unitlistJson.equals("")) {
            // A TypeToken is needed because erasure means Gson cannot learn the element type of
            // ArrayList<Unitlist> from the raw class at runtime.
            Type type = new TypeToken<ArrayList<Unitlist>>() {}.getType();
            unitlistsData.clear();
            unitlistsData = gson.fromJson(unitlistJson, type);

            // Built fresh on each parse. For example, units numbered "A-101" and "B-202" give
            // ["A-101", "B-202"], in the same order as the stored list.
            commonSpinnerData = new ArrayList<>();

            for(int i = 0;i<unitlistsData.size();i++) {
                commonSpinnerData.add(unitlistsData.get(i).getUnit_no());
            }
        }

        // The same list is saved as JSON under "spinnerList" and also put into the fragment's
        // arguments, so a fragment can read it either way.
        String spinnerData = gson.toJson(commonSpinnerData);
        editor.putString("spinnerList",spinnerData);
        editor.apply();

        Bundle b = new Bundle();
        b.putStringArrayList("spinnerList", commonSpinnerData);
        // The arguments are attached before the transaction is committed, so the fragment has them
        // when it is attached.
        fragment.setArguments(b);

        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes whatever fragment is in main_frame_layout and adds this one. Nothing is
        // added to the back stack, so the back button leaves the activity instead of returning to
        // the previous screen.
        transaction.replace(R.id.main_frame_layout, fragment);
        // commit is asynchronous: the swap happens on a later pass of the main thread, not before
        // this method returns.
        transaction.commit();
    }
}
