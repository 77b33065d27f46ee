/*
 * Runs one delayed finish() of the activity on the main looper; every onActivity() call pushes it
 * back and shutdown() cancels it.
 */
package com.altaZo.mall.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a scan, so an idle camera does not drain the
 * battery. Each onActivity() starts the five minutes again; shutdown() stops the timer.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        // Removing the task before posting keeps at most one pending, so the screen closes five
        // minutes after the last call, not the first.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
