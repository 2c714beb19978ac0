/*
 * Lists the open society polls for the current member and submits a chosen answer. onCreate reads
 * the society and member ids from default SharedPreferences and fetches the polls. The response is
 * unwrapped into PollData rows shown by SocietyPollAdapter, which calls back into onSubmitPoll
 * with a poll and the text of the chosen option. onSubmitPoll maps that text to its option id and
 * posts the vote. On success it removes the poll from pollDataArrayListData, the list handed to
 * the adapter, and announces the removal so the answered row disappears.
 */
package com.nordetor.www.nordetor.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.SocietyPollAPI;
import com.nordetor.www.nordetor.APIs.SubmitMemberPollAPI;
import com.nordetor.www.nordetor.Adapters.SocietyPollAdapter;
import com.nordetor.www.nordetor.PojoObjects.PollData;
import com.nordetor.www.nordetor.PojoObjects.PollOptionData;
import com.nordetor.www.nordetor.PojoObjects.PollResponse;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.SocietyPollResponses;
import com.nordetor.www.nordetor.ServicePOJO.SocietyPollsListResponse;
import com.nordetor.www.nordetor.ServicePOJO.SubmitMemberPollResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's submit callback; the same instance serves as the adapter's context and
 * as its listener.
 */
public class SocietyPollsActivty extends Activity implements SocietyPollAdapter.OnSubmitPollInterface {

    private RecyclerView society_poll_recycler_list;
    private ProgressBar society_poll_progress_bar;
    private TextView society_poll_text;
    private SocietyPollAdapter societyPollAdapter;
    private Button society_poll_results_image;
    private ImageView go_back_image;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    Gson gson = new Gson();

