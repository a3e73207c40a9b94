/*
 * Shows the app's name and installed version on one screen, under a toolbar whose up arrow
 * finishes the screen through BaseActivity.
 */
package com.app.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.mylocation.action.R;

/**
 * About screen: the app's name and installed version under a toolbar with back.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // The toolbar must be set as the support action bar first, or getSupportActionBar has
        // nothing to title.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("About Us");
        showBackOnToolbar();

        // If the package lookup fails, version stays empty and the text ends in "Version " with
        // nothing after it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + "\nVersion " + version);
    }
}
