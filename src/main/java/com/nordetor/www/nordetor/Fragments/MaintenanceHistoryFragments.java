/*
 * Shows the society's maintenance payment records for a month, which a caller picks by calling
 * getMaintenanceHistoryDetails. That call must come after onCreateView, because it uses the
 * preferences and views bound there. The Retrofit reply either refills the list through
 * populateMaintenanceHistoryData or shows the server's message over an emptied list. The totals
 * row is hidden after every reply with a body. A failed or body-less call only hides the progress
 * bar.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.MaintenanceHistoryAPI;
import com.nordetor.www.nordetor.Adapters.MaintenanceHistoryAdapter;
import com.nordetor.www.nordetor.PojoObjects.MaintenanceHistory;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.MaintenanceHistoryResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaintenanceHistoryFragments extends Fragment {
    //Global Variables
    private ProgressBar maintenance_history_progress_bar;
    private RecyclerView maintenance_history_recycler_list;
    Gson gson = new Gson();

    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    private MaintenanceHistoryAdapter maintenanceHistoryAdapter;
    /**
     * Holds the rows of the last successful reply; an error reply replaces them with an empty
     * list.
     */
    private ArrayList<MaintenanceHistory> maintenanceHistoryArrayListData = new ArrayList<>();
    private TextView maintenance_history_text;
    private TextView total_paid_amount;
    private TextView total_due_amount_value;
    private LinearLayout total_linearLayout;



    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintenance_history,container,false);
        //Shared Preferences
        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());

        //Object Initialization
        maintenance_history_recycler_list = view.findViewById(R.id.maintenance_history_recycler_list);
        total_due_amount_value = view.findViewById(R.id.total_due_amount_value);
        total_paid_amount = view.findViewById(R.id.total_paid_amount);
        maintenance_history_progress_bar = view.findViewById(R.id.maintenance_history_progress_bar);
        maintenance_history_text = view.findViewById(R.id.maintenance_history_text);
        total_linearLayout = view.findViewById(R.id.total_linearLayout);

        return view;
    }

    /**
     * Only the first entry of monthsList is sent, as given, and an empty list makes get(0) throw.
     * The request is keyed on the society from preferences and the month, not on a unit.
     */
    public void getMaintenanceHistoryDetails(ArrayList<String> monthsList) {
        String society_val = shrefp.getString("SocietyVal","");
        String month = monthsList.get(0);
        Call<MaintenanceHistoryResponse> maintenanceHistoryResponseCall = MaintenanceHistoryAPI.getMaintenanceHistoryService().
                getMaintenanceHistory(society_val,month);
        // Visible only from queuing until the first callback that returns.
        maintenance_history_progress_bar.setVisibility(View.VISIBLE);

        maintenanceHistoryResponseCall.enqueue(new Callback<MaintenanceHistoryResponse>() {
            @Override
            public void onResponse(Call<MaintenanceHistoryResponse> call, Response<MaintenanceHistoryResponse> response) {
                maintenance_history_progress_bar.setVisibility(View.GONE);
                MaintenanceHistoryResponse maintenanceHistoryResponse = response.body();

                // An HTTP error has no body; it is handled as a failure.
                if (maintenanceHistoryResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (!maintenanceHistoryResponse.isError()){
                    maintenance_history_text.setVisibility(View.GONE);
                    // The totals row is hidden here as well as on error, so no reply with a body
                    // ever shows it.
                    total_linearLayout.setVisibility(View.GONE);
                    maintenanceHistoryArrayListData.clear();
                    // The field now points at the reply's own list, which is then passed to
                    // populateMaintenanceHistoryData as its argument.
                    maintenanceHistoryArrayListData = maintenanceHistoryResponse.getMaintenanceListData();
                    populateMaintenanceHistoryData(maintenanceHistoryArrayListData);
                }else{
                    maintenance_history_text.setVisibility(View.VISIBLE);
                    maintenance_history_text.setText(maintenanceHistoryResponse.getMessage());
                    // An empty list clears the previous month's rows, so only the message stays
                    // visible.
                    populateMaintenanceHistoryData(new ArrayList<MaintenanceHistory>());
                    total_linearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<MaintenanceHistoryResponse> call, Throwable t) {
                // No message is shown and the previous rows stay listed, whether the call failed
                // or onResponse routed a body-less reply here.
                maintenance_history_progress_bar.setVisibility(View.GONE);
            }
        });
    }

    private void populateMaintenanceHistoryData(ArrayList<MaintenanceHistory> maintHistryList) {
        // maintHistryList is usually the same object as maintenanceHistoryArrayListData, so each
        // row is copied here first; clearing the field below would otherwise empty the source
        // before it is read.
        ArrayList<MaintenanceHistory> tempHistryList = new ArrayList<>();
        for (int i=0; i<maintHistryList.size(); i++)
            tempHistryList.add(new MaintenanceHistory(maintHistryList.get(i).getMaintenance_amnt(),maintHistryList.get(i).getPaid_amount(),
                    maintHistryList.get(i).getPayment_date(),maintHistryList.get(i).getMaintenance_month(),
                    maintHistryList.get(i).getPayment_status()));
        maintenanceHistoryArrayListData.clear();
        maintenanceHistoryArrayListData.addAll(tempHistryList);
        // A fresh adapter and layout manager replace the earlier ones on every refill.
        maintenanceHistoryAdapter = new MaintenanceHistoryAdapter(maintenanceHistoryArrayListData);
        maintenance_history_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        maintenance_history_recycler_list.setAdapter(maintenanceHistoryAdapter);
        maintenanceHistoryAdapter.notifyDataSetChanged();
    }

}
