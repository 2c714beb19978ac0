/*
 * Lists unpaid maintenance dues for one unit and starts a payment for a chosen due. Nothing loads
 * when the view is created; a caller must call populateFilteredData after onCreateView, because it
 * uses the preferences and views bound there. The reply's rows pass through
 * populateMaintenanceData into a new MaintenanceDueAdapter, which is given this fragment as its
 * listener. onPayDueAmount then opens PaymentModeDialogFragment with the due's fields and the
 * stored unit_val. unit_val is the one piece of state that links a reply to a later payment.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.MaintenanceAPI;
import com.nordetor.www.nordetor.Adapters.MaintenanceDueAdapter;
import com.nordetor.www.nordetor.PojoObjects.MaintenanceDue;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.MaintenanceListResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaintenanceDueFragments extends Fragment implements MaintenanceDueAdapter.OnPayDueAmountInrerface {

    //Global Variables
    private ProgressBar maintenance_due_progress_bar;
    private RecyclerView maintenance_due_recycler_list;
    Gson gson = new Gson();

    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    private ArrayList<MaintenanceDue> maintenanceDueArrayListData = new ArrayList<>();
    private MaintenanceDueAdapter maintenanceDueAdapter;
    private TextView maintenance_due_no_text;
    /**
     * Null until the first reply with a body arrives; after that it holds the unit of the most
     * recent such reply.
     */
    private String unit_val;
    private PaymentModeDialogFragment paymentModeDialogFragment;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintenance_due,container,false);
        //Object Initialization
        maintenance_due_recycler_list = view.findViewById(R.id.maintenance_due_recycler_list);
        maintenance_due_progress_bar = view.findViewById(R.id.maintenance_due_progress_bar);
        maintenance_due_no_text = view.findViewById(R.id.maintenance_due_no_text);

        //Shared Preferences
        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = shrefp.edit();

        return view;
    }

    /**
     * Only the first entry of unitFilterList is used. It is kept in unit_val when its rows arrive,
     * so a later payment refers to the unit of the rows shown.
     */
    public void populateFilteredData(ArrayList<String> unitFilterList) {
        String society_val = shrefp.getString("SocietyVal", "");
         // unit_val is set only when this unit's rows arrive, so a payment started in between uses
         // the old unit with the rows of the old one.
         final String requested_unit = unitFilterList.get(0);
        Call<MaintenanceListResponse> maintenanceDueResponseCall = MaintenanceAPI.getMaintenanceAPIService().
                getMaintenanceDueList(society_val,requested_unit);
        // Shown before queuing and hidden in both callbacks, so with overlapping requests it
        // disappears when the first of them returns.
        maintenance_due_progress_bar.setVisibility(View.VISIBLE);

        maintenanceDueResponseCall.enqueue(new Callback<MaintenanceListResponse>() {
            @Override
            public void onResponse(Call<MaintenanceListResponse> call, Response<MaintenanceListResponse> response) {
                maintenance_due_progress_bar.setVisibility(View.GONE);
                MaintenanceListResponse maintenanceListResponse = response.body();
                // An HTTP error has no body; it is handled as a failure.
                if (maintenanceListResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // Set before isError is checked, so an error reply also switches the unit, while
                // its rows are emptied below and nothing is left to pay against the old unit.
                unit_val = requested_unit;
                if(!maintenanceListResponse.isError()){
                    maintenanceDueArrayListData.clear();
                    // The field now refers to the reply's own list, the same object that
                    // populateMaintenanceData receives next.
                    maintenanceDueArrayListData = maintenanceListResponse.getMaintenanceListData();
                    populateMaintenanceData(maintenanceDueArrayListData);
                    maintenance_due_no_text.setVisibility(View.GONE);
                }else{
                    maintenance_due_no_text.setVisibility(View.VISIBLE);
                    maintenance_due_no_text.setText(maintenanceListResponse.getMessage());
                    // An empty list replaces the previous unit's rows, so no stale due stays
                    // listed under the new unit.
                    populateMaintenanceData(new ArrayList<MaintenanceDue>());
                }
            }

            @Override
            public void onFailure(Call<MaintenanceListResponse> call, Throwable t) {
                maintenance_due_progress_bar.setVisibility(View.GONE);
                // The ""+ turns a null message into the text null. For a body-less reply the
                // message built in onResponse is shown, so a 404 reply shows HTTP 404.
                Toast.makeText(getContext(),""+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void populateMaintenanceData(ArrayList<MaintenanceDue> maintenaceList) {
        // maintenaceList is usually the same object as maintenanceDueArrayListData, so its rows
        // are copied here first; the clear below would otherwise empty the source.
        ArrayList<MaintenanceDue> tempDueList = new ArrayList<>();
        tempDueList.clear();
        for (int i=0; i<maintenaceList.size(); i++)
            tempDueList.add(new MaintenanceDue(maintenaceList.get(i).getDueVal(),
                    maintenaceList.get(i).getMaintenance_amnt(),maintenaceList.get(i).getMaintenance_duedate(),
                    maintenaceList.get(i).getMaintenance_month()));

        maintenanceDueArrayListData.clear();
        maintenanceDueArrayListData.addAll(tempDueList);
        // Passes this fragment, which implements OnPayDueAmountInrerface, so that the adapter can
        // reach onPayDueAmount.
        maintenanceDueAdapter = new MaintenanceDueAdapter(maintenanceDueArrayListData,this);
        maintenance_due_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        maintenance_due_recycler_list.setAdapter(maintenanceDueAdapter);
        maintenanceDueAdapter.notifyDataSetChanged();
    }

    //Pay Due Amount
    @Override
    public void onPayDueAmount(MaintenanceDue maintenanceDue) {
        // A new dialog is built for every pay request; the due's four fields and unit_val reach it
        // only as string arguments in the bundle.
        paymentModeDialogFragment = new PaymentModeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MD_DueVal",maintenanceDue.getDueVal());
        bundle.putString("MD_amnt",maintenanceDue.getMaintenance_amnt());
        bundle.putString("MD_duedate",maintenanceDue.getMaintenance_duedate());
        bundle.putString("MD_month",maintenanceDue.getMaintenance_month());
        // Rows are listed only after a reply with a body, and that reply has already set unit_val
        // to the unit those rows belong to.
        bundle.putString("MD_unitVal",unit_val);
        paymentModeDialogFragment.setArguments(bundle);
        // Shown under the tag Payment Dialog through the fragment manager this fragment is
        // attached to.
        paymentModeDialogFragment.show(getFragmentManager(),"Payment Dialog");
    }
}
