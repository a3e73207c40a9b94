/*
 * execute starts an AsyncTask whose background step, check, reads the installed versionName,
 * downloads the listing page and pulls the first softwareVersion value out of the HTML. The Result
 * then goes to the listener on the main thread, and Result.hasNewVersion compares the two versions
 * with compareVersions. The page is the one named by the system property if it is set, and
 * otherwise the store URL with "&hl=en". showUpdateAlert and showUpdateAppAlert share one
 * preference that holds the "Don't ask again" choice.
 */
package com.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the newest version from the app's store listing in the background and compares it with
 * the installed versionName.
 */
public class CheckNewAppVersion {

    /**
     * System property that points the check at another listing address; unset, it reads the
     * store's page for the package.
     */
    public static final String LISTING_URL_PROPERTY = "mylocation.listing.url";
    private static final String TAG = "CheckNewAppVersion";
    private static final String PREFS = "CheckNewAppVersion";
    private static final String KEY_DONT_ASK = "dont_ask";
    /**
     * Captures the first run of characters after the attribute's '>' and any spaces, up to '<' or
     * whitespace: for '>  1.4.2 </div' the group is "1.4.2".
     */
    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\">\\s*([^<\\s]+)");

    private final Context context;
    /**
     * Read only in onPostExecute on the main thread, so a listener set after execute but before
     * the task ends is still called.
     */
    private ITaskComplete listener;

    public interface ITaskComplete {
        void onTaskComplete(Result result);
    }

    public static class Result {

        private final String installedVersion;
        private final String newestVersion;

        Result(String installedVersion, String newestVersion) {
            this.installedVersion = installedVersion;
            this.newestVersion = newestVersion;
        }

        /** True when the listing gave a version that is newer than the installed one. */
        public boolean hasNewVersion() {
            // With no newest version, as after any failure in check, there is no update. A null
            // installed version counts as all zeros, so any newest version with a non-zero part
            // wins.
            return newestVersion != null && compareVersions(newestVersion, installedVersion) > 0;
        }
    }

    public CheckNewAppVersion(Context context) {
        this.context = context;
    }

    public CheckNewAppVersion setOnTaskCompleteListener(ITaskComplete listener) {
        this.listener = listener;
        return this;
    }

    public void execute() {
        new AsyncTask<Void, Void, Result>() {
            @Override
            protected Result doInBackground(Void... params) {
                // Runs off the main thread, since check opens a network connection.
                return check();
            }

            @Override
            protected void onPostExecute(Result result) {
                if (listener != null)
                    listener.onTaskComplete(result);
            }
        }.execute();
    }

    private Result check() {
        String installed = null;
        String newest = null;
        // Any exception (package lookup, URL, network, timeout) keeps what was reached, so
        // installed may be set while newest stays null.
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            URLConnection connection = new URL(System.getProperty(LISTING_URL_PROPERTY,
                    Utility.getStoreUrl(context) + "&hl=en")).openConnection();
            // Both timeouts are in milliseconds, so connecting and each read may wait up to 10
            // seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // "\A" matches only at the start of input, so next() returns the whole page as one
                // token; an empty page makes next throw, and the catch below takes it.
                Matcher matcher = VERSION.matcher(scanner.useDelimiter("\\A").next());
                if (matcher.find())
                    newest = matcher.group(1);
            }
        } catch (Exception e) {
            Log.e(TAG, "Version check failed", e);
        }
        return new Result(installed, newest);
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    static int compareVersions(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second == null ? new String[0] : second.split("\\.");
        // Runs to the longer length and pads the shorter with zeros. "1.10" against "1.9" compares
        // 10 with 9 and is positive, though as text it sorts lower; "2.0" against "2" compares 0
        // with 0 and returns 0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int difference = Integer.compare(part(a, i), part(b, i));
            if (difference != 0)
                return difference;
        }
        return 0;
    }

    private static int part(String[] parts, int index) {
        // Non-digits are dropped before parsing, so "3b" counts as 3 and "beta" as 0.
        String digits = index < parts.length ? parts[index].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** False once the user has chosen not to be told of updates again. */
    public static boolean showUpdateAlert(Context context) {
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_DONT_ASK, false);
    }

    public static void showUpdateAppAlert(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("A new version of My Location is available. Update now?")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utility.rateUsApp(activity);
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("Don't ask again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences preferences = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                        // Only this button writes the flag; "Later" just closes the dialog, so
                        // showUpdateAlert keeps returning true.
                        preferences.edit().putBoolean(KEY_DONT_ASK, true).apply();
                    }
                })
                .show();
    }
}
