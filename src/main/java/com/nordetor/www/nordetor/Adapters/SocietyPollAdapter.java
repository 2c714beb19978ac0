/*
 * Shows society polls as cards. Each card holds the question, a vertical radio group built from
 * the poll's options, a column of option labels with horizontal progress bars, and a submit
 * button. Binding rebuilds these dynamic views from the poll's option list, using scratch lists
 * that are fields shared by every row and cleared at the start of each bind. Checking a radio
 * button records that option's text for the card, and submit passes the card's PollData with that
 * text to the caller's OnSubmitPollInterface.
 */
package com.nordetor.www.nordetor.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordetor.www.nordetor.PojoObjects.PollData;
import com.nordetor.www.nordetor.PojoObjects.PollOptionData;
import com.nordetor.www.nordetor.R;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.util.ArrayList;

public class SocietyPollAdapter extends RecyclerView.Adapter<SocietyPollAdapter.SocietyPollViewHolder> {
    /**
     * The caller's list of polls, one card per entry.
     */
    private ArrayList<PollData> pollDataArrayList;
    /**
     * Scratch lists reused across binds; each one holds data for a single poll only during one
     * onBindViewHolder call.
     */
    private ArrayList<String> radiobtnTextList = new ArrayList<>();
    private ArrayList<PollOptionData> pollOptionData = new ArrayList<>();
    private ArrayList<PollOptionData> optionData = new ArrayList<>();
    /**
     * Hold the last group and button created; after a bind, radioGroup is the group just added to
     * that card, and the checked listener below is set on it.
     */
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    /**
     * Id of the button most recently checked in any card.
     */
    private int itemChecked;

    Context context;

    private OnSubmitPollInterface onSubmitPollInterface;
    /**
     * Receives the poll of the card whose submit button was pressed and the text of the option
     * picked in that card.
     */
    public interface OnSubmitPollInterface{
        void onSubmitPoll(PollData pollData, String optionName);
    }

    public SocietyPollAdapter(ArrayList<PollData> pollDataArrayList, Context context, OnSubmitPollInterface onSubmitPollInterface){
        this.pollDataArrayList = pollDataArrayList;
        this.context = context;
        this.onSubmitPollInterface = onSubmitPollInterface;
    }

