/*
 * Lists the visitor history of the stored member and lets the user open a screen for adding a
 * visitor. On view creation it reads the unit numbers passed in the arguments and wires the add
 * button to pass them on. It then loads default shared preferences and at once requests the
 * history using the stored society and member values. A successful answer is copied into the
 * shared visitorsArrayListData list, which backs a newly created adapter; an error answer shows
 * the service message instead.
 */
package com.nordetor.www.nordetor.Fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.VisitorsHistoryAPI;
import com.nordetor.www.nordetor.Activities.AddNewVisitorActivity;
import com.nordetor.www.nordetor.Adapters.VisitorsAdapter;
import com.nordetor.www.nordetor.PojoObjects.Visitors;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.VisitorsHistoryResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyVisitorsFragment extends Fragment{

    private FloatingActionButton add_visitors_btn;
    private RecyclerView visitors_recycler_list;
    private VisitorsAdapter visitorsAdapter;
    private ProgressBar visitor_progress_bar;
    private TextView visitor_text;

    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    /**
     * Backing list for the adapter; populateVisitorsData and populateFileteredData both clear and
     * refill it in place.
     */
    private ArrayList<Visitors> visitorsArrayListData = new ArrayList<>();

    Gson gson = new Gson();
    /**
     * Starts empty, so the add button has a list to pass even when the fragment is created without
     * arguments.
     */
    private ArrayList<String> unitListData = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View visitors_view = inflater.inflate(R.layout.fragment_my_visitor,container,false);
        visitors_recycler_list = (RecyclerView) visitors_view.findViewById(R.id.visitors_recycler_list);
        visitor_progress_bar = (ProgressBar)visitors_view.findViewById(R.id.visitor_progress_bar);
        visitor_text = (TextView)visitors_view.findViewById(R.id.visitor_text);
        add_visitors_btn = (FloatingActionButton)visitors_view.findViewById(R.id.add_visitors_btn);

        Bundle spinnerData = getArguments();
        // Without arguments, unitListData keeps its empty initial list; with them, it is replaced
        // by the "spinnerData" entry.
        if(spinnerData != null){
            unitListData.clear();
            unitListData = spinnerData.getStringArrayList("spinnerData");
        }

        add_visitors_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent add_visitors_intent = new Intent(getActivity(), AddNewVisitorActivity.class);
                // The unit numbers travel to AddNewVisitorActivity under the key "unitNoDataList".
                add_visitors_intent.putStringArrayListExtra("unitNoDataList",unitListData);
                startActivity(add_visitors_intent);
                // Called after startActivity so the slide animation applies to this transition.
                getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        /**** To get shared preference data... ****/
        shrefp = PreferenceManager.getDefaultSharedPreferences(getContext());
        /**** Functionality to get visitors history ****/
        getVisitorsHistory();

        return visitors_view;
    }

    /**** GET VISITORS LIST HISTORY ****/
    public void getVisitorsHistory() {
        // Unlike the vehicle screen, nothing checks these values before the request is made.
        String societyVal = shrefp.getString("SocietyVal", "");
        String memberVal = shrefp.getString("MemberVal", "");

        Call<VisitorsHistoryResponse> visitorsHistoryResponseCall = VisitorsHistoryAPI.getVisitorsHistoryService().getVisitorsHistoryList(societyVal, memberVal);
        visitor_progress_bar.setVisibility(View.VISIBLE);

        visitorsHistoryResponseCall.enqueue(new Callback<VisitorsHistoryResponse>() {
            @Override
            public void onResponse(Call<VisitorsHistoryResponse> call, Response<VisitorsHistoryResponse> response) {
                visitor_progress_bar.setVisibility(View.GONE);
                // An error response without a body is handled as a failure.
                VisitorsHistoryResponse visitorsResponse = response.body();
                // A missing body is passed to onFailure, which only hides the progress bar.
                if (visitorsResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (!visitorsResponse.isError()) {
                    visitor_text.setVisibility(View.GONE);

                    ArrayList<Visitors> visitors = visitorsResponse.getVisitorData();
                    populateVisitorsData(visitors);

                } else {
                    // On an error answer the message is shown. The rows already on screen stay as
                    // they were, because the list is not cleared on this path.
                    visitor_text.setVisibility(View.VISIBLE);
                    visitor_text.setText(visitorsResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<VisitorsHistoryResponse> call, Throwable t) {
                visitor_progress_bar.setVisibility(View.GONE);
            }
        });
    }

    /**** Populate Filtered data... ****/
    public void populateFileteredData(ArrayList<String> filternDataList) {
        // The copy is built before visitorsArrayListData is cleared, because clearing first would
        // leave nothing to copy from.
        ArrayList<Visitors> visitors = new ArrayList<>();
        visitors.clear();
        for (int i = 0; i < visitorsArrayListData.size(); i++) {
            visitors.add(new Visitors(visitorsArrayListData.get(i).getVisitorVal(),visitorsArrayListData.get(i).getName(),visitorsArrayListData.get(i).getStatus()
                    ,visitorsArrayListData.get(i).getMobile_no(),visitorsArrayListData.get(i).getIn_time(),visitorsArrayListData.get(i).getUser_pic()));
        }

        visitorsArrayListData.clear();
        visitorsArrayListData.addAll(visitors);
        // A new adapter and layout manager replace the current ones each time, so the recycler is
        // redrawn from the refilled list.
        visitorsAdapter = new VisitorsAdapter(visitorsArrayListData);
        visitors_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        visitors_recycler_list.setAdapter(visitorsAdapter);
        visitorsAdapter.notifyDataSetChanged();
    }

    /**** Populate Visitors Data ****/
    private void populateVisitorsData(ArrayList<Visitors> visitorsArrayList) {
        // Clearing first makes each response replace the previous rows rather than extend them.
        // Each Visitors is rebuilt field by field from the response objects.
        visitorsArrayListData.clear();
        for (int i = 0; i < visitorsArrayList.size(); i++) {
            Visitors visitors = new Visitors(visitorsArrayList.get(i).getVisitorVal(),visitorsArrayList.get(i).getName()
                    ,visitorsArrayList.get(i).getStatus(),visitorsArrayList.get(i).getMobile_no()
                    ,visitorsArrayList.get(i).getIn_time(),visitorsArrayList.get(i).getUser_pic());
            visitorsArrayListData.add(visitors);
        }

        visitorsAdapter = new VisitorsAdapter(visitorsArrayListData);
        visitors_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        visitors_recycler_list.setAdapter(visitorsAdapter);
        visitorsAdapter.notifyDataSetChanged();
    }
}
