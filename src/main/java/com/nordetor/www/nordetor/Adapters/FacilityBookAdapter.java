/*
 * Lists bookable facilities in a RecyclerView, showing each facility's name and time slot. Each
 * row's Book button passes that row's FacilityDetails to the OnBookingFacility callback given at
 * construction. The adapter does no booking itself, and it reads the caller's list by reference.
 */
package com.nordetor.www.nordetor.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.www.nordetor.PojoObjects.FacilityDetails;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class FacilityBookAdapter extends RecyclerView.Adapter<FacilityBookAdapter.FacilityBookViewHolder> {

    private ArrayList<FacilityDetails> facilitiesArrayList;
    private OnBookingFacility onBookingFacility;

    /**
     * Stores the list and the callback as given; the callback must be non-null before any Book
     * button is tapped.
     */
    public FacilityBookAdapter(ArrayList<FacilityDetails> facilitiesArrayList, OnBookingFacility onBookingFacility) {
        this.facilitiesArrayList = facilitiesArrayList;
        this.onBookingFacility = onBookingFacility;
    }

    @NonNull
    @Override
    public FacilityBookViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.facility_book_recycler_layout, viewGroup, false);
        return new FacilityBookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FacilityBookViewHolder facilityBookViewHolder, int i) {
        facilityBookViewHolder.facility_name_value.setText(facilitiesArrayList.get(i).getFacility_name());
        // Builds the slot text by concatenation: a slot_from_time of "10:00" and a slot_to_time of
        // "11:00" give "10:00 to 11:00", and a null value prints as "null".
        facilityBookViewHolder.time_slot_value.setText(facilitiesArrayList.get(i).getSlot_from_time() + " to " + facilitiesArrayList.get(i).getSlot_to_time());
        // The listener is re-set on each bind, so a recycled row books the facility it currently
        // shows.
        facilityBookViewHolder.btn_book_facility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBookingFacility.bookingFacility(facilitiesArrayList.get(i));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is the current size of the list, so an empty list shows no rows.
        return facilitiesArrayList.size();
    }

    class FacilityBookViewHolder extends RecyclerView.ViewHolder {

        TextView facility_name_value;
        TextView time_slot_value;
        Button btn_book_facility;

        public FacilityBookViewHolder(@NonNull View itemView) {
            super(itemView);
            facility_name_value = itemView.findViewById(R.id.facility_name_value);
            time_slot_value = itemView.findViewById(R.id.time_slot_value);
            btn_book_facility = itemView.findViewById(R.id.btn_book_facility);
        }

    }

    /**
     * Implemented by the host to start a booking for the chosen facility and slot.
     */
    public interface OnBookingFacility {
        void bookingFacility(FacilityDetails facilityDetails);
    }
}
