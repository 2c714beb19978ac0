/*
 * Opened from the bell on the home toolbar. Lists the notices of the society stored under the
 * "SocietyVal" preference. Tapping a notice card opens NoticeDetailsDialogFragment with that notice
 * as a one-element JSON array under "notice_details"; the attachment button hands the notice's file
 * URL to whatever app views it. A server error shows the server's message instead of the list.
 */
package com.nordetor.www.nordetor.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.NoticeAPI;
import com.nordetor.www.nordetor.Adapters.NoticeAdapter;
import com.nordetor.www.nordetor.PojoObjects.Notice;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.NoticeResponse;
import com.nordetor.www.nordetor.ViewDialogs.NoticeDetailsDialogFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's callback interface so taps on a card or on its attachment button come
 * back to this activity.
 */
public class NotificationActivity extends FragmentActivity implements NoticeAdapter.NoticeDetailsInterface {

    private ImageView go_back_image;
    private RecyclerView notice_recycler_list;
    private ProgressBar notice_progress_bar;
    private TextView notice_no_text;

    private SharedPreferences shrefp;
    /**
     * Serializes a tapped notice for the details dialog's bundle argument.
     */
    Gson gson = new Gson();
    /**
     * The adapter is built on this same list instance, so addAll followed by notifyDataSetChanged
     * is all it takes to show new rows.
     */
    private ArrayList<Notice> noticeArrayListData = new ArrayList<>();
    private NoticeAdapter noticeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);

        go_back_image = (ImageView) findViewById(R.id.go_back_image);
        notice_recycler_list = (RecyclerView) findViewById(R.id.notice_recycler_list);
        notice_progress_bar = (ProgressBar) findViewById(R.id.notice_progress_bar);
        notice_no_text = (TextView) findViewById(R.id.notice_no_text);

        shrefp = PreferenceManager.getDefaultSharedPreferences(this);

        noticeAdapter = new NoticeAdapter(noticeArrayListData, this);
        notice_recycler_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        notice_recycler_list.setAdapter(noticeAdapter);

        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Loaded once per creation; nothing else calls getNoticeData.
        getNoticeData();
    }

    private void getNoticeData() {
        // An unset preference sends "" as the society.
        String societyVal = shrefp.getString("SocietyVal", "");
        Call<NoticeResponse> noticeResponseCall = NoticeAPI.getNoticeService().getNoticeList(societyVal);
        notice_progress_bar.setVisibility(View.VISIBLE);
        noticeResponseCall.enqueue(new Callback<NoticeResponse>() {
            @Override
            public void onResponse(Call<NoticeResponse> call, Response<NoticeResponse> response) {
                notice_progress_bar.setVisibility(View.GONE);
                NoticeResponse noticeResponse = response.body();
                // Rows are appended, not replaced, which is correct only because this runs a
                // single time for each activity instance.
                if (!noticeResponse.isError()) {
                    noticeArrayListData.addAll(noticeResponse.getNoticeData());
                    noticeAdapter.notifyDataSetChanged();
                } else {
                    // On a server error the list stays empty and the server's message takes its
                    // place.
                    notice_no_text.setVisibility(View.VISIBLE);
                    notice_no_text.setText(noticeResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<NoticeResponse> call, Throwable t) {
                notice_progress_bar.setVisibility(View.GONE);
                // Concatenating with "" turns a null exception message into the text "null" rather
                // than passing null to the toast.
                Toast.makeText(NotificationActivity.this, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The notice's file_name is the document's URL, opened by whichever app handles it.
     */
    @Override
    public void downloadNoticeDoc(Notice notice) {
        // The file name is parsed as-is into a URI for ACTION_VIEW, so it has to be a full URL for
        // another app to open it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notice.getFile_name()));
        // If no installed app handles the URI, the user gets a toast instead of an exception.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app found to open the attachment", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The card: the dialog expects a JSON array and shows its first entry.
     */
    @Override
    public void viewNoticeDetails(Notice notice) {
        // Wraps the single notice in a list so gson produces the array form the dialog reads.
        ArrayList<Notice> noticeList = new ArrayList<>();
        noticeList.add(notice);

        Bundle bundle = new Bundle();
        bundle.putString("notice_details", gson.toJson(noticeList));
        NoticeDetailsDialogFragment noticeDetailsDialogFragment = new NoticeDetailsDialogFragment();
        noticeDetailsDialogFragment.setArguments(bundle);
        // The "viewNoticeDetailsDialog" tag names this dialog inside the support fragment manager.
        noticeDetailsDialogFragment.show(getSupportFragmentManager(), "viewNoticeDetailsDialog");
    }

    @Override
    public void finish() {
        // Both the back arrow and the back key end here, so either one plays the slide animation.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
