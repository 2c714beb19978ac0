/*
 * Shows the rules of the society stored under the "SocietyVal" preference in a vertical list.
 * onCreate binds the views and starts getSocietyRulesData. Its asynchronous callback either hands
 * the returned rules to populateSocietyRules, which builds the adapter, or shows the server's
 * message in the empty-state text. The back arrow and finish share one exit path with a slide
 * animation.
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
import com.nordetor.www.nordetor.APIs.SocietyRulesAPI;
import com.nordetor.www.nordetor.Adapters.SocietyRuleAdapter;
import com.nordetor.www.nordetor.PojoObjects.SocietyRules;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.SocietyRuleResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SocietyRuleActivity extends Activity {

    private RecyclerView rules_recycler_list;
    private ImageView go_back_image;
    Gson gson = new Gson();
    private SocietyRuleResponse societyRuleResponse;
    private SocietyRuleAdapter societyRuleAdapter;
    private TextView society_rule_no_text_view;
    private ProgressBar society_rule_progress_bar;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.society_rule_activity);

        go_back_image = (ImageView) findViewById(R.id.go_back_image);
        rules_recycler_list = (RecyclerView) findViewById(R.id.rules_recycler_list);
        society_rule_progress_bar = (ProgressBar) findViewById(R.id.society_rule_progress_bar);
        society_rule_no_text_view = (TextView) findViewById(R.id.society_rule_no_text_view);

        shrefp = PreferenceManager.getDefaultSharedPreferences(this);

        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The request is sent once per creation, so recreating the activity, for example on
        // rotation, fetches the rules again.
        getSocietyRulesData();
    }

    private void getSocietyRulesData() {
        // An empty string is the fallback when nothing is stored. In that case no request is made,
        // the progress bar is not shown and the list stays empty.
        String societyVal = shrefp.getString("SocietyVal","");

        if(!societyVal.equals("")) {
            Call<SocietyRuleResponse> societyRuleResponseCall = SocietyRulesAPI.getSocietyRuleService().getSocietyRules(societyVal);
            society_rule_progress_bar.setVisibility(View.VISIBLE);
            // On Android, Retrofit's enqueue runs the call off the main thread and delivers
            // onResponse and onFailure back on the main thread, so the views can be changed
            // directly in them.
            societyRuleResponseCall.enqueue(new Callback<SocietyRuleResponse>() {
                @Override
                public void onResponse(Call<SocietyRuleResponse> call, Response<SocietyRuleResponse> response) {
                    // The spinner is hidden before the body is inspected, so it disappears on both
                    // the success branch and the error branch.
                    society_rule_progress_bar.setVisibility(View.GONE);
                    societyRuleResponse = response.body();
                    if (societyRuleResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                    if (!societyRuleResponse.isError()) {
                        // The server list is copied into a new ArrayList, so populateSocietyRules
                        // gets a list of its own.
                        ArrayList<SocietyRules> societyRulesArrayList = new ArrayList<>();
                        societyRulesArrayList.clear();
                        societyRulesArrayList.addAll(societyRuleResponse.getSocietyRulesData());
                        populateSocietyRules(societyRulesArrayList);
                    } else if(societyRuleResponse.isError()){
                        // When the error flag is set, the server's message is shown instead of the
                        // list, and the RecyclerView gets no adapter.
                        society_rule_no_text_view.setVisibility(View.VISIBLE);
                        society_rule_no_text_view.setText(societyRuleResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<SocietyRuleResponse> call, Throwable t) {
                    // A failed call only hides the spinner and shows no text, so the screen is
                    // left blank.
                    society_rule_progress_bar.setVisibility(View.GONE);
                }
            });
        }
    }

    private void populateSocietyRules(ArrayList<SocietyRules> societyRulesArrayList) {
        // Each entry is rebuilt from its rules text alone, so no other field of the server objects
        // reaches the adapter. For example, three server items give three new SocietyRules that
        // hold only their rules strings.
        ArrayList<SocietyRules> rulesArrayList = new ArrayList<>();
        rulesArrayList.clear();

        for(int i = 0;i<societyRulesArrayList.size();i++) {
            rulesArrayList.add(new SocietyRules(societyRulesArrayList.get(i).getRules()));
        }

        societyRuleAdapter = new SocietyRuleAdapter(rulesArrayList);
        // The layout manager is set before the adapter on every call, because a RecyclerView
        // without one lays out no rows.
        rules_recycler_list.setLayoutManager(new LinearLayoutManager(SocietyRuleActivity.this));
        rules_recycler_list.setAdapter(societyRuleAdapter);
        societyRuleAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish applies the slide-out animation to every exit, including the back
        // arrow, which reaches here through onBackPressed.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
