/*
 * Shows visitor lists in two swipeable tabs with a spinner above them. The spinner's entries come
 * from a JSON list saved in the default shared preferences under "spinnerList". When nothing is
 * saved, they come from the launching intent's "spinnerData" extra. The same list is handed to
 * MyVisitorsFragment as its arguments, so it must be loaded before setUpViewPager runs. Picking a
 * spinner entry sends a one-element list holding that entry to the fragment's
 * populateFileteredData.
 */
package com.nordetor.www.nordetor.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.www.nordetor.Adapters.ViewPagerAdapter;
import com.nordetor.www.nordetor.Fragments.MyUnknownGuestFragment;
import com.nordetor.www.nordetor.Fragments.MyVisitorsFragment;
import com.nordetor.www.nordetor.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class VisitorsActivity extends FragmentActivity {

    private TabLayout visitors_tablayout;
    private ViewPager visitors_viewPager;
    private MyVisitorsFragment myVisitorsFragment;
    private MyUnknownGuestFragment myUnknownGuestFragment;
    private ImageView go_back_image;
    private Spinner visitors_spinner;
    private ArrayList<String> spinnerData;
    /**
     * Created once and reused for every spinner selection.
     */
    private ArrayList<String> selectedData = new ArrayList<>();
    private SharedPreferences shrefp;
    Gson gson = new Gson();
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visitors_activity);

        visitors_spinner = (Spinner) findViewById(R.id.visitors_spinner);
        visitors_tablayout = (TabLayout) findViewById(R.id.visitors_tablayout);
        visitors_viewPager = (ViewPager) findViewById(R.id.visitors_viewPager);
        go_back_image = (ImageView) findViewById(R.id.go_back_image);
        myVisitorsFragment = new MyVisitorsFragment();
        myUnknownGuestFragment = new MyUnknownGuestFragment();
        shrefp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = shrefp.edit();
        // A missing key returns the supplied default "", which sends control to the intent
        // fallback below.
        String gsonData = shrefp.getString("spinnerList", "");
        if (!gsonData.equals("")) {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<String>, so Gson
            // builds a list of strings; the erased ArrayList class alone could not carry that.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            spinnerData = gson.fromJson(gsonData, type);
        } else {
            spinnerData = getIntent().getStringArrayListExtra("spinnerData");
        }

        // The adapter is backed by spinnerData itself, so spinner position i matches
        // spinnerData.get(i).
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerData);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visitors_spinner.setAdapter(arrayAdapter);
        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The pager adapter must be set before setupWithViewPager, so the tab layout builds its
        // tabs from the fragments already added.
        setUpViewPager(visitors_viewPager);
        visitors_tablayout.setupWithViewPager(visitors_viewPager);
        // Android also reports the first selection once the spinner is laid out, so the visitors
        // fragment receives the first entry without any tap.
        visitors_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spinnerData.get(i).equals(adapterView.getItemAtPosition(i))) {
                    // Clearing first means the fragment always gets exactly one entry: the one
                    // just picked, never earlier picks.
                    selectedData.clear();
                    selectedData.add(adapterView.getItemAtPosition(i).toString());
                    myVisitorsFragment.populateFileteredData(selectedData);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void setUpViewPager(ViewPager visitors_viewPager) {
        Bundle bundle = new Bundle();
        // Arguments are attached before the adapter is set on the pager, that is, before the
        // fragment is added, because setArguments throws once a fragment is added.
        bundle.putStringArrayList("spinnerData", spinnerData);
        myVisitorsFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fragmentManager);
        // The order of addFragment calls sets the tab order: index 0 is "New Visitors" and index 1
        // is "My Visitors".
        viewPagerAdapter.addFragment(myUnknownGuestFragment, "New Visitors");
        viewPagerAdapter.addFragment(myVisitorsFragment, "My Visitors");
        visitors_viewPager.setAdapter(viewPagerAdapter);
    }

    /*Override the transition*/
    @Override
    public void finish() {
        // Because the transition is set after super.finish, every exit slides, including the back
        // image, which goes through onBackPressed.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
