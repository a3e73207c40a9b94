/*
 * Wraps one interstitial ad. The constructor may start loading it. showAdWithDelay schedules a
 * show on a Handler, and the show only goes ahead if loading has finished. onDestroy drops any
 * show still pending.
 */
package com.app.helper;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A full-screen ad for one ad unit, shown only once it has loaded.
 */
public class InterstitialAdUtil {

    private final InterstitialAd interstitialAd;
    /**
     * Bound to the looper of the thread that builds this object, and the delayed show runs there.
     */
    private final Handler handler = new Handler();

    public InterstitialAdUtil(Context context, String adUnitId, boolean loadNow) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        if (loadNow)
            interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public boolean isAdLoaded() {
        return interstitialAd.isLoaded();
    }

    public void showAdWithDelay(int delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the ad has not loaded when the delay ends, the show is skipped, not retried.
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
            }
        }, delayMillis);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
