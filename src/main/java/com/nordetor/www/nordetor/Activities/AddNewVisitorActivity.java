/*
 * Adds an expected visitor for one of the member's units. MyVisitorsFragment starts it with the
 * unit labels as the "unitNoDataList" extra. VisitorsActivity stays below, so a successful save
 * simply finishes this screen.
 */
package com.nordetor.www.nordetor.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.nordetor.www.nordetor.APIs.AddNewVisitorAPI;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.AddNewVisitorsResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewVisitorActivity extends AppCompatActivity {

    private ImageView go_back_image;
    private TextInputLayout visitor_name_layout, visitor_mobile_layout;
    private TextInputEditText visitor_name_edit_text, visitor_mobile_edit_text;
    private Spinner visitor_unit_spinner;
    private Button btn_save_visitor;
    private ProgressBar add_visitor_progress_bar;
    private SharedPreferences shrefp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_visitor_activity);

        go_back_image = (ImageView) findViewById(R.id.go_back_image);
        visitor_name_layout = (TextInputLayout) findViewById(R.id.visitor_name_layout);
        visitor_mobile_layout = (TextInputLayout) findViewById(R.id.visitor_mobile_layout);
        visitor_name_edit_text = (TextInputEditText) findViewById(R.id.visitor_name_edit_text);
        visitor_mobile_edit_text = (TextInputEditText) findViewById(R.id.visitor_mobile_edit_text);
        visitor_unit_spinner = (Spinner) findViewById(R.id.visitor_unit_spinner);
        btn_save_visitor = (Button) findViewById(R.id.btn_save_visitor);
        add_visitor_progress_bar = (ProgressBar) findViewById(R.id.add_visitor_progress_bar);

        shrefp = PreferenceManager.getDefaultSharedPreferences(this);

        // A local is enough here because, unlike the complaints screen, nothing needs the labels
        // after the spinner is filled.
        ArrayList<String> unitNoList = getIntent().getStringArrayListExtra("unitNoDataList");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitNoList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        visitor_unit_spinner.setAdapter(adapter);

        // With no onBackPressed override, the arrow uses the default back handling and returns to
        // the screen below.
        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_save_visitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVisitor();
            }
        });
    }

    /**
     * The name and mobile number are trimmed and checked in that order, and only the first empty
     * one gets an error. For example, a name of "  " with a number filled in shows the name error
     * and sends nothing.
     */
    private void saveVisitor() {
        String name = visitor_name_edit_text.getText().toString().trim();
        String mobile_no = visitor_mobile_edit_text.getText().toString().trim();

        if (name.equals("")) {
            visitor_name_layout.setError("Please enter the visitor's name");
        } else if (mobile_no.equals("")) {
            visitor_mobile_layout.setError("Please enter the mobile no");
        } else {
            addNewVisitorData(name, mobile_no);
        }
    }

    private void addNewVisitorData(String name, String mobile_no) {
        // Society and member values come from the preferences and default to "" when unset.
        String societyVal = shrefp.getString("SocietyVal", "");
        String memberVal = shrefp.getString("MemberVal", "");
        String unitVal = visitor_unit_spinner.getSelectedItem().toString();

        // Positional order is society, unit, member, name, mobile, matching the addNewVisitor
        // parameters.
        Call<AddNewVisitorsResponse> addNewVisitorsResponseCall = AddNewVisitorAPI.getAddNewVisitorService()
                .addNewVisitor(societyVal, unitVal, memberVal, name, mobile_no);
        // Both the response and failure paths hide the progress bar again.
        add_visitor_progress_bar.setVisibility(View.VISIBLE);

        addNewVisitorsResponseCall.enqueue(new Callback<AddNewVisitorsResponse>() {
            @Override
            public void onResponse(Call<AddNewVisitorsResponse> call, Response<AddNewVisitorsResponse> response) {
                add_visitor_progress_bar.setVisibility(View.GONE);
                AddNewVisitorsResponse addNewVisitorsResponse = response.body();
                // The server message is shown in both cases, and a success then closes this
                // screen.
                Toast.makeText(AddNewVisitorActivity.this, "" + addNewVisitorsResponse.getMessage(), Toast.LENGTH_SHORT).show();
                if (!addNewVisitorsResponse.isError()) {
                    // Plain finish is enough because the calling screen is still on the stack.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<AddNewVisitorsResponse> call, Throwable t) {
                add_visitor_progress_bar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
