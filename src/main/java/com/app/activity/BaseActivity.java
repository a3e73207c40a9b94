/*
 * Base for the app's screens. onCreate points the shared DatabaseManager at the app's database and
 * makes a DbHelper. setContentView binds the ButterKnife fields right after the layout is set.
 * onStart and onStop register and unregister the screen on the default EventBus when it declares
 * @Subscribe methods, and isActivityVisible follows onResume and onPause. The other helpers
 * (banner ads, clipboard, reverse geocoding, toolbar back, keyboard, toasts) rely on the
 * subclass's layout and action bar.
 */
package com.app.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.app.db.DBMS;
import com.app.db.DatabaseManager;
import com.app.db.DbHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mylocation.action.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * Base of every screen: opens the database for DbHelper, binds the views of each layout, and
 * registers screens that have @Subscribe methods on EventBus while they are shown.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String DATABASE_NAME = "MyLocation.db";

    protected DbHelper dbHelper;
    /** True while the screen is in front, between onResume and onPause. */
    protected boolean isActivityVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initializeInstance keeps only the first helper it gets, so every later screen reuses the
        // one set up here; DatabaseManager.getInstance throws until this has run once.
        DatabaseManager.initializeInstance(DBMS.getInstance(getApplicationContext(), DATABASE_NAME));
        dbHelper = new DbHelper();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super.setContentView means the layout's views already exist when
        // ButterKnife looks them up.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only screens with a @Subscribe method register, since EventBus throws on a subscriber
        // that has none.
        if (hasSubscriber())
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityVisible = false;
    }

    @Override
    protected void onStop() {
        // The isRegistered check covers screens that skipped registration in onStart.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private boolean hasSubscriber() {
        // getMethods lists public methods, inherited ones included, so a non-public @Subscribe
        // method is not seen here.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class))
                return true;
        }
        return false;
    }

    public void adBannerView(String adUnitId) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        ((ViewGroup) findViewById(R.id.ad_view_container)).addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("location", text));
        showToast("Copied to clipboard");
    }

    /**
     * The device's address for the point, its lines joined by ", "; empty when the geocoder finds
     * none or fails.
     */
    public String getAddress(double lat, double lng) {
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (addresses == null || addresses.isEmpty())
                return "";
            Address address = addresses.get(0);
            StringBuilder text = new StringBuilder();
            // getMaxAddressLineIndex is -1 when the address has no lines, so the loop is skipped
            // and "" is returned; lines "A" and "B" give "A, B".
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (i > 0)
                    text.append(", ");
                text.append(address.getAddressLine(i));
            }
            return text.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void showBackOnToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
