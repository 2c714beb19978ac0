/*
 * Shows poll results. Each poll gets a card with its question, and each option gets its label
 * above a horizontal progress bar filled to that option's share of the votes. Every bind rebuilds
 * the option rows from scratch with field lists that are cleared first. Vote counts are read from
 * the poll's own option data as decimal strings.
 */
package com.nordetor.www.nordetor.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordetor.www.nordetor.PojoObjects.PollData;
import com.nordetor.www.nordetor.PojoObjects.PollOptionData;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class SocietyPollResultAdapter extends RecyclerView.Adapter<SocietyPollResultAdapter.SocietyPollResultViewHolder> {
    private ArrayList<PollData> pollDataArrayList;
    private ArrayList<String> radiobtnTextList = new ArrayList<>();
    private ArrayList<PollOptionData> pollOptionData = new ArrayList<>();
    private ArrayList<PollOptionData> optionData = new ArrayList<>();

    public SocietyPollResultAdapter(ArrayList<PollData> pollDataArrayList){
        this.pollDataArrayList = pollDataArrayList;
    }

    @NonNull
    @Override
    public SocietyPollResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.society_poll_result_list_layout,parent,false);
        SocietyPollResultViewHolder societyPollResultViewHolder = new SocietyPollResultViewHolder(v);
        return societyPollResultViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final SocietyPollResultViewHolder holder, int position) {
        radiobtnTextList.clear();
        pollOptionData.clear();
        optionData.clear();
        holder.linearLayout2.removeAllViews();

        // The option data as received, with its vote counts; optionData below keeps only each
        // option's value and text.
        pollOptionData.addAll(pollDataArrayList.get(position).getPollOptionData());

        holder.poll_question.setText(pollDataArrayList.get(position).getQuestions());

        for(int i = 0 ;i<pollOptionData.size();i++){
            PollOptionData pollOptionData1 = new PollOptionData(pollOptionData.get(i).getOptionsVal(),pollOptionData.get(i).getOption(),false);
            optionData.add(pollOptionData1);
        }

        for(int k = 0; k<optionData.size();k++){
            radiobtnTextList.add(optionData.get(k).getOption());
        }

        // Each option adds a label and then a bar; a ProgressBar's default maximum is 100, so the
        // integer percentage fills it directly.
        for(int k =0; k<radiobtnTextList.size() ;k++){
            TextView textView = new TextView(holder.itemView.getContext());
            ProgressBar progressBar = new ProgressBar(holder.itemView.getContext(),null,android.R.attr.progressBarStyleHorizontal);
            holder.linearLayout2.setOrientation(LinearLayout.VERTICAL);
            progressBar.setId(View.generateViewId());

            // radiobtnTextList was built from optionData in the same order, so this check holds at
            // every index, and the counts come from pollOptionData at that same index.
            if(radiobtnTextList.get(k).equals(optionData.get(k).getOption())) {
                String mem_Poll = pollOptionData.get(k).getMemPoll();
                String tot_Poll = pollOptionData.get(k).getTotPoll();

                // parseInt throws NumberFormatException on a null or non-numeric count, which ends
                // the bind for this card.
                int memPollCount = Integer.parseInt(mem_Poll);
                int totPollCount = Integer.parseInt(tot_Poll);

                // a poll without any votes shows an empty bar
                int percentage = totPollCount == 0 ? 0 : (100 * memPollCount) / totPollCount;
                // For example, memPoll 3 and totPoll 8 give (100*3)/8 = 37 after integer division;
                // multiplying before dividing keeps the share from dropping to 0.
                progressBar.setProgress(percentage);
            }

            textView.setId(View.generateViewId());
            textView.setText(radiobtnTextList.get(k));
            textView.setTextSize(20);
            holder.linearLayout2.addView(textView);
            holder.linearLayout2.addView(progressBar);
        }

    }

    @Override
    public int getItemCount() { return pollDataArrayList.size(); }

    /**
     * Finds the card's views once per holder; the bind code fills poll_question and linearLayout2.
     */
    class SocietyPollResultViewHolder extends RecyclerView.ViewHolder{
        private ProgressBar progressBar;
        private LinearLayout linearLayout2;
        private TextView poll_question;

        public SocietyPollResultViewHolder(@NonNull View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            linearLayout2 = (LinearLayout)itemView.findViewById(R.id.linearLayout2);
            poll_question = (TextView)itemView.findViewById(R.id.poll_question);
        }
    }
}
