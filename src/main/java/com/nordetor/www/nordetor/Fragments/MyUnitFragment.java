/*
 * Shows a unit picker above two tabs, one for unit details and one for the current owner, and
 * keeps the tabs in step with the picked unit. The picker's items come from the "spinnerList"
 * string list in the fragment's arguments. The last picked unit is saved in the default
 * SharedPreferences under "unit_selected_Data" and selected again when the view is rebuilt. Each
 * selection is saved and then passed to both tab fragments through populateUnitData and
 * populateCurrentData. Both tab fragments must exist before setUpViewPager runs, because it adds
 * them to the pager adapter.
 */
package com.nordetor.www.nordetor.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.Adapters.ViewPagerAdapter;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.Unitlist;

import java.util.ArrayList;

public class MyUnitFragment extends Fragment {

    private Spinner unit_spinner;
    private TabLayout fragment_tablayout;

    private ViewPager myUnit_viewPager;
    private UnitDetailsFragment unitDetailsFragment;
    private CurrentOwnerDetailsFragment currentOwnerDetailsFragment;

    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    Gson gson = new Gson();

    /*ArrayList*/
    private ArrayList<String> spinnerListdata = new ArrayList<>();
    private ArrayList<Unitlist> unitlistData = new ArrayList<>();

    public MyUnitFragment() {
        // Required empty public constructor
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_unit, container, false);

        unit_spinner = view.findViewById(R.id.unit_spinner);
        fragment_tablayout = view.findViewById(R.id.fragment_tablayout);
        myUnit_viewPager = view.findViewById(R.id.myUnit_viewPager);
        // Both tab fragments are created here, before setUpViewPager reads these fields, so the
        // adapter gets real instances; the same instances later receive each selection.
        unitDetailsFragment = new UnitDetailsFragment();
        currentOwnerDetailsFragment = new CurrentOwnerDetailsFragment();

        setUpViewPager(myUnit_viewPager);
        // The pager's adapter must already be set so the tab layout can read its page titles.
        fragment_tablayout.setupWithViewPager(myUnit_viewPager);

        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = shrefp.edit();



        /*Getting spinner data from the arguments bundle*/
        Bundle bndle = this.getArguments();
        // The fragment must be created with an arguments bundle that holds "spinnerList"; no other
        // source for the items is used here.
        spinnerListdata = bndle.getStringArrayList("spinnerList");

        ArrayAdapter myadpt = new ArrayAdapter(view.getContext(), android.R.layout.simple_spinner_item, spinnerListdata);
        myadpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unit_spinner.setAdapter(myadpt);

        /*Restoring the previously selected unit in the spinner*/
        String unitSelectedData = shrefp.getString("unit_selected_Data","");
        // An empty string means no unit has been saved yet, so the spinner keeps its default first
        // item.
        if (!unitSelectedData.equals("")) {
            // ArrayAdapter.getPosition returns the item's index in the list, or -1 when the saved
            // unit is not among the current items.
            int spinnerPosition = myadpt.getPosition(unitSelectedData);
            unit_spinner.setSelection(spinnerPosition);
        }


        unit_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is only used when the backing list and the adapter hold the same value
                // at position i.
                if (spinnerListdata.get(i).equals(adapterView.getItemAtPosition(i))) {
                    String unitData = adapterView.getItemAtPosition(i).toString();

                    editor.remove("unit_selected_Data");
                    editor.putString("unit_selected_Data",unitData);
                    // apply writes in the background; the next onCreateView reads this value back
                    // to restore the selection.
                    editor.apply();

                    // Both tabs get the same unit string, so they always describe the same unit.
                    unitDetailsFragment.populateUnitData(unitData);
                    /*Populating data on currentOwner details*/
                    currentOwnerDetailsFragment.populateCurrentData(unitData);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return view;
    }

    /*For Setting the fragment of TabLayout*/
    private void setUpViewPager(ViewPager viewPager) {
       /*Using ViewPagerAdapter to map the Unit Details and Current Owner tabs*/
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order of addFragment calls sets the tab order: index 0 is "Unit Details" and index 1
        // is "Current Owner".
        viewPagerAdapter.addFragment(unitDetailsFragment,"Unit Details");
        viewPagerAdapter.addFragment(currentOwnerDetailsFragment, "Current Owner");

        // The adapter uses the child fragment manager, so the tab fragments belong to this
        // fragment rather than to the activity.
        viewPager.setAdapter(viewPagerAdapter);

    }



}
