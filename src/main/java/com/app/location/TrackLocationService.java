/*
 * A started, unbound service that listens to both the GPS and network providers while alive and
 * posts every fix it gets to the default EventBus; listeners elsewhere pick fixes up from the bus.
 */
package com.app.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the device for GPS and network fixes while it runs and posts each Location on EventBus.
 */
public class TrackLocationService extends Service implements LocationListener {

    /**
     * Minimum time between updates per provider; the distance argument passed with it is 0, so any
     * movement qualifies.
     */
    private static final long MIN_TIME_MS = 1000;
    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Each provider is registered on its own, so a failure on GPS does not stop the network
        // registration.
        requestUpdates(LocationManager.GPS_PROVIDER);
        requestUpdates(LocationManager.NETWORK_PROVIDER);
    }

    private void requestUpdates(String provider) {
        try {
            // Throws SecurityException without location permission and IllegalArgumentException
            // for an unknown provider; either is printed and that provider is skipped.
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, 0, this);
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Posted on the thread the location manager calls back on; the Location object goes out as
        // is.
        EventBus.getDefault().post(location);
    }

    @Override
    public void onDestroy() {
        // Unregisters this listener from both providers at once.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start and stop.
        return null;
    }
}
