/*
 * Shows a list of occupant family members in a RecyclerView, one card per entry with name, mobile
 * number, email, relation and a round picture loaded through Glide. The caller supplies the list
 * and three callbacks. The edit button, the delete button and a tap on the card each pass the
 * tapped entry to their own callback, and the adapter changes nothing itself. The adapter keeps
 * the caller's list reference, so after changing that list the caller must call the RecyclerView
 * notify methods to keep the rows and getItemCount in step.
 */
package com.nordetor.www.nordetor.Adapters;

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
import com.nordetor.www.nordetor.PojoObjects.OccupantFamily;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class OccupantFamilyAdapter extends RecyclerView.Adapter<OccupantFamilyAdapter.OccupantsFamilyViewHolder>{

    /**
     * The caller's own list, read on every bind and every click; its size is the row count.
     */
    private ArrayList<OccupantFamily>occupantFamilyArrayList;
    /**
     * Callback for the edit button; it receives the entry under the row at the moment of the
     * click.
     */
    public interface OnEditOccFamilyDetails{
        void editOccFamilyDetails(OccupantFamily occupantFamily);
    }

    /**
     * Callback for the delete button; the adapter removes nothing, so the receiver must update the
     * list and notify the adapter.
     */
    public interface OnDeleteOccFamilyDetails{
        void deleteOccFamilyDetails(OccupantFamily occupantFamily);
    }

    /**
     * Callback for a tap anywhere on the card, kept apart from the two buttons.
     */
    public interface ViewOccFamilyDetailsInterface{
        void viewOccFamilyDetails(OccupantFamily occupantFamily);
    }

    private OnEditOccFamilyDetails onEditOccFamilyDetails;
    private OnDeleteOccFamilyDetails onDeleteOccFamilyDetails;
    private ViewOccFamilyDetailsInterface viewOccFamilyDetailsInterface;

    /**
     * All three callbacks are called without a null check, so each must be non-null or its click
     * throws a NullPointerException.
     */
    public OccupantFamilyAdapter(ArrayList<OccupantFamily>occupantFamilyArrayList, OnEditOccFamilyDetails onEditOccFamilyDetails,
                                 OnDeleteOccFamilyDetails onDeleteOccFamilyDetails, ViewOccFamilyDetailsInterface viewOccFamilyDetailsInterface){
        this.occupantFamilyArrayList = occupantFamilyArrayList;
        this.onEditOccFamilyDetails = onEditOccFamilyDetails;
        this.onDeleteOccFamilyDetails = onDeleteOccFamilyDetails;
        this.viewOccFamilyDetailsInterface = viewOccFamilyDetailsInterface;
    }
    @NonNull
    @Override
    public OccupantsFamilyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; passing
        // parent still lets the layout's own size parameters apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_occ_family_recycler_layout,parent,false);
        OccupantsFamilyViewHolder occupantsFamilyViewHolder = new OccupantsFamilyViewHolder(v);
        return occupantsFamilyViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull OccupantsFamilyViewHolder holder, final int position) {
        // Every text is set on each bind, so a recycled holder never shows values from its
        // previous entry.
        holder.occ_name_value.setText(occupantFamilyArrayList.get(position).getName());
        holder.occ_mobile_no_value.setText(occupantFamilyArrayList.get(position).getMobile_no());
        holder.occ_emailId_value.setText(occupantFamilyArrayList.get(position).getEmail());
        holder.occ_relation_value.setText(occupantFamilyArrayList.get(position).getRelation());

        // Listeners are replaced on each bind and look the entry up through getAdapterPosition
        // when clicked, not through the bound position, so they follow the row after inserts or
        // removals above it.
        holder.edit_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditOccFamilyDetails.editOccFamilyDetails(occupantFamilyArrayList.get(holder.getAdapterPosition()));
            }
        });

        holder.delete_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteOccFamilyDetails.deleteOccFamilyDetails(occupantFamilyArrayList.get(holder.getAdapterPosition()));
            }
        });

        holder.unit_occ_family_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewOccFamilyDetailsInterface.viewOccFamilyDetails(occupantFamilyArrayList.get(holder.getAdapterPosition()));
            }
        });

        // A missing or empty picture skips loading, and the image view is reset to the placeholder
        // so a recycled holder does not keep the picture it showed before.
        if(!TextUtils.isEmpty(occupantFamilyArrayList.get(position).getUser_pic())){
            Glide.with(holder.itemView.getContext()).load(occupantFamilyArrayList.get(position).getUser_pic()).
                    apply(RequestOptions.circleCropTransform()).into(holder.occ_family_image);
        }else{
            Glide.with(holder.itemView.getContext()).clear(holder.occ_family_image);
            holder.occ_family_image.setImageResource(R.drawable.profile_pic_icon);
        }
    }

    @Override
    public int getItemCount() {
        return occupantFamilyArrayList.size();
    }

    /**
     * Holds the row's views, found once per holder so that binds need no repeated findViewById
     * calls.
     */
    class OccupantsFamilyViewHolder extends RecyclerView.ViewHolder{
        ImageView occ_family_image;
        TextView occ_name_value;
        TextView occ_mobile_no_value;
        TextView occ_emailId_value;
        TextView occ_relation_value;
        ImageButton edit_img_btn;
        ImageButton delete_img_btn;
        CardView unit_occ_family_cardview;


        public OccupantsFamilyViewHolder(@NonNull View itemView) {
            super(itemView);
            occ_family_image = (ImageView) itemView.findViewById(R.id.occ_family_image);
            occ_name_value = (TextView) itemView.findViewById(R.id.occ_name_value);
            occ_mobile_no_value = (TextView) itemView.findViewById(R.id.occ_mobile_no_value);
            occ_emailId_value = (TextView) itemView.findViewById(R.id.occ_emailId_value);
            occ_relation_value = (TextView) itemView.findViewById(R.id.occ_relation_value);
            edit_img_btn = (ImageButton) itemView.findViewById(R.id.edit_img_btn);
            delete_img_btn = (ImageButton) itemView.findViewById(R.id.delete_img_btn);
            unit_occ_family_cardview = (CardView)itemView.findViewById(R.id.unit_occ_family_cardview);
        }
    }
}
