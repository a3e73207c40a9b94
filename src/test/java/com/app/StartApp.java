/*
 * Walks the launch path once and prints what each screen shows rather than asserting anything. The
 * splash's recorded permission request is granted, and the looper runs on. The recorded next
 * Intent then builds HomeActivity, whose tracking service is created by hand before a PARIS fix
 * fills its address and coordinate views.
 */
package com.app;

import static com.app.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.app.activity.HomeActivity;
import com.app.activity.SplashActivity;
import com.mylocation.action.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Starts the app in Robolectric as a user does (README: mvn test -Dtest=StartApp): the launcher's
 * SplashActivity, the location permissions granted at its request, then HomeActivity with one fix.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        System.out.println("SplashActivity asks for " + String.join(", ", request.requestedPermissions) + ": granted");
        // Grants go to the shadow application before the callback, so checks made inside the
        // callback see them held. The results array holds exactly two grants, so it fits only a
        // two-permission request.
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Robolectric only records an activity start, so the test builds HomeActivity from that
        // Intent itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        System.out.println(next.getComponent().getShortClassName() + " shows \"" + home.getSupportActionBar().getTitle()
                + "\"; tracking: " + shadowOf(app()).getNextStartedService().getComponent().getShortClassName());
        // The service start was also only recorded, so its onCreate runs here by hand before the
        // fix.
        Robolectric.buildService(com.app.location.TrackLocationService.class).create();
        fix(TestGeocoder.PARIS);
        System.out.println("First fix: " + ((TextView) home.findViewById(R.id.tv_address)).getText()
                + " " + ((TextView) home.findViewById(R.id.tv_lat_lng)).getText());
    }
}
