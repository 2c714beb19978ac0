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

    private TextView unit_no_value, unit_val_value, unit_society_value;

    private SharedPreferences shrefp;
    Gson gson = new Gson();
    private String selectedUnitNo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unit_details, container, false);

        unit_no_value = view.findViewById(R.id.unit_no_value);
        unit_val_value = view.findViewById(R.id.unit_val_value);
        unit_society_value = view.findViewById(R.id.unit_society_value);

        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());

        String societyVal = shrefp.getString("SocietyVal", "");
        Type societyType = new TypeToken<ArrayList<Societylist>>() {}.getType();
        ArrayList<Societylist> societylistData = gson.fromJson(shrefp.getString("Societylist", ""), societyType);
        for (int i = 0; i < societylistData.size(); i++) {
            if (societylistData.get(i).getSocietyVal().equals(societyVal)) {
                unit_society_value.setText(societylistData.get(i).getName());
            }
        }

        showUnitData();

        return view;
    }

    /**
     * Called by MyUnitFragment on each spinner selection with the unit label (e.g. "A-101").
     */
    public void populateUnitData(String unitNo) {
        selectedUnitNo = unitNo;
        if (getView() != null) {
            showUnitData();
        }
    }

    private void showUnitData() {
        Type unitType = new TypeToken<ArrayList<Unitlist>>() {}.getType();
        ArrayList<Unitlist> unitlistData = gson.fromJson(shrefp.getString("Unitlist", ""), unitType);
        for (int i = 0; i < unitlistData.size(); i++) {
            if (unitlistData.get(i).getUnit_no().equals(selectedUnitNo)) {
                unit_val_value.setText(unitlistData.get(i).getUnitVal());
            }
        }
        unit_no_value.setText(selectedUnitNo);
    }
}
