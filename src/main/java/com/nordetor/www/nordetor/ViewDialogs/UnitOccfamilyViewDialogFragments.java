/*
 * Shows a family member of a unit occupant (name, mobile, email and relation), read directly from
 * string arguments under "UOF_" keys. onCreateDialog inflates the occupant-family layout and fills
 * the four text views. It then embeds the view in an AlertDialog and makes the close icon dismiss
 * the fragment.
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

public class UnitOccfamilyViewDialogFragments extends DialogFragment{
    private TextView family_name_value,family_mobile_value,family_emailId_value,family_relation_value;
    private ImageView close_family_btn;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater=LayoutInflater.from(getContext());
        View view=inflater.inflate(R.layout.view_occ_family_details_dialog,null);
        family_name_value=view.findViewById(R.id.family_name_value);
        family_mobile_value=view.findViewById(R.id.family_mobile_value);
        family_emailId_value=view.findViewById(R.id.family_emailId_value);
        family_relation_value=view.findViewById(R.id.family_relation_value);
        close_family_btn=view.findViewById(R.id.close_family_btn);
        Bundle bundle=getArguments();
        // With no arguments the fields stay as the layout defines them. An absent key returns
        // null, which leaves that field empty.
        if(bundle!=null){
            family_name_value.setText(bundle.getString("UOF_name"));
            family_mobile_value.setText(bundle.getString("UOF_mobile_no"));
            family_emailId_value.setText(bundle.getString("UOF_email_id"));
            family_relation_value.setText(bundle.getString("UOF_relation"));

        }
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // The builder is given no buttons, so this icon in the custom view closes the dialog.
        // Dismissing the fragment tears down the dialog too.
        close_family_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnitOccfamilyViewDialogFragments.this.dismiss();
            }
        });
        return builder.create();
    }
}
