/*
 * Binds facility booking history entries to rows of a RecyclerView. onCreateViewHolder inflates
 * the row layout, and the holder looks up its three text views once. onBindViewHolder then fills
 * those views from the entry at the bound position, and getItemCount sizes the list from the same
 * ArrayList. The adapter keeps the list reference it was given, so the RecyclerView shows changes
 * made to that list by its owner only after it is notified of them.
 */
package com.nordetor.www.nordetor.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetor.www.nordetor.PojoObjects.FacilitiesHistory;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class FacilityHistoryAdapter extends RecyclerView.Adapter<FacilityHistoryAdapter.FacilityHistoryViewHolder> {

    /**
     * The caller's own list object, stored as given; the adapter only reads it.
     */
    private ArrayList<FacilitiesHistory> facilitiesHistoriesList;

    public FacilityHistoryAdapter(ArrayList<FacilitiesHistory> facilitiesHistoriesList) {
        this.facilitiesHistoriesList = facilitiesHistoriesList;
    }


    @NonNull
    @Override
    public FacilityHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.facility_history_recycler_layout, viewGroup, false);
        return new FacilityHistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FacilityHistoryViewHolder facilityHistoryViewHolder, int i) {
        facilityHistoryViewHolder.facility_name_value.setText(facilitiesHistoriesList.get(i).getFacility_name());
        // The slot reads as "<from> to <to>", for example "10:00 to 11:00" when those are the two
        // stored times.
        facilityHistoryViewHolder.time_slot_value.setText(facilitiesHistoriesList.get(i).getSlot_from_time() + " to "+facilitiesHistoriesList.get(i).getSlot_to_time());
        facilityHistoryViewHolder.facility_status.setText(facilitiesHistoriesList.get(i).getStatus());

    }

    @Override
    public int getItemCount() {
        return facilitiesHistoriesList.size();
    }

    class FacilityHistoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so binding a recycled row only has to set text.
         */
        private TextView facility_name_value, time_slot_value, facility_status;

        public FacilityHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            facility_name_value = itemView.findViewById(R.id.facility_name_value);
            time_slot_value = itemView.findViewById(R.id.time_slot_value);
            facility_status = itemView.findViewById(R.id.facility_status);
        }

    }
}
