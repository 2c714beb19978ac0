/*
 * Read-only list of visitors showing name, mobile number, in-time, status and picture, with no
 * click handling. The constructor stores the list. onCreateViewHolder inflates a row and caches
 * five views in VisitorsViewHolder. onBindViewHolder fills those views from the entry at that
 * position, loading the picture through Glide or falling back to a placeholder icon.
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
import com.nordetor.www.nordetor.PojoObjects.Visitors;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class VisitorsAdapter extends RecyclerView.Adapter<VisitorsAdapter.VisitorsViewHolder>
{

    /**
     * Backing list, held by reference and not copied; the host must notify the adapter after
     * changing it.
     */
    private ArrayList<Visitors> visitorsArrayList;

    public VisitorsAdapter(ArrayList<Visitors> visitorsArrayList)
    {
        this.visitorsArrayList = visitorsArrayList;
    }

    @NonNull
    @Override
    public VisitorsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_visitor_recycler_layout, parent, false);
        return new VisitorsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorsViewHolder holder, int position)
    {
        // pass_code_value is filled with the mobile number; every text view is set on each bind,
        // so recycled rows carry no stale text.
        holder.visitors_name_value.setText(visitorsArrayList.get(position).getName());
        holder.pass_code_value.setText(visitorsArrayList.get(position).getMobile_no());
        holder.visitors_arrival_time_value.setText(visitorsArrayList.get(position).getIn_time());
        holder.visitors_status_value.setText(visitorsArrayList.get(position).getStatus());
        // Only a non-empty picture value is loaded. A row with none is reset to the placeholder,
        // so a recycled row does not keep its previous image.
        if (!TextUtils.isEmpty(visitorsArrayList.get(position).getUser_pic()))
        {
            // Glide loads the picture asynchronously with a circle crop into the row's image view.
            Glide
                    .with(holder.itemView.getContext())
                    .load(visitorsArrayList.get(position).getUser_pic())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.visitors_image);
        }
        else
        {
            Glide.with(holder.itemView.getContext()).clear(holder.visitors_image);
            holder.visitors_image.setImageResource(R.drawable.profile_pic_icon);
        }
    }

    @Override
    public int getItemCount()
    {
        // Row count equals the list size; an empty list shows nothing.
        return visitorsArrayList.size();
    }

    /**
     * Looks up the five child views once, when the row is created, for reuse on every bind.
     */
    class VisitorsViewHolder extends RecyclerView.ViewHolder
    {
        private TextView visitors_name_value, pass_code_value, visitors_arrival_time_value, visitors_status_value;
        private ImageView visitors_image;

        public VisitorsViewHolder(@NonNull View itemView)
        {
            super(itemView);

            visitors_name_value = (TextView) itemView.findViewById(R.id.visitors_name_value);
            pass_code_value = (TextView) itemView.findViewById(R.id.pass_code_value);
            visitors_arrival_time_value = (TextView) itemView.findViewById(R.id.visitors_arrival_time_value);
            visitors_status_value = (TextView) itemView.findViewById(R.id.visitors_status_value);
            visitors_image = (ImageView) itemView.findViewById(R.id.visitors_image);
        }
    }
}
