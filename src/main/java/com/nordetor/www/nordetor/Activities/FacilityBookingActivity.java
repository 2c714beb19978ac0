/*
 * Shows a two-tab pager, with a booking tab and a history tab, below a spinner of the society's
 * facilities. onCreate builds both fragments before the pager adapter needs them, then starts one
 * background fetch keyed by the "SocietyVal" preference. The response carries a list of facility
 * names, which fills the spinner and is saved as JSON under "facilitiesName". It also carries
 * facility slot details, which are saved as JSON under "Facility_Details" through the shared
 * preferences editor. Each spinner selection sends the chosen name to the booking fragment as a
 * one-element list.
 */
package com.nordetor.www.nordetor.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.SocietyFacilityAPI;
import com.nordetor.www.nordetor.Adapters.ViewPagerAdapter;
import com.nordetor.www.nordetor.Fragments.FacilityBookFragments;
import com.nordetor.www.nordetor.Fragments.FacilityHistoryFragments;
import com.nordetor.www.nordetor.PojoObjects.Facilities;
import com.nordetor.www.nordetor.PojoObjects.FacilityDetails;
import com.nordetor.www.nordetor.PojoObjects.SocFacilityDetails;
import com.nordetor.www.nordetor.PojoObjects.SocFacilityListData;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.SocietyFacilityResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilityBookingActivity extends FragmentActivity {

    private TabLayout facility_booking_tablayout;
    private ViewPager facility_booking_viewPager;
    private ImageView go_back_image;

    /**
     * Kept as fields because the spinner listener must reach the same booking fragment instance
     * that the pager shows.
     */
    private FacilityBookFragments facilityBookFragments;
    private FacilityHistoryFragments facilityHistoryFragments;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    Gson gson = new Gson();
    private ProgressBar facility_progress_bar;
    private Spinner facility_spinner;
    private ArrayList<String> facilitiesName = new ArrayList<>();
    private ArrayList<String> selectedFacility = new ArrayList<>();
    private ArrayList<FacilityDetails> facilityDetailsArrayList = new ArrayList<>();
    private String jsonData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facility_booking_activity);

        facility_booking_tablayout = (TabLayout) findViewById(R.id.facility_booking_tablayout);
        facility_booking_viewPager = (ViewPager) findViewById(R.id.facility_booking_viewPager);
        go_back_image = (ImageView) findViewById(R.id.go_back_image);
        facility_spinner = (Spinner) findViewById(R.id.facility_spinner);

        facility_progress_bar = (ProgressBar) findViewById(R.id.facility_progress_bar);

        // Both fragments must exist before setUpViewPager adds them; the tab layout takes its tab
        // titles from the pager adapter it is linked to here.
        facilityBookFragments = new FacilityBookFragments();
        facilityHistoryFragments = new FacilityHistoryFragments();
        setUpViewPager(facility_booking_viewPager);
        facility_booking_tablayout.setupWithViewPager(facility_booking_viewPager);

        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The editor is created before the fetch starts because both response handlers write
        // through it.
        shrefp= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = shrefp.edit();

        // The request runs in the background, so the listener below is already in place when the
        // response sets the spinner's adapter. The spinner then reports its first facility, which
        // filters the booking tab without a tap.
        getFacilitiesList();

        facility_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Cleared first so the booking fragment always receives exactly one name, the
                // current facility.
                selectedFacility.clear();
                selectedFacility.add(adapterView.getItemAtPosition(position).toString());
               facilityBookFragments.populateFilteredData(selectedFacility);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void getFacilitiesList() {
        String soc_val = shrefp.getString("SocietyVal","");

        Call<SocietyFacilityResponse> listCall = SocietyFacilityAPI.getSocietyFacilityService().getFacilityList(soc_val);
        facility_progress_bar.setVisibility(View.VISIBLE);
        listCall.enqueue(new Callback<SocietyFacilityResponse>() {
            @Override
            public void onResponse(Call<SocietyFacilityResponse> call, Response<SocietyFacilityResponse> response) {
                facility_progress_bar.setVisibility(View.GONE);
                ArrayList<Facilities> facilityFacilities = new ArrayList<>();
                SocietyFacilityResponse societyFacilityResponse = response.body();
                if (societyFacilityResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                SocFacilityListData facilityListData = societyFacilityResponse.getSocFacilityListData();
                SocFacilityDetails socFacilityDetails = societyFacilityResponse.getSocFacilityDetails();

                // The two parts of the response are handled separately: a list error skips only
                // the spinner, and details are saved whenever that part is present and not empty.
                if (!facilityListData.isError()){
                    facilityFacilities = facilityListData.getFacilityListData();
                    facilityDetailsArrayList.clear();
                    populateFacilityDropdown(facilityFacilities);
                }

                if (socFacilityDetails != null){
                    facilityDetailsArrayList.clear();
                    facilityDetailsArrayList = socFacilityDetails.getFacilityDetails();
                    if (!facilityDetailsArrayList.isEmpty()){
                        populateFacilityDetials(facilityDetailsArrayList);
                    }
                }

            }

            @Override
            public void onFailure(Call<SocietyFacilityResponse> call, Throwable t) {
                facility_progress_bar.setVisibility(View.GONE);
                // Joining with an empty string turns a null message into the text "null" instead
                // of throwing.
                Toast.makeText(FacilityBookingActivity.this,""+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each entry is rebuilt from six getters, so the JSON saved under "Facility_Details" holds
     * only the main facility value, facility value, slot start and end times, charges and name.
     * apply writes to disk in the background.
     */
    private void populateFacilityDetials(ArrayList<FacilityDetails> facilityDetailsArrayList) {
        ArrayList<FacilityDetails> facilityDetails = new ArrayList<>();
        for (int i = 0; i < facilityDetailsArrayList.size(); i++){
            facilityDetails.add(new FacilityDetails(facilityDetailsArrayList.get(i).getMainFacVal(),facilityDetailsArrayList.get(i).getFacVal(),
                    facilityDetailsArrayList.get(i).getSlot_from_time(),facilityDetailsArrayList.get(i).getSlot_to_time(),
                    facilityDetailsArrayList.get(i).getCharges(),facilityDetailsArrayList.get(i).getFacility_name()));
        }

        String json = gson.toJson(facilityDetails);
        editor.putString("Facility_Details",json);
        editor.apply();

    }

    /**
     * Names are stored as JSON before the adapter is attached, so the stored list keeps the
     * spinner's order; an empty list gives an empty spinner and no selection event.
     */
    private void populateFacilityDropdown(ArrayList<Facilities> facilityData) {

        facilitiesName.clear();

        for (int i = 0; i < facilityData.size(); i++){
            facilitiesName.add(facilityData.get(i).getFacility_name());
        }

        String json = gson.toJson(facilitiesName);
        editor.putString("facilitiesName",json);
        editor.apply();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(FacilityBookingActivity.this,
                android.R.layout.simple_spinner_item,facilitiesName);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        facility_spinner.setAdapter(adapter);
    }


    /**
     * The order of addFragment calls sets the tab order: index 0 is booking and index 1 is
     * history.
     */
    private void setUpViewPager(ViewPager viewPager) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fragmentManager);
        viewPagerAdapter.addFragment(facilityBookFragments, "Facilities");
        viewPagerAdapter.addFragment(facilityHistoryFragments, "Booking History");

        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void finish() {
        // Every call to finish, including the default back press, plays the slide-right exit
        // transition.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
