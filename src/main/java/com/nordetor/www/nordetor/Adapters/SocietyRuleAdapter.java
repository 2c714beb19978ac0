/*
 * Shows society rules as a plain list, with one text row for each SocietyRules entry in the
 * caller's list and no click handling.
 */
package com.nordetor.www.nordetor.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetor.www.nordetor.PojoObjects.SocietyRules;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class SocietyRuleAdapter extends RecyclerView.Adapter<SocietyRuleAdapter.SocietyRuleViewHolder> {
    /**
     * The caller's list, kept by reference; after changing it the caller must notify the adapter.
     */
    private ArrayList<SocietyRules> societyRulesData;

    public SocietyRuleAdapter(ArrayList<SocietyRules> societyRulesData) {
        this.societyRulesData = societyRulesData;
    }

    @NonNull
    @Override
    public SocietyRuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.society_rules_layout,parent,false);
        SocietyRuleViewHolder societyRuleViewHolder = new SocietyRuleViewHolder(v);
        return societyRuleViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SocietyRuleViewHolder holder, int position) {
        // The text is set on every bind, so a recycled row always shows the rule for its current
        // position.
        holder.society_rule_text.setText(societyRulesData.get(position).getRules());
    }

    @Override
    public int getItemCount() { return societyRulesData.size(); }

    public class SocietyRuleViewHolder extends RecyclerView.ViewHolder{
        TextView society_rule_text;
        public SocietyRuleViewHolder(@NonNull View itemView) {
            super(itemView);
            society_rule_text = (TextView) itemView.findViewById(R.id.society_rule_text);
        }
    }
}
