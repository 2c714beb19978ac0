/*
 * Lists the bookable slots of one facility, taken from a Gson JSON list cached in default shared
 * preferences under "Facility_Details", and opens a confirmation dialog when a slot is chosen.
 * populateFilteredData has to be called after onCreateView, because it uses the preferences and
 * views set there. It keeps only the entries whose facility name equals the first item it is
 * given. Choosing a row calls bookingFacility through the adapter, which passes that slot's fields
 * to ConfirmFacilityBookingDialogFragment as arguments.
 */
package com.nordetor.www.nordetor.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.www.nordetor.Adapters.FacilityBookAdapter;
import com.nordetor.www.nordetor.PojoObjects.FacilityDetails;
import com.nordetor.www.nordetor.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FacilityBookFragments extends Fragment implements FacilityBookAdapter.OnBookingFacility {

    Gson gson = new Gson();
    private RecyclerView facility_book_recycler_list;
    private FacilityBookAdapter facilityBookAdapter;
    private TextView facility_book_text;
    private ConfirmFacilityBookingDialogFragment confirmFacilityBookingDialogFragment;
    /**
     * Backing list of the adapter, cleared and refilled on each filter call.
     */
    private ArrayList<FacilityDetails> facilityDetailsArrayList = new ArrayList<>();
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facility_booking, container, false);
        facility_book_recycler_list = (RecyclerView)view.findViewById(R.id.facility_book_recycler_list);
        facility_book_text = (TextView) view.findViewById(R.id.facility_book_text);
        shrefp = PreferenceManager.getDefaultSharedPreferences(getContext());
        return view;
    }

    /**
     * eventRangeList must hold at least one item, because only its first element is read as the
     * facility name; an empty list throws. If nothing is cached, the call changes nothing.
     * Example: given ["Gym"] and a cache of three slots, two of them named Gym, the adapter shows
     * those two.
     */
    public void populateFilteredData(ArrayList<String> eventRangeList) {
        String savedFacilityData = shrefp.getString("Facility_Details","");

        if(!savedFacilityData.equals("")) {
            ArrayList<FacilityDetails> facilityDetailsList = new ArrayList<>();
            Type type = new TypeToken<ArrayList<FacilityDetails>>(){}.getType();
            facilityDetailsList = gson.fromJson(savedFacilityData, type);
            // Gson returns null when the cached text is the JSON literal null, and in that case
            // the placeholder text is shown instead.
            if (facilityDetailsList != null) {
                facility_book_text.setVisibility(View.GONE);
                facilityDetailsArrayList.clear();
                for(int i = 0; i < facilityDetailsList.size(); i++) {
                    if (eventRangeList.get(0).equals(facilityDetailsList.get(i).getFacility_name())) {
                        facilityDetailsArrayList.add(new FacilityDetails(facilityDetailsList.get(i).getMainFacVal(), facilityDetailsList.get(i).getFacVal(), facilityDetailsList.get(i).getSlot_from_time(), facilityDetailsList.get(i).getSlot_to_time(), facilityDetailsList.get(i).getCharges(), facilityDetailsList.get(i).getFacility_name()));
                    }
                }

                facilityBookAdapter = new FacilityBookAdapter(facilityDetailsArrayList, this);
                facility_book_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                facility_book_recycler_list.setAdapter(facilityBookAdapter);
                facilityBookAdapter.notifyDataSetChanged();
            } else {
                facility_book_text.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void bookingFacility(FacilityDetails facilityDetails) {
        Bundle extras = new Bundle();
        extras.putString("facility_mainFacVal",facilityDetails.getMainFacVal());
        extras.putString("facility_val", facilityDetails.getFacVal());
        extras.putString("facility_name",facilityDetails.getFacility_name());
        extras.putString("facility_from_time",facilityDetails.getSlot_from_time());
        extras.putString("facility_to_time",facilityDetails.getSlot_to_time());
        extras.putString("facility_charges",facilityDetails.getCharges());
        confirmFacilityBookingDialogFragment = new ConfirmFacilityBookingDialogFragment();
        confirmFacilityBookingDialogFragment.setArguments(extras);
        confirmFacilityBookingDialogFragment.show(getFragmentManager(),"Confirm Dialog");
    }
}
