/*
 * Shows family members as cards in a RecyclerView and hands each user action back to the host
 * through three callbacks. Each bind fills in name, mobile number, email and relation. It loads
 * the member's picture with Glide as a circle crop when one is set, or shows a placeholder
 * otherwise. It then wires the edit button, the delete button and the card to the edit, delete and
 * view callbacks. Each click looks up the member at the holder's current adapter position in the
 * list the adapter displays. Creating a holder also fills in the adapter's shared preference
 * fields from the row's context.
 */
package com.nordetor.www.nordetor.Adapters;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.nordetor.www.nordetor.Fragments.AddFamilyMemberFragment;
import com.nordetor.www.nordetor.PojoObjects.Family;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class FamilyAdapter extends RecyclerView.Adapter<FamilyAdapter.FamilyViewHolder> {
    /**
     * The caller's list object; the row count and every click lookup read from it.
     */
    private ArrayList<Family> familiesListData;
    /**
     * The host callbacks are stored without checks, so a null one only throws when its button or
     * card is clicked.
     */
    private OnEditFamilyDetailsInterface onEditFamilyDetailsInterface;
    private OnDeleteFamilyDetailsInterface onDeleteFamilyDetailsInterface;
    private AddFamilyMemberFragment addFamilyMemberFragment;
    private ViewFamilyDetailsInterface viewFamilyDetailsInterface;
    /**
     * Set by each FamilyViewHolder constructor from the item view's context, so it stays null
     * until the first holder is created.
     */
    private SharedPreferences shrefp;
    Gson gson = new Gson();
    private SharedPreferences.Editor editor;

    public FamilyAdapter(ArrayList<Family> familiesListData, OnEditFamilyDetailsInterface onEditFamilyDetailsInterface, OnDeleteFamilyDetailsInterface onDeleteFamilyDetailsInterface, ViewFamilyDetailsInterface viewFamilyDetailsInterface)
    {
        this.familiesListData = familiesListData;
        this.onEditFamilyDetailsInterface = onEditFamilyDetailsInterface;
        this.onDeleteFamilyDetailsInterface = onDeleteFamilyDetailsInterface;
        this.viewFamilyDetailsInterface = viewFamilyDetailsInterface;
    }

    @NonNull
    @Override
    public FamilyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.family_recycler_layout,viewGroup,false);
        return new FamilyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyViewHolder familyViewHolder, final int position) {

        // Every text field is set on every bind, so a recycled holder never keeps text from the
        // member it showed before.
        familyViewHolder.name_value.setText(familiesListData.get(position).getName());
        familyViewHolder.mobile_no_value.setText(familiesListData.get(position).getMobile_no());
        familyViewHolder.emailId_value.setText(familiesListData.get(position).getEmail());
        familyViewHolder.relation_value.setText(familiesListData.get(position).getRelation());
        // A null or empty picture field skips the load.
        if (!TextUtils.isEmpty(familiesListData.get(position).getUser_pic())) {

            // The request is tied to the row view's context, and circleCropTransform crops the
            // loaded picture to a circle before it is shown.
            Glide.with(familyViewHolder.itemView.getContext())
                    .load(familiesListData.get(position).getUser_pic())
                    .apply(RequestOptions.circleCropTransform())
                    .into(familyViewHolder.family_image);
        } else {
            // Reset to the placeholder, so a recycled holder does not keep the image of the row
            // it showed before.
            Glide.with(familyViewHolder.itemView.getContext()).clear(familyViewHolder.family_image);
            familyViewHolder.family_image.setImageResource(R.drawable.profile_pic_icon);
        }
        // Listeners are replaced on each bind, so a recycled holder never calls back with the
        // member it held before.
        familyViewHolder.edit_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's position is read at the click, since the host removes a deleted
                // member without rebinding the rows below it.
                onEditFamilyDetailsInterface.onEditFamilyDetails(familiesListData.get(familyViewHolder.getAdapterPosition()));
            }
        });

        // Delete passes the Family object itself, not an index; the host decides what to remove
        // and how to update the list.
        familyViewHolder.delete_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteFamilyDetailsInterface.onDeleteFamilyDetails(familiesListData.get(familyViewHolder.getAdapterPosition()));
            }
        });

        // A tap anywhere on the card outside the two buttons goes to the view callback with that
        // row's member.
        familyViewHolder.family_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewFamilyDetailsInterface.viewFamilyDetails(familiesListData.get(familyViewHolder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return familiesListData.size();
    }

    public class FamilyViewHolder extends RecyclerView.ViewHolder {
        ImageView family_image;
        TextView name_value, mobile_no_value, emailId_value, relation_value;
        ImageButton edit_img_btn, delete_img_btn;
        CardView family_cardview;

        public FamilyViewHolder(@NonNull View itemView) {
            super(itemView);
            family_image = itemView.findViewById(R.id.family_image);
            name_value = itemView.findViewById(R.id.name_value);
            mobile_no_value = itemView.findViewById(R.id.mobile_no_value);
            emailId_value = itemView.findViewById(R.id.emailId_value);
            relation_value = itemView.findViewById(R.id.relation_value);
            edit_img_btn = itemView.findViewById(R.id.edit_img_btn);
            delete_img_btn = itemView.findViewById(R.id.delete_img_btn);
            family_cardview=itemView.findViewById(R.id.family_cardview);
            // These are adapter-level fields, so every holder that is built reassigns them, each
            // time to the default preferences of its own context.
            shrefp = PreferenceManager.getDefaultSharedPreferences(itemView.getContext());
            editor = shrefp.edit();
        }
    }

    /**
     * Implemented by the host; it receives the member whose edit button was tapped.
     */
    public interface OnEditFamilyDetailsInterface {
        void onEditFamilyDetails(Family family);
    }

    /**
     * Implemented by the host; it receives the member whose delete button was tapped.
     */
    public interface OnDeleteFamilyDetailsInterface{
        void onDeleteFamilyDetails(Family family);
    }

    /**
     * Implemented by the host; it receives the member whose card was tapped.
     */
    public interface ViewFamilyDetailsInterface{
        void viewFamilyDetails(Family family);
    }
}
