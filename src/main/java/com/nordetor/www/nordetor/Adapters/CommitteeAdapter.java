/*
 * Shows committee members in a RecyclerView, one committee_recycler_layout row per Committee
 * object. Each row gets the member's name, mobile number, position and email. When a picture URL is present,
 * Glide loads it into the row's image, cropped to a circle. The adapter keeps the caller's list by
 * reference, so changes to that list appear only after the caller triggers a notify call.
 */
package com.nordetor.www.nordetor.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordetor.www.nordetor.PojoObjects.Committee;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class CommitteeAdapter extends RecyclerView.Adapter<CommitteeAdapter.CommitteeViewHolder> {

    private ArrayList<Committee> committeeArrayList;

    /**
     * Stores the caller's list without copying it; getItemCount and binding read it live.
     */
    public CommitteeAdapter(ArrayList<Committee> committeeArrayList) {
        this.committeeArrayList = committeeArrayList;
    }

    @NonNull
    @Override
    public CommitteeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Inflates with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.committee_recycler_layout, viewGroup, false);
        return new CommitteeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommitteeViewHolder committeeViewHolder, int i) {
        committeeViewHolder.committee_name_value.setText(committeeArrayList.get(i).getMemberName());
        committeeViewHolder.committee_mobile_no_value.setText(committeeArrayList.get(i).getMobile_no());
        committeeViewHolder.committee_designation_value.setText(committeeArrayList.get(i).getPosition());
        committeeViewHolder.committee_email_value.setText(committeeArrayList.get(i).getEmail());
        // Glide is called only for a non-empty user_pic; without one the image is reset to the
        // placeholder, so a recycled row does not keep another member's picture.
        if (!TextUtils.isEmpty(committeeArrayList.get(i).getUser_pic())) {
            Glide.with(committeeViewHolder.itemView.getContext())
                    .load(committeeArrayList.get(i).getUser_pic())
                    .apply(RequestOptions.circleCropTransform())
                    .into(committeeViewHolder.committee_image);
        } else {
            Glide.with(committeeViewHolder.itemView.getContext()).clear(committeeViewHolder.committee_image);
            committeeViewHolder.committee_image.setImageResource(R.drawable.profile_pic_icon);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the current size of the shared list, so an empty list shows no rows.
        return committeeArrayList.size();
    }

    class CommitteeViewHolder extends RecyclerView.ViewHolder {

        ImageView committee_image;
        TextView committee_name_value;
        TextView committee_mobile_no_value;
        TextView committee_designation_value;
        TextView committee_email_value;


        /**
         * Looks up the row's views once per inflated row, so rebinding on scroll avoids repeated
         * findViewById calls.
         */
        public CommitteeViewHolder(@NonNull View itemView) {
            super(itemView);
            committee_image = itemView.findViewById(R.id.committee_image);
            committee_name_value = itemView.findViewById(R.id.committee_name_value);
            committee_mobile_no_value = itemView.findViewById(R.id.committee_mobile_no_value);
            committee_designation_value = itemView.findViewById(R.id.committee_designation_value);
            committee_email_value = itemView.findViewById(R.id.committee_email_value);
        }

    }
}
