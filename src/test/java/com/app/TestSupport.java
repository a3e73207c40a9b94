/*
 * The tests call these helpers to act on the device or screen and then run the main looper. That
 * way, work the app posted has finished before a test reads the result. fix moves the clock on
 * before simulating a location, and startHome grants permissions before the activity is built.
 * map, pin, clipboard and sharedText read state back.
 */
package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.app.activity.HomeActivity;
import com.app.db.DbHelper;
import com.app.location.TrackLocationService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.mylocation.action.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** What the tests share: the device's permissions and fixes, clicks, and reads of the screen. */
public class TestSupport {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Home as the app opens it, with the tracking service running as the system starts it. */
    public static ActivityController<HomeActivity> startHome() {
        // Permissions are granted before setup, so any check the activity makes while it is
        // created sees them held.
        grantLocation();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Robolectric only records service starts, so onCreate runs here once the activity is up.
        Robolectric.buildService(TrackLocationService.class).create();
        return home;
    }

    /** The device reports a fix at the place. */
    public static void fix(double[] place) {
        // The service asks for at most one fix a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(place[0]);
        location.setLongitude(place[1]);
        location.setTime(System.currentTimeMillis());
        // SystemClock follows the looper clock that idleFor moves, so each fix is stamped 1.1 s
        // after the previous one.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /** Stores a place as the save dialog does. */
    public static int save(String title, String address, double[] place) {
        ContentValues values = new ContentValues();
        values.put("Title", title);
        values.put("Address", address);
        values.put("Latitude", place[0]);
        values.put("Longitude", place[1]);
        return DbHelper.insert("TblMyLocation", values, null);
    }

    public static void idle() {
        // Runs every task already due on the main looper without moving its clock; delayed tasks
        // wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the drawer's slide end, as drawing frames would. */
    public static void settle(DrawerLayout drawer) {
        // Five 300 ms steps give the drawer 1.5 s of clock, and computeScroll after each step
        // moves the drawer to where its settle has reached by then.
        for (int frame = 0; frame < 5; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            drawer.computeScroll();
        }
    }

    public static void click(View view) {
        // performClick runs the listener at once, and idle then runs whatever the listener posted.
        view.performClick();
        idle();
    }

    public static void click(FragmentActivity activity, int id) {
        click(activity.findViewById(id));
    }

    public static GoogleMap map(FragmentActivity activity) {
        // A one-element array lets the anonymous callback hand the map back to this method.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // getMapAsync delivers on the main looper, so this idle is what fills map[0]; if it were
        // read before the idle, the result would be null.
        idle();
        return map[0];
    }

    /** The only pin on the activity's map, as "lat,lng". */
    public static String pin(FragmentActivity activity) {
        GoogleMap map = map(activity);
        // Exactly one marker is required; zero or two markers fail, for example with "pins: 2".
        if (map.getMarkers().size() != 1)
            throw new AssertionError("pins: " + map.getMarkers().size());
        LatLng position = map.getMarkers().get(0).getPosition();
        // PARIS gives "48.8584,2.2945".
        return position.latitude + "," + position.longitude;
    }

    public static String clipboard() {
        // With nothing copied, getPrimaryClip returns null and this line throws.
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The text that a share chooser carries. */
    public static String sharedText(Intent chooser) {
        // The text sits on the Intent wrapped under EXTRA_INTENT, not on the chooser itself.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
