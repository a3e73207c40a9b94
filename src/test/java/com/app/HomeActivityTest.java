/*
 * Drives the app's screens through Robolectric: splash and permissions, the home screen's
 * tracking, fixes and buttons, menus, the drawer, back handling and the About screen. Fixes come
 * from TestSupport's fix() with TestGeocoder points, and intents the screens start are read back
 * from Robolectric's shadows. The last test runs the version check against a local HTTP server and
 * lets background tasks run only when asked.
 */
package com.app;

import static com.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.AboutUsActivity;
import com.app.activity.HomeActivity;
import com.app.activity.SaveLocationActivity;
import com.app.activity.SearchLocationActivity;
import com.app.activity.SplashActivity;
import com.app.db.DbHelper;
import com.app.helper.CheckNewAppVersion;
import com.app.location.TrackLocationService;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.mylocation.action.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Reads the current text of a TextView on the home screen by id.
     */
    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent from the queue, so each call checks a different start.
     */
    private static String started(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launchWithPermissionsOpensHomeAfterOneSecond() {
        grantLocation();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 900 ms in nothing has started, and by 1100 ms Home has, so the splash delay lies between
        // the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchRefusedClosesSplash() {
        // Without granting location, the splash asks for permission with code 0x1234.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(0x1234, shadowOf(splash).getLastRequestedPermission().requestCode);
        // One denied entry among the results is enough for the toast and closing the splash; the
        // permission names are not examined.
        splash.onRequestPermissionsResult(0x1234, new String[0], new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied.", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void trackingShowsFirstFixAndStopsWithHome() {
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        // Starting Home starts the tracking service and places an AdView as the first child of the
        // ad container.
        assertEquals(TrackLocationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertTrue(((ViewGroup) home.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);

        fix(TestGeocoder.PARIS);
        assertEquals("Eiffel Tower, Paris", text(home, R.id.tv_address));
        // Coordinates are shown as "( lat , lng )"; Paris gives "( 48.8584 , 2.2945 )".
        assertEquals("( 48.8584 , 2.2945 )", text(home, R.id.tv_lat_lng));
        assertEquals("48.8584,2.2945", pin(home));

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(home, TrackLocationService.class);
        // The shadow activity manager is told the tracker is running, so on destroy Home has a
        // running service to stop, which the next line observes.
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        controller.pause().stop().destroy();
        assertEquals(TrackLocationService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void locationOffAsksToTurnItOn() {
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, Home opens the system location settings with request code 1
        // instead of starting the tracker.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        grantLocation();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, request.intent.getAction());
        assertEquals(1, request.requestCode);
        assertNull(shadowOf(app()).getNextStartedService());

        // A RESULT_OK answer on that request starts the tracker; a RESULT_CANCELED answer finishes
        // Home.
        shadowOf(home).receiveResult(request.intent, HomeActivity.RESULT_OK, null);
        assertEquals(TrackLocationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        shadowOf(home).receiveResult(request.intent, HomeActivity.RESULT_CANCELED, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void syncMovesToLatestFix() {
        HomeActivity home = startHome().get();
        fix(TestGeocoder.PARIS);
        fix(TestGeocoder.LONDON);
        // A later fix does not replace the shown place; only the sync button moves address,
        // coordinates, pin and camera to London.
        assertEquals("Eiffel Tower, Paris", text(home, R.id.tv_address));
        click(home, R.id.btn_synk);
        assertEquals("Big Ben, London", text(home, R.id.tv_address));
        assertEquals("( 51.5007 , -0.1246 )", text(home, R.id.tv_lat_lng));
        assertEquals("51.5007,-0.1246", pin(home));
        assertEquals(51.5007, map(home).getCamera().target.latitude, 0);
    }

    @Test
    public void saveStoresPlaceOnceAndOpensList() {
        HomeActivity home = startHome().get();
        DbHelper.clearTable("TblMyLocation");
        fix(TestGeocoder.PARIS);
        click(home, R.id.btn_save);
        // The save dialog shows the current address; saving with a title closes it, opens the
        // saved list and stores that title.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Eiffel Tower, Paris", ((TextView) dialog.findViewById(R.id.tv_address_)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_title)).setText("Tower");
        click(dialog.findViewById(R.id.btn_save_address));
        assertFalse(dialog.isShowing());
        assertEquals(SaveLocationActivity.class.getName(), started(home));
        assertEquals("Tower", new DbHelper().getAllLocation("TblMyLocation").get(0).Title);

        click(home, R.id.btn_save);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_address));
        // Saving the same coordinates again only toasts, leaving one row.
        assertEquals("Location already saved..!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DbHelper.getRowCount("TblMyLocation"));

        click(home, R.id.btn_save);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        // Cancel closes the dialog without saving.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareCopyAndDirections() {
        HomeActivity home = startHome().get();
        fix(TestGeocoder.PARIS);
        fix(TestGeocoder.LONDON);
        click(home, R.id.btn_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share and copy use the shown fix, Paris, not the newer London one. Share joins with "\n
        // " and a q= link; copy joins with a bare "\n" and a saddr= link.
        assertEquals("Eiffel Tower, Paris\n https://maps.google.com/maps?q=48.8584,2.2945", sharedText(chooser));
        click(home, R.id.btn_copy);
        assertEquals("Eiffel Tower, Paris\nhttps://maps.google.com/maps?saddr=48.8584,2.2945", clipboard());
        click(home, R.id.btn_direction);
        // Directions run from the latest fix (London) to the shown one (Paris).
        assertEquals("https://maps.google.com/maps?saddr=51.5007,-0.1246&daddr=48.8584,2.2945",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuOpensScreensAndSetsMapType() {
        HomeActivity home = startHome().get();
        fix(TestGeocoder.PARIS);
        shadowOf(home).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchLocationActivity.class.getName(), search.getComponent().getClassName());
        // The search screen receives the shown fix as lat and lng extras.
        assertEquals(48.8584, search.getDoubleExtra("lat", 0), 0);
        assertEquals(2.2945, search.getDoubleExtra("lng", 0), 0);
        shadowOf(home).clickMenuItem(R.id.action_location_list);
        assertEquals(SaveLocationActivity.class.getName(), started(home));
        shadowOf(home).clickMenuItem(R.id.action_map_satelight);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(home).getMapType());
        shadowOf(home).clickMenuItem(R.id.action_map_hybrid);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map(home).getMapType());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndClose() {
        HomeActivity home = startHome().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView navigation = home.findViewById(R.id.nav_view);
        drawer.openDrawer(GravityCompat.START, false);
        navigation.getMenu().performIdentifierAction(R.id.nav_saved_location, 0);
        settle(drawer);
        // Choosing an item closes the drawer; settle(drawer) is called before the drawer state is
        // read.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(SaveLocationActivity.class.getName(), started(home));
        navigation.getMenu().performIdentifierAction(R.id.nav_about, 0);
        assertEquals(AboutUsActivity.class.getName(), started(home));
        navigation.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // The app-share text is the invitation line, then a newline and the store link; like opens
        // the web listing, rate the market: link.
        assertEquals("Find and share your location with My Location:\nhttps://play.google.com/store/apps/details?id=com.mylocation.action",
                sharedText(shadowOf(home).getNextStartedActivity()));
        navigation.getMenu().performIdentifierAction(R.id.nav_like, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.mylocation.action", shadowOf(home).getNextStartedActivity().getDataString());
        navigation.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=com.mylocation.action", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesDrawerThenNeedsTwoPressesWithinTwoSeconds() {
        HomeActivity home = startHome().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and shows no toast.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getLatestToast());

        home.onBackPressed();
        // The first back with the drawer closed warns instead of exiting.
        assertEquals("Please click back again to exit", ShadowToast.getTextOfLatestToast());
        // After 2100 ms the warning window has passed, so the next press warns again and only the
        // immediate press after it finishes Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutOpensWithVersionAndBack() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("About Us", about.getSupportActionBar().getTitle());
        // The version line is the app name, a newline and "Version 1.0".
        assertEquals("My Location\nVersion 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.onSupportNavigateUp();
        assertTrue(about.isFinishing());
    }

    /**
     * Collects the titles of the dialogs still showing, in the order they were shown.
     */
    private static List<String> dialogTitles() {
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing())
                titles.add(((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        return titles;
    }

    /**
     * Leaving and returning to Home triggers the resume checks; runAll then runs the queued
     * background tasks and idle() delivers their results.
     */
    private static void returnHome(ActivityController<HomeActivity> controller, PausedExecutorService executor) {
        controller.pause().stop().restart().resume();
        executor.runAll();
        idle();
    }

    @Test
    public void returningHomeShowsRatePromptAndUpdateAlert() throws Exception {
        // A one-element array so the server's handler sees a version changed later in the test.
        final String[] listed = {"1.1"};
        // Port 0 lets the system pick a free local port; the served page carries the listed
        // version in a softwareVersion div.
        HttpServer listing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        listing.createContext("/", exchange -> {
            byte[] page = ("<div itemprop=\"softwareVersion\"> " + listed[0] + " </div>").getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        listing.start();
        System.setProperty(CheckNewAppVersion.LISTING_URL_PROPERTY, "http://127.0.0.1:" + listing.getAddress().getPort() + "/");
        PausedExecutorService executor = new PausedExecutorService();
        // Background tasks now wait in this executor until runAll.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        try {
            // Install date 8 days back and 8 launches make the rate prompt eligible.
            app().getSharedPreferences("RateThisApp", 0).edit()
                    .putLong("install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)).putInt("launch_times", 8).apply();
            ActivityController<HomeActivity> controller = startHome();
            returnHome(controller, executor);
            // The first return shows only the update alert with listing 1.1.
            assertEquals(Collections.singletonList("Update available"), dialogTitles());
            ShadowDialog.getLatestDialog().dismiss();

            returnHome(controller, executor);
            // On the second return the rate prompt appears before the update alert; index 0 of the
            // shown dialogs is the dismissed first alert, so 1 and 2 are the new ones declined
            // below.
            assertEquals(Arrays.asList("Rate My Location", "Update available"), dialogTitles());
            ((AlertDialog) ShadowDialog.getShownDialogs().get(1)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ((AlertDialog) ShadowDialog.getShownDialogs().get(2)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();

            returnHome(controller, executor);
            // After declining both, a further return shows neither.
            assertEquals(Collections.emptyList(), dialogTitles());

            app().getSharedPreferences("CheckNewAppVersion", 0).edit().clear().apply();
            // With its stored state cleared and the listing at 1.0, equal to the version About
            // shows, no update alert appears.
            listed[0] = "1.0";
            returnHome(controller, executor);
            assertEquals(Collections.emptyList(), dialogTitles());
        } finally {
            // Stops the server and clears the property so other tests do not reach it.
            listing.stop(0);
            System.clearProperty(CheckNewAppVersion.LISTING_URL_PROPERTY);
        }
    }
}
