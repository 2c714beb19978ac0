/*
 * Lists unknown-visitor entries with name, mobile number, arrival time and picture, each row
 * carrying an allow and a reject button. The list and two listeners come in through the
 * constructor. onCreateViewHolder inflates and caches the row views, and onBindViewHolder fills
 * them and attaches the two button listeners. Allow and reject each pass the UnknownVisitor at the
 * row's current position to their own callback. The adapter never changes the list, so handling
 * the decision and updating the rows is up to the host.
 */
package com.nordetor.www.nordetor.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordetor.www.nordetor.PojoObjects.UnknownVisitor;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class UnknownVisitorAdapter extends RecyclerView.Adapter<UnknownVisitorAdapter.UnknownVisitorViewHolder>
{
    /**
     * Backing list, held by reference; its size is the row count.
     */
    private ArrayList<UnknownVisitor> unknownVisitorArrayList;

    private OnAllowVisitorInterface onAllowVisitorInterface;

    private OnRejectVisitorInterface onRejectVisitorInterface;

    /**
     * Both listeners are called without a null check, so each must be non-null before a button is
     * pressed.
     */
    public UnknownVisitorAdapter(ArrayList<UnknownVisitor> unknownVisitorArrayList, OnAllowVisitorInterface onAllowVisitorInterface, OnRejectVisitorInterface onRejectVisitorInterface)
    {
        this.unknownVisitorArrayList = unknownVisitorArrayList;
        this.onAllowVisitorInterface = onAllowVisitorInterface;
        this.onRejectVisitorInterface = onRejectVisitorInterface;
    }

    @NonNull
    @Override
    public UnknownVisitorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unknown_guest_recycler_layout, parent, false);
        return new UnknownVisitorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnknownVisitorViewHolder holder, int position)
    {
        // gate_no_value is filled with the mobile number and the arrival field with the in-time
        // string, both shown exactly as stored.
        holder.unknown_visitors_name_value.setText(unknownVisitorArrayList.get(position).getName());
        holder.gate_no_value.setText(unknownVisitorArrayList.get(position).getMobile_no());
        holder.unknown_visitors_arrival_time_value.setText(unknownVisitorArrayList.get(position).getIn_time());

        // Both listeners read the row's position at the click, since the caller removes an
        // allowed or rejected visitor without rebinding the rows below it.
        holder.allow_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onAllowVisitorInterface.onAllowVisitor(unknownVisitorArrayList.get(holder.getAdapterPosition()));
            }
        });

        holder.reject_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onRejectVisitorInterface.onRejectVisitor(unknownVisitorArrayList.get(holder.getAdapterPosition()));
            }
        });

        // Only a non-empty picture value is loaded. A row with none is reset to the placeholder,
        // so a recycled row does not keep its previous image.
        if (!TextUtils.isEmpty(unknownVisitorArrayList.get(position).getUser_pic()))
        {
            // Glide loads the picture asynchronously and applies a circle crop before showing it.
            Glide
                    .with(holder.itemView.getContext())
                    .load(unknownVisitorArrayList.get(position).getUser_pic())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.unknown_visitors_image);
        }
        else
        {
            Glide.with(holder.itemView.getContext()).clear(holder.unknown_visitors_image);
            holder.unknown_visitors_image.setImageResource(R.drawable.profile_pic_icon);
        }
    }

    @Override
    public int getItemCount()
    {
        // An empty list yields zero rows, so no buttons can be pressed.
        return unknownVisitorArrayList.size();
    }

    /**
     * Caches the row's views; its private constructor is still callable from onCreateViewHolder
     * because the holder is an inner class of the adapter.
     */
    class UnknownVisitorViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView unknown_visitors_image;
        private TextView unknown_visitors_name_value, gate_no_value, unknown_visitors_arrival_time_value;
        private Button allow_btn, reject_btn;

        private UnknownVisitorViewHolder(View itemView)
        {
            super(itemView);
            unknown_visitors_image = (ImageView) itemView.findViewById(R.id.unknown_visitors_image);
            unknown_visitors_name_value = (TextView) itemView.findViewById(R.id.unknown_visitors_name_value);
            gate_no_value = (TextView) itemView.findViewById(R.id.gate_no_value);
            unknown_visitors_arrival_time_value = (TextView) itemView.findViewById(R.id.unknown_visitors_arrival_time_value);
            allow_btn = (Button) itemView.findViewById(R.id.allow_btn);
            reject_btn = (Button) itemView.findViewById(R.id.reject_btn);
        }
    }

    /**
     * Allow callback; receives the visitor on the row whose allow button was pressed.
     */
    public interface OnAllowVisitorInterface
    {
        public void onAllowVisitor(UnknownVisitor unknownVisitor);
    }

    /**
     * Reject callback; receives the visitor on the row whose reject button was pressed.
     */
    public interface OnRejectVisitorInterface
    {
        public void onRejectVisitor(UnknownVisitor unknownVisitor);
    }
}
