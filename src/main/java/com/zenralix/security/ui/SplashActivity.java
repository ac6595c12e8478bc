/*
 * Splash screen that shows the version, then moves to MainActivity after two seconds or on a tap,
 * whichever comes first.
 */
package com.zenralix.security.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenralix.security.LBEApplication;
import com.zenralix.security.lite.R;

public class SplashActivity extends Activity
        implements View.OnClickListener {
    private Handler handler;
    private Runnable continueTask = new SplashContinueTask(this);
    private TextView versionView;
    private View splashView;

    public void onClick(View view) {
        // The pending post is removed first, so a tap cannot make continueTask start MainActivity
        // a second time.
        handler.removeCallbacks(continueTask);
        continueTask.run();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        splashView = LayoutInflater.from(this).inflate(R.layout.splash, null);
        setContentView(splashView);
        splashView.setOnClickListener(this);
        versionView = (TextView) findViewById(R.id.version);
        handler = new Handler();
    }

    protected void onResume() {
        super.onResume();
        versionView.setText(getString(R.string.Generic_Version, LBEApplication.versionName));
        // The task is posted on every resume and removed on pause, so leaving and returning
        // restarts the full two-second wait.
        handler.postDelayed(continueTask, 2000L);
    }

    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(continueTask);
    }
}
