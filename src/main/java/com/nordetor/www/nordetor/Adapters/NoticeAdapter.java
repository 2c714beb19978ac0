/*
 * Shows notices in a RecyclerView, each with date, time, subject and description. When a notice
 * has an attachment, a download button is also shown. Binding sets the texts, decides whether the
 * attachment button is visible, and wires two taps to the host's NoticeDetailsInterface: the
 * button asks for the document to be downloaded, and the card asks for the notice's details. The
 * holder starts with the button hidden until a bind decides otherwise.
 */
package com.nordetor.www.nordetor.Adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.www.nordetor.PojoObjects.Notice;
import com.nordetor.www.nordetor.R;

import java.util.ArrayList;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

    /**
     * The caller's list object; binding, clicks and the row count all read from it.
     */
    private ArrayList<Notice> noticeArrayList;
    private NoticeDetailsInterface noticeDetailsInterface;

    public NoticeAdapter(ArrayList<Notice> noticeArrayList, NoticeDetailsInterface noticeDetailsInterface) {
        this.noticeArrayList = noticeArrayList;
        this.noticeDetailsInterface = noticeDetailsInterface;
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notice_recycler_layout, viewGroup, false);
        return new NoticeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder noticeViewHolder, final int position) {
        noticeViewHolder.notice_date_text_value.setText("Date: "+noticeArrayList.get(position).getNotice_date());
        noticeViewHolder.notice_time_text_value.setText("Time: "+ noticeArrayList.get(position).getNotice_time());
        noticeViewHolder.notice_subject_text_value.setText(noticeArrayList.get(position).getSubject());
        noticeViewHolder.notice_content_text_value.setText(noticeArrayList.get(position).getDescription());
        // An empty file name means the notice has no attachment. Both branches set visibility, so
        // a recycled holder never keeps the button state of its previous notice.
        if (!noticeArrayList.get(position).getFile_name().equals("")){
            noticeViewHolder.notice_attachment_button.setVisibility(View.VISIBLE);
        }else {
            noticeViewHolder.notice_attachment_button.setVisibility(View.GONE);
        }
        // The listener is set even when the button is hidden; a view that is GONE receives no
        // taps, so only rows with an attachment can trigger a download.
        noticeViewHolder.notice_attachment_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this bind's position and reads the notice at that index in
                // the list when tapped.
                noticeDetailsInterface.downloadNoticeDoc(noticeArrayList.get(position));
            }
        });

        // Tapping the card outside the attachment button asks the host to show the notice's
        // details.
        noticeViewHolder.notice_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeDetailsInterface.viewNoticeDetails(noticeArrayList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return noticeArrayList.size();
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView notice_date_text_value, notice_time_text_value, notice_subject_text_value, notice_content_text_value;
        Button notice_attachment_button;
        CardView notice_cardView;
        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            notice_date_text_value = itemView.findViewById(R.id.notice_date_text_value);
            notice_time_text_value = itemView.findViewById(R.id.notice_time_text_value);
            notice_subject_text_value = itemView.findViewById(R.id.notice_subject_text_value);
            notice_content_text_value = itemView.findViewById(R.id.notice_content_text_value);
            notice_attachment_button = itemView.findViewById(R.id.notice_attachment_button);
            notice_cardView = itemView.findViewById(R.id.notice_cardView);
            // Hidden from the start, so a fresh holder shows no download button until
            // onBindViewHolder checks the file name.
            notice_attachment_button.setVisibility(View.GONE);
        }
    }

    /**
     * The host implements both actions: fetching the attached document, and showing the full
     * notice.
     */
    public interface NoticeDetailsInterface{
        void downloadNoticeDoc(Notice notice);
        void viewNoticeDetails(Notice notice);
    }
}
