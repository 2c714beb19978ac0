/*
 * Lists maintenance dues in a RecyclerView. Each row shows the month, due date and amount, and has
 * a pay button that passes the entry back to the host through OnPayDueAmountInrerface. Binding
 * formats the three texts and sets the button's listener. The payment itself is done by the host,
 * not by this adapter.
 */
package com.nordetor.www.nordetor.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.www.nordetor.PojoObjects.MaintenanceDue;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class MaintenanceDueAdapter extends RecyclerView.Adapter<MaintenanceDueAdapter.MaintenanceViewHolder> {

    /**
     * The host's pay callback, called with the tapped entry; it is stored without checks.
     */
    private OnPayDueAmountInrerface onPayDueAmountInrerface;
    /**
     * The caller's list object; binding, clicks and the row count all read from it.
     */
    private ArrayList<MaintenanceDue> maintenanceDueArrayList;

    public MaintenanceDueAdapter(ArrayList<MaintenanceDue> maintenanceDueArrayList, OnPayDueAmountInrerface onPayDueAmountInrerface) {
        this.maintenanceDueArrayList = maintenanceDueArrayList;
        this.onPayDueAmountInrerface = onPayDueAmountInrerface;
    }

    @NonNull
    @Override
    public MaintenanceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.maintenance_due_recycler_layout,viewGroup,false);
        return new MaintenanceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MaintenanceViewHolder maintenanceViewHolder, final int position) {
        maintenanceViewHolder.maintenance_month_text_value.setText(maintenanceDueArrayList.get(position).getMaintenance_month());
        // The "Due date: " prefix is added here, so the stored value holds only the date.
        maintenanceViewHolder.maintenance_due_date_text_value.setText("Due date: "+ maintenanceDueArrayList.get(position).getMaintenance_duedate());
        maintenanceViewHolder.maintenance_due_value.setText("\u20b9 "+ maintenanceDueArrayList.get(position).getMaintenance_amnt() + "/-");
        // The listener captures the position passed to this bind, and at click time reads whatever
        // entry sits at that index in the list.
        maintenanceViewHolder.pay_now_maintenance_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPayDueAmountInrerface.onPayDueAmount(maintenanceDueArrayList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return maintenanceDueArrayList.size();
    }

    class MaintenanceViewHolder extends RecyclerView.ViewHolder {

        TextView maintenance_month_text_value, maintenance_due_date_text_value, maintenance_due_value;
        Button pay_now_maintenance_button;

        public MaintenanceViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each view is looked up once here, and bind only sets text and the listener.
            maintenance_month_text_value = itemView.findViewById(R.id.maintenance_month_text_value);
            maintenance_due_date_text_value = itemView.findViewById(R.id.maintenance_due_date_text_value);
            maintenance_due_value = itemView.findViewById(R.id.maintenance_due_value);
            pay_now_maintenance_button = itemView.findViewById(R.id.pay_now_maintenance_button);

        }
    }

    /**
     * Implemented by the host to start payment for the given due entry.
     */
    public interface OnPayDueAmountInrerface {
        void onPayDueAmount(MaintenanceDue maintenanceDue);
    }
}
