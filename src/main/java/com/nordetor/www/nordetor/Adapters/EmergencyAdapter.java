/*
 * Lists emergency contacts in a RecyclerView, showing each contact's name and mobile number. Edit
 * and delete buttons appear only for contacts whose type is "Resident". Call and message icons
 * appear on every row. Every tap is forwarded, with the Emergency object at that position, to one
 * of four callback interfaces supplied through the full constructor. The host performs the actual
 * edit, delete, call or message.
 */
package com.nordetor.www.nordetor.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.www.nordetor.APIs.DeleteEmergencyAPI;
import com.nordetor.www.nordetor.Activities.UserHomeActivity;
import com.nordetor.www.nordetor.Fragments.AddEmergencyDialogFragment;
import com.nordetor.www.nordetor.Fragments.EmergencyFragment;
import com.nordetor.www.nordetor.PojoObjects.Emergency;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.DeleteEmergencyResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmergencyAdapter extends RecyclerView.Adapter<EmergencyAdapter.EmergencyViewHolder> {

    private Context context;
    private OnEditEmergencydata onEditEmergencydata;
    private OnDeleteEmergencydata onDeleteEmergencydata;
    private onCallEmergency onCallEmergency;
    private onMessageEmergency onMessageEmergency;
    private ArrayList<Emergency> emergencyArrayList;
    private AddEmergencyDialogFragment addEmergencyDialogFragment;
    private EmergencyFragment emergencyFragment;
    private AddEmergencyDialogFragment.EmergencyDialogInterface listner;

    /**
     * Keeps only the context and the dialog listener; the list and the four row callbacks stay
     * unset, so binding rows needs the other constructor.
     */
    public EmergencyAdapter(Context context, AddEmergencyDialogFragment.EmergencyDialogInterface listner) {
        emergencyFragment = new EmergencyFragment();
        this.context = context;
        this.listner = listner;

    }

    /**
     * The full constructor keeps the caller's list by reference, along with one callback for each
     * row action; each callback is invoked without a null check when its view is tapped.
     */
    public EmergencyAdapter(ArrayList<Emergency> emergencyArrayList, Context context, OnEditEmergencydata onEditEmergencydata, OnDeleteEmergencydata onDeleteEmergencydata, onCallEmergency onCallEmergency, onMessageEmergency onMessageEmergency) {
        emergencyFragment = new EmergencyFragment();
        this.emergencyArrayList = emergencyArrayList;
        this.context = context;
        this.onEditEmergencydata = onEditEmergencydata;
        this.onDeleteEmergencydata = onDeleteEmergencydata;
        this.onCallEmergency = onCallEmergency;
        this.onMessageEmergency = onMessageEmergency;
    }

    @NonNull
    @Override
    public EmergencyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context for inflation, so the row picks up the hosting screen's theme.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.emergency_recycler_layout, parent, false);
        return new EmergencyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmergencyViewHolder holder, int position) {
        holder.emergency_name.setText(emergencyArrayList.get(position).getName());
        holder.emergency_mobile_no.setText(emergencyArrayList.get(position).getMobile_no());
        // The type comparison is exact and case-sensitive: "Resident" shows the buttons, while
        // "resident" or any other value hides them.
        String emrgType = emergencyArrayList.get(position).getType();
        // Both branches set visibility because holders are recycled; without the else, a row first
        // bound to a Resident contact would keep its edit and delete buttons after being reused
        // for another type.
        if (emrgType.equals("Resident")) {
            holder.edit_img_btn.setVisibility(View.VISIBLE);
            holder.delete_img_btn.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden buttons take no space and cannot receive
            // clicks.
            holder.edit_img_btn.setVisibility(View.GONE);
            holder.delete_img_btn.setVisibility(View.GONE);
        }

        // Set on every bind, even when the button is hidden, so the listener is already in place
        // when a recycled row becomes a Resident row.
        holder.edit_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditEmergencydata.editEmergencyData(emergencyArrayList.get(holder.getAdapterPosition()));
            }
        });

        holder.delete_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteEmergencydata.deleteEmergencyData(emergencyArrayList.get(holder.getAdapterPosition()));
            }
        });

        // Call and message are offered for every contact type; the host decides how to dial or
        // send a message.
        holder.call_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallEmergency.callEmergecny(emergencyArrayList.get(holder.getAdapterPosition()));
            }
        });

        holder.sms_image_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMessageEmergency.messageEmergency(emergencyArrayList.get(holder.getAdapterPosition()));
            }
        });
    }

    private void editEmergencyData(View view, int position) {
        String emname = emergencyArrayList.get(position).getName();
        String emnumber = emergencyArrayList.get(position).getMobile_no();
        String emval = emergencyArrayList.get(position).getEmergencyVal();
        String emtype = emergencyArrayList.get(position).getType();
        Bundle bundle = new Bundle();
        bundle.putString("emergency_name", emname);
        bundle.putString("emergency_contact", emnumber);
        bundle.putString("emergency_val", emval);
        bundle.putString("emergency_type", emtype);
        bundle.putInt("emergency_position", position);
        UserHomeActivity userHomeActivity = (UserHomeActivity) view.getContext();
        addEmergencyDialogFragment = new AddEmergencyDialogFragment();
        addEmergencyDialogFragment.setArguments(bundle);
        addEmergencyDialogFragment.show(userHomeActivity.getSupportFragmentManager(), "updateEmergencyContact");
    }

    private void deleteEmergencyData(View view, int position) {
        new AlertDialog.Builder(view.getContext())
                .setTitle("Delete Emergency ")
                .setMessage("Do you want to delete emergency contact")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteEmergencyCall(view, position);
                        dialog.dismiss();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();

    }

    private void deleteEmergencyCall(final View view, final int position) {
        String value = emergencyArrayList.get(position).getEmergencyVal();
        DeleteEmergencyAPI.getDeleteEmergencyService().deleteEmergency(value).enqueue(new Callback<DeleteEmergencyResponse>() {
            @Override
            public void onResponse(Call<DeleteEmergencyResponse> call, Response<DeleteEmergencyResponse> response) {
                DeleteEmergencyResponse deleteEmergencyResponse = response.body();
                if (!deleteEmergencyResponse.isError()) {
                    Toast.makeText(view.getContext(), "" + deleteEmergencyResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    emergencyArrayList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, emergencyArrayList.size());
                } else {
                    Toast.makeText(view.getContext(), "" + deleteEmergencyResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DeleteEmergencyResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the live size of the shared list, so an empty list shows no rows.
        return emergencyArrayList.size();
    }


    class EmergencyViewHolder extends RecyclerView.ViewHolder {
        private TextView emergency_name;
        private TextView emergency_mobile_no;
        private ImageButton edit_img_btn;
        private ImageButton delete_img_btn;
        private ImageView call_image_view;
        private ImageView sms_image_view;


        /**
         * Looks up all six views once per inflated row; the bind step then only sets text,
         * visibility and listeners.
         */
        public EmergencyViewHolder(@NonNull View itemView) {
            super(itemView);
            emergency_name = itemView.findViewById(R.id.emergency_name);
            emergency_mobile_no = itemView.findViewById(R.id.emergency_mobile_no);
            call_image_view = itemView.findViewById(R.id.call_image_view);
            sms_image_view = itemView.findViewById(R.id.sms_image_view);
            edit_img_btn = itemView.findViewById(R.id.edit_img_btn);
            delete_img_btn = itemView.findViewById(R.id.delete_img_btn);
        }

    }

    /**
     * Implemented by the host to edit the tapped contact.
     */
    public interface OnEditEmergencydata {
        void editEmergencyData(Emergency emergency);
    }

    /**
     * Implemented by the host to delete the tapped contact.
     */
    public interface OnDeleteEmergencydata {
        void deleteEmergencyData(Emergency emergency);
    }

    /**
     * Implemented by the host to place a call to the tapped contact.
     */
    public interface onCallEmergency {
        void callEmergecny(Emergency emergency);
    }

    /**
     * Implemented by the host to send a message to the tapped contact.
     */
    public interface onMessageEmergency {
        void messageEmergency(Emergency emergency);
    }
}
