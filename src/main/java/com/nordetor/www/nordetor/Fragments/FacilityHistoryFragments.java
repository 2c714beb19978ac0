/*
 * Shows the member's facility bookings, fetched from the server as soon as the view is created,
 * and lets a caller narrow the shown rows to one facility name. onCreateView binds the views and
 * calls getFacilityHistory. Its Retrofit callback either hands the rows to
 * populateFacilitiesHistoryList or shows the server's message. facilitiesHistoriesList keeps the
 * last full result and is the source that populateFilteredFacilityList filters, so a filter
 * applied before a successful reply shows no rows. Each refill builds a new adapter and layout
 * manager instead of updating the previous ones.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.FacilityHistoryAPI;
import com.nordetor.www.nordetor.Adapters.FacilityHistoryAdapter;
import com.nordetor.www.nordetor.PojoObjects.FacilitiesHistory;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.FacilityHistoryResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilityHistoryFragments extends Fragment {

    //Global Variables
    private ProgressBar facility_history_progress_bar;
    Gson gson = new Gson();

    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    private RecyclerView facility_history_recycler_list;
    /**
     * Holds the full, unfiltered rows of the last successful reply; filtering reads it but never
     * changes it.
     */
    private ArrayList<FacilitiesHistory> facilitiesHistoriesList = new ArrayList<>();
    private FacilityHistoryAdapter facilityHistoryAdapter;
    private TextView facility_history_text;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facility_history,container,false);
        //Object Initialization
        facility_history_recycler_list = view.findViewById(R.id.facility_history_recycler_list);
        facility_history_progress_bar = view.findViewById(R.id.facility_history_progress_bar);
        facility_history_text = view.findViewById(R.id.facility_history_text);

        //Shared Preferences
        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = shrefp.edit();

        // The request uses shrefp and the progress bar, so it runs only after both are set above.
        getFacilityHistory();

        return view;
    }

    private void getFacilityHistory() {
        // A missing key is sent to the server as an empty string rather than stopping the request.
        String society_val = shrefp.getString("SocietyVal","");
        String unit_val = shrefp.getString("MemberVal","");
        Call<FacilityHistoryResponse> facilityHistoryResponseCall = FacilityHistoryAPI.getFacilitiesHistoryService().getFacilitiesHistoryList(society_val,unit_val);
        // Shown before the call is queued and hidden in both callbacks, so it is visible only
        // while the request is in flight.
        facility_history_progress_bar.setVisibility(View.VISIBLE);

        facilityHistoryResponseCall.enqueue(new Callback<FacilityHistoryResponse>() {
            @Override
            public void onResponse(Call<FacilityHistoryResponse> call, Response<FacilityHistoryResponse> response) {
                facility_history_progress_bar.setVisibility(View.GONE);
                FacilityHistoryResponse facilityHistoryResponse = response.body();
                // An HTTP error has no body; it is handled as a failure.
                if (facilityHistoryResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // On an error reply the list and adapter are left as they were, so earlier rows
                // stay on screen alongside the message.
                if (!facilityHistoryResponse.isError()){
                    facility_history_text.setVisibility(View.GONE);
                    facilitiesHistoriesList.clear();
                    // The field now points at the reply's own list, which is also the argument
                    // passed on the next line.
                    facilitiesHistoriesList = facilityHistoryResponse.getFacilityListData();
                    populateFacilitiesHistoryList(facilitiesHistoriesList);
                }else{
                    facility_history_text.setText(facilityHistoryResponse.getMessage());
                    facility_history_text.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<FacilityHistoryResponse> call, Throwable t) {
                facility_history_progress_bar.setVisibility(View.GONE);
            }
        });
    }

    private void populateFacilitiesHistoryList(ArrayList<FacilitiesHistory> faciList) {
        // faciList is normally the same object as facilitiesHistoriesList, so its rows are copied
        // out first; clearing the field below would otherwise empty the source before it is read
        // back.
        ArrayList<FacilitiesHistory> tempFacilityList = new ArrayList<>();
        for (int i=0; i< faciList.size(); i++)
            tempFacilityList.add(new FacilitiesHistory(faciList.get(i).getFacility_name(),faciList.get(i).getSlot_from_time(),faciList.get(i).getSlot_to_time(),faciList.get(i).getStatus()));

        facilitiesHistoriesList.clear();
        facilitiesHistoriesList.addAll(tempFacilityList);
        // A new adapter over the refreshed list replaces any earlier one, including one left
        // behind by a filter.
        facilityHistoryAdapter = new FacilityHistoryAdapter(facilitiesHistoriesList);
        facility_history_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        facility_history_recycler_list.setAdapter(facilityHistoryAdapter);
        facilityHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * filTypList must hold at least one entry, since get(0) throws on an empty list; any later
     * entries are ignored.
     */
    public void populateFilteredFacilityList(ArrayList<String> filTypList) {
        ArrayList<FacilitiesHistory> filteredFacilityList = new ArrayList<>();
        String facilityName = filTypList.get(0);

        for (int i=0; i<facilitiesHistoriesList.size(); i++){
           // The match is exact and case-sensitive. With full rows Gym, Pool, Gym, a filter of Gym
           // shows two rows. A later filter of Pool still shows one, because matches go into a new
           // list and the field keeps all three.
           if(facilityName.equals(facilitiesHistoriesList.get(i).getFacility_name()))
               filteredFacilityList.add(new FacilitiesHistory(facilitiesHistoriesList.get(i).getFacility_name(),
                       facilitiesHistoriesList.get(i).getSlot_from_time(),facilitiesHistoriesList.get(i).getSlot_to_time(),
                       facilitiesHistoriesList.get(i).getStatus()));
        }
        // The adapter gets the filtered copy, not the field, so the full result survives for the
        // next filter or refresh.
        facilityHistoryAdapter = new FacilityHistoryAdapter(filteredFacilityList);
        facility_history_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        facility_history_recycler_list.setAdapter(facilityHistoryAdapter);
        facilityHistoryAdapter.notifyDataSetChanged();
    }
}
