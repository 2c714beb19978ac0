/*
 * Lists meetings in a RecyclerView, one row per meeting, showing its date, time and subject. Each
 * row's "view agenda" button calls the host's onViewMeetingsInterface with that meeting, so the
 * host decides how to show the details. onCreateViewHolder inflates the row and the holder looks
 * up its views once, and onBindViewHolder then sets the texts and the listener.
 */
package com.nordetor.www.nordetor.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.www.nordetor.PojoObjects.Meetings;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class MeetingsAdapter extends RecyclerView.Adapter<MeetingsAdapter.MeetingsViewHolder> {

    /**
     * The caller's list object; binding, clicks and the row count all read from it.
     */
    private ArrayList<Meetings> meetingsArrayList;
    private onViewMeetingsInterface onViewMeetingsInterface;
    private Context context;
    /**
     * Stores the list, the context and the callback as given, without copying or checking them.
     */
    public MeetingsAdapter(ArrayList<Meetings> meetingsArrayList, Context context, onViewMeetingsInterface onViewMeetingsInterface) {
        this.meetingsArrayList = meetingsArrayList;
        this.context = context;
        this.onViewMeetingsInterface = onViewMeetingsInterface;
    }

    @NonNull
    @Override
    public MeetingsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.meeting_recycler_layout, viewGroup, false);
        return new MeetingsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MeetingsViewHolder meetingsViewHolder, final int position) {
        // The "Date: " and "Time: " prefixes are added here, so the stored values hold only the
        // date and time.
        meetingsViewHolder.meeting_date_text_value.setText("Date: "+  meetingsArrayList.get(position).getMeeting_date());
        meetingsViewHolder.meeting__time_text_value.setText("Time: "+  meetingsArrayList.get(position).getMeeting_time());
        meetingsViewHolder.meeting_subject_text_value.setText( meetingsArrayList.get(position).getSubject());
        // The listener captures the position passed to this bind and reads the meeting at that
        // index when clicked.
        meetingsViewHolder.view_agenda_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onViewMeetingsInterface.viewMeetingsDetails(meetingsArrayList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return meetingsArrayList.size();
    }

    class MeetingsViewHolder extends RecyclerView.ViewHolder {
        TextView meeting_date_text_value, meeting__time_text_value, meeting_subject_text_value;
        Button view_agenda_button;
        /**
         * Views are looked up once per holder, so a recycled holder only has its texts and
         * listener reset.
         */
        public MeetingsViewHolder(@NonNull View itemView) {
            super(itemView);
            meeting_date_text_value = itemView.findViewById(R.id.meeting_date_text_value);
            meeting__time_text_value = itemView.findViewById(R.id.meeting__time_text_value);
            meeting_subject_text_value = itemView.findViewById(R.id.meeting_subject_text_value);
            view_agenda_button = itemView.findViewById(R.id.view_agenda_button);
        }
    }

    /**
     * Implemented by the host to show the full details of the chosen meeting.
     */
    public interface onViewMeetingsInterface{
        void viewMeetingsDetails(Meetings meetings);
    }
}
