/*
 * Shows a unit's maintenance in two swipeable tabs, "Maintenance Due" and "Payment History", below
 * a spinner of the member's units. The unit labels arrive as the "spinnerData" intent extra. Each
 * selection hands the chosen label, as a one-element list, to both tab fragments, which send it to
 * the server as the unit. Both fragments read their preferences and views in onCreateView, so the
 * data is only handed over once the pager has created both tab views.
 */
package com.nordetor.www.nordetor.Activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.nordetor.www.nordetor.Adapters.ViewPagerAdapter;
import com.nordetor.www.nordetor.Fragments.MaintenanceDueFragments;
import com.nordetor.www.nordetor.Fragments.MaintenanceHistoryFragments;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class MaintenanceActivity extends FragmentActivity {

    /**
     * A selection made before the tab views exist is retried every RETRY_DELAY_MS, at most
     * MAX_LOAD_RETRIES times (about three seconds), so the pager's first layout pass has run.
     */
    private static final int MAX_LOAD_RETRIES = 30;
    private static final long RETRY_DELAY_MS = 100;

    private ImageView go_back_image;
    private Spinner maintenance_spinner;
    private TabLayout maintenance_tablayout;
    private ViewPager maintenance_viewPager;

    /**
     * Kept as fields because the spinner listener must reach the same instances the pager shows.
     */
    private MaintenanceDueFragments maintenanceDueFragments;
    private MaintenanceHistoryFragments maintenanceHistoryFragments;

    private ArrayList<String> spinnerData = new ArrayList<>();
    /**
     * The unit currently shown; a newer selection makes pending retries for older units stop.
     */
    private String selectedUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance_activity);

        go_back_image = (ImageView) findViewById(R.id.go_back_image);
        maintenance_spinner = (Spinner) findViewById(R.id.maintenance_spinner);
        maintenance_tablayout = (TabLayout) findViewById(R.id.maintenance_tablayout);
        maintenance_viewPager = (ViewPager) findViewById(R.id.maintenance_viewPager);

        // A null extra would make the ArrayAdapter throw; an empty list only leaves the tabs empty.
        ArrayList<String> units = getIntent().getStringArrayListExtra("spinnerData");
        if (units != null) {
            spinnerData = units;
        }

        createTabFragments(savedInstanceState);
        setUpViewPager(maintenance_viewPager);
        maintenance_tablayout.setupWithViewPager(maintenance_viewPager);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerData);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maintenance_spinner.setAdapter(adapter);

        if (spinnerData.isEmpty()) {
            Toast.makeText(this, "No unit found for your account", Toast.LENGTH_SHORT).show();
        }

        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The spinner reports its first unit once it is laid out, so the first unit loads without
        // a tap.
        maintenance_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (spinnerData.get(position).equals(adapterView.getItemAtPosition(position))) {
                    selectedUnit = spinnerData.get(position);
                    loadMaintenanceData(selectedUnit, 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * After a recreation the fragment manager restores the two tabs itself and the pager adapter
     * reuses those restored instances (found by the pager's tag), so the fields must point at
     * them rather than at fresh, never-shown fragments.
     */
    private void createTabFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment due = fragmentManager.findFragmentByTag(pagerTag(0));
            Fragment history = fragmentManager.findFragmentByTag(pagerTag(1));
            if (due instanceof MaintenanceDueFragments) {
                maintenanceDueFragments = (MaintenanceDueFragments) due;
            }
            if (history instanceof MaintenanceHistoryFragments) {
                maintenanceHistoryFragments = (MaintenanceHistoryFragments) history;
            }
        }
        if (maintenanceDueFragments == null) {
            maintenanceDueFragments = new MaintenanceDueFragments();
        }
        if (maintenanceHistoryFragments == null) {
            maintenanceHistoryFragments = new MaintenanceHistoryFragments();
        }
    }

    /**
     * The tag FragmentPagerAdapter gives the page at this position of maintenance_viewPager.
     */
    private String pagerTag(int position) {
        return "android:switcher:" + R.id.maintenance_viewPager + ":" + position;
    }

    /**
     * The order of addFragment calls sets the tab order: index 0 is the dues and index 1 is the
     * payment history. The offscreen limit keeps both tab views alive, so either tab can be
     * refreshed while the other is shown.
     */
    private void setUpViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(maintenanceDueFragments, "Maintenance Due");
        viewPagerAdapter.addFragment(maintenanceHistoryFragments, "Payment History");
        viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount() - 1);
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Hands the unit to both tabs. The pager creates the tab views during its first layout; if
     * the spinner reports a unit before that, the call is retried shortly after.
     * A new list is built for each fragment, so neither keeps a list the other can change.
     */
    private void loadMaintenanceData(final String unitNo, final int attempt) {
        if (isFinishing() || !unitNo.equals(selectedUnit)) {
            return;
        }
        if (maintenanceDueFragments.getView() != null && maintenanceHistoryFragments.getView() != null) {
            ArrayList<String> dueUnit = new ArrayList<>();
            dueUnit.add(unitNo);
            maintenanceDueFragments.populateFilteredData(dueUnit);

            ArrayList<String> historyUnit = new ArrayList<>();
            historyUnit.add(unitNo);
            maintenanceHistoryFragments.getMaintenanceHistoryDetails(historyUnit);
        } else if (attempt < MAX_LOAD_RETRIES) {
            maintenance_viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMaintenanceData(unitNo, attempt + 1);
                }
            }, RETRY_DELAY_MS);
        }
    }

    /**
     * Coming back from the payment screens reloads the shown unit, so a paid due leaves the due
     * tab and appears in the history.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (selectedUnit != null) {
            loadMaintenanceData(selectedUnit, 0);
        }
    }

    @Override
    public void finish() {
        // Every exit, including the back image through onBackPressed, slides out to the right.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
