/*
 * Runs the launch screen. It asks the version service for the current version of the "Android"
 * build and compares it with the hard-coded version_number. A mismatch shows a dialog that either
 * sends the user to the store listing or closes the screen. A match waits SPLASH_SCRN_TIMEOUT
 * milliseconds and then routes by the stored "SocVal" preference to the home, society list or
 * login screen. Nothing routes until the version reply arrives.
 */
package com.nordetor.www.nordetor.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordetor.www.nordetor.APIs.VersionAPI;
import com.nordetor.www.nordetor.R;
import com.nordetor.www.nordetor.ServicePOJO.VersionResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen_Activity extends AppCompatActivity {

    /**
     * Delay in milliseconds, so 2000 is two seconds. It applies only after the version check
     * passes.
     */
    private long SPLASH_SCRN_TIMEOUT = 2000;
    Gson gson = new Gson();
    private SharedPreferences shrefp;
    private SharedPreferences.Editor editor;
    private Context context;
    private String appPackageName;
    private String type = "Android";
    /**
     * Compared with the server value by exact string equality, so "1.0.5" and "1.0.4 " both count
     * as different. No ordering of versions is done, so an older server value also shows the
     * update dialog.
     */
    private String version_number = "1.0.4";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen_activity);

        shrefp = PreferenceManager.getDefaultSharedPreferences(this);

        context = getApplicationContext();
        appPackageName = context.getPackageName();
        checkVersionNo(type);

    }

    private void checkVersionNo(String type) {
        final Call<VersionResponse> responseCall = VersionAPI.getVersionService().getVersionCode(type);
        responseCall.enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                 // An HTTP error has no body; it is handled as a failure.
                 if (response.body() == null) { onFailure(call, new IOException("HTTP " + response.code())); return; }
                 if(!version_number.equals(response.body().getVersion()))
                 {
                    new AlertDialog.Builder(SplashScreen_Activity.this)
                     .setTitle("New Version Available")
                     .setMessage("Please install updated version of app from play store !!!")
                    .setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market URI opens an installed store app. If no activity can handle
                        // it, ActivityNotFoundException falls through to the web page for the same
                        // package id. finish runs in both cases, so the splash closes behind the
                        // store.
                        try{
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            finish();
                                }
                           catch (ActivityNotFoundException anfe)
                         {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName)));
                                finish();
                         }
                    }
                         })
                     .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                             // Cancel closes the splash without routing, so the user cannot get
                             // past this screen while the versions differ.
                             finish();
                         }
                     }).create().show();
                 }else {
            // new Handler() binds to the looper of the calling thread, which here is the main
            // thread, so checkifDataExists runs there after the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkifDataExists();
                }
            }, SPLASH_SCRN_TIMEOUT);
               }
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                // The version could not be checked: the user is told why, and the splash closes
                // as its Cancel does, instead of staying on screen with nothing happening.
                Toast.makeText(SplashScreen_Activity.this, "" + t.getMessage(), Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void checkifDataExists() {
        // 100 is the fallback when no value is stored, and it sends the user to login. A stored 0
        // opens the home screen and a stored 1 opens the society list. Any other value starts no
        // activity and leaves the splash showing.
        int socVal = shrefp.getInt("SocVal", 100);

        if(socVal == 0) {
            startActivity(new Intent(SplashScreen_Activity.this,UserHomeActivity.class));
            finish();
        } else if(socVal == 1) {
            startActivity(new Intent(SplashScreen_Activity.this,SocietyListActivity.class));
            finish();
        } else if(socVal == 100) {
             startActivity(new Intent(SplashScreen_Activity.this,LoginActivity.class));
             finish();
        }
    }
}
