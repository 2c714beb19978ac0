/*
 * Shows a unit's maintenance in two tabs, "Maintenance Due" and "Payment History", below a
 * spinner of the member's units, which arrive as the "spinnerData" intent extra. Each selection
 * hands the chosen label, as a one-element list, to both tab fragments, which send it to the
 * server as the unit.
 */
package com.nordetor.www.nordetor.Activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.nordetor.www.nordetor.Adapters.ViewPagerAdapter;
import com.nordetor.www.nordetor.Fragments.MaintenanceDueFragments;
import com.nordetor.www.nordetor.Fragments.MaintenanceHistoryFragments;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class MaintenanceActivity extends FragmentActivity {

    private TabLayout maintenance_tablayout;
    private ViewPager maintenance_viewPager;
    private ImageView go_back_image;
    private Spinner maintenance_spinner;

    /**
     * Kept as fields because the spinner listener must reach the same instances the pager shows.
     */
    private MaintenanceDueFragments maintenanceDueFragments;
    private MaintenanceHistoryFragments maintenanceHistoryFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance_activity);

        maintenance_tablayout = (TabLayout) findViewById(R.id.maintenance_tablayout);
        maintenance_viewPager = (ViewPager) findViewById(R.id.maintenance_viewPager);
        go_back_image = (ImageView) findViewById(R.id.go_back_image);
        maintenance_spinner = (Spinner) findViewById(R.id.maintenance_spinner);

        maintenanceDueFragments = new MaintenanceDueFragments();
        maintenanceHistoryFragments = new MaintenanceHistoryFragments();
        setUpViewPager(maintenance_viewPager);
        maintenance_tablayout.setupWithViewPager(maintenance_viewPager);

        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, getIntent().getStringArrayListExtra("spinnerData"));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maintenance_spinner.setAdapter(adapter);

        // The spinner reports its first unit after the first layout, when the pager has already
        // created both tab views, so the first unit loads without a tap.
        maintenance_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                loadMaintenanceData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void loadMaintenanceData() {
        ArrayList<String> selectedUnit = new ArrayList<>();
        selectedUnit.add(maintenance_spinner.getSelectedItem().toString());
        maintenanceDueFragments.populateFilteredData(selectedUnit);
        maintenanceHistoryFragments.getMaintenanceHistoryDetails(selectedUnit);
    }

    /**
     * Coming back from the payment screens reloads the shown unit, so a paid due leaves the due
     * tab and appears in the history.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadMaintenanceData();
    }

    private void setUpViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(maintenanceDueFragments, "Maintenance Due");
        viewPagerAdapter.addFragment(maintenanceHistoryFragments, "Payment History");
        viewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
