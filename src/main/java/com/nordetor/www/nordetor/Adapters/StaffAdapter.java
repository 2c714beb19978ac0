/*
 * Shows a list of staff records as cards in a RecyclerView and passes clicks back to the host
 * through three callbacks. The constructor takes the list and the three listener objects.
 * onCreateViewHolder inflates a row and caches its child views in StaffViewHolder.
 * onBindViewHolder then fills those views from the entry at the given position and attaches the
 * click listeners. The edit button, delete button and whole card each pass the Staff entry for
 * their row to a different callback, so the host decides what editing, deleting or viewing does.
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
import com.nordetor.www.nordetor.PojoObjects.Staff;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.StaffViewHolder>
{

    /**
     * Backing list, stored as passed in and not copied; getItemCount reads its size on each call,
     * so the host must notify the adapter after changing it.
     */
    private ArrayList<Staff> staffArrayList;

    private OnEditStaffInterface onEditStaffInterface;

    private OnDeleteStaffInterface onDeleteStaffInterface;

    private ViewStaffDetailsInterface viewStaffDetailsInterface;

    /**
     * All three listeners are called inside click handlers without a null check, so each must be
     * non-null before any row is clicked.
     */
    public StaffAdapter(ArrayList<Staff> staffArrayList, OnEditStaffInterface onEditStaffInterface, OnDeleteStaffInterface onDeleteStaffInterface, ViewStaffDetailsInterface viewStaffDetailsInterface)
    {
        this.staffArrayList = staffArrayList;
        this.onEditStaffInterface = onEditStaffInterface;
        this.onDeleteStaffInterface = onDeleteStaffInterface;
        this.viewStaffDetailsInterface = viewStaffDetailsInterface;
    }

    @NonNull
    @Override
    public StaffViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflates with attachToRoot false so the parent's layout params apply while RecyclerView
        // itself attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.staff_recycler_layout, parent, false);
        return new StaffViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StaffViewHolder holder, int position)
    {
        // Every text view is overwritten on each bind, so a recycled row never keeps an earlier
        // staff member's text.
        holder.staff_name_value.setText(staffArrayList.get(position).getName());
        holder.work_value.setText(staffArrayList.get(position).getType());
        holder.arrival_time_value.setText(staffArrayList.get(position).getArrival_time());
        holder.staff_depart_time_value.setText(staffArrayList.get(position).getDepart_time());
        // Only a non-empty picture value is loaded. A row with no picture is reset to the
        // placeholder, so a recycled row does not show an earlier row's image.
        if (!TextUtils.isEmpty(staffArrayList.get(position).getUser_pic()))
        {
            // Glide loads the picture value asynchronously, tied to the row's context, and crops
            // it into a circle before it reaches the row's image view.
            Glide
                    .with(holder.itemView.getContext())
                    .load(staffArrayList.get(position).getUser_pic())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.staff_image);
        }
        else
        {
            Glide.with(holder.itemView.getContext()).clear(holder.staff_image);
            holder.staff_image.setImageResource(R.drawable.profile_pic_icon);
        }
        // The listeners read the row's position at the click, since the host removes a deleted
        // entry without rebinding the rows below it.
        holder.edit_img_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onEditStaffInterface.onEditStaffDetails(staffArrayList.get(holder.getAdapterPosition()));
            }
        });

        holder.delete_img_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onDeleteStaffInterface.onDeleteStaffDetails(staffArrayList.get(holder.getAdapterPosition()));
            }
        });

        holder.staff_cardview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                viewStaffDetailsInterface.viewStaffDetails(staffArrayList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Row count equals the list size; an empty list shows no rows.
        return staffArrayList.size();
    }

    /**
     * Looks up each child view once, when the row is created, so every later bind reuses these
     * cached references.
     */
    class StaffViewHolder extends RecyclerView.ViewHolder
    {
        ImageView staff_image;
        TextView staff_name_value, work_value, arrival_time_value, staff_depart_time_value;
        ImageButton edit_img_btn, delete_img_btn;
        CardView staff_cardview;

        public StaffViewHolder(@NonNull View itemView)
        {
            super(itemView);
            staff_image = (ImageView) itemView.findViewById(R.id.staff_image);
            staff_name_value = (TextView) itemView.findViewById(R.id.staff_name_value);
            work_value = (TextView) itemView.findViewById(R.id.work_value);
            arrival_time_value = (TextView) itemView.findViewById(R.id.arrival_time_value);
            staff_depart_time_value = (TextView) itemView.findViewById(R.id.staff_depart_time_value);
            edit_img_btn = (ImageButton) itemView.findViewById(R.id.edit_img_btn);
            delete_img_btn = (ImageButton) itemView.findViewById(R.id.delete_img_btn);
            staff_cardview = (CardView) itemView.findViewById(R.id.staff_cardview);
        }
    }

    /**
     * Edit callback; receives the Staff entry at the row's position at the moment of the click.
     */
    public interface OnEditStaffInterface
    {
        public void onEditStaffDetails(Staff staff);
    }

    /**
     * Delete callback; the adapter does not remove the entry itself, so removing it and notifying
     * the adapter is left to the implementer.
     */
    public interface OnDeleteStaffInterface
    {
        public void onDeleteStaffDetails(Staff staff);
    }

    /**
     * Callback for a tap anywhere on the card; receives the row's Staff entry.
     */
    public interface ViewStaffDetailsInterface
    {
        public void viewStaffDetails(Staff staff);
    }

}
