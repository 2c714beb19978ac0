/*
 * Lists a member's complaints for one unit at a time and lets the user open, delete or add
 * complaints. Unit labels arrive as the "spinnerData" intent extra and fill a spinner. Each
 * selection calls getComplaintsData, which reads "SocietyVal" and "MemberVal" from default shared
 * preferences and fetches that unit's complaints in the background. populateComplaintData then
 * rebuilds the RecyclerView adapter over complaintArrayListData, the same list the delete callback
 * later edits in place. ComplaintsAdapter calls back into onDeleteComplaints, which asks for
 * confirmation before deleteComplaintDetailsData, and into viewComplaintDetails, which hands one
 * complaint as JSON to a dialog fragment.
 */
package com.nordetor.www.nordetor.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.ComplaintsAPI;
import com.nordetor.www.nordetor.APIs.DeleteComplaintAPI;
import com.nordetor.www.nordetor.Adapters.ComplaintsAdapter;
import com.nordetor.www.nordetor.PojoObjects.GetComplaints;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.ComplaintResponse;
import com.nordetor.www.nordetor.ServicePOJO.DeleteComplaintResponse;
import com.nordetor.www.nordetor.ViewDialogs.ComplaintsDetailsDialogFragment;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplaintsActivity extends FragmentActivity implements ComplaintsAdapter.OnDeleteComplaintsInterface, ComplaintsAdapter.ViewComplaintDetailsInterface {

    private ImageView go_back_image;
    private Spinner complaints_spinner;

    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    Gson gson = new Gson();
    private RecyclerView complaints_recycler_list;

    /**
     * Replaced in onCreate by the intent's list, and also passed on to AddComplaintsActivity as
     * "unit_no".
     */
    private ArrayList<String> spinnerData = new ArrayList<>();
    /**
     * Backing list for complaintsAdapter; a successful fetch points it at the response list and
     * then refills it in place, so the adapter and the delete callback share one list.
     */
    private ArrayList<GetComplaints> complaintArrayListData = new ArrayList<>();
    private ProgressBar complaint_progress_bar;
    private TextView complaint_no_value_text;
    private ComplaintsAdapter complaintsAdapter;
    private FloatingActionButton add_complaint_btn;

    private ComplaintsDetailsDialogFragment complaintsDetailsDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaints_activity);

        complaints_recycler_list = (RecyclerView) findViewById(R.id.complaints_recycler_list);
        go_back_image = (ImageView) findViewById(R.id.go_back_image);
        complaints_spinner = (Spinner) findViewById(R.id.complaints_spinner);

        complaint_progress_bar = (ProgressBar) findViewById(R.id.complaint_progress_bar);
        complaint_no_value_text = (TextView) findViewById(R.id.complaint_no_value_text);
        add_complaint_btn = (FloatingActionButton) findViewById(R.id.add_complaint_btn);


        // The spinner shows these labels in intent order; with an empty list nothing is selected
        // and no complaints are fetched.
        spinnerData = getIntent().getStringArrayListExtra("spinnerData");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerData);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        complaints_spinner.setAdapter(adapter);

        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Read by getComplaintsData and deleteComplaintDetailsData for the society and member
        // values; an absent key yields an empty string.
        shrefp = PreferenceManager.getDefaultSharedPreferences(this);

        complaints_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The spinner reports position 0 once it is laid out, so the first unit's
                // complaints load without a tap. The chosen label is wrapped in a one-element list
                // because getComplaintsData reads only index 0.
                if (spinnerData.get(position).equals(adapterView.getItemAtPosition(position))){
                    ArrayList<String> filteredSelecetdValue = new ArrayList<>();
                    filteredSelecetdValue.add(spinnerData.get(position));
                    getComplaintsData(filteredSelecetdValue);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        add_complaint_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ComplaintsActivity.this, AddComplaintsActivity.class);
                // AddComplaintsActivity receives every unit label, not just the selected one; this
                // activity then finishes, so coming back means starting it again.
                intent.putStringArrayListExtra("unit_no", spinnerData);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            }
        });
    }

    /**
     * The parameter shadows the field, and only its first element is sent as the unit number. The
     * progress bar stays visible until one of the two callbacks hides it.
     */
    public void getComplaintsData(ArrayList<String> spinnerData){
        String soc_val = shrefp.getString("SocietyVal","");
        String memberval = shrefp.getString("MemberVal","");
        String unit_no = spinnerData.get(0);

        Call<ComplaintResponse> complaintResponseCall = ComplaintsAPI.getComplaintsService().getComplaintsData(soc_val,unit_no,memberval);
        complaint_progress_bar.setVisibility(View.VISIBLE);
        complaintResponseCall.enqueue(new Callback<ComplaintResponse>() {
            @Override
            public void onResponse(Call<ComplaintResponse> call, Response<ComplaintResponse> response) {
                complaint_progress_bar.setVisibility(View.GONE);
                ComplaintResponse complaint_response = response.body();
                if (complaint_response == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                boolean is_error = complaint_response.isError();
                // On success the field is pointed at the response's list before
                // populateComplaintData copies it. On a server error the server's message is shown
                // in the empty-state text, and the list is emptied.
                if (!is_error){
                    complaintArrayListData.clear();
                    complaintArrayListData = complaint_response.getComplaintData();
                    complaint_no_value_text.setVisibility(View.GONE);
                    populateComplaintData(complaintArrayListData);
                }else {
                    complaint_no_value_text.setVisibility(View.VISIBLE);
                    complaint_no_value_text.setText(complaint_response.getMessage());
                    populateComplaintData(new ArrayList<GetComplaints>());
                }
            }

            @Override
            public void onFailure(Call<ComplaintResponse> call, Throwable t) {
                // A failure shows its message in the empty-state text and empties the list, so no
                // other unit's rows stay listed.
                complaint_progress_bar.setVisibility(View.GONE);
                complaint_no_value_text.setVisibility(View.VISIBLE);
                complaint_no_value_text.setText("" + t.getMessage());
                populateComplaintData(new ArrayList<GetComplaints>());
            }
        });
    }

    /**
     * Every finish plays the slide-in-left, slide-out-right transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * After a successful fetch the parameter and this.complaintArrayListData are the same list
     * object, so every complaint is first copied into a new list; clearing the field before copying
     * would empty the source. Each fetch attaches a new adapter and layout manager, so earlier
     * adapter state is dropped.
     */
    private void populateComplaintData(ArrayList<GetComplaints> complaintArrayListData) {
        ArrayList<GetComplaints> complaintsArrayList = new ArrayList<>();
        for (int i = 0; i < complaintArrayListData.size(); i++){
            complaintsArrayList.add(new GetComplaints(complaintArrayListData.get(i).getComplaintVal(),complaintArrayListData.get(i).getComplaint_date(),
                    complaintArrayListData.get(i).getSubject(), complaintArrayListData.get(i).getDescrip(),
                    complaintArrayListData.get(i).getStatus(), complaintArrayListData.get(i).getComplaintdoc()));
        }
        this.complaintArrayListData.clear();
        this.complaintArrayListData.addAll(complaintsArrayList);
        complaintsAdapter = new ComplaintsAdapter(this.complaintArrayListData, this, ComplaintsActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        complaints_recycler_list.setLayoutManager(linearLayoutManager);
        complaints_recycler_list.setAdapter(complaintsAdapter);
        complaintsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteComplaints(final GetComplaints complaints) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Delete Complaint Details ").setMessage("Do you want to delete Complaint Details")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteComplaintDetailsData(complaints);
                        dialog.dismiss();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Sends the complaint's id with the member value. complaintVal is final so the callback can
     * find the row by id when the response arrives, whatever position it holds by then.
     */
    private void deleteComplaintDetailsData(GetComplaints complaints) {
        final String complaintVal = complaints.getComplaintVal();
        String memberval = shrefp.getString("MemberVal","");

        Call<DeleteComplaintResponse> deleteComplaintResponseCall = DeleteComplaintAPI.getDeleteComplaintService().deletComplaintDetails(complaintVal, memberval);
        complaint_progress_bar.setVisibility(View.VISIBLE);

        deleteComplaintResponseCall.enqueue(new Callback<DeleteComplaintResponse>() {
            @Override
            public void onResponse(Call<DeleteComplaintResponse> call, Response<DeleteComplaintResponse> response) {
                complaint_progress_bar.setVisibility(View.GONE);
                int removeIndex = 0;
                DeleteComplaintResponse deleteComplaintResponse = response.body();
                if (deleteComplaintResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // A refused delete keeps the row and shows the server's message.
                if (deleteComplaintResponse.isError()) {
                    Toast.makeText(ComplaintsActivity.this, "" + deleteComplaintResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the first row with a matching id is removed. It is removed from the same
                // list the adapter displays, so notifyItemRemoved updates that single row instead
                // of rebinding all of them; a row no longer listed is left alone.
                for (int i = 0; i < complaintArrayListData.size(); i++){

                    if (complaintVal.equals(complaintArrayListData.get(i).getComplaintVal())){
                        removeIndex = complaintArrayListData.indexOf(complaintArrayListData.get(i));
                        complaintArrayListData.remove(removeIndex);
                        complaintsAdapter.notifyItemRemoved(removeIndex);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(Call<DeleteComplaintResponse> call, Throwable t) {
                complaint_progress_bar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void viewComplaintDetails(GetComplaints complaints) {

        // The complaint is wrapped in a one-element list so the bundle carries a JSON array under
        // "selectedComplaintData"; the dialog gets no target fragment.
        ArrayList<GetComplaints> complaintsArrayList = new ArrayList<>();
        complaintsArrayList.add(complaints);
        String complaint = gson.toJson(complaintsArrayList);


        Bundle bundle = new Bundle();
        bundle.putString("selectedComplaintData",complaint);
        complaintsDetailsDialogFragment = new ComplaintsDetailsDialogFragment();
        complaintsDetailsDialogFragment.setArguments(bundle);
        complaintsDetailsDialogFragment.setTargetFragment(null,1);
        complaintsDetailsDialogFragment.show(getSupportFragmentManager(), "viewComplaintDetailsDialog");


    }
}
