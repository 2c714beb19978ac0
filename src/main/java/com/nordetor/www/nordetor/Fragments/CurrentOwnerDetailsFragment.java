package com.nordetor.www.nordetor.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.MemberList;

/**
 * "Current Owner" tab of MyUnitFragment: shows the signed-in member, read from the "Memberlist"
 * preference, as the owner of the unit picked in the host's spinner. The host may call
 * populateCurrentData before this fragment's view exists, so the unit number is kept and shown
 * once onCreateView runs.
 */
public class CurrentOwnerDetailsFragment extends Fragment {

    private ImageView owner_pic_image;
    private TextView owner_name_value, owner_email_value, owner_mobile_value, owner_unit_value;

    private SharedPreferences shrefp;
    Gson gson = new Gson();
    private String selectedUnitNo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_owner_details, container, false);

        owner_pic_image = view.findViewById(R.id.owner_pic_image);
        owner_name_value = view.findViewById(R.id.owner_name_value);
        owner_email_value = view.findViewById(R.id.owner_email_value);
        owner_mobile_value = view.findViewById(R.id.owner_mobile_value);
        owner_unit_value = view.findViewById(R.id.owner_unit_value);

        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());

        MemberList memberList = gson.fromJson(shrefp.getString("Memberlist", ""), MemberList.class);
        owner_name_value.setText(memberList.getFname() + " " + memberList.getMname() + " " + memberList.getLname());
        owner_email_value.setText(memberList.getEmail());
        owner_mobile_value.setText(shrefp.getString("MobileNo", ""));
        owner_unit_value.setText(selectedUnitNo);

        // An empty URL keeps the layout's default picture.
        if (!memberList.getUser_pic().equals("")) {
            Glide.with(this).load(memberList.getUser_pic()).placeholder(R.drawable.profile_pic_icon).apply(RequestOptions.circleCropTransform()).into(owner_pic_image);
        }

        return view;
    }

    /**
     * Called by MyUnitFragment on each spinner selection with the unit label (e.g. "A-101").
     */
    public void populateCurrentData(String unitNo) {
        selectedUnitNo = unitNo;
        if (getView() != null) {
            owner_unit_value.setText(selectedUnitNo);
        }
    }
}
