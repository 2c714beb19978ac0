/*
 * Shows the family members recorded for one occupied unit and lets the user add, edit, view or
 * delete them. A caller passes getOccFamilyDetails a list whose first item is the unit number, and
 * a Retrofit call fetches that unit's records using the society value from default shared
 * preferences. populateOccupantsFamilyData then copies the records into occupantFamilyArrayList
 * behind a fresh OccupantFamilyAdapter. The adapter calls back into this fragment: add and edit
 * open one AddOccupantsFamilyMember form in the main frame, view opens a dialog, and delete
 * confirms first, then removes the record on the server and afterwards from the list.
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
import com.nordetor.www.nordetor.APIs.DeleteUnitOccFamilyDetailsAPI;
import com.nordetor.www.nordetor.APIs.UnitOccFamilyDetailsAPI;
import com.nordetor.www.nordetor.Adapters.OccupantFamilyAdapter;
import com.nordetor.www.nordetor.PojoObjects.OccupantFamily;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.DeleteUnitOccFamilyDetailsResponse;
import com.nordetor.www.nordetor.ServicePOJO.UnitOccFamilyDetailsResponse;
import com.nordetor.www.nordetor.ViewDialogs.UnitOccfamilyViewDialogFragments;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnitOccFamilyFragment extends Fragment implements OccupantFamilyAdapter.OnEditOccFamilyDetails
        ,OccupantFamilyAdapter.OnDeleteOccFamilyDetails ,OccupantFamilyAdapter.ViewOccFamilyDetailsInterface{

    /**
     * These four views are found in onCreateView and stay null until it runs, which is why
     * getOccFamilyDetails defers when called earlier.
     */
    private FloatingActionButton add_occ_family_btn;
    private RecyclerView unit_occ_family_recycler_list;
    private ProgressBar unit_occ_family_progress_bar;
    private TextView unit_occ_family_text;

    Gson gson = new Gson();
    /**
     * Shared by the fetch, populateOccupantsFamilyData, the adapter and the delete callback; the
     * adapter is built over this same list, so removals here must be followed by a notify call on
     * it.
     */
    private ArrayList<OccupantFamily> occupantFamilyArrayList = new ArrayList<>();
    private OccupantFamilyAdapter occupantFamilyAdapter;

    /**
     * One form instance per created view, reused by both the add button and editOccFamilyDetails.
     */
    private AddOccupantsFamilyMember addOccupantsFamilyMember;
    private UnitOccfamilyViewDialogFragments unitOccfamilyViewDialogFragments;
    private SharedPreferences.Editor editor;
    /**
     * Null until onCreateView runs; getOccFamilyDetails treats null here as "no view yet".
     */
    private SharedPreferences shrefp;
    /** A unit chosen before this tab's view exists; it is fetched once onCreateView has run. */
    private ArrayList<String> pendingUnitdetails;
    /**
     * Set from the first item of each fetch request; the add button passes it on, and it is null
     * if no fetch has run yet.
     */
    private String selectedUnitNo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_unit_occ_family,container,false);

        add_occ_family_btn = view.findViewById(R.id.add_occ_family_btn);
        unit_occ_family_recycler_list = view.findViewById(R.id.unit_occ_family_recycler_list);
        unit_occ_family_progress_bar= view.findViewById(R.id.unit_occ_family_progress_bar);
        unit_occ_family_text = view.findViewById(R.id.unit_occ_family_text);

        // Must be assigned before the pending replay at the end of this method, or
        // getOccFamilyDetails would just store the request again.
        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = shrefp.edit();

        addOccupantsFamilyMember = new AddOccupantsFamilyMember();

        add_occ_family_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add path sends only the unit number, unlike the edit path, which sends a
                // row's fields.
                Bundle argsb = new Bundle();
                argsb.putString("selectedUnitNo",selectedUnitNo);
                addOccupantsFamilyMember.setArguments(argsb);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left);
                fragmentTransaction.replace(R.id.main_frame_layout,addOccupantsFamilyMember);
                fragmentTransaction.commit();
            }
        });
        // Placed last because the fetch needs the progress bar, text view and recycler found
        // above.
        if (pendingUnitdetails != null) getOccFamilyDetails(pendingUnitdetails);
        return view;
    }

    public void getOccFamilyDetails(ArrayList<String> occupantFamilyDetailsArrayList){
        // The spinner may report its choice before the pager has made this tab's view.
        if (shrefp == null) { pendingUnitdetails = occupantFamilyDetailsArrayList; return; }
        String societyVal = shrefp.getString("SocietyVal","");
        // Only the first item is read, so the list must hold at least one element or get(0) throws
        // IndexOutOfBoundsException.
        selectedUnitNo = occupantFamilyDetailsArrayList.get(0);

        Call<UnitOccFamilyDetailsResponse> unitOccFamilyDetailsResponseCall =
                UnitOccFamilyDetailsAPI.getUnitOccFamilyDetailsService().getUnitOccFamilyDetails(societyVal,occupantFamilyDetailsArrayList.get(0));
        // Hidden again in both onResponse and onFailure, so the spinner stops whatever the
        // outcome.
        unit_occ_family_progress_bar.setVisibility(View.VISIBLE);
        unitOccFamilyDetailsResponseCall.enqueue(new Callback<UnitOccFamilyDetailsResponse>() {
            @Override
            public void onResponse(Call<UnitOccFamilyDetailsResponse> call, Response<UnitOccFamilyDetailsResponse> response) {
                unit_occ_family_progress_bar.setVisibility(View.GONE);

                UnitOccFamilyDetailsResponse unitOccFamilyDetailsResponse = response.body();
                // response.body() is null for non-2xx replies, which are handed to onFailure.
                if (unitOccFamilyDetailsResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // A reply flagged as an error leaves the old rows in place and shows the server
                // message in the text view instead.
                if (!unitOccFamilyDetailsResponse.isError()){
                    unit_occ_family_text.setVisibility(View.GONE);
                    // Clears the previous list, which the current adapter still points at, before
                    // the field is repointed to the new reply's list.
                    occupantFamilyArrayList.clear();
                    occupantFamilyArrayList = unitOccFamilyDetailsResponse.getOccupantFamilyData();
                    populateOccupantsFamilyData(occupantFamilyArrayList);

                }else {
                    unit_occ_family_text.setVisibility(View.VISIBLE);
                    unit_occ_family_text.setText(unitOccFamilyDetailsResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<UnitOccFamilyDetailsResponse> call, Throwable t) {
                unit_occ_family_progress_bar.setVisibility(View.GONE);
            }
        });
    }



    /**
     * Builds a copy of each record field by field, then refills occupantFamilyArrayList and
     * attaches a new adapter. For example, three records returned give three copies in
     * tempFamilyList; the field list is cleared, refilled with those three, and a new adapter
     * shows three rows.
     */
    private void populateOccupantsFamilyData(ArrayList<OccupantFamily> list) {

        ArrayList<OccupantFamily> tempFamilyList = new ArrayList<>();
        for (int i=0; i<list.size(); i++){

            OccupantFamily occupantFamily = new OccupantFamily(list.get(i).getOccupantFamilyVal(),
                    list.get(i).getName(),list.get(i).getMobile_no(),list.get(i).getEmail(),list.get(i).getRelation(),
                    list.get(i).getAadhar_card_no(),list.get(i).getPan_card_no(),list.get(i).getAadhar_card_doc(),
                    list.get(i).getPan_card_doc(),list.get(i).getUser_pic());

            tempFamilyList.add(occupantFamily);
        }
        // Clearing is safe only because tempFamilyList already holds the copies.
        occupantFamilyArrayList.clear();
        occupantFamilyArrayList.addAll(tempFamilyList);
        // The three this arguments route the adapter's edit, delete and view callbacks to this
        // fragment.
        occupantFamilyAdapter = new OccupantFamilyAdapter(occupantFamilyArrayList,this,this,this);
        unit_occ_family_recycler_list.setLayoutManager(new LinearLayoutManager(getContext()));
        unit_occ_family_recycler_list.setAdapter(occupantFamilyAdapter);

        occupantFamilyAdapter.notifyDataSetChanged();
    }

    //Recycler adapter Interface

    @Override
    public void editOccFamilyDetails(OccupantFamily occupantFamily) {

        // All ten fields, including the id and document values, are copied so the form can be
        // prefilled with the row.
        String occupantFamilyVal = occupantFamily.getOccupantFamilyVal();
        String name = occupantFamily.getName();
        String mobile_no = occupantFamily.getMobile_no();
        String email = occupantFamily.getEmail();
        String relation = occupantFamily.getRelation();
        String aadhar_card_no = occupantFamily.getAadhar_card_no();
        String pan_card_no = occupantFamily.getPan_card_no();
        String aadhar_card_doc = occupantFamily.getAadhar_card_doc();
        String pan_card_doc = occupantFamily.getPan_card_doc();
        String user_pic = occupantFamily.getUser_pic();

        Bundle bundle = new Bundle();
        bundle.putString("UOF_occupantFamVal",occupantFamilyVal);
        bundle.putString("UOF_name",name);
        bundle.putString("UOF_mobile_no",mobile_no);
        bundle.putString("UOF_email_id",email);
        bundle.putString("UOF_relation",relation);
        bundle.putString("UOF_aadhar_card_no",aadhar_card_no);
        bundle.putString("UOF_pan_card_no",pan_card_no);
        bundle.putString("UOF_aadhar_card_doc",aadhar_card_doc);
        bundle.putString("UOF_pan_card_doc",pan_card_doc);
        bundle.putString("UOF_user_pic",user_pic);

        // Reuses the same form instance as the add button, with these UOF_ keys in place of
        // selectedUnitNo.
        addOccupantsFamilyMember.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left);
        fragmentTransaction.replace(R.id.main_frame_layout,addOccupantsFamilyMember);
        fragmentTransaction.commit();
    }

    @Override
    public void deleteOccFamilyDetails(final OccupantFamily occupantFamily) {

        // Only the Yes button reaches the server; No just closes the dialog and leaves the list
        // unchanged.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("Delete Family Details ")
                .setMessage("Do you want to delete Occupant Family Details")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteUnitOccFamilyDetailsData(occupantFamily);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();

    }

    /**
     * Deletes by the record's OccupantFamilyVal and, on success, removes the first local row with
     * the same value. For example, with values [a, b, c] and b deleted, ind becomes 1, the list
     * becomes [a, c], and the adapter is told that row 1 is gone.
     */
    private void deleteUnitOccFamilyDetailsData(final OccupantFamily occupantFamily) {

        Call<DeleteUnitOccFamilyDetailsResponse> deleteUnitOccfamilyDetailsRespCall =
                DeleteUnitOccFamilyDetailsAPI.getDeleteUnitOccfamilyDetailsService().deleteUnitOccFamilyData(occupantFamily.getOccupantFamilyVal());
        // Hidden again in both callbacks below.
        unit_occ_family_progress_bar.setVisibility(View.VISIBLE);
        deleteUnitOccfamilyDetailsRespCall.enqueue(new Callback<DeleteUnitOccFamilyDetailsResponse>() {
            @Override
            public void onResponse(Call<DeleteUnitOccFamilyDetailsResponse> call, Response<DeleteUnitOccFamilyDetailsResponse> response) {
                unit_occ_family_progress_bar.setVisibility(View.GONE);
                // The user may have left the screen before the reply; there is then no context
                // for a toast.
                if (getContext() == null) return;
                DeleteUnitOccFamilyDetailsResponse deleteUnitOccFamilyDetailsResponse = response.body();
                // Routed to onFailure, which shows the HTTP code in a toast.
                if (deleteUnitOccFamilyDetailsResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                // When the server flags an error, neither the list nor a toast changes.
                if (!deleteUnitOccFamilyDetailsResponse.isError()){
                    // Stays -1 if no local item matches (the list was reloaded meanwhile), and then
                    // no removal is notified.
                    int ind = -1;

                    for (OccupantFamily occupantFamily1 : occupantFamilyArrayList){
                        if (occupantFamily1.getOccupantFamilyVal().equals(occupantFamily.getOccupantFamilyVal())){
                            ind = occupantFamilyArrayList.indexOf(occupantFamily1);
                            occupantFamilyArrayList.remove(ind);
                            // Stopping at once after the removal means the for-each iterator is
                            // not advanced again, so no ConcurrentModificationException is thrown.
                            break;
                        }
                    }
                    if (ind != -1) occupantFamilyAdapter.notifyItemRemoved(ind);
                    // The empty-string concatenation turns the message into a String; a null
                    // message shows as the text null.
                    Toast.makeText(getContext(),""+deleteUnitOccFamilyDetailsResponse.getMessage(),Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<DeleteUnitOccFamilyDetailsResponse> call, Throwable t) {
                unit_occ_family_progress_bar.setVisibility(View.GONE);
                // Same guard as in onResponse: no context means no toast.
                if (getContext() == null) return;
                Toast.makeText(getContext(),""+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void viewOccFamilyDetails(OccupantFamily occupantFamily) {

        // Only six display fields are passed; the id, document and picture values are left out of
        // the view dialog.
        String name = occupantFamily.getName();
        String mobile_no = occupantFamily.getMobile_no();
        String email = occupantFamily.getEmail();
        String relation = occupantFamily.getRelation();
        String aadhar_card_no = occupantFamily.getAadhar_card_no();
        String pan_card_no = occupantFamily.getPan_card_no();

        Bundle bundle = new Bundle();
        bundle.putString("UOF_name",name);
        bundle.putString("UOF_mobile_no",mobile_no);
        bundle.putString("UOF_email_id",email);
        bundle.putString("UOF_relation",relation);
        bundle.putString("UOF_aadhar_card_no",aadhar_card_no);
        bundle.putString("UOF_pan_card_no",pan_card_no);

        unitOccfamilyViewDialogFragments = new UnitOccfamilyViewDialogFragments();
        unitOccfamilyViewDialogFragments.setArguments(bundle);
        // Registers this fragment as the dialog's target with request code 1 before showing it
        // under a fixed tag.
        unitOccfamilyViewDialogFragments.setTargetFragment(this,1);
        unitOccfamilyViewDialogFragments.show(getFragmentManager(),"viewUnitOccFamilyDetailsDialog");
    }

}
