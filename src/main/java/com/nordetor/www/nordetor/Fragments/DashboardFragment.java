package com.nordetor.www.nordetor.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.google.gson.Gson;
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
import com.nordetor.www.nordetor.PojoObjects.Committee;
import com.nordetor.www.nordetor.PojoObjects.Meetings;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.CommitteeResponse;
import com.nordetor.www.nordetor.ServicePOJO.MeetingsResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First screen of the home shell: the advertisement pager, one button per society service
 * (complaints, visitors, maintenance, facility booking, polls, rules), the society's meetings and
 * its managing committee. The unit labels arrive as the "spinnerList" argument (possibly null) and
 * are handed on as the "spinnerData" extra to the unit-based screens.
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
    Gson gson = new Gson();

    private ArrayList<Meetings> meetingsArrayListData = new ArrayList<>();
    private ArrayList<Committee> committeeArrayListData = new ArrayList<>();
    private MeetingsAdapter meetingsAdapter;
    private CommitteeAdapter committeeAdapter;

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

    /**
     * The unit labels come from the "spinnerList" argument. They are null when no "Unitlist" is
     * stored; the unit screens cannot work without them (their spinner adapters need a list), so
     * nothing is opened then.
     */
    private void openUnitScreen(Class<?> screen) {
        Bundle bundle = getArguments();
        ArrayList<String> spinnerList = bundle != null ? bundle.getStringArrayList("spinnerList") : null;
        if (spinnerList == null) {
            Toast.makeText(getContext(), "No unit found for your account", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), screen);
        intent.putStringArrayListExtra("spinnerData", spinnerList);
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
        if (societyVal.equals("")) {
            meetings_no_text.setVisibility(View.VISIBLE);
            meetings_no_text.setText("No society selected");
            return;
        }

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
                if (meetingsResponse == null) {
                    meetings_no_text.setVisibility(View.VISIBLE);
                    meetings_no_text.setText("Unable to load meetings");
                } else if (!meetingsResponse.isError()) {
                    ArrayList<Meetings> meetingsList = new ArrayList<>();
                    if (meetingsResponse.getMeetingsData() != null) {
                        meetingsList.addAll(meetingsResponse.getMeetingsData());
                    }
                    populateMeetingsData(meetingsList);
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

    private void populateMeetingsData(ArrayList<Meetings> meetingsList) {
        meetingsArrayListData.clear();
        meetingsArrayListData.addAll(meetingsList);
        if (meetingsArrayListData.isEmpty()) {
            meetings_no_text.setVisibility(View.VISIBLE);
            meetings_no_text.setText("No meetings scheduled");
        } else {
            meetings_no_text.setVisibility(View.GONE);
        }
        meetingsAdapter = new MeetingsAdapter(meetingsArrayListData, getContext(), this);
        meetings_recycler_list.setAdapter(meetingsAdapter);
        meetingsAdapter.notifyDataSetChanged();
    }

    /**** GET MANAGING COMMITTEE ****/
    private void getCommitteeData() {
        String societyVal = shrefp.getString("SocietyVal", "");
        if (societyVal.equals("")) {
            committee_no_text.setVisibility(View.VISIBLE);
            committee_no_text.setText("No society selected");
            return;
        }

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
                if (committeeResponse == null) {
                    committee_no_text.setVisibility(View.VISIBLE);
                    committee_no_text.setText("Unable to load the managing committee");
                } else if (!committeeResponse.isError()) {
                    ArrayList<Committee> committeeList = new ArrayList<>();
                    if (committeeResponse.getCommitteeData() != null) {
                        committeeList.addAll(committeeResponse.getCommitteeData());
                    }
                    populateCommitteeData(committeeList);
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

    private void populateCommitteeData(ArrayList<Committee> committeeList) {
        committeeArrayListData.clear();
        committeeArrayListData.addAll(committeeList);
        if (committeeArrayListData.isEmpty()) {
            committee_no_text.setVisibility(View.VISIBLE);
            committee_no_text.setText("No committee members listed");
        } else {
            committee_no_text.setVisibility(View.GONE);
        }
        committeeAdapter = new CommitteeAdapter(committeeArrayListData);
        committee_recycler_list.setAdapter(committeeAdapter);
        committeeAdapter.notifyDataSetChanged();
    }

    /**
     * "View agenda" on a meeting row: shows that meeting's date, time, agenda and, once recorded,
     * its minutes.
     */
    @Override
    public void viewMeetingsDetails(Meetings meetings) {
        if (getActivity() == null) {
            return;
        }
        StringBuilder details = new StringBuilder();
        details.append("Date: ").append(nonNull(meetings.getMeeting_date()));
        details.append("\nTime: ").append(nonNull(meetings.getMeeting_time()));
        details.append("\n\nAgenda:\n").append(nonNull(meetings.getAgenda()));
        if (!nonNull(meetings.getMinutesofmeeting()).equals("")) {
            details.append("\n\nMinutes of meeting:\n").append(meetings.getMinutesofmeeting());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(nonNull(meetings.getSubject()))
                .setMessage(details.toString())
                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private String nonNull(String value) {
        return value == null ? "" : value;
    }
}
