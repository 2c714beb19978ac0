/*
 * Lists visitors waiting for the member's decision and lets the member allow or reject each one.
 * On creation it reads "SocietyVal" and "MemberVal" from the default SharedPreferences and
 * requests the list through NewVisitorsAPI with Retrofit. It then either fills the RecyclerView or
 * shows the server's message. The fragment serves as both the allow listener and the reject
 * listener for UnknownVisitorAdapter. Each action sends the visitor's id with the status "Allow"
 * or "Reject". On success, that visitor is removed from unknownVisitorsList, which is the list the
 * adapter displays, and every MyVisitorsFragment in the same fragment manager is asked to reload
 * its history.
 */
package com.nordetor.www.nordetor.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.AllowRejectVisitorAPI;
import com.nordetor.www.nordetor.APIs.NewVisitorsAPI;
import com.nordetor.www.nordetor.Adapters.UnknownVisitorAdapter;
import com.nordetor.www.nordetor.PojoObjects.UnknownVisitor;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.AllowRejectVisitorResponse;
import com.nordetor.www.nordetor.ServicePOJO.NewVisitorsResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyUnknownGuestFragment extends Fragment implements UnknownVisitorAdapter.OnAllowVisitorInterface,
        UnknownVisitorAdapter.OnRejectVisitorInterface {

    private RecyclerView unknown_recycler_list;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    private TextView new_visitor_text;
    Gson gson = new Gson();
    private ProgressBar new_visitor_progress_bar;

    /*Unknown visitor List*/
    private UnknownVisitorAdapter unknownVisitorAdapter;
    /**
     * The adapter displays this list; a successful load refills it, and allow or reject actions
     * edit it in place.
     */
    private ArrayList<UnknownVisitor> unknownVisitorsList = new ArrayList<>();


    public MyUnknownGuestFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unknown_guest, container, false);

        /*Initialization*/
        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = shrefp.edit();

        unknown_recycler_list = view.findViewById(R.id.unknown_recycler_list);
        new_visitor_progress_bar = view.findViewById(R.id.new_visitor_progress_bar);
        new_visitor_text = view.findViewById(R.id.new_visitor_text);

        /*Loading the new visitors*/
        getNewVisitorsData();
        
        return  view;
    }

    /**
     * Missing ids fall back to empty strings, which are sent unchanged in the request.
     */
    private void getNewVisitorsData() {
        /*Fetching the new visitors for this society member*/
        String socId = shrefp.getString("SocietyVal", "");
        String memberId = shrefp.getString("MemberVal", "");

        /*Function to get data from new Visitors and then populate it*/
        Call<NewVisitorsResponse> listCall = NewVisitorsAPI.getNewVisitorsAPIService().getNewVisitorsList(socId, memberId);
        // The progress bar is shown before the call is queued; both the response path and the
        // failure path hide it again.
        new_visitor_progress_bar.setVisibility(View.VISIBLE);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so views are changed directly here.
        listCall.enqueue(new Callback<NewVisitorsResponse>() {
            @Override
            public void onResponse(Call<NewVisitorsResponse> call, Response<NewVisitorsResponse> response) {
                new_visitor_progress_bar.setVisibility(View.GONE);
                // body() is null for non-2xx responses, which are handled as failures.
                NewVisitorsResponse newVisitorsResponse = response.body();
                // Sending a missing body through onFailure reuses its cleanup; for example, a 404
                // reply shows a toast reading "HTTP 404".
                if (newVisitorsResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (!newVisitorsResponse.isError()) {
                    // Clearing first empties the list object the previous adapter holds, before
                    // the field is pointed at the list from the response.
                    unknownVisitorsList.clear();
                    unknownVisitorsList = newVisitorsResponse.getVisitorData();

                    /*Function to Populating New Visitor data*/
                    populateUnknownVisitor(unknownVisitorsList);

                    /*Hiding the message text of New Visitor*/
                    new_visitor_text.setVisibility(View.GONE);

                } else {
                    // When the error flag is set, the server's message replaces the list area, and
                    // the list is left as it was.
                    new_visitor_text.setVisibility(View.VISIBLE);
                    new_visitor_text.setText(newVisitorsResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<NewVisitorsResponse> call, Throwable t) {
                new_visitor_progress_bar.setVisibility(View.GONE);
                // The "" prefix turns a null exception message into the text "null" instead of
                // throwing. No toast once the user has left the screen.
                if (getContext() != null) Toast.makeText(getContext(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /*Function to Populating New Visitor data*/
    private void populateUnknownVisitor(ArrayList<UnknownVisitor> visitorsList) {
        // A temporary list is needed because the caller passes the field itself, so clearing the
        // field first would also empty the source. For example, 3 incoming visitors are copied
        // into temp, the field is cleared, and addAll restores 3 copies.
        ArrayList<UnknownVisitor> temp = new ArrayList<>();
        for (int i = 0; i < visitorsList.size(); i++) {
            temp.add(new UnknownVisitor(visitorsList.get(i).getVisitorVal(), visitorsList.get(i).getName(), visitorsList.get(i).getMobile_no(),
                    visitorsList.get(i).getIn_time(), visitorsList.get(i).getUser_pic()));
        }

        unknownVisitorsList.clear();
        unknownVisitorsList.addAll(temp);
        // A new adapter is built on each load, with this fragment passed as both the allow
        // listener and the reject listener.
        unknownVisitorAdapter = new UnknownVisitorAdapter(unknownVisitorsList, this, this);
        unknown_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        unknown_recycler_list.setAdapter(unknownVisitorAdapter);
        unknownVisitorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAllowVisitor(UnknownVisitor unknownVisitor) {
        String visitor_val = unknownVisitor.getVisitorVal();
        // Allow and reject call the same endpoint, and only this status string tells the server
        // which action was chosen.
        String visitor_status = "Allow";
        Call<AllowRejectVisitorResponse> call = AllowRejectVisitorAPI.getAllowRejectVisitorService().
                allowRejectVisitors(visitor_val, visitor_status);
        new_visitor_progress_bar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<AllowRejectVisitorResponse>() {
            @Override
            public void onResponse(Call<AllowRejectVisitorResponse> call, Response<AllowRejectVisitorResponse> response) {
                new_visitor_progress_bar.setVisibility(View.GONE);
                AllowRejectVisitorResponse allowRejectResponse = response.body();
                // A missing body goes to onFailure, which here only hides the progress bar, so the
                // user sees no message.
                if (allowRejectResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // Nothing is shown once the user has left the screen.
                if (getContext() == null) return;
                if (!allowRejectResponse.isError()) {
                    // If no visitor matches, position_index stays -1 and no removal is reported.
                    int position_index = -1;
                    // The visitor is matched by its id rather than by object identity, and only
                    // the first match is removed.
                    for (UnknownVisitor visitor : unknownVisitorsList) {
                        if (visitor.getVisitorVal().equals(unknownVisitor.getVisitorVal())) {
                            position_index = unknownVisitorsList.indexOf(visitor);
                            unknownVisitorsList.remove(position_index);
                            // Leaving the loop right after the removal is required, because
                            // continuing a for-each after removing from the list would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }

                    // For example, removing the third row gives position_index 2, and the adapter
                    // animates the removal of row 2.
                    if (position_index != -1) unknownVisitorAdapter.notifyItemRemoved(position_index);
                    // The history tab is reloaded only after the server has accepted the decision.
                    refreshVisitorsHistory();
                    Toast.makeText(getContext(), ""+allowRejectResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), ""+allowRejectResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AllowRejectVisitorResponse> call, Throwable t) {
                // A failed request only hides the progress bar and shows no message.
                new_visitor_progress_bar.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onRejectVisitor(UnknownVisitor unknownVisitor) {
        String visitor_val = unknownVisitor.getVisitorVal();
        // The flow is the same as onAllowVisitor; only the status sent to the server differs.
        String visitor_status = "Reject";
        Call<AllowRejectVisitorResponse> call = AllowRejectVisitorAPI.getAllowRejectVisitorService().
                allowRejectVisitors(visitor_val, visitor_status);
        new_visitor_progress_bar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<AllowRejectVisitorResponse>() {
            @Override
            public void onResponse(Call<AllowRejectVisitorResponse> call, Response<AllowRejectVisitorResponse> response) {
                new_visitor_progress_bar.setVisibility(View.GONE);

                AllowRejectVisitorResponse allowRejectResponse = response.body();
                // A missing body goes to onFailure, which only hides the progress bar.
                if (allowRejectResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // Nothing is shown once the user has left the screen.
                if (getContext() == null) return;
                if (!allowRejectResponse.isError()) {
                    // If no visitor matches, position_index stays -1 and no removal is reported.
                    int position_index = -1;
                    for (UnknownVisitor visitor : unknownVisitorsList) {
                        if (visitor.getVisitorVal().equals(unknownVisitor.getVisitorVal())) {
                            position_index = unknownVisitorsList.indexOf(visitor);
                            // The break that follows is required so the for-each does not continue
                            // after the list has changed.
                            unknownVisitorsList.remove(position_index);
                            break;
                        }
                    }

                    // The row is only reported as removed when a matching id was found.
                    if (position_index != -1) unknownVisitorAdapter.notifyItemRemoved(position_index);
                    refreshVisitorsHistory();
                    Toast.makeText(getContext(), ""+allowRejectResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), ""+allowRejectResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AllowRejectVisitorResponse> call, Throwable t) {
                // A failed reject shows no message; the visitor stays in the list.
                new_visitor_progress_bar.setVisibility(View.GONE);
            }
        });


    }

    /* Reloads the "My Visitors" tab, the MyVisitorsFragment held by the same pager */
    private void refreshVisitorsHistory() {
        // Every MyVisitorsFragment held by this fragment's manager is reloaded; if none is
        // present, nothing happens.
        for (Fragment fragment : getFragmentManager().getFragments()) {
            if (fragment instanceof MyVisitorsFragment) {
                ((MyVisitorsFragment) fragment).getVisitorsHistory();
            }
        }
    }
}
