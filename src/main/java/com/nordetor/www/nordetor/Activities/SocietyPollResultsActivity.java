/*
 * Fetches the poll results for the current society and member and shows them as a list of
 * questions. onCreate reads both ids from default SharedPreferences and starts the Retrofit call.
 * The callback either passes the returned PollResponse entries to populatePollResultsData or shows
 * the server's message in poll_result_text. populatePollResultsData unwraps each entry's PollData,
 * prefixes its question with "Q) " and binds the rows to a new SocietyPollResultAdapter.
 */
package com.nordetor.www.nordetor.Activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.SocietyPollsResultAPI;
import com.nordetor.www.nordetor.Adapters.SocietyPollResultAdapter;
import com.nordetor.www.nordetor.PojoObjects.PollData;
import com.nordetor.www.nordetor.PojoObjects.PollOptionData;
import com.nordetor.www.nordetor.PojoObjects.PollResponse;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.SocietyPollResponses;
import com.nordetor.www.nordetor.ServicePOJO.SocietyPollsListResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SocietyPollResultsActivity extends Activity {


    private RecyclerView socities_poll_result_recycler_list;
    private ImageView go_back_image;
    private TextView poll_result_text;
    private SocietyPollResultAdapter societyPollResultAdapter;
    private ProgressBar poll_result_progress_bar;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    Gson gson = new Gson();

    /**
     * Holds the rebuilt rows given to the adapter. It is cleared before every fill, so a second
     * fill replaces the rows instead of appending to them.
     */
    private ArrayList<PollData> pollDataArrayListData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.society_poll_results_activity);

        socities_poll_result_recycler_list = (RecyclerView)findViewById(R.id.socities_poll_result_recycler_list);
        go_back_image = (ImageView)findViewById(R.id.go_back_image);
        poll_result_progress_bar = (ProgressBar)findViewById(R.id.poll_result_progress_bar);
        poll_result_text = (TextView)findViewById(R.id.poll_result_text);

        shrefp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = shrefp.edit();

        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSocietyPollResult();
    }

    private void getSocietyPollResult() {

        // Ids missing from preferences default to empty strings and are still sent in the request.
        String SocietyVal = shrefp.getString("SocietyVal","");
        String MemberVal = shrefp.getString("MemberVal","");

        Call<SocietyPollResponses> call = SocietyPollsResultAPI.getSocietyPollsResultService().getPollResults(SocietyVal,MemberVal);
        // The spinner is shown before the call and hidden at the start of each callback, whatever
        // the outcome.
        poll_result_progress_bar.setVisibility(View.VISIBLE);

        call.enqueue(new Callback<SocietyPollResponses>() {
            @Override
            public void onResponse(Call<SocietyPollResponses> call, Response<SocietyPollResponses> response) {
                poll_result_progress_bar.setVisibility(View.GONE);
                // A null body (an HTTP error) is handed to onFailure; only a response whose
                // error flag is false is rendered.
                SocietyPollResponses pollListResponses = response.body();
                if (pollListResponses == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // This part carries the error flag and the message; the poll entries themselves
                // come separately from getPollRespone.
                SocietyPollsListResponse societyPollsListResponse = pollListResponses.getResponse();
                if (!societyPollsListResponse.isError()) {
                    poll_result_text.setVisibility(View.GONE);
                    ArrayList<PollResponse> pollResultsResponse = new ArrayList<>();
                    pollResultsResponse = pollListResponses.getPollRespone();
                    populatePollResultsData(pollResultsResponse);

                } else {
                    poll_result_text.setVisibility(View.VISIBLE);
                    poll_result_text.setText(societyPollsListResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<SocietyPollResponses> call, Throwable t) {

                // A failure only hides the spinner; neither the list nor poll_result_text changes,
                // so a first load that fails leaves the screen blank.
                poll_result_progress_bar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Builds the display rows in two passes. First each PollResponse is unwrapped to its PollData.
     * Then each PollData is copied with its id, its option list and its question prefixed by "Q)
     * ", so a question "Fix lift?" shows as "Q) Fix lift?". An empty input gives an empty adapter.
     */
    private void populatePollResultsData(ArrayList<PollResponse> pollResponsesArrayList) {

        ArrayList<PollOptionData> pollOptionDataArrayListPassData = new ArrayList<>();
        pollOptionDataArrayListPassData.clear();

        ArrayList<PollData> pollDataArrayList = new ArrayList<>();


        for(int i = 0; i < pollResponsesArrayList.size();i++){

            pollDataArrayList.add(pollResponsesArrayList.get(i).getPollData());
        }

        pollDataArrayListData.clear();
        for (int i = 0; i < pollDataArrayList.size(); i++) {

            PollData pollData = new PollData(pollDataArrayList.get(i).getPollsVal(),
                    "Q) "+pollDataArrayList.get(i).getQuestions(), pollDataArrayList.get(i).getPollOptionData());


            pollOptionDataArrayListPassData.addAll(pollData.getPollOptionData());
            pollDataArrayListData.add(pollData);

        }



        // A new adapter is created on every fill, bound to pollDataArrayListData, and the layout
        // manager is set again each time.
        societyPollResultAdapter = new SocietyPollResultAdapter(pollDataArrayListData);

        socities_poll_result_recycler_list.setLayoutManager(new LinearLayoutManager(this));
        socities_poll_result_recycler_list.setAdapter(societyPollResultAdapter);


        societyPollResultAdapter.notifyDataSetChanged();

    }


    /**
     * Applies the left-to-right exit slide on every close, including the back arrow.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
