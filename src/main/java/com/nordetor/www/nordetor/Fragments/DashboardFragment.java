/*
 * Builds the society dashboard and loads its two server lists. onCreateView binds every view,
 * stores the default preferences in shrefp, sets the pager adapter and the list layout managers,
 * attaches the button listeners, and only then starts the meetings and committee requests, which
 * both read "SocietyVal" from shrefp. Three buttons pass through openUnitScreen to forward the
 * unit labels, and the other three go straight to openScreen. Each request's callback hides its
 * own progress bar, then fills its list on success or shows the server message in its empty-state
 * text.
 */
package com.nordetor.www.nordetor.Fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.www.nordetor.APIs.CommitteeAPI;
import com.nordetor.www.nordetor.APIs.MeetingsAPI;
import com.nordetor.www.nordetor.Activities.ComplaintsActivity;
import com.nordetor.www.nordetor.Activities.FacilityBookingActivity;
import com.nordetor.www.nordetor.Activities.MaintenanceActivity;
import com.nordetor.www.nordetor.Activities.SocietyPollsActivty;
import com.nordetor.www.nordetor.Activities.SocietyRuleActivity;
import com.nordetor.www.nordetor.Activities.VisitorsActivity;
import com.nordetor.www.nordetor.Adapters.CommitteeAdapter;
import com.nordetor.www.nordetor.Adapters.MeetingsAdapter;
import com.nordetor.www.nordetor.Adapters.ViewPagerDashboardAdapter;
import com.nordetor.www.nordetor.PojoObjects.Meetings;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.CommitteeResponse;
import com.nordetor.www.nordetor.ServicePOJO.MeetingsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First screen of the home shell: the advertisement pager, one button per society service
 * (complaints, visitors, maintenance, facility booking, polls, rules), the society's meetings and
 * its managing committee. The unit labels arrive as the "spinnerList" argument and are handed on
 * as the "spinnerData" extra to the unit-based screens.
 */
public class DashboardFragment extends Fragment implements MeetingsAdapter.onViewMeetingsInterface {

    /**
     * Filled once in onCreateView with a ViewPagerDashboardAdapter built from the view's context;
     * nothing here changes its pages later.
     */
    private ViewPager dashboard_ad_viewPager;
    private Button dashboard_complaints_btn, dashboard_visitors_btn, dashboard_maintenance_btn,
            dashboard_facility_btn, dashboard_polls_btn, dashboard_rules_btn;

    /**
     * Meetings trio: the progress bar is visible only while the request is in flight, and the
     * no-text view appears only when the server reports an error, carrying its message.
     */
    private RecyclerView meetings_recycler_list;
    private ProgressBar meetings_progress_bar;
    private TextView meetings_no_text;

    /**
     * Committee trio, handled exactly like the meetings views but by getCommitteeData.
     */
    private RecyclerView committee_recycler_list;
    private ProgressBar committee_progress_bar;
    private TextView committee_no_text;

