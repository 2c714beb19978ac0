/*
 * Shows paid maintenance records in a RecyclerView, one row per record with payment date, due
 * amount, paid amount, month and status. Each bind also adds to total_paid, a running sum that the
 * adapter keeps across binds. The holder looks up two total views that onBindViewHolder does not
 * set.
 */
package com.nordetor.www.nordetor.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetor.www.nordetor.PojoObjects.MaintenanceHistory;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class MaintenanceHistoryAdapter extends RecyclerView.Adapter<MaintenanceHistoryAdapter.MaintenanceHistoryViewHolder> {

    private ArrayList<MaintenanceHistory> maintenanceHistoryArrayList;
    /**
     * Starts at 0 and only grows; nothing in the adapter resets it, so binding the same row again,
     * for example after scrolling it off screen and back, adds its amount again.
     */
    private double total_paid = 0;

    public MaintenanceHistoryAdapter(ArrayList<MaintenanceHistory> maintenanceHistoryArrayList) {
       // Stores the caller's list object; the row count and every bind read from it.
       this.maintenanceHistoryArrayList = maintenanceHistoryArrayList;
    }

    @NonNull
    @Override
    public MaintenanceHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false, so the RecyclerView attaches the inflated row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.maintenance_history_recycler_layout, viewGroup, false);
        return new MaintenanceHistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MaintenanceHistoryViewHolder maintenanceHistoryViewHolder, int i) {
        maintenanceHistoryViewHolder.paid_date_value.setText(maintenanceHistoryArrayList.get(i).getPayment_date());
        // Amounts are shown exactly as the record holds them, with no currency sign or rounding
        // added.
        maintenanceHistoryViewHolder.due_amount_value.setText( maintenanceHistoryArrayList.get(i).getMaintenance_amnt());
        maintenanceHistoryViewHolder.paid_amount_value.setText( maintenanceHistoryArrayList.get(i).getPaid_amount());
        maintenanceHistoryViewHolder.paid_due_month.setText(maintenanceHistoryArrayList.get(i).getMaintenance_month());
        // The status text is shown as the record gives it.
        maintenanceHistoryViewHolder.paid_status_value.setText(maintenanceHistoryArrayList.get(i).getPayment_status());

        // Adds the bound item's paid amount to the running total once per list entry
        for (int loop = 0; loop< maintenanceHistoryArrayList.size(); loop++ )
        {
            // An amount with decimals counts in full; an empty or non-numeric one adds nothing.
            // For 3 rows each paid 500, binding row 0 adds 1500.
            try {
                total_paid += Double.parseDouble(maintenanceHistoryArrayList.get(i).getPaid_amount());
            } catch (NumberFormatException e) {
            }
        }

    }

    @Override
    public int getItemCount() {
        return maintenanceHistoryArrayList.size();
    }

    class MaintenanceHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView paid_date_value, due_amount_value, paid_amount_value, paid_due_month, paid_status_value,
        total_paid_amount, total_due_amount_value;
        public MaintenanceHistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            paid_date_value = itemView.findViewById(R.id.paid_date_value);
            due_amount_value = itemView.findViewById(R.id.due_amount_value);
            paid_amount_value = itemView.findViewById(R.id.paid_amount_value);
            paid_due_month = itemView.findViewById(R.id.paid_due_month);
            paid_status_value = itemView.findViewById(R.id.paid_status_value);
            total_paid_amount = itemView.findViewById(R.id.total_paid_amount);
            total_due_amount_value = itemView.findViewById(R.id.total_due_amount_value);

        }
    }
}