    @NonNull
    @Override
    public SocietyPollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.society_poll_recycler_layout,parent,false);
        SocietyPollViewHolder societyPollViewHolder = new SocietyPollViewHolder(v);
        return societyPollViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final SocietyPollViewHolder societyPollViewHolder, final int position) {

        radiobtnTextList.clear();
        pollOptionData.clear();
        optionData.clear();

        // Views from the previous bind are removed first; otherwise a recycled card would stack
        // the old poll's labels above the new ones.
        societyPollViewHolder.linearLayout2.removeAllViews();
        societyPollViewHolder.society_poll_quest_value.setText(pollDataArrayList.get(position).getQuestions());

        pollOptionData.addAll(pollDataArrayList.get(position).getPollOptionData());
        for(int i = 0 ;i<pollOptionData.size();i++){
            // Each option is copied into a new PollOptionData built from its value and text with
            // false as the third argument, so optionData holds fresh objects, not the poll's own.
            PollOptionData pollOptionData1 = new PollOptionData(pollOptionData.get(i).getOptionsVal(),pollOptionData.get(i).getOption(),false);
            optionData.add(pollOptionData1);
        }

        for(int k = 0; k<optionData.size();k++){
            radiobtnTextList.add(optionData.get(k).getOption());
        }

        // For each option a label and a horizontal progress bar are added, each with a generated
        // unique id; nothing here sets the bars' progress.
        for(int k =0; k<radiobtnTextList.size() ;k++){
            TextView textView = new TextView(societyPollViewHolder.itemView.getContext());
            ProgressBar progressBar = new ProgressBar(societyPollViewHolder.itemView.getContext(),null,android.R.attr.progressBarStyleHorizontal);
            societyPollViewHolder.linearLayout2.setOrientation(LinearLayout.VERTICAL);
            progressBar.setId(View.generateViewId());
            textView.setId(View.generateViewId());
            textView.setText(radiobtnTextList.get(k));
            textView.setTextSize(20);
            societyPollViewHolder.linearLayout2.addView(textView);
            societyPollViewHolder.linearLayout2.addView(progressBar);
        }


            // Empties the layout's radio group so that only the group built below ends up inside
            // it.
            societyPollViewHolder.society_radio_group.removeAllViews();
            // Runs once, so it builds a single group per card.
            for (int i = 0; i <1; i++) {
                radioGroup = new RadioGroup(societyPollViewHolder.itemView.getContext());
                radioGroup.setOrientation(RadioGroup.VERTICAL);


                for (int j = 0; j <radiobtnTextList.size(); j++) {
                    radioButton = new RadioButton(societyPollViewHolder.itemView.getContext());
                    // Generated ids let the group tell its buttons apart and let the checked
                    // listener find the button again by id within this card.
                    radioButton.setId(View.generateViewId());
                    radioButton.setText(radiobtnTextList.get(j));
                    radioGroup.addView(radioButton);
                }

                // insertPoint is the same view as society_radio_group, so the new RadioGroup is
                // nested inside the layout's group that was just emptied.
                ViewGroup insertPoint = (ViewGroup) societyPollViewHolder.itemView.findViewById(R.id.society_radio_group);
                insertPoint.addView(radioGroup);
            }


        // The choice belongs to this bound row, so one row's submit never sends another row's pick.
        final String[] optionName = new String[1];
        // Set on the group built in this bind; every bind makes a new group, so this listener
        // fires only for this card's buttons.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                itemChecked = group.getCheckedRadioButtonId();
                // The button is found by the checked id inside this card's view; its label text,
                // not the option's value, is what submit sends.
                RadioButton rb = (RadioButton) societyPollViewHolder.itemView.findViewById(itemChecked);

               optionName[0] = rb.getText().toString();
            }
        });


        societyPollViewHolder.society_poll_submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends null if nothing has been chosen in this row. The row's current position is
                // read at the click, since rows above may have been removed after this bind.
                onSubmitPollInterface.onSubmitPoll(pollDataArrayList.get(societyPollViewHolder.getAdapterPosition()),optionName[0]);
            }
        });
    }

    @Override
    public int getItemCount() { return pollDataArrayList.size(); }

    /**
     * Finds the card's fixed views once per holder; the bind code fills the question, the radio
     * group, the linear layout and the submit button.
     */
    class SocietyPollViewHolder extends RecyclerView.ViewHolder{
        TextView society_poll_quest_value;
        RadioGroup society_radio_group;
        RadioButton society_poll_radio_btn_1;
        RadioButton society_poll_radio_btn_2;
        Button society_poll_submit_button;
        ProgressBar progressBar;
        EasyFlipView society_poll_flipView;
        LinearLayout linearLayout2;

        public SocietyPollViewHolder(View itemView) {
            super(itemView);

            society_poll_quest_value = (TextView) itemView.findViewById(R.id.society_poll_quest_value);
            society_radio_group = (RadioGroup)itemView.findViewById(R.id.society_radio_group);
            society_poll_submit_button = (Button)itemView.findViewById(R.id.society_poll_submit_button);

            society_poll_radio_btn_1 = (RadioButton)itemView.findViewById(R.id.society_poll_radio_btn_1);
            society_poll_radio_btn_2 = (RadioButton)itemView.findViewById(R.id.society_poll_radio_btn_2);

            progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
            society_poll_flipView = (EasyFlipView)itemView.findViewById(R.id.society_poll_flipView);
            linearLayout2 = (LinearLayout)itemView.findViewById(R.id.linearLayout2);
        }
    }
}
