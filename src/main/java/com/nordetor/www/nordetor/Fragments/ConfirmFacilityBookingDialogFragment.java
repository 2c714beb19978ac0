/*
 * Asks the user to pick a payment mode from the radio buttons in payment_modes_dialog, and on OK
 * opens FacilityBookingConfirmationActivity with that mode. The facility details come from this
 * fragment's arguments, which the caller sets before showing the dialog under the six facility_*
 * keys read in openBookingConfirmation. Cancel only closes the dialog.
 */
package com.nordetor.www.nordetor.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nordetor.www.nordetor.Activities.FacilityBookingConfirmationActivity;
import com.nordetor.www.nordetor.R;

public class ConfirmFacilityBookingDialogFragment extends DialogFragment{

    private RadioGroup radio_group_payment;
    private RadioButton radioButton;

    public ConfirmFacilityBookingDialogFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.payment_modes_dialog,null);
        radio_group_payment = (RadioGroup) view.findViewById(R.id.radio_group_payment);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setTitle("Payment By ")

                // Add action buttons
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                       // The checked button is looked up in the inflated dialog view, and its
                       // label text becomes the mode, so the labels in the layout are what the
                       // confirmation screen receives.
                       int selectedId = radio_group_payment.getCheckedRadioButtonId();
                        radioButton = (RadioButton) view.findViewById(selectedId);
                        String mode = radioButton.getText().toString();
                        openBookingConfirmation(mode,view);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }



    //Open the booking confirmation screen with the selected payment mode.
    private void openBookingConfirmation(String mode,View view) {
        // Each facility value is copied under the same key it had in the arguments;
        // Bundle.getString yields null for a key the caller did not set, and that null is passed
        // on as the extra.
        Bundle data = getArguments();
        Intent intent = new Intent(view.getContext(), FacilityBookingConfirmationActivity.class);
        intent.putExtra("mode",mode);
        intent.putExtra("facility_mainFacVal",data.getString("facility_mainFacVal"));
        intent.putExtra("facility_val",data.getString("facility_val"));
        intent.putExtra("facility_name",data.getString("facility_name"));
        intent.putExtra("facility_from_time",data.getString("facility_from_time"));
        intent.putExtra("facility_to_time",data.getString("facility_to_time"));
        intent.putExtra("facility_charges",data.getString("facility_charges"));

        view.getContext().startActivity(intent);
        // Applies the slide-in-from-right transition to the activity just started.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

}
