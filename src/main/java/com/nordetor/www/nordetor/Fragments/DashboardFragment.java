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

    private ViewPager dashboard_ad_viewPager;
    private Button dashboard_complaints_btn, dashboard_visitors_btn, dashboard_maintenance_btn,
            dashboard_facility_btn, dashboard_polls_btn, dashboard_rules_btn;

    private RecyclerView meetings_recycler_list;
    private ProgressBar meetings_progress_bar;
    private TextView meetings_no_text;

    private RecyclerView committee_recycler_list;
    private ProgressBar committee_progress_bar;
    private TextView committee_no_text;

    private SharedPreferences shrefp;

    public DashboardFragment() {
        // Required empty public constructor
    }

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

        /*Advertisement pager: fixed local images*/
        dashboard_ad_viewPager.setAdapter(new ViewPagerDashboardAdapter(view.getContext()));

        // Both lists sit inside the page's ScrollView, so they must not scroll on their own.
        meetings_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        meetings_recycler_list.setNestedScrollingEnabled(false);
        committee_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        committee_recycler_list.setNestedScrollingEnabled(false);

        /*Unit-based screens get the unit labels as "spinnerData"*/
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

        /*Society-wide screens need no extras*/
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

        // Reloaded every time the dashboard is shown again from the bottom bar.
        getMeetingsData();
        getCommitteeData();

        return view;
    }

    private void openUnitScreen(Class<?> screen) {
        Intent intent = new Intent(getActivity(), screen);
        intent.putStringArrayListExtra("spinnerData", getArguments().getStringArrayList("spinnerList"));
        openScreen(intent);
    }

    private void openScreen(Intent intent) {
        startActivity(intent);
        // Called right after startActivity so the new screen slides in from the right; each of
        // these screens slides back out in its own finish().
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**** GET SOCIETY MEETINGS ****/
    private void getMeetingsData() {
        String societyVal = shrefp.getString("SocietyVal", "");
        Call<MeetingsResponse> meetingsResponseCall = MeetingsAPI.getMeetingsService().getMeetingsData(societyVal);
        meetings_progress_bar.setVisibility(View.VISIBLE);
        meetingsResponseCall.enqueue(new Callback<MeetingsResponse>() {
            @Override
            public void onResponse(Call<MeetingsResponse> call, Response<MeetingsResponse> response) {
                // The user may have left the dashboard while the request was running.
                if (!isAdded()) {
                    return;
                }
                meetings_progress_bar.setVisibility(View.GONE);
                MeetingsResponse meetingsResponse = response.body();
                if (!meetingsResponse.isError()) {
                    meetings_recycler_list.setAdapter(new MeetingsAdapter(meetingsResponse.getMeetingsData(), getContext(), DashboardFragment.this));
                } else {
                    // The server's message replaces the list, e.g. "No meetings found".
                    meetings_no_text.setVisibility(View.VISIBLE);
                    meetings_no_text.setText(meetingsResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<MeetingsResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                meetings_progress_bar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**** GET MANAGING COMMITTEE ****/
    private void getCommitteeData() {
        String societyVal = shrefp.getString("SocietyVal", "");
        Call<CommitteeResponse> committeeResponseCall = CommitteeAPI.getCommitteeService().getCommitteeList(societyVal);
        committee_progress_bar.setVisibility(View.VISIBLE);
        committeeResponseCall.enqueue(new Callback<CommitteeResponse>() {
            @Override
            public void onResponse(Call<CommitteeResponse> call, Response<CommitteeResponse> response) {
                if (!isAdded()) {
                    return;
                }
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
                if (!isAdded()) {
                    return;
                }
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
        new AlertDialog.Builder(getActivity())
                .setTitle(meetings.getSubject())
                .setMessage(meetings.getAgenda())
                .setPositiveButton("Close", null)
                .create().show();
    }
}
