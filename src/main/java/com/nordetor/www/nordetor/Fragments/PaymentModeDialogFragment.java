/*
 * Dialog that asks how the user wants to pay, then opens the payment confirmation screen. The
 * caller supplies the due details as fragment arguments. Pressing OK reads the label of the
 * checked radio button and forwards it in an intent together with five argument strings. Cancel
 * only closes the dialog.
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

import com.nordetor.www.nordetor.Activities.PaymentConfirmationActivity;
import com.nordetor.www.nordetor.R;

public class PaymentModeDialogFragment extends DialogFragment{

    private RadioGroup radio_group_payment;
    private RadioButton radioButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
               // Inflated without a parent because the view is handed to the AlertDialog builder,
               // which places it in the dialog.
               View paymentModesView = LayoutInflater.from(getContext()).inflate(R.layout.payment_modes_dialog,null);
        radio_group_payment = (RadioGroup)paymentModesView.findViewById(R.id.radio_group_payment);


        AlertDialog.Builder lBuilder = new AlertDialog.Builder(getActivity());
        lBuilder.setView(paymentModesView).setTitle("Payment By ").setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The mode is the visible label of the checked button, looked up by its id inside
                // the inflated layout.
                int selectedId = radio_group_payment.getCheckedRadioButtonId();
                radioButton = (RadioButton)paymentModesView.findViewById(selectedId);
                String mode = radioButton.getText().toString();
                // The confirmation screen is started, using the inflated view's context, before
                // the dialog is dismissed.
                openPaymentConfirmation(mode,paymentModesView);

                dialog.dismiss();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return lBuilder.create();
    }

    /**** Opens payment confirmation with the chosen mode and the due details ****/
    private void openPaymentConfirmation(String modeVal,View paymentView) {

        // Each key is read with getString, so a key the caller did not set arrives in the intent
        // as null.
        Bundle getArgData = getArguments();


        Intent paymentConfirmationIntent = new Intent(paymentView.getContext(), PaymentConfirmationActivity.class);
        paymentConfirmationIntent.putExtra("mode",modeVal);
        paymentConfirmationIntent.putExtra("MD_DueVal",getArgData.getString("MD_DueVal"));
        paymentConfirmationIntent.putExtra("MD_amnt",getArgData.getString("MD_amnt"));
        paymentConfirmationIntent.putExtra("MD_duedate",getArgData.getString("MD_duedate"));
        paymentConfirmationIntent.putExtra("MD_month",getArgData.getString("MD_month"));
        paymentConfirmationIntent.putExtra("MD_unitVal",getArgData.getString("MD_unitVal"));
        paymentView.getContext().startActivity(paymentConfirmationIntent);
        // Applies through the host activity the same slide animation the visitors screen uses when
        // opening a new screen.
        getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }
}
