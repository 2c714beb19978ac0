/*
 * Stand-in for the online payment screen. A real payment gateway is an outside billing service
 * that is not rebuilt here, so this screen only shows the amount handed over as the "MD_amnt"
 * extra and, when the pay button is pressed, answers that the payment was not made. It records
 * nothing and never reports a payment as paid.
 */
package com.nordetor.www.nordetor.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.www.nordetor.R;

public class OnlinePaymentActivity extends Activity {

    private TextView online_pay_amount, online_pay_status_text;
    private Button btn_online_pay;
    private ImageView go_back_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_payment_activity);

        online_pay_amount = (TextView) findViewById(R.id.online_pay_amount);
        online_pay_status_text = (TextView) findViewById(R.id.online_pay_status_text);
        btn_online_pay = (Button) findViewById(R.id.btn_online_pay);
        go_back_image = (ImageView) findViewById(R.id.go_back_image);

        String MD_amnt = getIntent().getStringExtra("MD_amnt");
        online_pay_amount.setText("\u20B9 " + MD_amnt + " /-");

        go_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_online_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                online_pay_status_text.setText("Payment not completed: online payment is unavailable");
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
