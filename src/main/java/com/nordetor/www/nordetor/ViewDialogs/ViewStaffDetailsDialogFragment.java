/*
 * Shows one staff member's name, mobile, email, type, and arrival and departure times in a dialog.
 * onCreateDialog inflates the layout. When arguments exist, it decodes the JSON string under
 * "editSelectedStaffData" into a list of Staff with Gson and copies the first entry's six fields
 * into the text views. The view then becomes the content of an AlertDialog, and the close icon
 * dismisses the fragment.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.www.nordetor.PojoObjects.Staff;
import com.nordetor.www.nordetor.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ViewStaffDetailsDialogFragment extends DialogFragment {
    private TextView staff_name_value,staff_mobile_value,staff_emailId_value,staff_type_value,staff_arrival_value,staff_departure_value;
    private ImageView close_btn;
    /**
     * A single Gson per fragment, used to decode the argument JSON.
     */
    private Gson gson=new Gson();
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater=LayoutInflater.from(getContext());
        View view=inflater.inflate(R.layout.view_staff_details_dialog,null);
        staff_name_value=view.findViewById(R.id.staff_name_value);
        staff_mobile_value=view.findViewById(R.id.staff_mobile_value);
        staff_emailId_value=view.findViewById(R.id.staff_emailId_value);
        staff_type_value=view.findViewById(R.id.staff_type_value);
        staff_arrival_value=view.findViewById(R.id.staff_arrival_value);
        staff_departure_value=view.findViewById(R.id.staff_departure_value);
        close_btn=view.findViewById(R.id.close_btn);
        Bundle bundle=getArguments();
        if(bundle!=null){
            String staffDetails=bundle.getString("editSelectedStaffData");
            // The TypeToken subclass records ArrayList<Staff> so Gson yields Staff objects, not
            // generic maps.
            Type type=new TypeToken<ArrayList<Staff>>(){}.getType();
            ArrayList<Staff> staffArrayList =gson.fromJson(staffDetails,type);
            // Only the first element is displayed; the JSON must decode to at least one entry, and
            // any further entries are ignored.
            staff_name_value.setText(staffArrayList.get(0).getName());
            staff_mobile_value.setText(staffArrayList.get(0).getMobile_no());
            staff_emailId_value.setText(staffArrayList.get(0).getEmail());
            staff_type_value.setText(staffArrayList.get(0).getType());
            // Arrival and departure are shown exactly as stored, with no label prefix, unlike the
            // complaint and notice dialogs.
            staff_arrival_value.setText(staffArrayList.get(0).getArrival_time());
            staff_departure_value.setText(staffArrayList.get(0).getDepart_time());
        }
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
        builder.setView(view);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewStaffDetailsDialogFragment.this.dismiss();
            }
        });
        return builder.create();
    }

}
