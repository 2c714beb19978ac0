/*
 * Shows the signed-in member's family list in a RecyclerView and handles adding, editing, viewing
 * and deleting its rows. When the view is created, it reads the society and member ids from
 * default shared preferences and fetches the list with an asynchronous Retrofit call. A progress
 * bar shows until an answer arrives. The adapter calls back into this fragment through three
 * interfaces. Edit and add replace the main frame with an AddFamilyMemberFragment, view opens a
 * dialog fragment with the row's fields, and delete asks for confirmation, calls the delete
 * service and removes the matching row. familyArrayList is the list the adapter holds: loading
 * refills it and deleting removes from it in place.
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
import com.nordetor.www.nordetor.APIs.DeleteMemberFamilyAPI;
import com.nordetor.www.nordetor.APIs.MemberFamilyListAPI;
import com.nordetor.www.nordetor.Activities.UserHomeActivity;
import com.nordetor.www.nordetor.Adapters.FamilyAdapter;
import com.nordetor.www.nordetor.PojoObjects.Family;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.DeleteFamilyMemberResponse;
import com.nordetor.www.nordetor.ServicePOJO.MemberFamilyDetailsResponse;
import com.nordetor.www.nordetor.ViewDialogs.FamilyViewDialogFragments;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing the three adapter interfaces lets the fragment pass itself as each of the adapter's
 * callbacks.
 */
