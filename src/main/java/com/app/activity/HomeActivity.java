/*
 * Shows the device's latest position on a map with its address and coordinates, and offers share,
 * save, refresh, directions and copy actions on the pinned point. Location fixes arrive as
 * EventBus events in onMessageEvent, which stores lat and lng and, on the first fix, asks the map
 * fragment for the map. onMapReady then draws the pin, while later fixes only update the stored
 * coordinates until the refresh button redraws. At startup, onPostCreate either starts the
 * tracking service or requests location settings, and onActivityResult then starts the service or
 * closes the screen on refusal. A dialog saves the pinned point to the database and then opens the
 * saved list.
 */
package com.app.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.db.DbHelper;
import com.app.helper.CheckNewAppVersion;
import com.app.helper.InterstitialAdUtil;
import com.app.helper.RateThisApp;
import com.app.helper.Utility;
import com.app.helper.ValidationManager;
import com.app.location.LocationSettings;
import com.app.location.TrackLocationService;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mylocation.action.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback {

    /**
     * Zoom level used by both camera moves: the first pin in onMapReady and the refresh button.
     */
    private int DEFAULT_ZOOM = 15;
    /**
     * Null until onMapReady runs; onClickEvent returns early and the map type menu items do
     * nothing while it is null.
     */
    private GoogleMap mMap;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_lat_lng)
    TextView tvLatlng;
    /**
     * Pin last added to the map; its position, not the latest fix, is the point that share, save,
     * directions and copy act on.
     */
    private MarkerOptions marker;
    /**
     * Latest fix written by onMessageEvent; 0.0 means no fix has arrived yet.
     */
    private double lat = 0.0, lng = 0.0;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press inside that window
     * exits.
     */
    private boolean doubleBackToExitPressedOnce = false;
    public static LatLng latLng_;
    /**
     * Stays null on the app's first run, so every use checks for null first.
     */
    private InterstitialAdUtil interstitialAdUtil;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Location");

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        adBannerView(getString(R.string.home_banner));

        // The interstitial is created only when this is not the app's first run.
        if (!ValidationManager.isAppRunningFirstTime(getBaseContext())){
            interstitialAdUtil = new InterstitialAdUtil(getBaseContext(), getString(R.string.home_full_screen_ad), true);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // If location is off, the settings request reports back through onActivityResult with
        // REQUEST_CHECK_SETTINGS, and tracking starts there.
        if (ValidationManager.isLocationEnabled(this)) {
            // startSevise only sends a start request when the service is not already running, so a
            // recreated activity does not start it twice.
            startSevise();
        } else {
            LocationSettings.displayLocationSettingsRequest(this);
        }
    }

    /**
     * All five action buttons reach this method through the generated binding.
     */
    @OnClick({R.id.btn_share, R.id.btn_save, R.id.btn_synk, R.id.btn_direction, R.id.btn_copy})
    public void onClickEvent(View view) {

        // Nothing happens until the map has been delivered to onMapReady.
        if (mMap == null) {
            return;
        }
        String address = tvAddress.getText().toString();
        // The pin may lag behind the latest fix, because new fixes do not move it; directions
        // therefore compare the two.
        LatLng latlng = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);

        switch (view.getId()) {

            case R.id.btn_share:
                shareLocation(latlng);
                break;

            case R.id.btn_save:
                showDialog(latlng);
                break;

            // Refresh clears the map and redraws the pin at the latest fix, replacing marker so
            // that later actions use the new point.
            case R.id.btn_synk:
                Animation animRotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.clockwise);
                view.startAnimation(animRotate);
                mMap.clear();
                LatLng position = new LatLng(lat, this.lng);
                tvAddress.setText(getAddress(lat, this.lng));
                tvLatlng.setText("( " + lat + " , " + this.lng + " )");
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.pin);
                marker = new MarkerOptions()
                        .position(position)
                        .title(tvAddress.getText().toString())
                        .icon(BitmapDescriptorFactory.fromBitmap(icon));
                mMap.addMarker(marker);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, DEFAULT_ZOOM));
                break;

            // Route from the latest fix to the pin: lat 12.5, lng 77.6 and a pin at 12.6, 77.7
            // give saddr=12.5,77.6&daddr=12.6,77.7.
            case R.id.btn_direction:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?saddr=" + lat + "," + this.lng + "&daddr=" + latlng.latitude + "," + latlng.longitude)));
                break;

            case R.id.btn_copy:
                // Copied text is the address, a newline, then a maps link carrying the pin's
                // coordinates.
                copyText(address + "\nhttps://maps.google.com/maps?saddr=" + latlng.latitude + "," + latlng.longitude);
                break;
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        // Draws only when both coordinates are nonzero, so a fix with exactly 0.0 latitude or
        // longitude shows no pin.
        if (lat != 0.0 && lng != 0.0) {
            LatLng position = new LatLng(lat, lng);
            // Address text comes from getAddress for the stored fix and also becomes the marker
            // title.
            tvAddress.setText(getAddress(lat, lng));
            tvLatlng.setText("( " + lat + " , " + lng + " )");

            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.pin);
            marker = new MarkerOptions()
                    .position(position)
                    .title(tvAddress.getText().toString())
                    .icon(BitmapDescriptorFactory.fromBitmap(icon));
            mMap.addMarker(marker);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, DEFAULT_ZOOM));
        }
    }

    @Override
    public void onDestroy() {

        // A failure while releasing the ad is printed and does not stop teardown.
        try {
            if (interstitialAdUtil != null) {
                interstitialAdUtil.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
        // Stops the tracking service only if ValidationManager reports it running.
        stopSevise();

    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // With the drawer open, back only closes it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click back again to exit", Toast.LENGTH_SHORT).show();
            // Resets the flag after 2000 ms: presses 1.5 s apart exit, while presses 2.5 s apart
            // show the toast again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.home, menu);

        // Tints the first two menu icons white; mutate() gives each icon its own drawable state so
        // the filter stays on this instance. The menu must have at least two items with icons.
        Drawable icon = menu.getItem(0).getIcon();
        icon.mutate();
        icon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        Drawable icon1 = menu.getItem(1).getIcon();
        icon1.mutate();
        icon1.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {

            case R.id.action_search:
                // The search screen receives the latest fix as double extras "lat" and "lng",
                // which are 0.0 when no fix has arrived yet.
                startActivity(new Intent(getApplicationContext(), SearchLocationActivity.class).putExtra("lat", lat).putExtra("lng", lng));
                break;
            case R.id.action_location_list:
                startActivity(new Intent(getApplicationContext(), SaveLocationActivity.class));

                break;
            case R.id.action_map_normal:
                // Map type choices are ignored until the map is ready.
                if (mMap != null)
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case R.id.action_map_satelight:
                if (mMap != null)
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
            case R.id.action_map_terrain:
                if (mMap != null)
                    mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                break;
            case R.id.action_map_hybrid:
                if (mMap != null)
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Share text is the address followed by a maps query link for latlng; a chooser lets the user
     * pick the target app.
     */
    private void shareLocation(LatLng latlng) {

        String shareMessage = tvAddress.getText().toString()
                + "\n https://maps.google.com/maps?q=" + latlng.latitude + "," + latlng.longitude;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Delivered on the main thread, so fields and views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Location locationAdd) {

        // Once a nonzero longitude is stored, later fixes only update lat and lng and return; the
        // pin moves only when refresh is pressed.
        if (lng != 0.0 && lng != 0.0) {
            lng = locationAdd.getLongitude();
            lat = locationAdd.getLatitude();
            return;
        }

        lng = locationAdd.getLongitude();
        lat = locationAdd.getLatitude();

        // First fix: request the map asynchronously, after which onMapReady draws the stored
        // coordinates.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Result of the location settings request
            case LocationSettings.REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case RESULT_OK:
                        Log.i("SearchLocationActivity", "User agreed to make required location settings changes.");
                        startSevise();
                        break;
                    case RESULT_CANCELED:
                        Log.i("SearchLocationActivity", "User chose not to make required location settings changes.");
                        // Declining the settings change closes this screen, and the service is
                        // never started.
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * Checks running state before starting so only one start request is sent; stopSevise mirrors
     * this check.
     */
    public void startSevise() {
        if (!ValidationManager.isMyServiceRunning(getApplicationContext(), TrackLocationService.class))
            startService(new Intent(getApplicationContext(), TrackLocationService.class));
    }

    public void stopSevise() {

        if (ValidationManager.isMyServiceRunning(getApplicationContext(), TrackLocationService.class)) {
            stopService(new Intent(getApplicationContext(), TrackLocationService.class));
        }

    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.nav_saved_location:
                startActivity(new Intent(getApplicationContext(), SaveLocationActivity.class));
                break;
            case R.id.nav_about:
                Intent i = new Intent(getApplicationContext(), AboutUsActivity.class);
                startActivity(i);
                break;
            case R.id.nav_share:
                Utility.shareApp(this);
                break;
            case R.id.nav_like:
                Utility.likeUsApp(this);
                break;
            case R.id.nav_rate:
                Utility.rateUsApp(this);
                break;
        }
        // The drawer is closed after any selection, including ids not matched above.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to this screen, updates the rate-prompt state, may show the rating dialog,
        // then checks for a newer app version.
        RateThisApp.onCreate(this);

        RateThisApp.showRateDialogIfNeeded(this);
        checNewAppVersion();
    }


    private void checNewAppVersion() {

        new CheckNewAppVersion(getApplicationContext())
                .setOnTaskCompleteListener(new CheckNewAppVersion.ITaskComplete() {
                    @Override
                    public void onTaskComplete(CheckNewAppVersion.Result result) {

                        // The result arrives later; if the activity is no longer visible, no alert
                        // is shown.
                        if (!isActivityVisible) {
                            return;
                        }

                        // The alert appears only when a newer version exists and showUpdateAlert
                        // allows it.
                        if (result.hasNewVersion() && CheckNewAppVersion.showUpdateAlert(getBaseContext())) {

                            CheckNewAppVersion.showUpdateAppAlert(HomeActivity.this);

                        }
                    }
                }).execute();
    }

    /**
     * Prefills the dialog with the current address. Save stores the typed title, the address and
     * the given coordinates as one TblMyLocation row.
     */
    private void showDialog(final LatLng latLng) {

        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup);

        final EditText etTitle = dialog.findViewById(R.id.et_title);
        TextView tvAddress_ = dialog.findViewById(R.id.tv_address_);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnSave = dialog.findViewById(R.id.btn_save_address);
        tvAddress_.setText(tvAddress.getText().toString());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Title", etTitle.getText().toString());
                contentValues.put("Address", tvAddress.getText().toString());
                contentValues.put("Latitude", latLng.latitude);
                contentValues.put("Longitude", latLng.longitude);

                // An insert result above 0 counts as saved; any other result is reported as
                // already saved.
                if (DbHelper.insert("TblMyLocation", contentValues, null) > 0) {

                    Toast.makeText(HomeActivity.this, "Location saved successfully..!", Toast.LENGTH_SHORT).show();
                    // On success, the saved list opens so the new row is visible.
                    startActivity(new Intent(getApplicationContext(), SaveLocationActivity.class));
                } else {
                    Toast.makeText(HomeActivity.this, "Location already saved..!", Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
                // The interstitial is shown after 1000 ms, only when it was created (not first
                // run) and has finished loading.
                if (interstitialAdUtil != null && interstitialAdUtil.isAdLoaded()){
                    interstitialAdUtil.showAdWithDelay(1000);

                }
            }
        });

        dialog.show();
    }


}
