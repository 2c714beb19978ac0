/*
 * Shows the member's emergency contacts in a list and keeps it in step with the server through
 * four Retrofit services: fetch, add, update and delete. Society and member ids read from default
 * shared preferences gate the fetch and add calls, while update and delete key only on an entry's
 * emergency value. The fetched list lives in emergencyArrayListData, which backs the adapter and
 * is also cached as Gson JSON under "emergencyList". The add dialog and the adapter call back into
 * this fragment to save, edit, delete, dial or text a contact. Each successful server reply edits
 * the list before the adapter is notified.
 */
package com.nordetor.www.nordetor.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.www.nordetor.APIs.AddEmergencyAPI;
import com.nordetor.www.nordetor.APIs.DeleteEmergencyAPI;
import com.nordetor.www.nordetor.APIs.EmergencyAPI;
import com.nordetor.www.nordetor.APIs.UpdateEmergencyAPI;
import com.nordetor.www.nordetor.Activities.UserHomeActivity;
import com.nordetor.www.nordetor.Adapters.EmergencyAdapter;
import com.nordetor.www.nordetor.PojoObjects.Emergency;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.AddEmergencyResponse;
import com.nordetor.www.nordetor.ServicePOJO.DeleteEmergencyResponse;
import com.nordetor.www.nordetor.ServicePOJO.EmergencyResponse;
import com.nordetor.www.nordetor.ServicePOJO.UpdateEmergencyResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the target of the add/edit dialog and as all four row listeners of the adapter, so each
 * user action on a contact lands in one of the methods below.
 */
public class EmergencyFragment extends Fragment implements AddEmergencyDialogFragment.EmergencyDialogInterface, EmergencyAdapter.OnEditEmergencydata, EmergencyAdapter.OnDeleteEmergencydata, EmergencyAdapter.onCallEmergency, EmergencyAdapter.onMessageEmergency{

    /**
     * One Gson instance serves both for writing the contact cache and for reading it back in
     * saveEmergencyContacts.
     */
    Gson gson = new Gson();
    /**
     * Request code given to the add/edit dialog whenever this fragment is set as its target.
     */
    private static final int  DIALOG_REQUEST_CODE = 1;

    private View view;
    private RecyclerView emergency_recycler_list;
    private ProgressBar emergency_progress_bar;
    private TextView emergency_no_text;
    private FloatingActionButton btn_add_emergency_contact;
    private EmergencyAdapter emergencyAdapter;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    /**
     * Holds the dialog opened last, whether by the add button or by editEmergencyData;
     * saveEmergencyContacts dismisses whatever this points to.
     */
    private AddEmergencyDialogFragment addEmergencyDialogFragment;
    /**
     * Server-assigned id of the contact added last, taken from the add reply.
     */
    private String emergency_val;

