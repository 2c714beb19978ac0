/*
 * Lists vehicles with parking slot number, vehicle type, vehicle number and parking status,
 * without any callbacks to the host. onBindViewHolder fills four text views per row from the entry
 * at that position. VehicleViewHolder caches the row's views and, in its constructor, attaches a
 * "view more" handler that shows or hides the parking, vehicle-type and sticker sections. That
 * expanded or collapsed state lives only in the views and is not set on bind, so a recycled row
 * keeps whatever visibility its views already had.
 */
package com.nordetor.www.nordetor.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.www.nordetor.PojoObjects.Vehicles;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class VehiclesAdapter extends RecyclerView.Adapter<VehiclesAdapter.VehicleViewHolder>
{
    /**
     * Backing list, kept by reference; the host must notify the adapter after changing it.
     */
    private ArrayList<Vehicles> vehiclesdata;

    public VehiclesAdapter(ArrayList<Vehicles> vehiclesdata)
    {
        this.vehiclesdata = vehiclesdata;
    }

    @NonNull
    @Override
    public VehicleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_recycler_layout, parent, false);
        return new VehicleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleViewHolder holder, int position)
    {
        // Only these four fields are set; the holder's unit number, sticker number and image views
        // are not touched here.
        holder.parking_slot_no_value.setText(vehiclesdata.get(position).getParking_slot_no());
        holder.vehicle_type_value.setText(vehiclesdata.get(position).getVehicle_type());
        holder.vehicle_no_value.setText(vehiclesdata.get(position).getVehicle_no());
        holder.status_value.setText(vehiclesdata.get(position).getParking_status());
    }

    @Override
    public int getItemCount()
    {
        return vehiclesdata.size();
    }

    public class VehicleViewHolder extends RecyclerView.ViewHolder
    {
        ImageView vehicle_image;
        Button btn_view_more;
        TextView unit_no_value, parking_slot_no_value, vehicle_type_value, vehicle_no_value;
        TextView sticker_no_value, status_value;
        LinearLayout unit_no_linear_layout, parking_linear_layout, vehicle_type_linear_layout;
        LinearLayout sticker_linear_layout, status_linear_layout;

        public VehicleViewHolder(@NonNull View itemView)
        {
            super(itemView);
            vehicle_image = (ImageView) itemView.findViewById(R.id.vehicle_image);
            btn_view_more = (Button) itemView.findViewById(R.id.btn_view_more);
            unit_no_value = (TextView) itemView.findViewById(R.id.unit_no_value);
            parking_slot_no_value = (TextView) itemView.findViewById(R.id.parking_slot_no_value);
            vehicle_type_value = (TextView) itemView.findViewById(R.id.vehicle_type_value);
            vehicle_no_value = (TextView) itemView.findViewById(R.id.vehicle_no_value);
            sticker_no_value = (TextView) itemView.findViewById(R.id.sticker_no_value);
            status_value = (TextView) itemView.findViewById(R.id.status_value);
            unit_no_linear_layout = (LinearLayout) itemView.findViewById(R.id.unit_no_linear_layout);
            parking_linear_layout = (LinearLayout) itemView.findViewById(R.id.parking_linear_layout);
            vehicle_type_linear_layout = (LinearLayout) itemView.findViewById(R.id.vehicle_type_linear_layout);
            sticker_linear_layout = (LinearLayout) itemView.findViewById(R.id.sticker_linear_layout);
            status_linear_layout = (LinearLayout) itemView.findViewById(R.id.status_linear_layout);
            // Attached once per holder rather than per bind, since it only toggles the holder's
            // own views and needs no data entry.
            btn_view_more.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Expands only when all four listed sections are GONE. Example: unit, parking,
                    // type and sticker all GONE, so parking, type and sticker become VISIBLE; on
                    // the next click parking is VISIBLE, so the else branch hides the three again.
                    // unit_no_linear_layout and status_linear_layout are never changed here, and
                    // while unit_no_linear_layout is not GONE every click takes the hiding branch.
                    if (unit_no_linear_layout.getVisibility() == View.GONE && parking_linear_layout.getVisibility() == View.GONE && vehicle_type_linear_layout.getVisibility() == View.GONE && sticker_linear_layout.getVisibility() == View.GONE)
                    {
                        parking_linear_layout.setVisibility(View.VISIBLE);
                        vehicle_type_linear_layout.setVisibility(View.VISIBLE);
                        sticker_linear_layout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        parking_linear_layout.setVisibility(View.GONE);
                        vehicle_type_linear_layout.setVisibility(View.GONE);
                        sticker_linear_layout.setVisibility(View.GONE);
                    }

                }
            });
        }
    }
}
