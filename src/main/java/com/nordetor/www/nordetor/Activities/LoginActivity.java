/*
 * Runs the sign-in flow: a 10-character mobile number is checked with the server, which sends an
 * OTP, and the OTP is then verified to get the user's societies. The two Retrofit calls switch
 * which controls are visible, so the OTP field and sign-in button appear only after the number is
 * accepted. Editing the number back below 10 characters hides them again. On a verified OTP, the
 * society, member and unit data are saved as JSON through one shared SharedPreferences editor, and
 * the next screen is chosen by SocVal. Camera and storage permissions are requested when the
 * screen is created.
 */
package com.nordetor.www.nordetor.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.VerifyMobileNumberAPI;
import com.nordetor.www.nordetor.APIs.VerifyOTPNumberAPI;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.MemberList;
import com.nordetor.www.nordetor.ServicePOJO.OTPResponse;
import com.nordetor.www.nordetor.ServicePOJO.SocietyResponse;
import com.nordetor.www.nordetor.ServicePOJO.Societylist;
import com.nordetor.www.nordetor.ServicePOJO.Unitlist;
import com.nordetor.www.nordetor.ServicePOJO.VerifyMobileNumber;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends Activity {
    private TextInputLayout textInput_layout_mob_no, textInput_layout_otp;
    private EditText edit_mob_no, edit_OTP;
    private Button btn_get_Otp, btn_sign_in;
    private String mobile_number;
    private SocietyResponse societyResponse;
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    Gson gson = new Gson();
    /**
     * The request code passed with every permission request; onRequestPermissionsResult ignores
     * results that carry any other code.
     */
    private int PERMISSION_CODE = 1;
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Reused across replies: verifyOTP clears the lists before filling them, so a repeated sign-in
     * does not append to earlier data.
     */
    private ArrayList<Societylist> societylistsData = new ArrayList<>();
    private ArrayList<Unitlist> unitlistsData = new ArrayList<>();

    private OTPResponse otpResponseData;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        textInput_layout_mob_no = (TextInputLayout) findViewById(R.id.textInput_layout_mob_no);
        textInput_layout_otp = (TextInputLayout) findViewById(R.id.textInput_layout_otp);

        edit_mob_no = (EditText) findViewById(R.id.edit_mob_no);
        edit_OTP = (EditText) findViewById(R.id.edit_OTP);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        shrefp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = shrefp.edit();

        btn_get_Otp = (Button) findViewById(R.id.btn_get_Otp);
        btn_sign_in = (Button) findViewById(R.id.btn_sign_in);

        btn_get_Otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile_number = edit_mob_no.getText().toString();

                // Accepts exactly 10 characters; a 9- or 11-character entry hides the OTP step and
                // shows the error instead. The content is not checked for digits here.
                if (!mobile_number.equals("") && mobile_number.length() == 10) {
                    // Only staged on the shared editor. It reaches storage when verifyOTP calls
                    // apply() after a verified OTP, together with the other values.
                    editor.putString("MobileNo", mobile_number);
                    checkMobileNumberExists(mobile_number);
                }
                else {
                    textInput_layout_otp.setVisibility(View.GONE);
                    btn_sign_in.setVisibility(View.GONE);
                    btn_get_Otp.setVisibility(View.VISIBLE);
                    textInput_layout_mob_no.setError("Please enter your 10 digit mobile number");
                }
            }
        });

        btn_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String OTP = edit_OTP.getText().toString();

                // mobile_number holds the value from the last Get OTP tap, so the OTP is checked
                // against that number rather than whatever the field shows now.
                if (!OTP.equals("") && !mobile_number.equals("")) {
                    verifyOTP(OTP, mobile_number);
                }
                else {
                    textInput_layout_otp.setError("Please enter OTP");
                }
            }
        });

        edit_mob_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so it is 0 on every deletion
                // and the error appears. afterTextChanged runs next and clears the error again if
                // 10 or more characters remain.
                if (count == 0)
                    textInput_layout_mob_no.setError("Please enter 10 digit mobile number");
                else
                    textInput_layout_mob_no.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Going under 10 characters restarts the flow: the OTP field and sign-in button
                // hide and Get OTP returns, so an OTP cannot be submitted for a shortened number.
                if (s.toString().length() < 10) {
                    textInput_layout_otp.setVisibility(View.GONE);
                    btn_sign_in.setVisibility(View.GONE);
                    btn_get_Otp.setVisibility(View.VISIBLE);
                    textInput_layout_mob_no.setError("Please enter 10 digit mobile no");
                }
                else
                    textInput_layout_mob_no.setError(null);
            }
        });

        //Check for permissions
        checkForALlPermissions();
    }

    /**
     * Sends the number and the OTP. On an HTTP error the null body is routed to onFailure, which
     * shows the exception text in a toast.
     */
    private void verifyOTP(String OTP, String mobileNo) {
        Call<OTPResponse> getVerifiedOTP = VerifyOTPNumberAPI.getVerifyOTPService().getOTPverified(mobileNo, OTP);

        progressBar.setVisibility(View.VISIBLE);

        getVerifiedOTP.enqueue(new Callback<OTPResponse>() {
            @Override
            public void onResponse(Call<OTPResponse> call, Response<OTPResponse> response) {

                progressBar.setVisibility(View.GONE);

                // A null body (an HTTP error) is handed to onFailure.
                otpResponseData = response.body();
                if (otpResponseData == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                societyResponse = otpResponseData.getSocietyResponse();

                // Staged before the error check, but written only when one of the SocVal branches
                // below calls apply(). A rejected OTP leaves this value and the mobile number
                // unsaved until then.
                editor.putInt("SocVal", societyResponse.getSocVal());

                if (!societyResponse.isError()) {

                    // SocVal 0 takes the first society in the list as the user's own and goes
                    // straight to the home screen. SocVal 1 saves the full list and opens
                    // SocietyListActivity. Any other value saves nothing and stays on this screen.
                    if (societyResponse.getSocVal() == 0) {

                        societylistsData.clear();
                        unitlistsData.clear();

                        societylistsData.addAll(otpResponseData.getSocietylist());

                        // The first society's member list, SocietyVal and MemberVal are saved
                        // under separate keys. FacilityBookingConfirmationActivity later reads
                        // "SocietyVal" and "MemberVal" from the same preferences.
                        MemberList memberlist = societylistsData.get(0).getMemberlist();

                        String SocietyVal = societylistsData.get(0).getSocietyVal();
                        String MemberVal = societylistsData.get(0).getMemberlist().getMemberVal();

                        String jsonMemberlsit = gson.toJson(memberlist);
                        editor.putString("Memberlist", jsonMemberlsit);

                        unitlistsData.addAll(societylistsData.get(0).getMemberlist().getUnitlist());

                        String jsonSocietylist = gson.toJson(societylistsData);
                        String jsonUnitlist = gson.toJson(unitlistsData);

                        editor.putString("Societylist", jsonSocietylist);
                        editor.putString("Unitlist", jsonUnitlist);
                        editor.putString("SocietyVal", SocietyVal);
                        editor.putString("MemberVal", MemberVal);
                        // One apply() writes everything staged on the editor, including "MobileNo"
                        // and "SocVal" from earlier steps.
                        editor.apply();

                        Intent intent = new Intent(LoginActivity.this, UserHomeActivity.class);
                        startActivity(intent);
                        // finish() removes the login screen from the back stack, so pressing back
                        // on the next screen does not return here.
                        finish();
                    }
                    else if (societyResponse.getSocVal() == 1) {

                        societylistsData.clear();
                        societylistsData.addAll(otpResponseData.getSocietylist());

                        String jsonSocietylist = gson.toJson(societylistsData);
                        editor.putString("Societylist", jsonSocietylist);
                        editor.apply();

                        Intent intent = new Intent(LoginActivity.this, SocietyListActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    // The server rejected the OTP; its message is shown, and the OTP field stays
                    // visible for another attempt.
                    Toast.makeText(LoginActivity.this, "" + societyResponse.getMessage(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<OTPResponse> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void checkMobileNumberExists(String mobile_number) {
        Call<VerifyMobileNumber> getVerifiedMobileNumber = VerifyMobileNumberAPI.getVerifyMobileService().getVerifiedMobileNumber(mobile_number);

        progressBar.setVisibility(View.VISIBLE);

        getVerifiedMobileNumber.enqueue(new Callback<VerifyMobileNumber>() {
            @Override
            public void onResponse(Call<VerifyMobileNumber> call, Response<VerifyMobileNumber> response) {

                progressBar.setVisibility(View.GONE);

                VerifyMobileNumber verifyMobileNumber = response.body();

                // A null body (an HTTP error) only hides the progress bar; no message is shown and
                // the controls stay as they were.
                if (verifyMobileNumber != null) {
                    Boolean error = verifyMobileNumber.getError();

                    // The server's error flag decides the step: false reveals the OTP field and
                    // the sign-in button, while true shows the server's message and returns to the
                    // number step.
                    if (error.equals(false)) {
                        textInput_layout_otp.setVisibility(View.VISIBLE);
                        btn_sign_in.setVisibility(View.VISIBLE);
                        btn_get_Otp.setVisibility(View.GONE);

                        Toast.makeText(LoginActivity.this, "OTP sent to your mobile number", Toast.LENGTH_LONG).show();
                    } else {
                        Log.d("Error in", verifyMobileNumber.getMessage());
                        Toast.makeText(LoginActivity.this, "" + verifyMobileNumber.getMessage(), Toast.LENGTH_LONG).show();

                        //Hide OTP layout
                        textInput_layout_otp.setVisibility(View.GONE);
                        btn_sign_in.setVisibility(View.GONE);
                        btn_get_Otp.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyMobileNumber> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
                Log.d("Error", "" + t.getMessage());
                Toast.makeText(LoginActivity.this, "" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks each of the three permissions and, for every one not yet granted, requests the whole
     * array. With several missing, the request is made once per missing permission.
     */
    public void checkForALlPermissions() {
        for (String permission : permissions) {
            int result = ActivityCompat.checkSelfPermission(LoginActivity.this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestAgainForPermission(permission);
            }
        }
    }

    //RequestPermission Again
    private void requestAgainForPermission(final String permission) {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            ActivityCompat.requestPermissions(LoginActivity.this, permissions, PERMISSION_CODE);
        } else {
            ActivityCompat.requestPermissions(LoginActivity.this, permissions, PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Shows one "Please Allow Permissions" toast for each denied entry in the results. Nothing
        // else changes, so the screen carries on without the denied permissions.
        if (requestCode == PERMISSION_CODE) {
            for (int grantResult : grantResults) {
                if (grantResults.length > 0 && grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(LoginActivity.this, "Please Allow Permissions", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

}