    /**
     * Assigned in onCreateView before either request starts; both requests read "SocietyVal" from
     * it, so it must not be moved after the getMeetingsData or getCommitteeData calls.
     */
    private SharedPreferences shrefp;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);

        dashboard_ad_viewPager = view.findViewById(R.id.dashboard_ad_viewPager);
        dashboard_complaints_btn = view.findViewById(R.id.dashboard_complaints_btn);
        dashboard_visitors_btn = view.findViewById(R.id.dashboard_visitors_btn);
        dashboard_maintenance_btn = view.findViewById(R.id.dashboard_maintenance_btn);
        dashboard_facility_btn = view.findViewById(R.id.dashboard_facility_btn);
        dashboard_polls_btn = view.findViewById(R.id.dashboard_polls_btn);
        dashboard_rules_btn = view.findViewById(R.id.dashboard_rules_btn);

        meetings_recycler_list = view.findViewById(R.id.meetings_recycler_list);
        meetings_progress_bar = view.findViewById(R.id.meetings_progress_bar);
        meetings_no_text = view.findViewById(R.id.meetings_no_text);

        committee_recycler_list = view.findViewById(R.id.committee_recycler_list);
        committee_progress_bar = view.findViewById(R.id.committee_progress_bar);
        committee_no_text = view.findViewById(R.id.committee_no_text);

        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());

        dashboard_ad_viewPager.setAdapter(new ViewPagerDashboardAdapter(view.getContext()));

        // Both lists are vertical and not reversed; they stay empty until a successful response
        // gives them an adapter.
        meetings_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        committee_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Complaints, visitors and maintenance take the unit list, so they go through
        // openUnitScreen.
        dashboard_complaints_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUnitScreen(ComplaintsActivity.class);
            }
        });

        dashboard_visitors_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUnitScreen(VisitorsActivity.class);
            }
        });

        dashboard_maintenance_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUnitScreen(MaintenanceActivity.class);
            }
        });

        // Facility booking, polls and rules need no unit list and start directly.
        dashboard_facility_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(new Intent(getActivity(), FacilityBookingActivity.class));
            }
        });

        dashboard_polls_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(new Intent(getActivity(), SocietyPollsActivty.class));
            }
        });

        dashboard_rules_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScreen(new Intent(getActivity(), SocietyRuleActivity.class));
            }
        });

        // The two requests are asynchronous and independent, so their callbacks may arrive in
        // either order; each one touches only its own views.
        getMeetingsData();
        getCommitteeData();

        return view;
    }

    /**
     * Opens a unit-based screen, copying the "spinnerList" argument into the "spinnerData" extra;
     * the host must create this fragment with an arguments bundle, since getArguments() returns
     * null when none was set.
     */
    private void openUnitScreen(Class<?> screen) {
        Intent intent = new Intent(getActivity(), screen);
        intent.putStringArrayListExtra("spinnerData", getArguments().getStringArrayList("spinnerList"));
        openScreen(intent);
    }

    /**
     * overridePendingTransition has to follow startActivity immediately to apply the slide
     * animation to that transition.
     */
    private void openScreen(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Sends the society id, or "" when none is stored, shows the progress bar and enqueues the
     * call; Retrofit on Android delivers the callback on the main thread, so the views are updated
     * there directly.
     */
    private void getMeetingsData() {
        String societyVal = shrefp.getString("SocietyVal", "");
        Call<MeetingsResponse> meetingsResponseCall = MeetingsAPI.getMeetingsService().getMeetingsData(societyVal);
        meetings_progress_bar.setVisibility(View.VISIBLE);
        meetingsResponseCall.enqueue(new Callback<MeetingsResponse>() {
            @Override
            public void onResponse(Call<MeetingsResponse> call, Response<MeetingsResponse> response) {
                meetings_progress_bar.setVisibility(View.GONE);
                MeetingsResponse meetingsResponse = response.body();
                // The adapter receives this fragment as its listener, so "view agenda" clicks on a
                // row come back to viewMeetingsDetails.
                if (!meetingsResponse.isError()) {
                    meetings_recycler_list.setAdapter(new MeetingsAdapter(meetingsResponse.getMeetingsData(), getContext(), DashboardFragment.this));
                } else {
                    meetings_no_text.setVisibility(View.VISIBLE);
                    meetings_no_text.setText(meetingsResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<MeetingsResponse> call, Throwable t) {
                meetings_progress_bar.setVisibility(View.GONE);
                // Prefixing "" turns a null exception message into the text "null" instead of
                // passing null to the toast.
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mirrors getMeetingsData for the committee list, using the same society id and the same
     * success, error and failure handling.
     */
    private void getCommitteeData() {
        String societyVal = shrefp.getString("SocietyVal", "");
        Call<CommitteeResponse> committeeResponseCall = CommitteeAPI.getCommitteeService().getCommitteeList(societyVal);
        committee_progress_bar.setVisibility(View.VISIBLE);
        committeeResponseCall.enqueue(new Callback<CommitteeResponse>() {
            @Override
            public void onResponse(Call<CommitteeResponse> call, Response<CommitteeResponse> response) {
                committee_progress_bar.setVisibility(View.GONE);
                CommitteeResponse committeeResponse = response.body();
                if (!committeeResponse.isError()) {
                    committee_recycler_list.setAdapter(new CommitteeAdapter(committeeResponse.getCommitteeData()));
                } else {
                    committee_no_text.setVisibility(View.VISIBLE);
                    committee_no_text.setText(committeeResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommitteeResponse> call, Throwable t) {
                committee_progress_bar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * "View agenda" on a meeting row: shows that meeting's agenda under its subject.
     */
    @Override
    public void viewMeetingsDetails(Meetings meetings) {
        // A new dialog is built for each click; the "Close" button has no listener, and
        // AlertDialog dismisses itself when its button is pressed.
        new AlertDialog.Builder(getActivity())
                .setTitle(meetings.getSubject())
                .setMessage(meetings.getAgenda())
                .setPositiveButton("Close", null)
                .create().show();
    }
}
