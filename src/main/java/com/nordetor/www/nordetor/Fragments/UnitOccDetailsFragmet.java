/*
 * Lists the occupants of a chosen unit and routes the add, view, edit and delete actions for them.
 * getUnitOccDetails reads the society value from default shared preferences and stores the unit
 * value there. It fetches the occupants over Retrofit, and populateData loads them into a
 * RecyclerView adapter that calls back into this fragment. View opens a dialog fragment, add and
 * edit replace the main frame with an EditOccupantDetailsFragment, and delete asks for
 * confirmation, calls the delete API and removes the matching row. A unit chosen before
 * onCreateView has run is held and fetched at the end of onCreateView.
 */
package com.nordetor.www.nordetor.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.DeleteUnitOccDetailsAPI;
import com.nordetor.www.nordetor.APIs.UnitOccDetailsAPI;
import com.nordetor.www.nordetor.Adapters.UnitOccDetailsAdapter;
import com.nordetor.www.nordetor.PojoObjects.UnitOccDetails;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.DeleteUnitOccDetailsResponse;
import com.nordetor.www.nordetor.ServicePOJO.UnitOccDetailsResponse;
import com.nordetor.www.nordetor.ViewDialogs.UnitOccDetailsViewDialogFragments;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/* Gives the Details of occupants Living in The Unit Selected */
public class UnitOccDetailsFragmet extends Fragment implements
        UnitOccDetailsAdapter.onEditUnitOccDetails,
        UnitOccDetailsAdapter.onDeleteUnitOccDetails,
        UnitOccDetailsAdapter.ViewUnitOccDetailsInterface {

    /**
     * These views are bound in onCreateView and stay null until then, so the network callbacks
     * that touch them depend on the view having been created first.
     */
    private RecyclerView unit_occ_details_list;
    private TextView unit_occ_details_text;
    private ProgressBar unit_occ_details_progress_bar;
    private FloatingActionButton btn_add_occ_details;

    Gson gson = new Gson();
    private SharedPreferences.Editor editor;
    /**
     * Assigned only in onCreateView, so a null value here is how getUnitOccDetails tells that the
     * view does not exist yet.
     */
    private SharedPreferences shrefp;
    /** A unit chosen before this tab's view exists; it is fetched once onCreateView has run. */
    private ArrayList<String> pendingUnitdetails;

    /**
     * Backs the adapter, so rows removed here after a delete are the rows the adapter shows.
     */
    private ArrayList<UnitOccDetails> unitOccDetailsArrayList = new ArrayList<>();
    private UnitOccDetailsAdapter unitOccDetailsAdapter;
    private UnitOccDetailsViewDialogFragments unitOccDetailsViewDialogFragments;
    /**
     * One instance is created per view creation and reused by both the add button and edit, and
     * each use overwrites its arguments.
     */
    private EditOccupantDetailsFragment editOccupantDetailsFragment;
    /**
     * Holds element 0 of the last unit list passed to getUnitOccDetails; it is still null if the
     * add button is pressed before any unit has loaded.
     */
    private String selectedUnitVal;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_unit_occ_details, container, false);

        unit_occ_details_list = (RecyclerView) rootView.findViewById(R.id.unit_occ_details_list);
        unit_occ_details_text = (TextView) rootView.findViewById(R.id.unit_occ_details_text);
        unit_occ_details_progress_bar = (ProgressBar) rootView.findViewById(R.id.unit_occ_details_progress_bar);
        btn_add_occ_details = (FloatingActionButton) rootView.findViewById(R.id.btn_add_occ_details);

        // From here on shrefp is non-null, so later getUnitOccDetails calls run at once instead of
        // being deferred.
        shrefp = PreferenceManager.getDefaultSharedPreferences(rootView.getContext());
        editor = shrefp.edit();

        // Created once and reused on every add click; selectedUnitVal is read at click time, so
        // the add screen always gets the latest loaded unit.
        final Bundle data = new Bundle();
        editOccupantDetailsFragment = new EditOccupantDetailsFragment();

        btn_add_occ_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.putString("selectedUnitVal", selectedUnitVal);
                editOccupantDetailsFragment.setArguments(data);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                fragmentTransaction.replace(R.id.main_frame_layout, editOccupantDetailsFragment);
                fragmentTransaction.commit();

            }
        });

        // Fetches the unit chosen before this view existed, now that the views and preferences are
        // ready.
        if (pendingUnitdetails != null) getUnitOccDetails(pendingUnitdetails);
        return rootView;
    }


    /*Gets the Occupants Details For the selected unitvalue*/
    public void getUnitOccDetails(ArrayList<String> selectedUnitdetails) {
        // The spinner may report its choice before the pager has made this tab's view.
        if (shrefp == null) { pendingUnitdetails = selectedUnitdetails; return; }
        // Yields an empty string when no society value has been saved, and that empty value is
        // still sent to the service.
        final String SocietyVal = shrefp.getString("SocietyVal", "");
        // Only the first element is used, so the list must hold at least one entry or get(0)
        // throws IndexOutOfBoundsException.
        selectedUnitVal = selectedUnitdetails.get(0);

        // The unit value is saved under "UnitVal" in default preferences; apply writes it to disk
        // asynchronously without blocking the UI thread.
        editor.remove("UnitVal");
        editor.putString("UnitVal", selectedUnitdetails.get(0));
        editor.apply();

        Call<UnitOccDetailsResponse> unitOccDetailsCall;
        unitOccDetailsCall = UnitOccDetailsAPI.getUnitOccDetailsService().getUnitOccDetails(SocietyVal, selectedUnitdetails.get(0));
        // Shown before the request starts; both onResponse and onFailure hide it, so it never
        // stays visible after the call ends.
        unit_occ_details_progress_bar.setVisibility(View.VISIBLE);
        unitOccDetailsCall.enqueue(new Callback<UnitOccDetailsResponse>() {
            @Override
            public void onResponse(Call<UnitOccDetailsResponse> call, Response<UnitOccDetailsResponse> response) {
                unit_occ_details_progress_bar.setVisibility(View.GONE);
                UnitOccDetailsResponse unitOccDetailsResponse = response.body();
                // A missing body, for example from a 500 reply, is routed to onFailure as "HTTP
                // 500"; that handler only hides the progress bar, so nothing is shown to the user.
                if (unitOccDetailsResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (!unitOccDetailsResponse.isError()) {
                    // Clearing here empties the old list object before the field is pointed at the
                    // list from the response.
                    unitOccDetailsArrayList.clear();
                    unitOccDetailsArrayList = unitOccDetailsResponse.getOccupantData();
                    populateData(unitOccDetailsArrayList);
                    unit_occ_details_text.setVisibility(View.GONE);
                } else {
                    // On an error flag the list is left as it was and the server's message appears
                    // both in the text view and in a toast.
                    unit_occ_details_text.setVisibility(View.VISIBLE);
                    unit_occ_details_text.setText(unitOccDetailsResponse.getMessage());
                    Toast.makeText(getContext(), "" + unitOccDetailsResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UnitOccDetailsResponse> call, Throwable t) {
                unit_occ_details_progress_bar.setVisibility(View.GONE);
            }
        });
    }


    private void populateData(ArrayList<UnitOccDetails> UODList) {
        // The copy is needed because the caller passes the field itself as UODList; with three
        // occupants, originalItems gets three copies, the field is cleared to zero, and addAll
        // refills it to three.
        final ArrayList<UnitOccDetails> originalItems = new ArrayList<>();
        for (int i = 0; i < UODList.size(); i++) {
            originalItems.add(new UnitOccDetails(
                            UODList.get(i).getOccupantVal(),
                            UODList.get(i).getName(),
                            UODList.get(i).getType(),
                            UODList.get(i).getMobile_no(),
                            UODList.get(i).getEmail(),
                            UODList.get(i).getTenureFromdate(),
                            UODList.get(i).getTenureTodate(),
                            UODList.get(i).getAadhar_card_no(),
                            UODList.get(i).getPan_card_no(),
                            UODList.get(i).getAadhar_card_doc(),
                            UODList.get(i).getPan_card_doc(),
                            UODList.get(i).getUser_pic())
            );
        }

        unitOccDetailsArrayList.clear();
        unitOccDetailsArrayList.addAll(originalItems);
        // A new adapter is built on every load, and this fragment serves as each of its three
        // callbacks.
        unitOccDetailsAdapter = new UnitOccDetailsAdapter(unitOccDetailsArrayList, this, UnitOccDetailsFragmet.this, UnitOccDetailsFragmet.this);
        unit_occ_details_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        unit_occ_details_list.setAdapter(unitOccDetailsAdapter);
        unitOccDetailsAdapter.notifyDataSetChanged();
    }


    /*Edit or Update the Occupants Details */
    @Override
    public void editUnitOccDetails(UnitOccDetails unitOccDetails) {
        final String UD_occupant_val = unitOccDetails.getOccupantVal();
        final String UD_type = unitOccDetails.getType();
        final String UD_name = unitOccDetails.getName();
        final String UD_mobile_no = unitOccDetails.getMobile_no();
        final String UD_email = unitOccDetails.getEmail();
        final String UD_image = unitOccDetails.getUser_pic();
        // Aadhaar takes precedence over PAN: an empty Aadhaar number with PAN "X1" gives proof
        // "X1" and proofvalue 1. When both are empty, proof is "" and proofvalue stays 0, the same
        // as for Aadhaar.
        int UD_proofvalue = 0;

        String UD_proof;
        // The Aadhaar and PAN getters must not return null here, since equals is called on their
        // results.
        if (!unitOccDetails.getAadhar_card_no().equals("")) {
            UD_proof = unitOccDetails.getAadhar_card_no();
            UD_proofvalue = 0;
        } else if (!unitOccDetails.getPan_card_no().equals("")) {
            UD_proof = unitOccDetails.getPan_card_no();
            UD_proofvalue = 1;
        } else
            UD_proof = "";

        final String UD_tenuredate_from = unitOccDetails.getTenureFromdate();
        final String UD_tenuredate_to = unitOccDetails.getTenureTodate();

        Bundle data = new Bundle();
        data.putString("UD_occupant_val", UD_occupant_val);
        data.putString("UD_type", UD_type);
        data.putString("UD_name", UD_name);
        data.putString("UD_mobile_no", UD_mobile_no);
        data.putString("UD_email", UD_email);
        data.putString("UD_proof", UD_proof);
        data.putString("UD_tenuredate_from", UD_tenuredate_from);
        data.putString("UD_tenuredate_to", UD_tenuredate_to);
        data.putString("UD_image", UD_image);
        data.putInt("UD_proofvalue", UD_proofvalue);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

        // Replacing the arguments drops the selectedUnitVal key left by the add button, so the
        // edit screen receives only the UD_ keys set above.
        editOccupantDetailsFragment.setArguments(data);
        fragmentTransaction.replace(R.id.main_frame_layout, editOccupantDetailsFragment);
        fragmentTransaction.commit();
    }


    //Delete Unit Occupant Details
    @Override
    public void deleteUnitOccDetails(final UnitOccDetails unitOccDetails) {
        // The delete request runs only from the Yes button; No just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Delete Details ")
                .setMessage("Do you want to delete Occupant Details")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteUnitOccDetailsData(unitOccDetails);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void deleteUnitOccDetailsData(final UnitOccDetails unitOccDetails) {
        Call<DeleteUnitOccDetailsResponse> deleteUnitOccDetailsCall;
        // The service identifies the record by the occupant value together with the occupant type.
        deleteUnitOccDetailsCall = DeleteUnitOccDetailsAPI.getDeleteUnitOccDetailsService().deleteUnitOccDetails(unitOccDetails.getOccupantVal(), unitOccDetails.getType());
        deleteUnitOccDetailsCall.enqueue(new Callback<DeleteUnitOccDetailsResponse>() {
            @Override
            public void onResponse(Call<DeleteUnitOccDetailsResponse> call, Response<DeleteUnitOccDetailsResponse> response) {
                // Stops here once the fragment has no context, so the Toast below is never built
                // with a null context.
                if (getContext() == null) return;
                DeleteUnitOccDetailsResponse deleteUnitOccDetailsResponse = response.body();
                // A missing body is sent to onFailure, so for example a 404 reply shows a toast
                // reading "HTTP 404".
                if (deleteUnitOccDetailsResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (!deleteUnitOccDetailsResponse.isError()) {
                    // indeofitem stays -1 when no entry matches the occupant value (the list was
                    // reloaded meanwhile), and then no removal is notified.
                    int indeofitem = -1;
                    // Rows are matched on occupant value rather than object identity. The loop
                    // breaks right after the removal, so the for-each never advances over the
                    // changed list and cannot throw ConcurrentModificationException.
                    for (UnitOccDetails unitOccDetails1 : unitOccDetailsArrayList)
                        if (unitOccDetails1.getOccupantVal().equals(unitOccDetails.getOccupantVal())) {
                            indeofitem = unitOccDetailsArrayList.indexOf(unitOccDetails1);
                            unitOccDetailsArrayList.remove(indeofitem);
                            break;
                        }

                    // Notifying only the removed position lets the adapter, which holds this same
                    // list, drop that one row instead of redrawing everything.
                    if (indeofitem != -1) unitOccDetailsAdapter.notifyItemRemoved(indeofitem);
                    // The success message is toasted only when the server reports no error; when
                    // it does report one, nothing is shown.
                    Toast.makeText(getContext(), "" + deleteUnitOccDetailsResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DeleteUnitOccDetailsResponse> call, Throwable t) {
                if (getContext() == null) return;
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /*Shows the Dialog to show the detailed Occupants Details*/
    @Override
    public void viewUnitOccDetails(UnitOccDetails unitOccDetails) {
        // The dialog gets a smaller set of keys than edit: no occupant value, image or proof type,
        // though the proof follows the same Aadhaar-then-PAN precedence.
        final String UD_type = unitOccDetails.getType();
        final String UD_name = unitOccDetails.getName();
        final String UD_mobile_no = unitOccDetails.getMobile_no();
        final String UD_email = unitOccDetails.getEmail();
        String UD_proof;
        final String UD_tenuredate_from = unitOccDetails.getTenureFromdate();
        final String UD_tenuredate_to = unitOccDetails.getTenureTodate();

        if (!unitOccDetails.getAadhar_card_no().equals(""))
            UD_proof = unitOccDetails.getAadhar_card_no();
        else if (!unitOccDetails.getPan_card_no().equals(""))
            UD_proof = unitOccDetails.getPan_card_no();
        else
            UD_proof = "";

        Bundle data = new Bundle();
        data.putString("UD_type", UD_type);
        data.putString("UD_name", UD_name);
        data.putString("UD_mobile_no", UD_mobile_no);
        data.putString("UD_email", UD_email);
        data.putString("UD_proof", UD_proof);
        data.putString("UD_tenuredate_from", UD_tenuredate_from);
        data.putString("UD_tenuredate_to", UD_tenuredate_to);

        unitOccDetailsViewDialogFragments = new UnitOccDetailsViewDialogFragments();
        unitOccDetailsViewDialogFragments.setArguments(data);
        // Setting this fragment as target with request code 1 lets the dialog reach back to this
        // fragment through getTargetFragment.
        unitOccDetailsViewDialogFragments.setTargetFragment(UnitOccDetailsFragmet.this, 1);
        // The dialog is shown on the manager that holds this fragment, under the tag
        // "viewUnitOccDetailsDialog".
        unitOccDetailsViewDialogFragments.show(getFragmentManager(), "viewUnitOccDetailsDialog");
    }
}
