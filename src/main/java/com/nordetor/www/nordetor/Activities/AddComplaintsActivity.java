/*
 * Adds a complaint for one of the member's units. ComplaintsActivity starts this screen with every
 * unit label as the "unit_no" extra and then finishes itself, so this screen starts
 * ComplaintsActivity again (with the same labels as "spinnerData") when it is left, whether after
 * a successful send, the back key or the back arrow.
 */
package com.nordetor.www.nordetor.Activities;

import android.content.Intent;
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

import com.nordetor.www.nordetor.APIs.AddComplaintAPI;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.AddComplaintsResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddComplaintsActivity extends AppCompatActivity {

    private ImageView go_back_image;
    private Spinner complaint_unit_spinner;
    private TextInputLayout complaint_subject_layout, complaint_description_layout;
    private TextInputEditText complaint_subject_edit_text, complaint_description_edit_text;
    private Button btn_send_complaint;
    private ProgressBar add_complaint_progress_bar;
    private SharedPreferences shrefp;
    /**
     * Kept as a field, not a local, because openComplaintsList hands the same labels back as
     * "spinnerData" when this screen is left.
     */
    private ArrayList<String> unitNoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_complaints_activity);

        go_back_image = (ImageView) findViewById(R.id.go_back_image);
        complaint_unit_spinner = (Spinner) findViewById(R.id.complaint_unit_spinner);
        complaint_subject_layout = (TextInputLayout) findViewById(R.id.complaint_subject_layout);
        complaint_description_layout = (TextInputLayout) findViewById(R.id.complaint_description_layout);
        complaint_subject_edit_text = (TextInputEditText) findViewById(R.id.complaint_subject_edit_text);
        complaint_description_edit_text = (TextInputEditText) findViewById(R.id.complaint_description_edit_text);
        btn_send_complaint = (Button) findViewById(R.id.btn_send_complaint);
        add_complaint_progress_bar = (ProgressBar) findViewById(R.id.add_complaint_progress_bar);

        shrefp = PreferenceManager.getDefaultSharedPreferences(this);

        // These labels fill the spinner, and the selected label is sent to the server as the unit.
        unitNoList = getIntent().getStringArrayListExtra("unit_no");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, unitNoList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        complaint_unit_spinner.setAdapter(adapter);

        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A tap only validates and sends; the request itself is built in addComplaintData.
        btn_send_complaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComplaint();
            }
        });
    }

    /**
     * Both inputs are trimmed, so whitespace-only text counts as empty. The checks stop at the
     * first empty field: with both fields empty, only the subject error is shown on that tap.
     */
    private void sendComplaint() {
        String subject = complaint_subject_edit_text.getText().toString().trim();
        String descrip = complaint_description_edit_text.getText().toString().trim();

        if (subject.equals("")) {
            complaint_subject_layout.setError("Please enter the subject");
        } else if (descrip.equals("")) {
            complaint_description_layout.setError("Please enter the description");
        } else {
            addComplaintData(subject, descrip);
        }
    }

    private void addComplaintData(String subject, String descrip) {
        // Both values fall back to "" when the preference is unset, and they are sent as they are.
        String societyVal = shrefp.getString("SocietyVal", "");
        String memberVal = shrefp.getString("MemberVal", "");
        String unitVal = complaint_unit_spinner.getSelectedItem().toString();

        // Arguments go in the order society, unit, member, subject, description, which must match
        // the parameter order of AddComplaintAPI's addComplaint.
        Call<AddComplaintsResponse> addComplaintsResponseCall = AddComplaintAPI.getAddComplaintService()
                .addComplaint(societyVal, unitVal, memberVal, subject, descrip);
        // Shown before the call is queued and hidden in both callbacks, so it clears on a response
        // and on a network failure alike.
        add_complaint_progress_bar.setVisibility(View.VISIBLE);

        addComplaintsResponseCall.enqueue(new Callback<AddComplaintsResponse>() {
            @Override
            public void onResponse(Call<AddComplaintsResponse> call, Response<AddComplaintsResponse> response) {
                add_complaint_progress_bar.setVisibility(View.GONE);
                AddComplaintsResponse addComplaintsResponse = response.body();
                // The server's message is shown whether or not it reports an error, and only a
                // success leaves the screen.
                Toast.makeText(AddComplaintsActivity.this, "" + addComplaintsResponse.getMessage(), Toast.LENGTH_SHORT).show();
                if (!addComplaintsResponse.isError()) {
                    openComplaintsList();
                }
            }

            @Override
            public void onFailure(Call<AddComplaintsResponse> call, Throwable t) {
                add_complaint_progress_bar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts ComplaintsActivity again because it finished itself on the way here; finish then
     * closes this screen with the slide animation.
     */
    private void openComplaintsList() {
        Intent intent = new Intent(AddComplaintsActivity.this, ComplaintsActivity.class);
        intent.putStringArrayListExtra("spinnerData", unitNoList);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        openComplaintsList();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