    /**
     * The list passed to the adapter. It is refilled with clear and addAll rather than reassigned,
     * and onSubmitPoll removes from it in place before announcing the removal by position.
     */
    private ArrayList<PollData> pollDataArrayListData = new ArrayList<>();
    private ArrayList<String> radiobtnTextData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.society_polls_activity);

        shrefp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = shrefp.edit();

        society_poll_recycler_list = (RecyclerView)findViewById(R.id.society_poll_recycler_list);
        society_poll_progress_bar = (ProgressBar)findViewById(R.id.society_poll_progress_bar);
        society_poll_text = (TextView)findViewById(R.id.society_poll_text);
        society_poll_results_image = (Button)findViewById(R.id.society_poll_results_image);
        go_back_image = (ImageView)findViewById(R.id.go_back_image);

        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the results screen on top of this one with a right-to-left slide; this activity
        // stays underneath in the back stack.
        society_poll_results_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SocietyPollsActivty.this,SocietyPollResultsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        getSocietyPollList();

    }

    private void getSocietyPollList() {

        String SocietyVal = shrefp.getString("SocietyVal","");
        String MemberVal = shrefp.getString("MemberVal","");

        Call<SocietyPollResponses> call = SocietyPollAPI.getSocietyPollService().getSocietyPollsList(SocietyVal,MemberVal);
        // The same spinner is shown while a vote is posted, so it covers both the list load and
        // submissions.
        society_poll_progress_bar.setVisibility(View.VISIBLE);

        call.enqueue(new Callback<SocietyPollResponses>() {
            @Override
            public void onResponse(Call<SocietyPollResponses> call, Response<SocietyPollResponses> response) {
                society_poll_progress_bar.setVisibility(View.GONE);

                // A null body (an HTTP error) is handed to onFailure; on the error flag the server
                // message replaces the list.
                SocietyPollResponses  pollListResponses = response.body();
                if (pollListResponses == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                SocietyPollsListResponse societyPollsListResponse = pollListResponses.getResponse();

                // Polls are rendered and the message hidden only when the error flag is false.
                // Otherwise the server message is shown and any list already on screen stays as it
                // was.
                if (!societyPollsListResponse.isError()) {
                    ArrayList<PollResponse> pollListResponse = new ArrayList<>();
                    pollListResponse.clear();
                    pollListResponse = pollListResponses.getPollRespone();
                    populateSocietyPollData(pollListResponse);
                    society_poll_text.setVisibility(View.GONE);

                } else {
                    society_poll_text.setVisibility(View.VISIBLE);
                    society_poll_text.setText(societyPollsListResponse.getMessage());
                }
            }


            @Override
            public void onFailure(Call<SocietyPollResponses> call, Throwable t) {

                society_poll_progress_bar.setVisibility(View.GONE);

                // Unlike the results screen, a failure here shows the throwable's message. An HTTP
                // error routed from onResponse therefore reads like "HTTP 500".
                Toast.makeText(SocietyPollsActivty.this, ""+t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d("ERROR",""+t.getMessage());

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    /**
     * Unwraps each PollResponse to its PollData, then copies each into a new PollData with the
     * same id and options and with the question prefixed by "Q) ".
     */
    private void populateSocietyPollData(ArrayList<PollResponse> pollResponsesArrayList) {

        ArrayList<PollOptionData> pollOptionDataArrayListPassData = new ArrayList<>();
        pollOptionDataArrayListPassData.clear();


        ArrayList<PollData> pollDataArrayList = new ArrayList<>();


        for(int i = 0; i < pollResponsesArrayList.size();i++){

            pollDataArrayList.add(pollResponsesArrayList.get(i).getPollData());
        }

        ArrayList<PollData> pollArrayListData = new ArrayList<>();



        for (int i = 0; i < pollDataArrayList.size(); i++) {

            PollData pollData = new PollData(pollDataArrayList.get(i).getPollsVal(),
                    "Q) "+pollDataArrayList.get(i).getQuestions(), pollDataArrayList.get(i).getPollOptionData());

            pollOptionDataArrayListPassData.addAll(pollData.getPollOptionData());

            pollArrayListData.add(pollData);

        }

        // Clearing and refilling keeps the same list object that the adapter below is given, so
        // later removals in onSubmitPoll act on that object.
        pollDataArrayListData.clear();
        pollDataArrayListData.addAll(pollArrayListData);

        societyPollAdapter = new SocietyPollAdapter(pollDataArrayListData,this,this);

        society_poll_recycler_list.setLayoutManager(new LinearLayoutManager(this));
        society_poll_recycler_list.setAdapter(societyPollAdapter);


        societyPollAdapter.notifyDataSetChanged();

    }

    /**
     * Called by the adapter with a poll and the text of the chosen option. The option id is found
     * by exact text match against the poll's options, taking the first match. If nothing matches,
     * an empty option id is still sent. For options "Yes" and "No" with ids A and B, choosing "No"
     * sends B.
     */
    @Override
    public void onSubmitPoll(final PollData _pollData, String _mSelectedText) {

        String SocietyVal = shrefp.getString("SocietyVal","");
        String MemberVal = shrefp.getString("MemberVal","");

        String mSelectedTextOptionsVal = "";
        ArrayList<PollOptionData> _pollOptionData = _pollData.getPollOptionData();

        for (int k = 0; k < _pollOptionData.size(); k++) {


            if(_pollOptionData.get(k).getOption().equals(_mSelectedText)) {

                mSelectedTextOptionsVal = _pollOptionData.get(k).getOptionsVal();
                break;

        }
        }



        // The poll id comes from the PollData the adapter passed in, not from a lookup in the
        // list.
        Call<SubmitMemberPollResponse> call = SubmitMemberPollAPI.getSubmitMemberPollService().submitMemberPoll(SocietyVal,MemberVal,_pollData.getPollsVal(),mSelectedTextOptionsVal);
        society_poll_progress_bar.setVisibility(View.VISIBLE);


        call.enqueue(new Callback<SubmitMemberPollResponse>() {
            @Override
            public void onResponse(Call<SubmitMemberPollResponse> call, Response<SubmitMemberPollResponse> response) {
                society_poll_progress_bar.setVisibility(View.GONE);

                SubmitMemberPollResponse submitMemberPollResponse = response.body();
                if (submitMemberPollResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }



                // On success, only the first poll with the same id is removed. The adapter is then
                // told its position, so that single row is removed instead of the whole list being
                // redrawn. On the error flag only the server message is shown and the poll stays
                // listed.
                if (!submitMemberPollResponse.isError()) {

                    int pos = -1;

                    for (int k = 0; k < pollDataArrayListData.size(); k++) {

                        if(_pollData.getPollsVal().equals(pollDataArrayListData.get(k).getPollsVal())) {

                            pos = pollDataArrayListData.indexOf(pollDataArrayListData.get(k));

                            pollDataArrayListData.remove(pos);
                            break;
                        }

                    }

                    // If no poll matched, pos stays -1 and no removal is announced, so the
                    // adapter stays in step with its data.
                    if (pos != -1) societyPollAdapter.notifyItemRemoved(pos);

                    Toast.makeText(SocietyPollsActivty.this, ""+submitMemberPollResponse.getMessage(), Toast.LENGTH_SHORT).show();

                }else {
                    Toast.makeText(SocietyPollsActivty.this, ""+submitMemberPollResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SubmitMemberPollResponse> call, Throwable t) {
                // A failed vote only hides the spinner; no message is shown and the poll stays
                // listed, so the member can vote again.
                society_poll_progress_bar.setVisibility(View.GONE);

            }
        });




    }
}
