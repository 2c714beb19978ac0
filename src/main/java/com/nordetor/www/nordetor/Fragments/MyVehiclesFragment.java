/*
 * Shows the vehicles registered to a unit that the user picks from a spinner. The spinner's
 * entries come from the fragment arguments. Choosing one looks up that unit's value in a JSON unit
 * list kept in default shared preferences, then sends it with the stored society value to the
 * vehicle list service. The asynchronous answer refills the shared vehiclesListData list, which is
 * copied into a fresh adapter for the recycler view. When the service reports an error, a text
 * view shows its message instead.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.www.nordetor.APIs.VehicleListApi;
import com.nordetor.www.nordetor.Adapters.VehiclesAdapter;
import com.nordetor.www.nordetor.PojoObjects.Vehicles;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.Unitlist;
import com.nordetor.www.nordetor.ServicePOJO.VehicleListResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyVehiclesFragment extends Fragment{
    private Spinner vehicle_spinner;
    /**
     * Unit numbers shown in the spinner, read from the "spinnerList" argument. getArguments() is
     * dereferenced directly, so the fragment must be created with arguments.
     */
    private ArrayList<String> spinnerListdata;
    private VehicleListResponse vehicleListResponseData;
    private ProgressBar vehicle_progress_bar;
    private RecyclerView vehicle_recycler_list;
    private VehiclesAdapter mvehiclesAdapter;
    Gson gson = new Gson();
    /**
     * Reused across requests: each response clears it before adding rows, so it only ever holds
     * the latest unit's vehicles.
     */
    private ArrayList<Vehicles> vehiclesListData = new ArrayList<>();
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    private String selected_unit_no;
    private TextView vehice_no_data_text;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myVehiclesView = inflater.inflate(R.layout.fragment_myvehicles,container,false);

        // Preferences must be loaded before any spinner selection, since getVehicleListData reads
        // both of its keys from them.
        shrefp = PreferenceManager.getDefaultSharedPreferences(myVehiclesView.getContext());
        vehicle_spinner = (Spinner)myVehiclesView.findViewById(R.id.vehicle_spinner);
        vehicle_progress_bar = (ProgressBar)myVehiclesView.findViewById(R.id.vehicle_progress_bar);

        vehice_no_data_text = (TextView)myVehiclesView.findViewById(R.id.vehice_no_data_text);
        spinnerListdata = getArguments().getStringArrayList("spinnerList");
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(myVehiclesView.getContext(),android.R.layout.simple_spinner_item,spinnerListdata);

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vehicle_spinner.setAdapter(spinnerAdapter);
        vehicle_recycler_list = (RecyclerView)myVehiclesView.findViewById(R.id.vehicle_recycler_list);

        /*** OnSelect Item From Spinner **/
        vehicle_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The unit number is taken only when the list entry at this position equals the
                // adapter's item. The adapter was built from the same list, so the two normally
                // agree.
                if(spinnerListdata.get(position).equals(parent.getItemAtPosition(position)) ) {
                    selected_unit_no = parent.getItemAtPosition(position).toString();

                    getVehicleListData(selected_unit_no);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return myVehiclesView;
    }

    /**** GET VEHCILE LIST DATA ****/
    private void getVehicleListData(String Unit_No) {
        // Both keys default to an empty string. When either is missing, the method makes no
        // request and leaves the progress bar and the list as they were.
        String soceityVal = shrefp.getString("SocietyVal","");
        String unitListJson = shrefp.getString("Unitlist","");
        String selectedUnitVal = "";

        if(!soceityVal.equals("") && !unitListJson.equals("")){
            ArrayList<Unitlist> unitlist = new ArrayList<>();
            unitlist.clear();
            // TypeToken keeps the generic element type, so Gson builds Unitlist objects rather
            // than untyped maps.
            Type unitlisttype = new TypeToken<ArrayList<Unitlist>>(){}.getType();
            unitlist = gson.fromJson(unitListJson,unitlisttype);

            // Linear scan with no break, so if several entries share the unit number the last one
            // wins. For example, entries (A-101, "7") and (A-102, "9") with A-102 selected give
            // selectedUnitVal "9". With no match, it keeps its initial value.
            for(int i = 0;i<unitlist.size();i++){
                if(Unit_No.equals(unitlist.get(i).getUnit_no())){
                    selectedUnitVal = unitlist.get(i).getUnitVal();
                }
            }

            Call<VehicleListResponse> vehicleListResponseCall = VehicleListApi.getVehicleListService().getVehicleList(soceityVal,selectedUnitVal);
            // Shown before enqueueing; both callback paths hide it again.
            vehicle_progress_bar.setVisibility(View.VISIBLE);

            vehicleListResponseCall.enqueue(new Callback<VehicleListResponse>() {
                @Override
                public void onResponse(Call<VehicleListResponse> call, Response<VehicleListResponse> response) {
                    vehicle_progress_bar.setVisibility(View.GONE);
                    // An HTTP error response has no body; it is handled as a failure.
                    vehicleListResponseData = response.body();
                    // Routing a missing body through onFailure keeps failure handling in one
                    // place, and leaves the list and the message view untouched.
                    if (vehicleListResponseData == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                    // The list is cleared and redrawn on every answer, so an empty result or an
                    // error shows none of the previous unit's rows.
                    vehiclesListData.clear();
                    // On success the message view is hidden, and rows are copied only when the
                    // returned list is non-empty. On an error the message is shown and the list
                    // stays empty, so populateVehicleData draws an empty recycler.
                    if(!vehicleListResponseData.isError()){
                        vehice_no_data_text.setVisibility(View.GONE);
                        if(!vehicleListResponseData.getVehiclesListData().isEmpty()){
                            vehiclesListData.addAll(vehicleListResponseData.getVehiclesListData());
                        }
                    }
                    else if(vehicleListResponseData.isError()){
                        vehice_no_data_text.setVisibility(View.VISIBLE);
                        vehice_no_data_text.setText(vehicleListResponseData.getMessage());
                    }
                    populateVehicleData(vehiclesListData);
                }

                @Override
                public void onFailure(Call<VehicleListResponse> call, Throwable t) {
                    vehicle_progress_bar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Copies each Vehicles field by field into new objects, giving the adapter its own list apart
     * from vehiclesListData. A new adapter and layout manager are attached on every call,
     * replacing whatever was shown.
     */
    private void populateVehicleData(ArrayList<Vehicles> vdata) {

        ArrayList<Vehicles> vehicles = new ArrayList<>();
        vehicles.clear();
        for(int i = 0; i<vdata.size();i++){
            vehicles.add(new Vehicles(vdata.get(i).getParkingVal(),vdata.get(i).getParking_slot_no()
                ,vdata.get(i).getSticker_no(),vdata.get(i).getVehicle_type(),vdata.get(i).getVehicle_no()
                ,vdata.get(i).getParking_status()));

        }

        mvehiclesAdapter = new VehiclesAdapter(vehicles);
        vehicle_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        vehicle_recycler_list.setAdapter(mvehiclesAdapter);
        mvehiclesAdapter.notifyDataSetChanged();
    }
}
