/*
 * Lists complaints in a RecyclerView, showing each item's subject, complaint date, status and,
 * when present, its document image cropped to a circle. The adapter never changes its list itself.
 * A tap on a row's delete button goes to the OnDeleteComplaintsInterface callback, and a tap on
 * the card goes to the ViewComplaintDetailsInterface callback. Both receive the GetComplaints
 * object at that position, so the host decides what deleting or viewing means.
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
import com.nordetor.www.nordetor.PojoObjects.GetComplaints;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.ComplaintsViewHolder> {
    private ArrayList<GetComplaints> complaintArrayList;
    private OnDeleteComplaintsInterface onDeleteComplaintsInterface;
    private ViewComplaintDetailsInterface viewComplaintDetailsInterface;

    /**
     * Both callbacks are called directly on click, so they must be non-null; the list is kept by
     * reference.
     */
    public ComplaintsAdapter(ArrayList<GetComplaints> complaintArrayList, OnDeleteComplaintsInterface onDeleteComplaintsInterface, ViewComplaintDetailsInterface viewComplaintDetailsInterface) {
        this.complaintArrayList = complaintArrayList;
        this.onDeleteComplaintsInterface = onDeleteComplaintsInterface;
        this.viewComplaintDetailsInterface = viewComplaintDetailsInterface;
    }

    @NonNull
    @Override
    public ComplaintsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.complaints_recycler_layout, parent, false);
        return new ComplaintsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintsViewHolder holder, int position) {

        holder.complaint_subject_text_value.setText(complaintArrayList.get(position).getSubject());
        holder.complaint_time_text_value.setText(complaintArrayList.get(position).getComplaint_date());
        holder.complaint_status_text_value.setText(complaintArrayList.get(position).getStatus());
        // The listener is replaced on every bind, and both listeners read the row's position at
        // the click, since the host removes a deleted row without rebinding the rows below it.
        holder.delete_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the item only; removing it from the list and refreshing the rows is
                // up to the implementer.
                onDeleteComplaintsInterface.onDeleteComplaints(complaintArrayList.get(holder.getAdapterPosition()));
            }
        });

        // Glide is called only for a non-empty complaintdoc path; the circle crop rounds the image
        // inside complaints_image. Without one the image is cleared, so a recycled row does not
        // keep another complaint's image.
        if (!TextUtils.isEmpty(complaintArrayList.get(position).getComplaintdoc())) {
            Glide.with(holder.itemView.getContext())
                    .load(complaintArrayList.get(position).getComplaintdoc())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.complaints_image);
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.complaints_image);
        }

        // A tap anywhere on the card, other than the delete button, opens the item's details
        // through the second callback.
        holder.complaint_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewComplaintDetailsInterface.viewComplaintDetails(complaintArrayList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return complaintArrayList.size();
    }

    class ComplaintsViewHolder extends RecyclerView.ViewHolder {

        private TextView complaint_text_value;
        private TextView complaint_subject_text_value;
        private TextView complaint_time_text_value;
        private TextView complaint_status_text_value;
        private TextView complaint_status_time_text_value;
        private ImageView complaints_image;
        private ImageButton delete_img_btn;
        private CardView complaint_cardview;

        /**
         * Caches the row's views once per inflated row, so each bind only sets text, images and
         * listeners.
         */
        public ComplaintsViewHolder(@NonNull View itemView) {
            super(itemView);
            complaint_text_value = itemView.findViewById(R.id.complaint_text_value);
            complaint_subject_text_value = itemView.findViewById(R.id.complaint_subject_text_value);
            complaint_time_text_value = itemView.findViewById(R.id.complaint_time_text_value);
            complaint_status_text_value = itemView.findViewById(R.id.complaint_status_text_value);
            complaint_status_time_text_value = itemView.findViewById(R.id.complaint_status_time_text_value);
            complaints_image = itemView.findViewById(R.id.complaints_image);
            delete_img_btn = itemView.findViewById(R.id.delete_img_btn);
            complaint_cardview = itemView.findViewById(R.id.complaint_cardview);
        }
    }

    /**
     * Implemented by the host to carry out deletion of the tapped complaint.
     */
    public  interface OnDeleteComplaintsInterface {
        public void onDeleteComplaints(GetComplaints getComplaints);
    }

    /**
     * Implemented by the host to show the full details of the tapped complaint.
     */
    public interface ViewComplaintDetailsInterface {
        public void viewComplaintDetails(GetComplaints getComplaints);
    }
}
