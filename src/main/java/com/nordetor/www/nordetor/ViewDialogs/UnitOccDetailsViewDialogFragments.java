/*
 * Shows an occupant's type, name, mobile, email, tenure and proof in a dialog. onCreateDialog
 * inflates the layout and fills the text views from string arguments. It hides the tenure and
 * proof rows when their values are missing. It then wraps the view in an AlertDialog whose close
 * icon dismisses the fragment.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.www.nordetor.R;

public class UnitOccDetailsViewDialogFragments extends DialogFragment {
    private TextView occ_type,name_value,mobile_value,emailId_value,tenure_value,proof_value;
    /**
     * Container rows set to GONE when tenure or proof has nothing to show, so no bare label
     * remains.
     */
    private LinearLayout tenure_layout,proof_layout;
    private ImageView close_btn;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater=LayoutInflater.from(getContext());
        View view=inflater.inflate(R.layout.view_unit_occ_details_dialog,null);
        occ_type=view.findViewById(R.id.occ_type);
        name_value=view.findViewById(R.id.name_value);
        mobile_value=view.findViewById(R.id.mobile_value);
        emailId_value=view.findViewById(R.id.emailId_value);
        tenure_value=view.findViewById(R.id.tenure_value);
        proof_value=view.findViewById(R.id.proof_value);
        close_btn=view.findViewById(R.id.close_btn);
        tenure_layout=view.findViewById(R.id.tenure_layout);
        proof_layout=view.findViewById(R.id.proof_layout);
        Bundle bundle=getArguments();
        if(bundle!=null){
            occ_type.setText(bundle.getString("UD_type"));
            name_value.setText(bundle.getString("UD_name"));
            mobile_value.setText(bundle.getString("UD_mobile_no"));
            emailId_value.setText(bundle.getString("UD_email"));
            // The tenure row is hidden only when both ends are absent. If just one is present the
            // text still appears; for example, a start of "X" with no end gives "Tenure from X to
            // null".
            if(bundle.getString("UD_tenuredate_from")==null && bundle.getString("UD_tenuredate_to")==null){
                tenure_layout.setVisibility(View.GONE);
            }else{
                tenure_value.setText("Tenure from "+bundle.getString("UD_tenuredate_from")+" to "+bundle.getString("UD_tenuredate_to"));
            }
            // The "UD_proof" key must be present, because equals is called on its value. An empty
            // string hides the proof row; any other value is shown.
            if(!bundle.getString("UD_proof").equals("")){
                proof_value.setText(bundle.getString("UD_proof"));
            }else{
            proof_layout.setVisibility(View.GONE);
            }

        }
        // The dialog has no builder buttons, so the close icon inside the custom view is its own
        // dismiss control.
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
        builder.setView(view);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnitOccDetailsViewDialogFragments.this.dismiss();
            }
        });
        return builder.create();
    }
}