public class MyFamilyFragment extends Fragment implements FamilyAdapter.OnEditFamilyDetailsInterface,
        FamilyAdapter.OnDeleteFamilyDetailsInterface, FamilyAdapter.ViewFamilyDetailsInterface {

    private FloatingActionButton add_family_btn;
    private TextView family_fragment_message;
    private RecyclerView family_recycler_list;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    private FamilyAdapter mfamilyAdapter;
    private ProgressBar family_progress_bar;
    /**
     * Used to turn the edited row into JSON for the edit screen's arguments.
     */
    Gson gson = new Gson();
    /**
     * Created once in onCreateView for the add button; onEditFamilyDetails replaces it with a new
     * instance that carries edit arguments.
     */
    private AddFamilyMemberFragment addFamilyMemberFragment;
    /**
     * Backing list of the adapter; it starts empty before the first answer arrives.
     */
    private ArrayList<Family> familyArrayList = new ArrayList<Family>();
    /**
     * A single dialog instance, created in onCreateView and reused for every view request.
     */
    private FamilyViewDialogFragments familyViewDialogFragments;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View myview = inflater.inflate(R.layout.fragment_myfamily, container, false);
        add_family_btn = (FloatingActionButton) myview.findViewById(R.id.add_family_btn);
        family_recycler_list = (RecyclerView) myview.findViewById(R.id.family_recycler_list);
        family_fragment_message = (TextView) myview.findViewById(R.id.family_fragment_message);
        family_progress_bar = (ProgressBar) myview.findViewById(R.id.family_progress_bar);

        // The preferences supply "SocietyVal" and "MemberVal", which getFamilyListData reads.
        shrefp = PreferenceManager.getDefaultSharedPreferences(myview.getContext());
        editor = shrefp.edit();

        addFamilyMemberFragment = new AddFamilyMemberFragment();
        familyViewDialogFragments = new FamilyViewDialogFragments();

        add_family_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the fragment's own manager, whereas the edit path goes through the host
                // activity's support manager.
                FragmentManager fm = getFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                // Replacing the main frame takes this fragment off screen; when its view is
                // created again, onCreateView ends with a fresh fetch.
                fragmentTransaction.replace(R.id.main_frame_layout, addFamilyMemberFragment);
                fragmentTransaction.commit();
            }
        });
        // The fetch starts on every view creation, so coming back from add or edit shows the
        // server's current list.
        getFamilyListData();
        return myview;
    }

    private void getFamilyListData() {
        // Missing keys become empty strings, and these are sent to the service as they are.
        String societyVal = shrefp.getString("SocietyVal", "");
        String memberVal = shrefp.getString("MemberVal", "");
        Call<MemberFamilyDetailsResponse> familyDetailsResponseCall = MemberFamilyListAPI.getMemberFamilyDetailsService()
                .getMemberFamilyList(societyVal, memberVal);
        // The progress bar is shown before enqueue and hidden first thing in both callbacks.
        family_progress_bar.setVisibility(View.VISIBLE);
        familyDetailsResponseCall.enqueue(new Callback<MemberFamilyDetailsResponse>() {
            @Override
            public void onResponse(Call<MemberFamilyDetailsResponse> call, Response<MemberFamilyDetailsResponse> response) {
                family_progress_bar.setVisibility(View.GONE);
                MemberFamilyDetailsResponse familyDetailsResponse = response.body();
                // A non-2xx response gives a null body, which is handed to onFailure.
                if (familyDetailsResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // When isError is false the body carries the list; when it is true it carries a
                // message that is shown instead.
                if (!familyDetailsResponse.isError()) {
                    // Empties the list the current adapter holds before the field is pointed at
                    // the response's list.
                    familyArrayList.clear();
                    familyArrayList = familyDetailsResponse.getMemberFamilyData();
                    // The argument here is the same object as familyArrayList, which is why
                    // populateFamilyData copies before it clears.
                    populateFamilyData(familyArrayList);
                } else {
                    family_fragment_message.setVisibility(View.VISIBLE);
                    family_fragment_message.setText(familyDetailsResponse.getMessage());
                }

            }

            @Override
            public void onFailure(Call<MemberFamilyDetailsResponse> call, Throwable t) {
                // A transport failure, or a body-less answer passed in from onResponse, only hides
                // the progress bar; the list and message stay as they were.
                family_progress_bar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies each row into a new Family, then refills familyArrayList with those copies and binds
     * a fresh adapter. The copy has to be built first because the caller passes familyArrayList
     * itself, so clearing it before the loop would leave nothing to copy. For example, with three
     * rows the loop builds three copies, clear() empties the shared list, and addAll puts the
     * three copies back.
     */
    private void populateFamilyData(ArrayList<Family> familyData) {
        ArrayList<Family> tempFamilyList = new ArrayList<Family>();
        for (int i = 0; i < familyData.size(); i++) {
            tempFamilyList.add(new Family(familyData.get(i).getMemberFamilyVal(), familyData.get(i).getName(),
                    familyData.get(i).getMobile_no(), familyData.get(i).getEmail(),
                    familyData.get(i).getRelation(), familyData.get(i).getUser_pic()));
        }
        familyArrayList.clear();
        familyArrayList.addAll(tempFamilyList);
        // The fragment is passed once for each callback interface: edit, delete and view.
        mfamilyAdapter = new FamilyAdapter(familyArrayList, this, this, this);
        // Each load sets a new layout manager and adapter rather than updating the old adapter.
        family_recycler_list.setLayoutManager(new LinearLayoutManager(getContext()));
        family_recycler_list.setAdapter(mfamilyAdapter);
        mfamilyAdapter.notifyDataSetChanged();

    }

    @Override
    public void onEditFamilyDetails(Family selectedFamilyData) {
        // Copies the row field by field into a new Family, so the JSON built below carries just
        // these six values.
        String memberFamilyVal = selectedFamilyData.getMemberFamilyVal();
        String familyName = selectedFamilyData.getName();
        String familyMobileNumber = selectedFamilyData.getMobile_no();
        String familyEmailId = selectedFamilyData.getEmail();
        String familyRelation = selectedFamilyData.getRelation();
        String familyUserPic = selectedFamilyData.getUser_pic();

        ArrayList<Family> familyEditDetails = new ArrayList<Family>();
        familyEditDetails.add(new Family(memberFamilyVal, familyName,
                familyMobileNumber, familyEmailId,
                familyRelation, familyUserPic));

        // Serialized as a one-element JSON array under "editSelectedFamilyData"; the edit screen
        // gets the row only through these arguments.
        String editSelectedFamilyJsonData = gson.toJson(familyEditDetails);
        // A new instance is used so its arguments are set before it is added.
        addFamilyMemberFragment = new AddFamilyMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editSelectedFamilyData", editSelectedFamilyJsonData);
        addFamilyMemberFragment.setArguments(bundle);

        // Requires the host activity to be UserHomeActivity; any other host throws
        // ClassCastException here.
        FragmentManager fm = ((UserHomeActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        fragmentTransaction.replace(R.id.main_frame_layout, addFamilyMemberFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onDeleteFamilyDetails(final Family selectedFamilyData) {

        // Nothing is sent until the user taps Yes; No only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("Delete Family Details ")
                .setMessage("Do you want to delete Family Details")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFamilyData(selectedFamilyData);
                        dialog.dismiss();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();

    }

    /**
     * Sends the row's MemberFamilyVal to the delete service. On success, it removes the row with
     * the same id from familyArrayList and tells the adapter which position went.
     */
    private void deleteFamilyData(final Family selectedFamilyData) {
        Call<DeleteFamilyMemberResponse> deleteFamilyMemberResponseCall = DeleteMemberFamilyAPI.getDeleteMemberFamilyService()
                .deleteFamilymember(selectedFamilyData.getMemberFamilyVal());
        family_progress_bar.setVisibility(View.VISIBLE);
        deleteFamilyMemberResponseCall.enqueue(new Callback<DeleteFamilyMemberResponse>() {
            @Override
            public void onResponse(Call<DeleteFamilyMemberResponse> call, Response<DeleteFamilyMemberResponse> response) {
                family_progress_bar.setVisibility(View.GONE);
                // Stops once the fragment has no context, so no toast is shown after it is
                // detached; the progress bar has already been hidden.
                if (getContext() == null) return;
                DeleteFamilyMemberResponse deleteFamilyMemberResponse = response.body();
                // A body-less answer is routed to onFailure, which only hides the progress bar.
                if (deleteFamilyMemberResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (!deleteFamilyMemberResponse.isError()) {
                    int index = 0;
                    // Matches on MemberFamilyVal and breaks right after the removal, since
                    // continuing a for-each loop over a list just changed would throw
                    // ConcurrentModificationException.
                    for (Family family : familyArrayList) {
                        if (family.getMemberFamilyVal().equals(selectedFamilyData.getMemberFamilyVal())) {
                            // The position comes from familyArrayList, which is the adapter's own
                            // list, so the position reported below is the row that was removed.
                            index = familyArrayList.indexOf(family);
                            familyArrayList.remove(index);
                            break;
                        }
                    }
                    mfamilyAdapter.notifyItemRemoved(index);
                    // Both branches show the server's message; the empty-string prefix turns a
                    // null message into the text "null" instead of passing null.
                    Toast.makeText(getContext(), "" + deleteFamilyMemberResponse.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "" + deleteFamilyMemberResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DeleteFamilyMemberResponse> call, Throwable t) {
                family_progress_bar.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void viewFamilyDetails(Family selectedFamilyData) {
        // Only four fields reach the dialog; the id and the picture are not passed.
        String familyName = selectedFamilyData.getName();
        String familyMobileNo = selectedFamilyData.getMobile_no();
        String familyEmailId = selectedFamilyData.getEmail();
        String familyRelation = selectedFamilyData.getRelation();
        Bundle bundle = new Bundle();
        bundle.putString("family_name", familyName);
        bundle.putString("family_mob_no", familyMobileNo);
        bundle.putString("family_email_id", familyEmailId);
        bundle.putString("family_relation", familyRelation);
        // The new bundle replaces the previous request's arguments on the shared dialog instance.
        familyViewDialogFragments.setArguments(bundle);
        // The target fragment, with request code 1, lets the dialog refer back to this fragment.
        familyViewDialogFragments.setTargetFragment(MyFamilyFragment.this, 1);
        familyViewDialogFragments.show(getFragmentManager(), "viewFamilyDialog");
    }
}
