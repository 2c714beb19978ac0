package com.nordetor.www.nordetor.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Dialog opened from the home screen's bottom-bar alarm item (tag "alarm dialog"). It only shows
 * a title, one line of text and a button that closes it.
 */
public class AlarmDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alarm")
                .setMessage("No alarm is set.")
                .setPositiveButton("Close", null);
        return builder.create();
    }
}
