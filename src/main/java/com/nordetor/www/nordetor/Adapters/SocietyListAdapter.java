/*
 * Lists the housing societies a user belongs to. When one is tapped, it stores that society as the
 * current selection in the default shared preferences and opens the user home screen. Each bind
 * empties the current list and replaces it with one parsed by Gson from the JSON under the
 * "Societylist" key, so after the first bind the row count and row contents come from the stored
 * data. A tap writes the chosen society, its unit list, its member list and the society and member
 * identifiers to preferences before starting the next activity.
 */
package com.nordetor.www.nordetor.Adapters;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.www.nordetor.Activities.UserHomeActivity;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.MemberList;
import com.nordetor.www.nordetor.ServicePOJO.Societylist;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SocietyListAdapter extends RecyclerView.Adapter<SocietyListAdapter.SocietyListViewHolder> {

    private ArrayList<Societylist> societylists;
    /**
     * One Gson instance serves both for reading the stored list and for writing the selection.
     */
    Gson gson = new Gson();
    private SharedPreferences.Editor editor;
    private SharedPreferences shrefp;

    public SocietyListAdapter(ArrayList<Societylist> societylists){
        this.societylists = societylists;
    }

    @NonNull
    @Override
    public SocietyListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.society_recycler_layout,parent,false);
        SocietyListViewHolder societyListViewHolder = new SocietyListViewHolder(v);
        return societyListViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SocietyListViewHolder holder, final int position) {

        // Preferences are fetched on each bind from the row's context; callNewActivity reuses this
        // field, so a click can only come after a bind has set it.
        shrefp = PreferenceManager.getDefaultSharedPreferences(holder.itemView.getContext());

        String json = shrefp.getString("Societylist", "");
        // With no stored list nothing is set, so the row keeps its inflated or previously bound
        // texts and gets no new listener.
        if(!json.equals("")){
            // The anonymous TypeToken subclass keeps the generic type ArrayList<Societylist> at
            // runtime, which Gson needs to build Societylist elements rather than generic maps.
            Type type = new TypeToken<ArrayList<Societylist>>(){}.getType();
            // The current list is emptied before the field points to the parsed list; on the first
            // bind this empties the list the caller passed in.
            societylists.clear();
            societylists = gson.fromJson(json, type);

            holder.society_name_value.setText(societylists.get(position).getName());
            holder.society_reg_no_value.setText(societylists.get(position).getRegistration_no());
            holder.society_reg_date_value.setText(societylists.get(position).getRegistration_date());

            holder.society_cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position captured at bind time picks the tapped society.
                    callNewActivity(view , position);
                }
            });
        }

    }

    /**
     * Compares every society's societyVal with the tapped one's and, for each match, saves it and
     * starts UserHomeActivity; if values repeat, each match writes preferences and starts the
     * activity again, and the last write wins.
     */
    private void callNewActivity(View view, int position) {
        for(int i = 0; i<societylists.size();i++){
            if(societylists.get(i).getSocietyVal().equals(societylists.get(position).getSocietyVal())){

                // The selection is stored as a one-element list, the same JSON shape as the full
                // "Societylist" entry.
                final ArrayList<Societylist> selected_Societylist = new ArrayList<Societylist>();
                selected_Societylist.add(societylists.get(i));

                // A raw ArrayList copy of the member list's units; Gson serialises it from the
                // elements' runtime types.
                ArrayList unit_List = new ArrayList();
                unit_List.clear();
                unit_List.addAll(selected_Societylist.get(0).getMemberlist().getUnitlist());

                MemberList memberList_val = selected_Societylist.get(0).getMemberlist();

                editor = shrefp.edit();
                String selected_society_value = gson.toJson(selected_Societylist);
                String selectedUnit = gson.toJson(unit_List);
                String selectedSocietyMemberList = gson.toJson(memberList_val);
                String SocietyVal = selected_Societylist.get(0).getSocietyVal();

                // These removes are in the same editor as the puts below for the same keys, so the
                // stored values end up replaced by the new ones.
                editor.remove("SocietyVal");
                editor.remove("Unitlist");
                editor.remove("Memberlist");

                editor.putString("selected_Societylist", selected_society_value);
                editor.putString("Unitlist",selectedUnit);
                editor.putString("Memberlist", selectedSocietyMemberList);
                editor.putString("SocietyVal",SocietyVal);
                editor.putString("MemberVal", memberList_val.getMemberVal());

                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so UserHomeActivity sees the new values as soon as it reads them.
                editor.apply();

                Intent i1 = new Intent(view.getContext(), UserHomeActivity.class);
                view.getContext().startActivity(i1);
            }
        }
    }

    @Override
    public int getItemCount() { return societylists.size(); }

    public class SocietyListViewHolder extends RecyclerView.ViewHolder {
        private TextView society_name_value;
        private TextView society_reg_no_value;
        private TextView society_reg_date_value;
        private CardView society_cardView;

        public SocietyListViewHolder(@NonNull View itemView) {
            super(itemView);

            society_cardView = (CardView) itemView.findViewById(R.id.society_cardView);
            society_name_value = (TextView) itemView.findViewById(R.id.society_name_value);
            society_reg_no_value = (TextView) itemView.findViewById(R.id.society_reg_no_value);
            society_reg_date_value = (TextView) itemView.findViewById(R.id.society_reg_date_value);
        }
    }
}