    /**
     * Backing list of the adapter. It is cleared and refilled or edited in place, except in
     * getEmergencyData, where a fresh response list is assigned to it.
     */
    private ArrayList<Emergency> emergencyArrayListData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_emergency, container, false);
        emergency_recycler_list = (RecyclerView)view.findViewById(R.id.emergency_recycler_list);
        emergency_progress_bar = (ProgressBar)view.findViewById(R.id.emergency_progress_bar);
        emergency_no_text = (TextView)view.findViewById(R.id.emergency_no_text);
        btn_add_emergency_contact = (FloatingActionButton) view.findViewById(R.id.btn_add_emergency_contact);
        // The preferences supply the society and member ids and hold the cached contact list; the
        // one editor is reused for every write.
        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = shrefp.edit();

        btn_add_emergency_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEmergencyDialogFragment = new AddEmergencyDialogFragment();
                // Setting this fragment as the target lets the dialog reach it, since this class
                // implements the dialog's EmergencyDialogInterface.
                addEmergencyDialogFragment.setTargetFragment(EmergencyFragment.this,DIALOG_REQUEST_CODE);
                addEmergencyDialogFragment.show(getFragmentManager(),"addEmergencyContact");
            }
        });

        // The list is fetched each time the view is created, so coming back to this screen reloads
        // it from the server.
        getEmergencyData();

        return view;
    }

    /**
     * Fetches contacts for the stored society and member ids. If either id is missing or empty, no
     * request is made and the progress bar is never shown.
     */
    private void getEmergencyData() {
        String socVal = shrefp.getString("SocietyVal", "");
        String memVal = shrefp.getString("MemberVal","");

        if (!socVal.equals("") && !memVal.equals("")) {
            Call<EmergencyResponse> emergencyResponseCall = EmergencyAPI.getEmergencyService().getEmergencyList(socVal, memVal);
            emergency_progress_bar.setVisibility(View.VISIBLE);
            emergencyResponseCall.enqueue(new Callback<EmergencyResponse>() {
                @Override
                public void onResponse(Call<EmergencyResponse> call, Response<EmergencyResponse> response) {
                    emergency_progress_bar.setVisibility(View.GONE);
                    // An error status with no body gives null here, which is handled as a failure.
                    EmergencyResponse emergencyResponse = response.body();
                    if (emergencyResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                    // isError is the server's own flag inside a reply body; when it is true, the
                    // message is only shown as a toast and the list stays as it was.
                    if (!emergencyResponse.isError()) {
                        emergencyArrayListData.clear();
                        // An empty list shows the server's message in the placeholder text and
                        // does not touch the adapter.
                        if (!emergencyResponse.getEmergencyData().isEmpty()) {
                            // The response list itself becomes the field and is also passed on, so
                            // populateEmergencyData receives the same object that it later clears.
                            emergencyArrayListData = emergencyResponse.getEmergencyData();
                            populateEmergencyData(emergencyArrayListData);
                        } else {
                            emergency_no_text.setVisibility(View.VISIBLE);
                            emergency_no_text.setText(emergencyResponse.getMessage());
                        }
                    }else{
                        Toast.makeText(getContext(),""+emergencyResponse.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<EmergencyResponse> call, Throwable t) {
                    // Network errors and bodyless replies only hide the spinner; no message is
                    // shown and the list stays as before.
                    emergency_progress_bar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Copies each entry into a new list first. This order matters because emergencies is the field
     * itself when called from the fetch, and clearing the field before copying would empty the
     * source. Example: with three fetched contacts, the copy holds three, the field is cleared,
     * and it is then refilled with those three.
     */
    private void populateEmergencyData(ArrayList<Emergency> emergencies) {
        ArrayList<Emergency> arrayListEmergency = new ArrayList<>();

        for (int i = 0; i < emergencies.size(); i++) {
            arrayListEmergency.add(new Emergency(emergencies.get(i).getEmergencyVal(), emergencies.get(i).getName(), emergencies.get(i).getMobile_no(), emergencies.get(i).getType()));
        }

        emergencyArrayListData.clear();
        emergencyArrayListData.addAll(arrayListEmergency);

        // The cache is written from the fresh copy so that saveEmergencyContacts can read it back
        // later.
        String savedEmergency = gson.toJson(arrayListEmergency);
        editor.remove("emergencyList");
        editor.putString("emergencyList",savedEmergency);
        editor.apply();

        // A new adapter is built on each call, with this fragment passed for the edit, delete,
        // call and message callbacks.
        emergencyAdapter = new EmergencyAdapter(emergencyArrayListData, getContext(), this, this, this, this);
        emergency_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        emergency_recycler_list.setAdapter(emergencyAdapter);
        emergencyAdapter.notifyDataSetChanged();
    }

    @Override
    public void saveEmergencyContacts(final String emergencyName, final String emergencyContact) {
        String socVal = shrefp.getString("SocietyVal", "");
        String memVal = shrefp.getString("MemberVal","");

        if (!socVal.equals("") && !memVal.equals("")) {
            Call<AddEmergencyResponse> addEmergencyResponseCall = AddEmergencyAPI.getAddEmergencyService().addEmergency(socVal,memVal,emergencyName,emergencyContact);
            emergency_progress_bar.setVisibility(View.VISIBLE);

            addEmergencyResponseCall.enqueue(new Callback<AddEmergencyResponse>() {
                @Override
                public void onResponse(Call<AddEmergencyResponse> call, Response<AddEmergencyResponse> response) {
                    emergency_progress_bar.setVisibility(View.GONE);
                    AddEmergencyResponse emergencyResponse = response.body();
                    if (emergencyResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                    if (!emergencyResponse.isError()) {
                        Toast.makeText(getContext(), "" + emergencyResponse.getMessage(), Toast.LENGTH_LONG).show();
                        // The id the server returns becomes the new entry's emergency value, which
                        // update and delete later match on.
                        emergency_val = emergencyResponse.getEmergencyVal();

                        // With no cached list yet (a first contact), an empty one is read, so the
                        // new entry is listed at once too.
                        String emergency_list = shrefp.getString("emergencyList","[]");
                        // Because the default is "[]", this is false only when an empty string was
                        // stored under the key; in that case nothing is listed and the dialog is
                        // just dismissed.
                        if (!emergency_list.equals("")) {
                            Type type = new TypeToken<ArrayList<Emergency>>(){}.getType();
                            ArrayList<Emergency> emergencyArrayList = gson.fromJson(emergency_list,type);
                            emergencyArrayList.add(0, new Emergency(emergency_val,emergencyName,emergencyContact,"Resident"));
                            emergency_no_text.setVisibility(View.GONE);

                            // The new entry is the member's own contact, so it is a "Resident" one
                            // as the server stores it. It is appended at the end of the displayed
                            // list.
                            emergencyArrayListData.add(new Emergency(emergency_val,emergencyName,emergencyContact,"Resident"));
                            // The cache is rewritten from the displayed list, so it now matches
                            // what the adapter shows.
                            String updatedEmergency = gson.toJson(emergencyArrayListData);
                            editor.putString("emergencyList",updatedEmergency);
                            editor.apply();

                            emergencyAdapter = new EmergencyAdapter(emergencyArrayListData,getContext(),EmergencyFragment.this,EmergencyFragment.this,EmergencyFragment.this,EmergencyFragment.this);
                            emergency_recycler_list.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
                            emergency_recycler_list.setAdapter(emergencyAdapter);
                            emergencyAdapter.notifyDataSetChanged();

                        }
                        // The dialog is closed on both server outcomes; only onFailure leaves it
                        // open.
                        addEmergencyDialogFragment.dismiss();
                    }else{
                        Toast.makeText(getContext(), "" + emergencyResponse.getMessage(), Toast.LENGTH_LONG).show();
                        addEmergencyDialogFragment.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<AddEmergencyResponse> call, Throwable t) {
                    emergency_progress_bar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void updateEme(final String e_name, final String e_number, final String e_val, final String type) {

        UpdateEmergencyAPI.getUpdateEmergencyService().updateEmergency(e_val,e_name,e_number).enqueue(new Callback<UpdateEmergencyResponse>() {
            @Override
            public void onResponse(Call<UpdateEmergencyResponse> call, Response<UpdateEmergencyResponse> response) {

                UpdateEmergencyResponse updateResponse = response.body();
                if (updateResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                if(!updateResponse.isError()) {
                    Toast.makeText(getActivity(),updateResponse.getMessage(), Toast.LENGTH_LONG).show();

                    // Finds the first entry whose emergency value equals e_val and overwrites its
                    // fields; removing it and re-adding it at the same index keeps its position.
                    // Example: editing the contact at index 2 leaves it at index 2 with the new
                    // name and number.
                    for(Emergency emergencyData : emergencyArrayListData) {

                        Log.d("Emergency", "Emergency value: "+emergencyData.getEmergencyVal()+" "+e_val);

                        if (emergencyData.getEmergencyVal().equals(e_val)) {
                            int index = emergencyArrayListData.indexOf(emergencyData);
                            emergencyArrayListData.remove(index);

                            emergencyData.setEmergencyVal(e_val);
                            emergencyData.setName(e_name);
                            emergencyData.setMobile_no(e_number);
                            emergencyData.setType(type);

                            emergencyArrayListData.add(index, emergencyData);
                            break;
                        }
                    }
                    // Relies on an adapter built earlier by a fetch or an add.
                    emergencyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<UpdateEmergencyResponse> call, Throwable t) {

            }
        });
    }


    @Override
    public void editEmergencyData(Emergency emergencyUpdateData) {

        String emergency_name = emergencyUpdateData.getName();
        String emergency_contact = emergencyUpdateData.getMobile_no();
        String emergencyVal = emergencyUpdateData.getEmergencyVal();
        String emergencyType = emergencyUpdateData.getType();

        Bundle extras = new Bundle();
        extras.putString("emergency_name",emergency_name);
        extras.putString("emergency_contact",emergency_contact);
        extras.putString("emergency_val",emergencyVal);
        extras.putString("emergency_type",emergencyType);

        // The cast requires the host activity to be UserHomeActivity; any other host throws
        // ClassCastException.
        UserHomeActivity context = (UserHomeActivity) view.getContext();
        addEmergencyDialogFragment = new AddEmergencyDialogFragment();
        addEmergencyDialogFragment.setTargetFragment(EmergencyFragment.this,DIALOG_REQUEST_CODE);

        addEmergencyDialogFragment.setArguments(extras);
        addEmergencyDialogFragment.show(context.getSupportFragmentManager(),"updateEmergencyContact");
    }


    @Override
    public void deleteEmergencyData(final Emergency emergency) {

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("Delete Emergency ")
                .setMessage("Do you want to delete emergency contact")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteEmergencyCall(emergency);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void deleteEmergencyCall(final Emergency emergency) {

        // Deletion is keyed only on the contact's emergency value.
        DeleteEmergencyAPI.getDeleteEmergencyService().deleteEmergency(emergency.getEmergencyVal()).enqueue(new Callback<DeleteEmergencyResponse>() {
            @Override
            public void onResponse(Call<DeleteEmergencyResponse> call, Response<DeleteEmergencyResponse> response) {
                DeleteEmergencyResponse deleteEmergencyResponse = response.body();
                if (deleteEmergencyResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                if (!deleteEmergencyResponse.isError()) {
                    Toast.makeText(view.getContext(), "" + deleteEmergencyResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    int index = 0;
                    // The first matching entry is removed from the backing list, and its position
                    // is passed to the adapter as the removed item.
                    for (Emergency emergencyData : emergencyArrayListData) {

                        if (emergencyData.getEmergencyVal().equals(emergency.getEmergencyVal())) {
                            index = emergencyArrayListData.indexOf(emergencyData);
                            emergencyArrayListData.remove(index);
                            break;
                        }
                    }
                    emergencyAdapter.notifyItemRemoved(index);
                }else{
                    Toast.makeText(view.getContext(), "" + deleteEmergencyResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DeleteEmergencyResponse> call, Throwable t) {
                // For a bodyless reply, the toast shows the synthetic status message, for example
                // "HTTP 404".
                Toast.makeText(getContext(), ""+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void callEmergecny(Emergency emergencyData) {
        String mobileNum = emergencyData.getMobile_no();
        String dial = "tel:" + mobileNum;
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(dial));
        // resolveActivity returns null when no installed app handles the intent, so nothing is
        // started and startActivity cannot throw for a missing handler.
        if(callIntent.resolveActivity(getActivity().getPackageManager()) != null)
        {
            startActivity(callIntent);
        }

    }

    @Override
    public void messageEmergency(Emergency emergencyData) {
        String emergencyMobNum = emergencyData.getMobile_no();
        Intent messageIntent = new Intent(Intent.ACTION_SENDTO);
        messageIntent.setData(Uri.parse("smsto:" + emergencyMobNum));
        if(messageIntent.resolveActivity(getActivity().getPackageManager()) != null)
        {
            startActivity(messageIntent);
        }
    }
}
