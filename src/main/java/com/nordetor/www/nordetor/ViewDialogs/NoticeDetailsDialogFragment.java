/*
 * Displays one notice's subject, time, date and description in a dialog. onCreateDialog inflates
 * the layout, and when arguments are present it decodes the JSON string under "notice_details"
 * with Gson into a list of Notice objects. It fills the text views from the first element, then
 * hands the view to an AlertDialog whose close icon dismisses the fragment.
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
import com.nordetor.www.nordetor.PojoObjects.Notice;
import com.nordetor.www.nordetor.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NoticeDetailsDialogFragment extends DialogFragment {
    private TextView notice_subject_value,notice_time_value,notice_date_value,notice_description_value;
    private ImageView close_btn;
    Gson gson=new Gson();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater=LayoutInflater.from(getContext());
        View view=inflater.inflate(R.layout.view_notice_details_dialog,null);
        notice_subject_value=view.findViewById(R.id.notice_subject_value);
        notice_time_value=view.findViewById(R.id.notice_time_value);
        notice_date_value=view.findViewById(R.id.notice_date_value);
        notice_description_value=view.findViewById(R.id.notice_description_value);
        close_btn=view.findViewById(R.id.close_btn);
        Bundle bundle=getArguments();
        if(bundle!=null){
            // This empty list is replaced by the decoded result a few lines below.
            ArrayList<Notice> notices=new ArrayList<>();
            String jsonObject=bundle.getString("notice_details");
            // TypeToken captures ArrayList<Notice> at runtime so Gson creates Notice elements.
            Type type=new TypeToken<ArrayList<Notice>>(){}.getType();
            notices = gson.fromJson(jsonObject,type);
            // Only index 0 is read, so the argument must decode to a list holding at least one
            // notice.
            notice_subject_value.setText(notices.get(0).getSubject());
            // Time and date get fixed labels; for example, a time of "10:30" shows as "Time:
            // 10:30".
            notice_time_value.setText("Time: "+notices.get(0).getNotice_time());
            notice_date_value.setText("Date: "+notices.get(0).getNotice_date());
            notice_description_value.setText(notices.get(0).getDescription());
        }
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Closing goes through the fragment, so the fragment manager drops the fragment along with
        // its dialog.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeDetailsDialogFragment.this.dismiss();
            }
        });
        return builder.create();
    }


}
