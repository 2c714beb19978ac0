/*
 * Shows a dialog for adding or editing one emergency contact and hands the entered name and number
 * back to the fragment that opened it. The caller chooses the mode. With arguments, the fields are
 * prefilled and Save calls updateEme. Without arguments, the fields start blank and Save calls
 * saveEmergencyContacts. The receiver is the target fragment, which must implement
 * EmergencyDialogInterface and be set with setTargetFragment before the dialog is shown.
 */
package com.nordetor.www.nordetor.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.Adapters.EmergencyAdapter;
import com.nordetor.www.nordetor.R;

public class AddEmergencyDialogFragment extends DialogFragment {

    private EmergencyAdapter emergencyAdapter;
    private EmergencyFragment emergencyFragment;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    private String emergency_name, emergency_contact;
    /**
     * Taken from the edit arguments and returned unchanged to updateEme together with type; the
     * dialog never reads either value itself.
     */
    private String emergency_val;
    Gson gson = new Gson();
    /**
     * Receiver of the Save callbacks, taken from the target fragment in onAttach and again in
     * onCreate.
     */
    private EmergencyDialogInterface ed_listner;
    private int position;
    private String type;

    private TextInputEditText emergency_add_name, emergency_add_contact;
    private TextInputLayout emergency_name_texinputlayout, emergency_contact_texinputlayout;

    public AddEmergencyDialogFragment() {

        emergencyFragment = new EmergencyFragment();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the target fragment does not implement the interface, the cast throws; the exception
        // is printed and the listener keeps its earlier value.
        try {
            ed_listner = (EmergencyDialogInterface) getTargetFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // A null root is passed because the AlertDialog supplies the parent once the view is
        // handed to setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_add_emergency_contact, null);

        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = shrefp.edit();

        // These lookups must come before the arguments are applied, since the prefill writes
        // straight into these fields.
        emergency_add_name = (TextInputEditText) view.findViewById(R.id.emergency_add_name);
        emergency_add_contact = (TextInputEditText) view.findViewById(R.id.emergency_add_contact);
        emergency_name_texinputlayout = (TextInputLayout) view.findViewById(R.id.emergency_name_texinputlayout);
        emergency_contact_texinputlayout = (TextInputLayout) view.findViewById(R.id.emergency_contact_texinputlayout);

        Bundle bundle = this.getArguments();

        // Arguments present means an existing contact is being edited
        if (bundle != null) {
            // The keys must match those the caller puts in the arguments; a missing string key
            // yields null, which setText shows as an empty field.
            emergency_add_name.setText(bundle.getString("emergency_name"));
            emergency_add_contact.setText(bundle.getString("emergency_contact"));
            emergency_val = bundle.getString("emergency_val");
            type = bundle.getString("emergency_type");
            position = bundle.getInt("emergency_position");

            AlertDialog.Builder updateAlert = new AlertDialog.Builder(getActivity());
            updateAlert.setView(view)
                    .setTitle("Edit Emergency Contact")
                    .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // The text is read when Save is pressed, not when the dialog opens, so
                            // the listener gets whatever the user typed into the fields.
                            emergency_name = emergency_add_name.getText().toString();
                            emergency_contact = emergency_add_contact.getText().toString();

                            // Both fields must be non-empty, for example name "Ann" with a blank
                            // number skips the callback and the dialog just closes, discarding the
                            // input. A field holding only spaces still counts as filled.
                            if (!emergency_name.equals("") && !emergency_contact.equals("")) {
                                ed_listner.updateEme(emergency_name, emergency_contact, emergency_val, type);
                            }
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

            return updateAlert.create();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(view)
                    .setTitle("Add Emergency Contact")
                    .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            emergency_name = emergency_add_name.getText().toString();
                            emergency_contact = emergency_add_contact.getText().toString();

                            // Same non-empty rule as the edit path, but only the name and number
                            // are sent.
                            if (!emergency_name.equals("") && !emergency_contact.equals("")) {

                                ed_listner.saveEmergencyContacts(emergency_name, emergency_contact);
                            }
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            return builder.create();
        }
    }

    /**
     * onAttach runs before onCreate, so the listener is already set here; getTargetFragment
     * returns whatever the opener passed to setTargetFragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            ed_listner = (EmergencyDialogInterface) getTargetFragment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the fragment that opens this dialog: saveEmergencyContacts receives a new
     * contact, and updateEme receives an edited one plus the emergency_val and type read from the
     * arguments.
     */
    public interface EmergencyDialogInterface {

        public void saveEmergencyContacts(String name, String contact);

        public void updateEme(String name, String contact, String emergency_val, String type);
    }
}
