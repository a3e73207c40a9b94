/*
 * Checks, through Google Play services, whether the device's location settings can serve a
 * high-accuracy location request, and logs the outcome. One static method builds a client, a
 * single-request settings query and an asynchronous callback. The callback starts the system
 * resolution only when the answer says the user can fix the settings, and that resolution needs
 * the activity passed in.
 */
package com.app.location;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Asks Google Play services whether the location settings fit a high-accuracy request and, when
 * the user can turn location on, shows that dialog. Its answer comes back to the activity's
 * onActivityResult with REQUEST_CHECK_SETTINGS.
 */
public class LocationSettings {

    /**
     * Request code handed to startResolutionForResult; a caller's onActivityResult has to compare
     * against this same value to recognise the answer.
     */
    public static final int REQUEST_CHECK_SETTINGS = 1;
    private static final String TAG = "LocationSettings";

    /**
     * Returns at once; the outcome arrives later on the callback, and a failure to change settings
     * is only logged, never reported to the caller.
     */
    public static void displayLocationSettingsRequest(final Activity activity) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API).build();
        // connect() does not block, so the settings check below is issued while the client may
        // still be connecting.
        googleApiClient.connect();

        // Only the priority is set, so the check asks for settings good enough for high-accuracy
        // fixes; interval values stay at their library defaults.
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true);

        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        Status status = result.getStatus();
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                Log.i(TAG, "All location settings are satisfied.");
                                break;
                            // Only this status carries a resolution, so it is the only case that
                            // can bring up the system dialog.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                Log.i(TAG, "Location settings are not satisfied. Asking the user to change them.");
                                // Needs a live activity: the dialog is shown over it and its
                                // result is delivered back to it.
                                status.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                                break;
                            // Covers unchangeable settings and every other status code; nothing
                            // further happens beyond the log line.
                            default:
                                Log.i(TAG, "Location settings can't be changed here.");
                                break;
                        }
                    }
                });
    }
}
