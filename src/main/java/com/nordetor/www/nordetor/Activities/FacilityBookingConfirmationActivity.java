/*
 * Shows a facility booking summary taken from the intent extras, collects a from date, a to date
 * and a description, then either records a cash or cheque payment through a Retrofit call or hands
 * the charges to OnlinePaymentActivity. The confirm handler first checks that both dates are
 * filled. payByCashCheque then reads the society and member ids saved in default SharedPreferences
 * and posts the booking. A successful reply sets isPaymentDone and calls onBackPressed, which
 * closes this screen and opens FacilityBookingActivity. A rejected or failed reply enables the
 * confirm button again for another try.
 */
package com.nordetor.www.nordetor.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.www.nordetor.APIs.FacilityCashChequeAPI;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.FacilityCashChequeResponse;

import java.lang.reflect.Type;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilityBookingConfirmationActivity extends Activity {
    /**
     * Filled once from the intent extras in onCreate. facility_val and facility_charges are sent
     * to the server, and facility_charges is also the amount passed to the online payment screen.
     */
    private String facility_mainFacVal, facility_val, facility_name, facility_from_time, facility_to_time,facility_charges;
    /**
     * The confirm handler matches this case-sensitively against "Cash", "Cheque" and "Online" with
     * equals, so the launching intent is expected to carry a "mode" extra.
     */
    private String mode;
    Gson gson = new Gson();
    private ArrayList<String> facilitiesName = new ArrayList<>();
    private EditText facility_from_date, facility_to_date;
    private TextView payment_type_text, facility_name_text, facility_slot_from_time_text, facility_slot_to_time_text, facility__charges;
    private ProgressBar payment_progress_bar;
    private EditText payment_description;
    private ImageView go_back_image;
    private SharedPreferences.Editor editor;
    /**
     * Set only by a server reply; onBackPressed reads it to decide whether to open
     * FacilityBookingActivity after this screen closes.
     */
    private boolean isPaymentDone = false;
    private Button confirm_payment;
    private SharedPreferences shrefp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_facility_booking_acyivty);


        payment_type_text = (TextView) findViewById(R.id.payment_type_text);
        facility_name_text = (TextView) findViewById(R.id.facility_name_text);
        facility_slot_from_time_text = (TextView) findViewById(R.id.facility_slot_from_time_text);
        facility_slot_to_time_text = (TextView) findViewById(R.id.facility_slot_to_time_text);
        facility__charges = (TextView) findViewById(R.id.facility__charges);

        confirm_payment = (Button) findViewById(R.id.confirm_payment);
        facility_from_date = (EditText) findViewById(R.id.facility_from_date);
        facility_to_date = (EditText) findViewById(R.id.facility_to_date);
        payment_progress_bar = (ProgressBar) findViewById(R.id.payment_progress_bar);
        payment_description = (EditText) findViewById(R.id.payment_description);

        go_back_image = (ImageView) findViewById(R.id.go_back_image);


        shrefp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = shrefp.edit();
        // Stored as a JSON array string; the empty default means nothing was saved, and the list
        // then stays empty.
        String facilitiesNameJson = shrefp.getString("facilitiesName", "");
        if (!facilitiesNameJson.equals("")) {

            // The TypeToken keeps the generic ArrayList<String> type that erasure would otherwise
            // drop, so Gson builds a list of strings rather than untyped objects.
            Type mArrayListType = new TypeToken<ArrayList<String>>(){}.getType();
            facilitiesName = gson.fromJson(facilitiesNameJson, mArrayListType);
        }

        Intent intent = getIntent();

        mode = intent.getStringExtra("mode");

        facility_mainFacVal = intent.getStringExtra("facility_mainFacVal");
        facility_val = intent.getStringExtra("facility_val");

        facility_name = intent.getStringExtra("facility_name");
        facility_from_time = intent.getStringExtra("facility_from_time");
        facility_to_time = intent.getStringExtra("facility_to_time");

        facility_charges = intent.getStringExtra("facility_charges");

        payment_type_text.setText(mode);
        facility_name_text.setText(facility_name);
        facility_slot_from_time_text.setText(facility_from_time);
        facility_slot_to_time_text.setText(facility_to_time);
        // Wraps the raw charges string with no number formatting, so an extra of "500" shows as "₹
        // 500 /-".
        facility__charges.setText("₹ " + facility_charges + " /-");

        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


         // Both date fields open a picker on click and share showCalendar, which tells them apart
         // by the view passed in.
         facility_from_date.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 showCalendar(v);
             }
         });

         facility_to_date.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 showCalendar(v);
             }
         });

        confirm_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date_from = facility_from_date.getText().toString();
                String date_to = facility_to_date.getText().toString();

                // Both dates must be present; otherwise each empty field gets its own error and
                // nothing is sent. The dates are checked only for presence, not for order.
                if (!date_from.equals("") && !date_to.equals("")) {
                    facility_from_date.setError(null);
                    facility_to_date.setError(null);

                    // Cash and Cheque use the same request and differ only in the mode string
                    // sent. Online hands the charges to the online payment screen, and any other
                    // mode value is ignored without a message.
                    if(mode.equals("Cash")) {
                        payByCashCheque(mode,facility_val);
                    }
                    else if(mode.equals("Cheque")) {
                        payByCashCheque(mode,facility_val);
                    }
                    else if(mode.equals("Online")) {
                        Intent online = new Intent(FacilityBookingConfirmationActivity.this, OnlinePaymentActivity.class);
                        online.putExtra("MD_amnt", facility_charges);
                        startActivity(online);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
                else {
                    if (date_from.equals(""))
                        facility_from_date.setError("Please enter date");

                    if (date_to.equals(""))
                        facility_to_date.setError("Please enter date");
                }
            }
        });

    }

    private void payByCashCheque(String mode,String facilityVal) {

        // Written by LoginActivity after a verified OTP; an empty string is sent for any value
        // that was never saved.
        String SocietyVal = shrefp.getString("SocietyVal", "");
        String MemberVal = shrefp.getString("MemberVal", "");

        String payment_desc = payment_description.getText().toString();
        String date_from = facility_from_date.getText().toString();
        String date_to = facility_to_date.getText().toString();

        // The argument order must match the service method: society, facility, member, mode in
        // upper case (so "Cash" becomes "CASH"), description, from date, to date and charges. The
        // dates go as the unpadded year-month-day text that showCalendar wrote.
        Call<FacilityCashChequeResponse> payFacilityOffline = FacilityCashChequeAPI.getFacilityCashChequeServive().payFacilityOffline(
                SocietyVal,
                facilityVal,
                MemberVal,
                mode.toUpperCase(),
                payment_desc,
                date_from,
                date_to,
                facility_charges);

        payment_progress_bar.setVisibility(View.VISIBLE);
        // Disabled until the answer, so a second tap cannot send the same booking again.
        confirm_payment.setEnabled(false);

        payFacilityOffline.enqueue(new Callback<FacilityCashChequeResponse>() {
            @Override
            public void onResponse(Call<FacilityCashChequeResponse> call, Response<FacilityCashChequeResponse> response) {

                // Hidden before the body is checked, so every outcome ends with the bar gone,
                // including the handoff to onFailure.
                payment_progress_bar.setVisibility(View.GONE);

                // body() is null for a non-2xx reply, which is handed to onFailure.
                FacilityCashChequeResponse facilityCashChequeResponse = response.body();
                if (facilityCashChequeResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }

                boolean error = facilityCashChequeResponse.isError();

                // On success the button is hidden and the date fields are locked before leaving,
                // so the screen cannot be used again while it closes.
                if(!error) {
                    Toast.makeText(FacilityBookingConfirmationActivity.this, "" + facilityCashChequeResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    confirm_payment.setVisibility(View.GONE);
                    facility_from_date.setEnabled(false);
                    facility_to_date.setEnabled(false);
                    isPaymentDone = true;
                    onBackPressed();
                }
                else {
                    // A rejected booking keeps the screen open and enables the button again, so
                    // the fields can be corrected and sent again. The server's message is the only
                    // feedback.
                    isPaymentDone = false;
                    confirm_payment.setEnabled(true);
                    Toast.makeText(FacilityBookingConfirmationActivity.this, "" + facilityCashChequeResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FacilityCashChequeResponse> call, Throwable t) {

                // Transport errors and HTTP errors forwarded from onResponse both end here: the
                // button comes back, but no message is shown.
                payment_progress_bar.setVisibility(View.GONE);
                confirm_payment.setEnabled(true);
            }
        });
    }


    private void payByCheque(String mode) {

    }

    /**
     * The picker opens on the current day. The chosen date is written back as year-month-day
     * without zero padding; for example, month index 2 and day 5 give "-3-5" after the year.
     */
    private void showCalendar(View v) {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        // Views are compared by identity, so any view other than the two date fields opens no
        // picker.
        if(v == facility_from_date) {
            new DatePickerDialog(v.getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    //Month starts from 0
                    facility_from_date.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                }
            }, year, month, day).show();
        }
        else if(v == facility_to_date) {
            new DatePickerDialog(v.getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    //Month starts from 0
                    facility_to_date.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                }
            }, year, month, day).show();
        }
    }

    @Override
    public void finish() {
        super.finish();

        // Plays the reverse of the slide used when opening the online payment screen. Because the
        // base onBackPressed finishes the activity, this also runs on a back press.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // The base handler finishes this screen first. FacilityBookingActivity is started only
        // after a completed payment, so a plain back press just returns to the previous screen.
        super.onBackPressed();
        if(isPaymentDone) {
            Intent intent = new Intent(this, FacilityBookingActivity.class);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            startActivity(intent);
        }

    }
}
