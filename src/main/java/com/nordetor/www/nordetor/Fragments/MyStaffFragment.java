/*
 * Lists the staff for a unit chosen from a spinner and handles adding, editing, viewing and
 * deleting them. The spinner's entries come from the "spinnerList" argument. Each selection stores
 * the unit in selectedUnitVal and fetches that unit's staff with an asynchronous Retrofit call,
 * using society and member ids from default shared preferences. The answer refills
 * staffArrayListData, the list the StaffAdapter holds. Edit replaces the main frame with an
 * AddStaffFragment carrying the row as JSON, view opens a dialog with the same JSON, and delete
 * confirms, calls the service and removes the row in place.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.DeleteStaffAPI;
import com.nordetor.www.nordetor.APIs.StaffDetailsAPI;
import com.nordetor.www.nordetor.Activities.UserHomeActivity;
import com.nordetor.www.nordetor.Adapters.StaffAdapter;
import com.nordetor.www.nordetor.PojoObjects.Staff;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.DeleteStaffResponse;
import com.nordetor.www.nordetor.ServicePOJO.StaffDetailsResponse;
import com.nordetor.www.nordetor.ViewDialogs.ViewStaffDetailsDialogFragment;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment serves as all three adapter callbacks: edit, delete and view.
 */
public class MyStaffFragment extends Fragment implements StaffAdapter.OnEditStaffInterface,StaffAdapter.OnDeleteStaffInterface
,StaffAdapter.ViewStaffDetailsInterface{

    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    private FloatingActionButton btn_add_staff;
    private RecyclerView mystaff_recycler_list;
    private StaffAdapter staffAdapter;
    private Spinner staff_spinner;
    /**
     * Replaced in onCreateView by the list passed in the arguments.
     */
    private ArrayList<String> staffSpinnerList = new ArrayList<String>();
    private ArrayList<Staff> staffArrayListData = new ArrayList<Staff>();
    private TextView staff_details_text;
    Gson gson = new Gson();
    /**
     * Null until the spinner reports a selection; the add and edit paths pass it on as it stands.
     */
    private String selectedUnitVal;
    private ProgressBar staff_progress_bar;
    /**
     * Created once for the add button; the edit path replaces it with an instance that carries
     * edit arguments.
     */
    private AddStaffFragment addStaffFragment;
    private ViewStaffDetailsDialogFragment viewStaffDetailsDialogFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_mystaff, container, false);
        staff_spinner = (Spinner) view.findViewById(R.id.staff_spinner);
        // Requires arguments holding a "spinnerList" entry; with no arguments set, getArguments()
        // returns null and this call throws.
        staffSpinnerList = getArguments().getStringArrayList("spinnerList");
        // The adapter is built on this same list object, so its items and positions match
        // staffSpinnerList.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(view.getContext(),
                android.R.layout.simple_spinner_item, staffSpinnerList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        staff_spinner.setAdapter(spinnerAdapter);

        mystaff_recycler_list = (RecyclerView) view.findViewById(R.id.mystaff_recycler_list);
        btn_add_staff = (FloatingActionButton) view.findViewById(R.id.btn_add_staff);
        staff_progress_bar = (ProgressBar) view.findViewById(R.id.staff_progress_bar);
        staff_details_text = (TextView) view.findViewById(R.id.staff_details_text);
        addStaffFragment = new AddStaffFragment();

        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = shrefp.edit();


        // A Spinner also reports its initial selection once the adapter is set, so the first
        // unit's staff load without a tap; each later change fetches again.
        staff_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Compares the backing list's entry with the adapter's item at the same position
                // before taking it as the unit.
                if (staffSpinnerList.get(i).equals(adapterView.getItemAtPosition(i))) {
                    selectedUnitVal = adapterView.getItemAtPosition(i).toString();
                    getStaffDetails(selectedUnitVal);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_add_staff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current unit, which is null if no selection has been reported yet.
                Bundle bundle = new Bundle();
                bundle.putString("selectedUnitVal", selectedUnitVal);
                addStaffFragment.setArguments(bundle);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                // Replacing the frame takes this fragment off screen; when its view is rebuilt,
                // the spinner's initial selection loads the list again.
                fragmentTransaction.replace(R.id.main_frame_layout, addStaffFragment);
                fragmentTransaction.commit();
            }
        });


        return view;
    }

    /**
     * Fetches the staff for the given unit, with society and member ids from preferences that
     * default to empty strings. Each answer replaces the whole list on screen.
     */
    private void getStaffDetails(String selectedUnitValue) {
        String societyVal = shrefp.getString("SocietyVal", "");
        String memberVal = shrefp.getString("MemberVal", "");
        Call<StaffDetailsResponse> staffDetailsResponseCall =
                StaffDetailsAPI.getStaffDetailsService().getStaffData(societyVal,selectedUnitValue,memberVal);
        staff_progress_bar.setVisibility(View.VISIBLE);
        staffDetailsResponseCall.enqueue(new Callback<StaffDetailsResponse>() {
            @Override
            public void onResponse(Call<StaffDetailsResponse> call,
                                   Response<StaffDetailsResponse> response) {
                staff_progress_bar.setVisibility(View.GONE);
                StaffDetailsResponse staffDetailsResponse = response.body();
                // A non-2xx response has no body and is handled as a failure.
                if (staffDetailsResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if(!staffDetailsResponse.isError())
                {
                    // Hides a message left by an earlier error or failure.
                    staff_details_text.setVisibility(View.GONE);
                    // Empties the list the current adapter holds before the field is pointed at
                    // the response's list.
                    staffArrayListData.clear();
                    staffArrayListData = staffDetailsResponse.getStaffData();
                    // The argument is the same object as staffArrayListData, so populateStaffData
                    // must copy before it clears.
                    populateStaffData(staffArrayListData);
                }
                else
                    {
                    staff_details_text.setVisibility(View.VISIBLE);
                    staff_details_text.setText(staffDetailsResponse.getMessage());
                    // An error answer empties the rows, so the previous unit's staff do not stay
                    // under the message.
                    populateStaffData(new ArrayList<Staff>());

                }
            }

            @Override
            public void onFailure(Call<StaffDetailsResponse> call, Throwable t) {
                // A failed request shows its message and no rows, as an error answer does, so no
                // previous unit's rows stay on screen.
                staff_progress_bar.setVisibility(View.GONE);
                staff_details_text.setVisibility(View.VISIBLE);
                staff_details_text.setText(""+t.getMessage());
                populateStaffData(new ArrayList<Staff>());
            }
        });


    }

    private void populateStaffData()
    {

    }

    /**
     * Copies each row into a new Staff with its eight fields, then refills staffArrayListData and
     * binds a fresh adapter and layout manager. The copy comes first because callers may pass
     * staffArrayListData itself. With two rows, two copies are built, clear() empties the shared
     * list, and addAll puts them back. An empty argument leaves both the list and the screen
     * empty.
     */
    private void populateStaffData(ArrayList<Staff> selectedStaffList)
    {
        ArrayList<Staff> staffData = new ArrayList<Staff>();
        for (int i=0; i< selectedStaffList.size();i++)
        {
            staffData.add(new Staff(selectedStaffList.get(i).getStaffVal(),
                    selectedStaffList.get(i).getName(),
                    selectedStaffList.get(i).getType(),
                    selectedStaffList.get(i).getMobile_no(),
                    selectedStaffList.get(i).getEmail(),
                    selectedStaffList.get(i).getDepart_time(),
                    selectedStaffList.get(i).getArrival_time(),
                    selectedStaffList.get(i).getUser_pic()));

        }
        staffArrayListData.clear();
        staffArrayListData.addAll(staffData);
        staffAdapter = new StaffAdapter(staffArrayListData, this, this,MyStaffFragment.this);
        mystaff_recycler_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mystaff_recycler_list.setAdapter(staffAdapter);
        staffAdapter.notifyDataSetChanged();

    }

    @Override
    public void onEditStaffDetails(Staff selectedStaffData)
    {
        // The selected object itself, not a copy, is serialized as a one-element JSON array.
        ArrayList<Staff> selectedStaffDetails = new ArrayList<>();
        selectedStaffDetails.add(selectedStaffData);
        String editSelectedStaffJsonData = gson.toJson(selectedStaffDetails);
        addStaffFragment = new AddStaffFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editSelectedStaffData", editSelectedStaffJsonData);
        // The unit goes along with the row, so the edit screen gets both through its arguments.
        bundle.putString("selectedUnitVal",selectedUnitVal);
        addStaffFragment.setArguments(bundle);

        // Requires the host activity to be UserHomeActivity; any other host throws
        // ClassCastException here.
        FragmentManager fm = ((UserHomeActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        fragmentTransaction.replace(R.id.main_frame_layout, addStaffFragment);
        fragmentTransaction.commit();

    }

    @Override
    public void onDeleteStaffDetails(final Staff selectedStaffData)
    {
        // Nothing is sent until the user taps Yes; No only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("Delete Staff Details ")
                .setMessage("Do you want to delete Staff Details")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteStaffDetailsData(selectedStaffData);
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
     * Sends the row's StaffVal to the delete service. On success, it removes the row with that id
     * by its position in staffArrayListData.
     */
    private void deleteStaffDetailsData(final Staff selectedStaffData)
    {
        Call<DeleteStaffResponse> deleteStaffResponseCall =
                DeleteStaffAPI.getDeleteStaffService().deleteStaffDetails(selectedStaffData.getStaffVal());
        staff_progress_bar.setVisibility(View.VISIBLE);
        deleteStaffResponseCall.enqueue(new Callback<DeleteStaffResponse>() {
            @Override
            public void onResponse(Call<DeleteStaffResponse> call,
                                   Response<DeleteStaffResponse> response) {
                // Hidden before the body is checked, so every answer clears the progress bar.
                staff_progress_bar.setVisibility(View.GONE);
                DeleteStaffResponse deleteStaffResponse = response.body();
                // A body-less answer is routed to onFailure, which only hides the progress bar.
                if (deleteStaffResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                // On an error answer the list is left as it is and no message is shown.
                if(!deleteStaffResponse.isError())
                {
                    int index=-1;
                    for (int i=0;i< staffArrayListData.size();i++)
                    {
                        if(selectedStaffData.getStaffVal().equals(staffArrayListData.get(i).getStaffVal()))
                        {
                            // The matched position, so a reloaded list holding another instance
                            // with the same id is handled too.
                            index = i;
                            // Breaking right after the removal keeps the index loop from running
                            // on over the shortened list.
                            staffArrayListData.remove(index);
                            break;
                        }
                    }
                    // Stays -1 when no id matched, and then no removal is reported.
                    if (index != -1) staffAdapter.notifyItemRemoved(index);
                }

            }

            @Override
            public void onFailure(Call<DeleteStaffResponse> call, Throwable t) {
                // A failure leaves the list unchanged and only hides the progress bar.
                staff_progress_bar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void viewStaffDetails(Staff selectedStaffData) {
        // Uses the same JSON shape and key name as the edit path, so the dialog reads the same
        // one-element array.
        ArrayList<Staff> selectedStaffDetails = new ArrayList<>();
        selectedStaffDetails.add(selectedStaffData);
        String editSelectedStaffJsonData = gson.toJson(selectedStaffDetails);
        // A new dialog is built for each request, each with its own arguments.
        viewStaffDetailsDialogFragment = new ViewStaffDetailsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editSelectedStaffData", editSelectedStaffJsonData);
        viewStaffDetailsDialogFragment.setArguments(bundle);
        // The target fragment, with request code 1, lets the dialog refer back to this fragment.
        viewStaffDetailsDialogFragment.setTargetFragment(MyStaffFragment.this, 1);
        viewStaffDetailsDialogFragment.show(getFragmentManager(), "viewStaffDialogFragment");
    }
}
