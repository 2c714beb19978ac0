/*
 * Lists the occupants of a unit as cards showing name, mobile number, email, tenure dates and
 * picture, and forwards edit, delete and view clicks to the host. The list and three listeners
 * come in through the constructor. onCreateViewHolder inflates the row and caches its views, and
 * onBindViewHolder fills them and wires up the clicks. An entry whose type is exactly "Self" gets
 * no edit or delete buttons, so only the card click reaches it; every other entry shows both
 * buttons. Each click passes the UnitOccDetails at the row's current position to its callback.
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
import com.nordetor.www.nordetor.PojoObjects.UnitOccDetails;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class UnitOccDetailsAdapter extends RecyclerView.Adapter<UnitOccDetailsAdapter.UnitOccDetailsViewHolder>
{
    /**
     * Backing list, kept by reference; the host must notify the adapter after adding or removing
     * occupants.
     */
    private ArrayList<UnitOccDetails> unitOccDetailsList;

    private onEditUnitOccDetails onEditUnitOccDetails;

    private onDeleteUnitOccDetails onDeleteUnitOccDetails;

    private ViewUnitOccDetailsInterface viewUnitOccDetailsInterface;

    /**
     * Each listener is invoked from a click handler without a null check, so all three must be
     * non-null.
     */
    public UnitOccDetailsAdapter(ArrayList<UnitOccDetails> unitOccDetailsList, onEditUnitOccDetails onEditUnitOccDetails, onDeleteUnitOccDetails onDeleteUnitOccDetails, ViewUnitOccDetailsInterface viewUnitOccDetailsInterface)
    {
        this.unitOccDetailsList = unitOccDetailsList;
        this.onEditUnitOccDetails = onEditUnitOccDetails;
        this.onDeleteUnitOccDetails = onDeleteUnitOccDetails;
        this.viewUnitOccDetailsInterface = viewUnitOccDetailsInterface;
    }

    @NonNull
    @Override
    public UnitOccDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_occ_detail_recycler_layout, parent, false);
        return new UnitOccDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnitOccDetailsViewHolder holder, int position)
    {
        holder.occ_name_text.setText(unitOccDetailsList.get(position).getName());
        holder.occ_mobile_no_value.setText(unitOccDetailsList.get(position).getMobile_no());
        holder.occ_emailId_value.setText(unitOccDetailsList.get(position).getEmail());
        // Tenure start and end are shown as the strings the entry holds; no date parsing or
        // formatting happens here.
        holder.occ_start_date_value.setText(unitOccDetailsList.get(position).getTenureFromdate());
        holder.occ_end_date_value.setText(unitOccDetailsList.get(position).getTenureTodate());
        // Only a non-empty picture value is loaded. A row with none is reset to the placeholder,
        // so a recycled row does not keep its previous image.
        if (!TextUtils.isEmpty(unitOccDetailsList.get(position).getUser_pic()))
        {
            Glide
                    .with(holder.itemView.getContext())
                    .load(unitOccDetailsList.get(position).getUser_pic())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.occ_family_image);
        }
        else
        {
            Glide.with(holder.itemView.getContext()).clear(holder.occ_family_image);
            holder.occ_family_image.setImageResource(R.drawable.profile_pic_icon);
        }
        // The comparison is exact and case-sensitive, so "self" still shows the buttons; getType
        // must be non-null since equals is called on it.
        if (unitOccDetailsList.get(position).getType().equals("Self"))
        {
            // GONE removes the buttons from layout entirely, so the row's remaining views take up
            // their space.
            holder.edit_img_btn.setVisibility(View.GONE);
            holder.delete_img_btn.setVisibility(View.GONE);
        }
        else
        {
            // Needed because rows are recycled: a row last bound to a "Self" entry would otherwise
            // keep its buttons hidden for a different occupant.
            holder.edit_img_btn.setVisibility(View.VISIBLE);
            holder.delete_img_btn.setVisibility(View.VISIBLE);
        }

        holder.edit_img_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The row's position is read at the click, since the host removes a deleted
                // occupant without rebinding the rows below it.
                onEditUnitOccDetails.editUnitOccDetails(unitOccDetailsList.get(holder.getAdapterPosition()));
            }
        });

        holder.delete_img_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onDeleteUnitOccDetails.deleteUnitOccDetails(unitOccDetailsList.get(holder.getAdapterPosition()));
            }
        });

        // Card tap opens details for any entry, including "Self" entries that have no edit or
        // delete buttons.
        holder.unit_occ_cardview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                viewUnitOccDetailsInterface.viewUnitOccDetails(unitOccDetailsList.get(holder.getAdapterPosition()));

            }
        });

    }

    @Override
    public int getItemCount()
    {
        return unitOccDetailsList.size();
    }

    /**
     * Caches the row's child views once, at creation, so binding does not search the layout again.
     */
    class UnitOccDetailsViewHolder extends RecyclerView.ViewHolder
    {

        private TextView occ_name_text, occ_mobile_no_value, occ_emailId_value, occ_status_value, occ_start_date_value, occ_end_date_value;
        private ImageButton edit_img_btn, delete_img_btn;
        private ImageView occ_family_image;
        private CardView unit_occ_cardview;

        public UnitOccDetailsViewHolder(@NonNull View itemView)
        {
            super(itemView);
            occ_name_text = (TextView) itemView.findViewById(R.id.occ_name_text);
            occ_mobile_no_value = (TextView) itemView.findViewById(R.id.occ_mobile_no_value);
            occ_emailId_value = (TextView) itemView.findViewById(R.id.occ_emailId_value);
            occ_status_value = (TextView) itemView.findViewById(R.id.occ_status_value);
            occ_start_date_value = (TextView) itemView.findViewById(R.id.occ_start_date_value);
            occ_end_date_value = (TextView) itemView.findViewById(R.id.occ_end_date_value);
            edit_img_btn = (ImageButton) itemView.findViewById(R.id.edit_img_btn);
            delete_img_btn = (ImageButton) itemView.findViewById(R.id.delete_img_btn);
            occ_family_image = (ImageView) itemView.findViewById(R.id.occ_family_image);
            unit_occ_cardview = (CardView) itemView.findViewById(R.id.unit_occ_cardview);
        }
    }

    /**
     * Edit callback; receives the occupant at the row's position when tapped.
     */
    public interface onEditUnitOccDetails
    {
        public void editUnitOccDetails(UnitOccDetails unitOccDetails);
    }

    /**
     * Delete callback; the adapter leaves both the list and its notification to the implementer.
     */
    public interface onDeleteUnitOccDetails
    {
        public void deleteUnitOccDetails(UnitOccDetails unitOccDetails);
    }

    /**
     * Callback for a tap on the whole card.
     */
    public interface ViewUnitOccDetailsInterface
    {
        public void viewUnitOccDetails(UnitOccDetails unitOccDetails);
    }

}
