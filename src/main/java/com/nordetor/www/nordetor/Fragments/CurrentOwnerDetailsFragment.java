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
import android.widget.LinearLayout;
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
    private TextView owner_name_value, owner_email_value, owner_mobile_value, owner_unit_value, owner_no_data_text;
    private LinearLayout owner_details_layout;

    private SharedPreferences shrefp;
    Gson gson = new Gson();

    /**
     * The last unit number handed over by the host; null until the first selection.
     */
    private String selectedUnitNo;

    public CurrentOwnerDetailsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_owner_details, container, false);

        owner_details_layout = view.findViewById(R.id.owner_details_layout);
        owner_pic_image = view.findViewById(R.id.owner_pic_image);
        owner_name_value = view.findViewById(R.id.owner_name_value);
        owner_email_value = view.findViewById(R.id.owner_email_value);
        owner_mobile_value = view.findViewById(R.id.owner_mobile_value);
        owner_unit_value = view.findViewById(R.id.owner_unit_value);
        owner_no_data_text = view.findViewById(R.id.owner_no_data_text);

        shrefp = PreferenceManager.getDefaultSharedPreferences(view.getContext());

        // A selection made before the view existed is applied now.
        showOwnerData();

        return view;
    }

    /**
     * Called by MyUnitFragment on each spinner selection with the unit label (e.g. "A-101").
     */
    public void populateCurrentData(String unitNo) {
        selectedUnitNo = unitNo;
        if (owner_name_value != null) {
            showOwnerData();
        }
    }

    private void showOwnerData() {
        if (selectedUnitNo == null) {
            showMessage("Select a unit to see its owner");
            return;
        }

        String memberJson = shrefp.getString("Memberlist", "");
        MemberList memberList = memberJson.equals("") ? null : gson.fromJson(memberJson, MemberList.class);
        if (memberList == null) {
            showMessage("No owner details found for unit " + selectedUnitNo);
            return;
        }

        owner_no_data_text.setVisibility(View.GONE);
        owner_details_layout.setVisibility(View.VISIBLE);

        owner_name_value.setText(joinName(memberList.getFname(), memberList.getMname(), memberList.getLname()));
        owner_email_value.setText(nonNull(memberList.getEmail()));
        owner_mobile_value.setText(shrefp.getString("MobileNo", ""));
        owner_unit_value.setText(selectedUnitNo);

        String userPic = memberList.getUser_pic();
        if (userPic != null && !userPic.equals("")) {
            Glide.with(this)
                    .load(userPic)
                    .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.profile_pic_icon))
                    .into(owner_pic_image);
        } else {
            owner_pic_image.setImageResource(R.drawable.profile_pic_icon);
        }
    }

    private void showMessage(String message) {
        owner_details_layout.setVisibility(View.GONE);
        owner_no_data_text.setVisibility(View.VISIBLE);
        owner_no_data_text.setText(message);
    }

    /**
     * Joins the non-empty name parts with single spaces, so an empty middle name leaves no gap.
     */
    private String joinName(String... parts) {
        StringBuilder name = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.trim().equals("")) {
                if (name.length() > 0) {
                    name.append(" ");
                }
                name.append(part.trim());
            }
        }
        return name.toString();
    }

    private String nonNull(String value) {
        return value == null ? "" : value;
    }
}
