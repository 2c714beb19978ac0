/*
 * Shows a family member's name, mobile number, email and relation in a dialog. onCreateDialog
 * inflates the layout and fills its four text views straight from string arguments. It then wraps
 * the view in an AlertDialog and makes the close icon dismiss the fragment.
 */
package com.nordetor.www.nordetor.ViewDialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.www.nordetor.R;

public class FamilyViewDialogFragments extends DialogFragment{
    private TextView family_name_value,family_mobile_value,family_emailId_value,family_relation_value;
    private ImageView close_family_btn;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater=LayoutInflater.from(getContext());
        View view=inflater.inflate(R.layout.view_family_details_dialog,null);
        family_name_value=view.findViewById(R.id.family_name_value);
        family_mobile_value=view.findViewById(R.id.family_mobile_value);
        family_emailId_value=view.findViewById(R.id.family_emailId_value);
        family_relation_value=view.findViewById(R.id.family_relation_value);
        close_family_btn=view.findViewById(R.id.close_family_btn);
        Bundle bundle=getArguments();
        // Each value is read by its key; a missing key returns null, and TextView shows null as
        // empty text.
        if(bundle!=null){
            family_name_value.setText(bundle.getString("family_name"));
            family_mobile_value.setText(bundle.getString("family_mob_no"));
            family_emailId_value.setText(bundle.getString("family_email_id"));
            family_relation_value.setText(bundle.getString("family_relation"));

        }
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // The listener is attached to the inflated view before the dialog is created, so the icon
        // works from the first display. Dismissing the fragment also removes the dialog it built.
        close_family_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyViewDialogFragments.this.dismiss();
            }
        });
        return builder.create();
    }
}
