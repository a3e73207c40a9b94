/*
 * Pages through every saved row from TblMyLocation, one ViewLocationMapFragment per row, while a
 * separate map shows a pin for the selected row. The starting page comes from the "position"
 * extra. Each page change updates the title, lat and lng, then redraws through updateMarker.
 * Locations delivered to onMessageEvent set currentLatLng, which the direction button uses as the
 * start of a maps route to the current page's row.
 */
package com.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.app.adapter.ViewPagerAdapter;
import com.app.collection.TblMyLocation;
import com.app.fragment.ViewLocationMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mylocation.action.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewLocationActivity extends BaseActivity implements OnMapReadyCallback {

    Toolbar toolbar;

    ViewPager mViewpager;

    private GoogleMap googleMap;
    private int DEFAULT_ZOOM = 15;
    private double lat = 0.00, lng = 0.00;
    private MarkerOptions marker;
    private ViewPagerAdapter viewPagerAdapter;
    private List<TblMyLocation> tblMyLocations;
    public LatLng currentLatLng;
    private Location mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_location);

        setSupportActionBar(toolbar);
        showBackOnToolbar();

        // With no rows, the pager gets no adapter and no map is requested.
        tblMyLocations = dbHelper.getAllLocation("TblMyLocation");

        if (tblMyLocations != null && !tblMyLocations.isEmpty())
            setViewPager(mViewpager, tblMyLocations);
    }

    public void setViewPager(ViewPager mViewpager, final List<TblMyLocation> tblMyLocations) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        for (TblMyLocation tblMyLoc : tblMyLocations) {
            ViewLocationMapFragment mapFragment = new ViewLocationMapFragment();
            viewPagerAdapter.addFragment(mapFragment, tblMyLoc);
        }
        mViewpager.setAdapter(viewPagerAdapter);
        // The offscreen limit equals the row count, so all pages stay alive; with 10 rows, all 10
        // map fragments are kept.
        mViewpager.setOffscreenPageLimit(tblMyLocations.size());

        // Must be a valid index into the list. The default of 0 opens the first row.
        int position = getIntent().getIntExtra("position", 0);

        lat = tblMyLocations.get(position).Latitude;
        lng = tblMyLocations.get(position).Longitude;

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        mViewpager.setCurrentItem(position);
        // The title is 1-based: position 2 of 5 rows gives "Location ( 3/5 )".
        getSupportActionBar().setTitle("Location ( " + (position + 1) + "/" + tblMyLocations.size() + " )");

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                getSupportActionBar().setTitle("Location ( " + (position + 1) + "/" + tblMyLocations.size() + " )");

                lat = tblMyLocations.get(position).Latitude;
                lng = tblMyLocations.get(position).Longitude;
                updateMarker();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void onClickEvent(View view) {

        // Nothing happens until a first location has arrived in onMessageEvent.
        if (tblMyLocations == null || currentLatLng == null) return;

        // The destination is read from the row of the current page, not from the lat and lng
        // fields.
        LatLng latLng = new LatLng(tblMyLocations.get(mViewpager.getCurrentItem()).Latitude,
                tblMyLocations.get(mViewpager.getCurrentItem()).Longitude);

        if (view.getId() == R.id.img_dirction) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://maps.google.com/maps?saddr="
                            + currentLatLng.latitude + "," + currentLatLng.longitude
                            + "&daddr=" + latLng.latitude + "," + latLng.longitude)));
        }
    }

    /**
     * Redraws the pin for the current lat/lng. A coordinate of exactly 0 skips the redraw and
     * leaves the previous pin; before the map arrives, onMapReady draws the current lat/lng.
     */
    public void updateMarker() {

        if (lat == 0 || lng == 0 || googleMap == null) return;
        googleMap.clear();

        LatLng latLng = new LatLng(lat, lng);
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin);

        marker = new MarkerOptions().position(latLng).title(getAddress(lat, lng)).icon(BitmapDescriptorFactory.fromBitmap(icon));

        googleMap.addMarker(marker);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
    }

    /**
     * The first location is always kept. After that, a location replaces it only when it is more
     * than 100 metres from the last one kept: a 60 m move is ignored, a 150 m move is taken. Runs
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Location location) {
        if (mLocation == null) {
            this.mLocation = location;
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            return;
        }

        if (location.distanceTo(mLocation) > 100) {
            this.mLocation = location;
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Uses lat and lng as they stand when the map arrives, so a page change made earlier is
        // already reflected. A coordinate of exactly 0 skips the pin, as in updateMarker.
        if (lat != 0 && lng != 0) {

            LatLng latLng = new LatLng(lat, lng);
            Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin);

            marker = new MarkerOptions().position(latLng).title(getAddress(lat, lng)).icon(BitmapDescriptorFactory.fromBitmap(icon));

            this.googleMap.addMarker(marker);
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM));
        }

    }
}
