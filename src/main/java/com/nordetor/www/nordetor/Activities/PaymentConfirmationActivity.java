/*
 * Shows one maintenance due and lets the member confirm its payment. The due's details arrive as
 * Intent extras: mode, month, amount and unit. The confirm button branches on the mode string.
 * "Cash" and "Cheque" post the due to the server through the maintenance-add Retrofit service,
 * using the society and member ids kept in default SharedPreferences. "Online" hands only the
 * amount on to OnlinePaymentActivity. The progress bar and the button's enabled state are shared
 * with the async callback, which restores them once the call ends.
 */
package com.nordetor.www.nordetor.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.MaintenanceAddAPI;
import com.nordetor.www.nordetor.PojoObjects.MaintenanceDue;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.MaintenanceAddResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentConfirmationActivity extends Activity {

    private TextView payment_type_text,pay_unit_no,pay_maintenance_month,pay_amount;
    private EditText pay_description;
    private Button confirm_payment;
    private ImageView go_back_image;
    private ProgressBar maintenance_progress_bar;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    Gson gson = new Gson();
    private ArrayList<MaintenanceDue> maintenanceDues = new ArrayList<>();

    /**
     * Read once from the Intent extras in onCreate; each is null when the launcher did not supply
     * that extra. MD_DueVal and MD_unitVal identify the due that a cash or cheque payment posts.
     */
    private String mode,MD_DueVal,MD_amnt,MD_duedate,MD_month,MD_unitVal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_confirmation_activity);

        payment_type_text = (TextView)findViewById(R.id.payment_type_text);
        pay_unit_no = (TextView)findViewById(R.id.pay_unit_no);
        pay_maintenance_month = (TextView)findViewById(R.id.pay_maintenance_month);
        pay_amount = (TextView)findViewById(R.id.pay_amount);

        pay_description = (EditText)findViewById(R.id.pay_description);
        confirm_payment = (Button)findViewById(R.id.confirm_payment);
        go_back_image = (ImageView)findViewById(R.id.go_back_image);
        maintenance_progress_bar = (ProgressBar)findViewById(R.id.p_bar);

        shrefp = PreferenceManager.getDefaultSharedPreferences(this);


        Intent intent  = getIntent();
        mode = intent.getStringExtra("mode");
        MD_DueVal = intent.getStringExtra("MD_DueVal");
        MD_amnt = intent.getStringExtra("MD_amnt");
        MD_duedate = intent.getStringExtra("MD_duedate");
        MD_month = intent.getStringExtra("MD_month");
        MD_unitVal = intent.getStringExtra("MD_unitVal");

        payment_type_text.setText(mode);
        pay_maintenance_month.setText(MD_month);
        // The amount is framed by the rupee sign U+20B9 and a trailing "/-", so an amount of 1500
        // reads "₹ 1500 /-".
        pay_amount.setText("\u20B9 "+MD_amnt+" /-");
        pay_unit_no.setText(MD_unitVal);



        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        confirm_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The match is exact and case-sensitive, so a mode other than these three strings
                // leaves the button doing nothing.
                if(mode.equals("Cash")){

                    payByCashCheque(mode);
                }
                else if(mode.equals("Cheque")){

                    payByCashCheque(mode);

                }
                else if(mode.equals("Online")){

                    payByOnline(mode);

                }

            }
        });

    }

    /**
     * Only MD_amnt is passed on, so the online screen receives no due, unit or month identifiers
     * from here.
     */
    private void payByOnline(String mode) {

        Intent intent = new Intent(PaymentConfirmationActivity.this,OnlinePaymentActivity.class);
        intent.putExtra("MD_amnt",MD_amnt);

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }

    /**
     * Posts a cash or cheque payment for this due. Ids missing from preferences default to empty
     * strings and are still sent. The mode is upper-cased, so "Cash" is sent as "CASH". Retrofit
     * runs the callback on the main thread, which is why it can touch the views directly.
     */
    private void payByCashCheque(String mode) {

        String SocietyVal = shrefp.getString("SocietyVal", "");
        String MemberVal = shrefp.getString("MemberVal", "");
        String pay_description_s = pay_description.getText().toString();


        Call<MaintenanceAddResponse> call = MaintenanceAddAPI.getMaintenanceAddService().payMaintenanceFee(SocietyVal,MD_unitVal,MemberVal,MD_DueVal,mode.toUpperCase(),pay_description_s);

        maintenance_progress_bar.setVisibility(View.VISIBLE);
        // Disabled until the answer, so a second tap cannot post the same due again.
        confirm_payment.setEnabled(false);

        call.enqueue(new Callback<MaintenanceAddResponse>() {
            @Override
            public void onResponse(Call<MaintenanceAddResponse> call, Response<MaintenanceAddResponse> response) {
                maintenance_progress_bar.setVisibility(View.GONE);

                MaintenanceAddResponse maintenanceAddResponse = response.body();
                // A null body, from an HTTP error status or an empty body, goes to onFailure with
                // the status code, so the spinner and button are reset the same way as for a
                // network failure.
                if (maintenanceAddResponse == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }


                // On success the button is removed and the description locked, so this screen
                // cannot submit the same due again. On the error flag the server message is shown
                // and the button is re-enabled for another try.
                if (!maintenanceAddResponse.isError()) {

                    // Prefixing "" turns a null message into the text "null" rather than passing
                    // null to the toast.
                    Toast.makeText(PaymentConfirmationActivity.this, "" + maintenanceAddResponse.getMessage(), Toast.LENGTH_SHORT).show();

                    confirm_payment.setVisibility(View.GONE);
                    pay_description.setEnabled(false);

                }else {
                    Toast.makeText(PaymentConfirmationActivity.this, "" + maintenanceAddResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    confirm_payment.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<MaintenanceAddResponse> call, Throwable t) {
                // A network failure only hides the spinner; no message is shown and the button
                // is enabled again for a retry.
                maintenance_progress_bar.setVisibility(View.GONE);
                confirm_payment.setEnabled(true);

            }
        });
    }



    /**
     * Plays the exit slide on every close, including the back arrow, because the default
     * onBackPressed ends in finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
