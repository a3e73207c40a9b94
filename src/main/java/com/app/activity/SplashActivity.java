/*
 * Shows the splash layout and checks fine and coarse location permission, asking for both if
 * either is missing. Once both are granted it waits one second, then opens HomeActivity and
 * finishes. Any denial shows a toast and closes the screen. isActivityVisible stops the delayed
 * step after back or destroy.
 */
package com.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;

import com.mylocation.action.R;

public class SplashActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared on back or destroy, so a pending timer does not open the home
     * screen after the user has left or the screen was recreated.
     */
    private boolean isActivityVisible = false;

    /**
     * The code that onRequestPermissionsResult matches to recognise this request.
     */
    private static final int REQUEST_PERMISSION = 0x1234;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        isActivityVisible = true;
        requestPermission();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isActivityVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityVisible = false;
    }

    private void requestPermission() {

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startTimer();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Both results must be granted, in the order they were requested. A denial of either one,
        // empty results from a cancelled request, or another request code all take the denied
        // path. For example, [GRANTED, DENIED] shows the toast and finishes.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
            startTimer();
        else {
            showToast("Permission denied.");
            finish();
        }
    }

    public void startTimer() {
        // Posts the delayed step to the looper of the calling thread. After 1000 ms it opens the
        // home screen only if the flag is still set.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isActivityVisible)
                    return;
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                finish();
            }
        }, 1000);
    }

}
