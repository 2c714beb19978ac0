/*
 * Shows one complaint's subject, date, status and description in a dialog with a close icon.
 * onCreateDialog inflates the layout and looks up its views. When arguments exist, it decodes the
 * JSON string under "selectedComplaintData" into a list of GetComplaints and copies the first
 * entry's fields into the text views. The inflated view becomes the content of an AlertDialog, and
 * tapping the close icon dismisses the fragment.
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
import com.nordetor.www.nordetor.PojoObjects.GetComplaints;
import com.nordetor.www.nordetor.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ComplaintsDetailsDialogFragment extends DialogFragment {
    private TextView complaint_type_value, complaint_date_value,complaint_status_value,complaint_description_value;
    private ImageView close_btn;
    /**
     * Gson instance that turns the argument JSON back into objects.
     */
    Gson gson=new Gson();


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater=LayoutInflater.from(getContext());
        // Inflated without a parent; the AlertDialog built below becomes its host.
        View view=inflater.inflate(R.layout.view_compliant_details,null);
        complaint_type_value=view.findViewById(R.id.complaint_type_value);
        complaint_date_value=view.findViewById(R.id.complaint_date_value);
        complaint_status_value=view.findViewById(R.id.complaint_status_value);
        complaint_description_value=view.findViewById(R.id.complaint_description_value);
        close_btn=view.findViewById(R.id.close_btn);
        Bundle bundle=getArguments();
        // Without arguments the views keep whatever text the layout gives them.
        if(bundle!=null){
            ArrayList<GetComplaints> getComplaintsArrayList=new ArrayList<>();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // GetComplaints elements rather than generic maps.
            Type type=new TypeToken<ArrayList<GetComplaints>>(){}.getType();
            String jsonObj=bundle.getString("selectedComplaintData");
            getComplaintsArrayList = gson.fromJson(jsonObj,type);
            // Only the first list element is shown, so the JSON must decode to at least one entry;
            // later entries are ignored.
            complaint_type_value.setText(getComplaintsArrayList.get(0).getSubject());
            // String concatenation renders a null date as "Date: null".
            complaint_date_value.setText("Date: "+getComplaintsArrayList.get(0).getComplaint_date());
            complaint_status_value.setText("Status: "+getComplaintsArrayList.get(0).getStatus());
            complaint_description_value.setText(getComplaintsArrayList.get(0).getDescrip());

        }
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
        builder.setView(view);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplaintsDetailsDialogFragment.this.dismiss();
            }
        });
        return builder.create();
    }

}
