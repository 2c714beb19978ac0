/*
 * Shows a unit picker above two tabs, one for the occupant's details and one for the occupant's
 * family, and sends the picked unit to both. The picker's items come from a JSON string list
 * stored under "spinnerList" in the default SharedPreferences, decoded with Gson. Only when
 * nothing is stored there does it fall back to the "spinnerList" list in the arguments bundle.
 * Each selection is wrapped in a one-element list and handed to both tab fragments. A nested pager
 * adapter keeps the tab fragments and their titles in two parallel lists.
 */
package com.nordetor.www.nordetor.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.www.nordetor.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyUnitOccupantFragment extends Fragment {

    private TabLayout unit_occ_tablayout;
    private ViewPager unit_occ_viewpager;
    private UnitOccDetailsFragmet unitOccDetailsFragmet;
    private UnitOccFamilyFragment unitOccFamilyFragment;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    Gson gson = new Gson();

    /*ArrayList*/
    private ArrayList<String> spinnerListData = new ArrayList<>();

    /*Spinner*/
    private Spinner unit_occupant_spinner;


    public MyUnitOccupantFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_unitoccupant, container, false);

        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = shrefp.edit();

        unit_occ_tablayout = view.findViewById(R.id.unit_occ_tablayout);
        unit_occ_viewpager = view.findViewById(R.id.unit_occ_viewpager);
        // The tab fragments are created before setUpViewPager runs, so the adapter receives these
        // same instances that the spinner listener later updates.
        unitOccDetailsFragmet = new UnitOccDetailsFragmet();
        unitOccFamilyFragment = new UnitOccFamilyFragment();

        setUpViewPager(unit_occ_viewpager);
        unit_occ_tablayout.setupWithViewPager(unit_occ_viewpager);




        unit_occupant_spinner = view.findViewById(R.id.unit_occupant_spinner);
        // Stored preferences take priority over the arguments; the empty-string default marks that
        // nothing is stored.
        String spinnerList = shrefp.getString("spinnerList", "");
        if (!spinnerList.equals("")) {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds an
            // ArrayList<String>; for example, the JSON ["A-101","B-202"] yields a two-element
            // list.
            Type unitListType = new TypeToken<ArrayList<String>>() {}.getType();
            spinnerListData = gson.fromJson(spinnerList, unitListType);
        } else {
            /*Getting spinner data through bundle*/
            Bundle bundle = this.getArguments();
            // The arguments bundle must be present when the preference is empty, because it is the
            // only other source of items.
            spinnerListData = bundle.getStringArrayList("spinnerList");
        }

        ArrayAdapter spinnerads = new ArrayAdapter(view.getContext(), android.R.layout.simple_spinner_item, spinnerListData);
        spinnerads.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unit_occupant_spinner.setAdapter(spinnerads);

        unit_occupant_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selection is only used when the backing list and the adapter agree at
                // position i.
                if (spinnerListData.get(i).equals(adapterView.getItemAtPosition(i))) {
                    String unitOccupant_data = adapterView.getItemAtPosition(i).toString();

                    // A new list is built on each selection and holds exactly one entry. For
                    // example, picking "A-101" passes ["A-101"].
                    ArrayList<String> arrayList_Data = new ArrayList<>();
                    arrayList_Data.add(unitOccupant_data);

                    // Both tabs receive the same list instance, so they always show the same unit.
                    unitOccDetailsFragmet.getUnitOccDetails(arrayList_Data);
                    unitOccFamilyFragment.getOccFamilyDetails(arrayList_Data);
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
        /*Using ViewPagerAdapter to map the Occupant's Details and Occupant's Family tabs*/
        UnitOccViewPagerAdapter viewPagerAdapter = new UnitOccViewPagerAdapter(getChildFragmentManager());
        // The order of the addFragment calls gives the tab order: index 0 is the details tab and
        // index 1 is the family tab.
        viewPagerAdapter.addFragment(unitOccDetailsFragmet,"Occupant's Details");
        viewPagerAdapter.addFragment(unitOccFamilyFragment, "Occupant's Family");

        viewPager.setAdapter(viewPagerAdapter);

    }

    /*Using ViewPagerAdapter*/
    private class UnitOccViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * These are parallel lists: the fragment at index i is titled by the entry at index i.
         * addFragment is the only place either list grows, so the two always have the same length.
         */
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> fragmentTitleList = new ArrayList<>();

        public UnitOccViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks for positions 0 to getCount()-1, so every position maps to an added
            // fragment.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The tab layout uses these titles as tab labels when it is set up with the pager.
            return fragmentTitleList.get(position);
        }

        /**
         * Fragments must all be added before the adapter is set on the pager, since getCount is
         * read from the fragment list.
         */
        private void addFragment(Fragment fragment, String title) {
            fragmentList.add(fragment);
            fragmentTitleList.add(title);
        }
    }


}
