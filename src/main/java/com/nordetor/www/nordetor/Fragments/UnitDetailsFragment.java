package com.nordetor.www.nordetor.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.Societylist;
import com.nordetor.www.nordetor.ServicePOJO.Unitlist;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * "Unit Details" tab of MyUnitFragment: shows the unit picked in the host's spinner, looked up in
 * the "Unitlist" preference, together with the society it belongs to. The host may call
 * populateUnitData before this fragment's view exists, so the unit number is kept and shown once
 * onCreateView runs.
 */
public class UnitDetailsFragment extends Fragment {

    private TextView unit_no_value, unit_val_value, unit_society_value, unit_no_data_text;
    private LinearLayout unit_details_layout;

    private SharedPreferences shrefp;
    Gson gson = new Gson();

    /**
     * The last unit number handed over by the host; null until the first selection.
     */
    private String selectedUnitNo;

    public UnitDetailsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unit_details, container, false);

        unit_details_layout = view.findViewById(R.id.unit_details_layout);
        unit_no_value = view.findViewById(R.id.unit_no_value);
        unit_val_value = view.findViewById(R.id.unit_val_value);
        unit_society_value = view.findViewById(R.id.unit_society_value);
        unit_no_data_text = view.findViewById(R.id.unit_no_data_text);

        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());

        // A selection made before the view existed is applied now.
        showUnitData();

        return view;
    }

    /**
     * Called by MyUnitFragment on each spinner selection with the unit label (e.g. "A-101").
     */
    public void populateUnitData(String unitNo) {
        selectedUnitNo = unitNo;
        if (unit_no_value != null) {
            showUnitData();
        }
    }

    private void showUnitData() {
        if (selectedUnitNo == null) {
            unit_details_layout.setVisibility(View.GONE);
            unit_no_data_text.setVisibility(View.VISIBLE);
            unit_no_data_text.setText("Select a unit to see its details");
            return;
        }

        Unitlist unit = findUnit(selectedUnitNo);
        if (unit == null) {
            unit_details_layout.setVisibility(View.GONE);
            unit_no_data_text.setVisibility(View.VISIBLE);
            unit_no_data_text.setText("No details found for unit " + selectedUnitNo);
            return;
        }

        unit_no_data_text.setVisibility(View.GONE);
        unit_details_layout.setVisibility(View.VISIBLE);
        unit_no_value.setText(unit.getUnit_no());
        unit_val_value.setText(unit.getUnitVal());
        unit_society_value.setText(findSocietyName());
    }

    /**
     * "Unitlist" holds a JSON array of Unitlist; the first entry whose unit_no matches is used.
     */
    private Unitlist findUnit(String unitNo) {
        String unitJson = shrefp.getString("Unitlist", "");
        if (unitJson.equals("")) {
            return null;
        }
        Type type = new TypeToken<ArrayList<Unitlist>>() {}.getType();
        ArrayList<Unitlist> unitlistData = gson.fromJson(unitJson, type);
        if (unitlistData == null) {
            return null;
        }
        for (int i = 0; i < unitlistData.size(); i++) {
            if (unitNo.equals(unitlistData.get(i).getUnit_no())) {
                return unitlistData.get(i);
            }
        }
        return null;
    }

    /**
     * The society is the entry of "Societylist" whose SocietyVal equals the stored "SocietyVal";
     * an empty string when it cannot be found.
     */
    private String findSocietyName() {
        String societyVal = shrefp.getString("SocietyVal", "");
        String societyJson = shrefp.getString("Societylist", "");
        if (societyVal.equals("") || societyJson.equals("")) {
            return "";
        }
        Type type = new TypeToken<ArrayList<Societylist>>() {}.getType();
        ArrayList<Societylist> societylistData = gson.fromJson(societyJson, type);
        if (societylistData == null) {
            return "";
        }
        for (int i = 0; i < societylistData.size(); i++) {
            if (societyVal.equals(societylistData.get(i).getSocietyVal())) {
                String name = societylistData.get(i).getName();
                return name == null ? "" : name;
            }
        }
        return "";
    }
}
