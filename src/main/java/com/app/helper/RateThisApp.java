/*
 * onCreate stores the first launch time and adds one to a launch counter, both kept in this
 * class's own preferences. showRateDialogIfNeeded checks them through shouldShowRateDialog. When
 * both thresholds are met and the user has not opted out, it shows a three-button dialog. "Rate
 * now" and "No, thanks" set the opt-out flag for good, and "Later" restarts both counts.
 */
package com.app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * Asks the user to rate the app once it has been launched often enough over enough days, until
 * the user rates it or says no.
 */
public class RateThisApp {

    private static final String PREFS = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final int CRITERIA_INSTALL_DAYS = 7;
    private static final int CRITERIA_LAUNCH_TIMES = 10;

    /** Remembers the first launch time and counts this launch. */
    public static void onCreate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // 0 means no date is stored yet, so only the first call writes it and later calls keep it.
        if (preferences.getLong(KEY_INSTALL_DATE, 0) == 0)
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        editor.putInt(KEY_LAUNCH_TIMES, preferences.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    private static boolean shouldShowRateDialog(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // With no stored date the default is now, so installedFor is about 0 and the dialog stays
        // hidden.
        long installedFor = System.currentTimeMillis() - preferences.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        // For example, 10 launches with a first launch 8 days ago pass; 10 launches after 6 days
        // do not, and neither do 9 launches after 30 days.
        return !preferences.getBoolean(KEY_OPT_OUT, false)
                && preferences.getInt(KEY_LAUNCH_TIMES, 0) >= CRITERIA_LAUNCH_TIMES
                && installedFor >= TimeUnit.DAYS.toMillis(CRITERIA_INSTALL_DAYS);
    }

    public static void showRateDialogIfNeeded(final Context context) {
        if (!shouldShowRateDialog(context))
            return;
        final SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        new AlertDialog.Builder(context)
                .setTitle("Rate My Location")
                .setMessage("If you enjoy using My Location, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The opt-out is stored before the store opens, so the dialog does not
                        // come back after rating.
                        preferences.edit().putBoolean(KEY_OPT_OUT, true).apply();
                        // context must be an Activity here, or the cast throws ClassCastException.
                        Utility.rateUsApp((Activity) context);
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Counting starts again from now.
                        preferences.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
                                .putInt(KEY_LAUNCH_TIMES, 0).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .show();
    }
}
