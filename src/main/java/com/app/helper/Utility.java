package com.app.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Share, like and rate: each opens the app's page in the store.
 */
public class Utility {

    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static String getStoreUrl(Context context) {
        return STORE_URL + context.getPackageName();
    }

    public static void shareApp(Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Location");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Find and share your location with My Location:\n" + getStoreUrl(activity));
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public static void likeUsApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreUrl(activity))));
    }

    /** Opens the store app's page for the package, or the web page when no store app takes it. */
    public static void rateUsApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            likeUsApp(activity);
        }
    }
}
