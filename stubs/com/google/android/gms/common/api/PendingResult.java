package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Play services' PendingResult: the call runs when the result is awaited, or
 * on the main thread for a callback.
 */
public class PendingResult<R extends Result> {

    private final Callable<R> call;

    public PendingResult(Callable<R> call) {
        this.call = call;
    }

    public R await(long time, TimeUnit unit) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(await(0, TimeUnit.MILLISECONDS));
            }
        });
    }
}
