/*
 * Splash screen that waits SPLASH_TIME_OUT milliseconds and then chooses the next screen from the
 * stored login status. A Timer task calls getData, which reads "status" from the "SessionLogin"
 * preferences. A value of "0", or no value, leads to ActivityLogin; any other value leads to
 * Dashboard.
 */
package com.app.student.studentappv2.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.app.student.studentappv2.Dashboard;
import com.app.student.studentappv2.R;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class ActivitySession extends Activity {

    private DilatingDotsProgressBar progressBar;
    /**
     * Delay in milliseconds before routing, 4300 ms or 4.3 seconds.
     */
    private static int SPLASH_TIME_OUT = 4300;
    private String infocek;
    private String status;
    private Timer RunSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        progressBar = (DilatingDotsProgressBar) findViewById(R.id.progress);
        progressBar.show();
        RunSplash = new Timer();
        TimerTask ShowSplash = new TimerTask() {
            @Override
            public void run() {ActivitySession.this.getData();
                ActivitySession.this.finish();
            }
        };
        // Start the timer
        RunSplash.schedule(ShowSplash, SPLASH_TIME_OUT);
    }

    /**
     * A splash left before the delay ends routes nowhere.
     */
    @Override
    protected void onDestroy() {
        RunSplash.cancel();
        super.onDestroy();
    }


    private void getData() {
        status = getSharedPreferences("SessionLogin", MODE_PRIVATE).getString("status", "");
        try {
            // The empty default means status is never null here; for example "1" goes to
            // Dashboard, while "0" and a missing key go to login.
            if (status.equals("0") || status.isEmpty()) {
                moveLogin();
            } else {
                moveDashboard();
            }

        } catch (Exception e) {
            Log.d("eror pas session", e.getLocalizedMessage());
        }

    }

    private void moveDashboard() {
        Intent intentHome = new Intent(ActivitySession.this, Dashboard.class);
        // If the target activity is already in the task, the activities above it are cleared.
        intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentHome);
        finish();
    }
    private void moveLogin() {
        Intent intentHome = new Intent(ActivitySession.this, ActivityLogin.class);
        intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentHome);
        finish();
    }

}
