/*
 * Static checks built on preferences and system services: a one-time first-run flag, whether a
 * location provider is on, and whether a given service class is running.
 */
package com.app.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

/**
 * Checks of the app's and the device's state.
 */
public class ValidationManager {

    private static final String PREFS = "ValidationManager";
    private static final String KEY_FIRST_RUN = "isFirstRun";

    /** True on the app's first run only; every later call gives false. */
    public static boolean isAppRunningFirstTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing key reads as true and is written false at once, so only the first call sees
        // true until the app's data is cleared.
        boolean firstRun = preferences.getBoolean(KEY_FIRST_RUN, true);
        if (firstRun)
            preferences.edit().putBoolean(KEY_FIRST_RUN, false).apply();
        return firstRun;
    }

    /** True when the GPS or the network provider is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matches by fully qualified class name against the running services that the system
            // reports, which on newer Android versions are only the app's own.
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }
}
