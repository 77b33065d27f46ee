/*
 * Formats a millisecond span into text and, through an internal CountdownTimer, redraws it each
 * second until it reaches zero. Only one timer runs at a time: start always stops the old one
 * first. The finish callback clears the field before telling the listener, so a stop after the end
 * does nothing.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows a remaining time as "HH:MM:SS" (with "N天" in front from one day up).
 * start(ms) shows the time and counts it down once a second, telling the end listener at zero;
 * setTime(ms) only shows the given time, for callers that tick it themselves.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private static final long SECOND = 1000L;

    /**
     * Null whenever no countdown runs; stop and onFinish both reset it.
     */
    private CountdownTimer timer;
    private OnCountdownEndListener endListener;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only views built from code get centred text; a layout's own gravity is kept.
        if (attrs == null) {
            setGravity(Gravity.CENTER);
        }
        // Shows 00:00:00 before any start.
        setTime(0);
    }

    /** Counts down from millis; a later start replaces the running countdown. */
    public void start(long millis) {
        stop();
        setTime(millis);
        // A zero or negative start shows 00:00:00 and returns without a timer, so the end listener
        // is never called in that case.
        if (millis <= 0) {
            return;
        }
        timer = new CountdownTimer(millis, SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setTime(0);
                timer = null;
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Shows millis as the remaining time, without counting. */
    public void setTime(long millis) {
        // Negative values clamp to 0, and the leftover under a second is dropped. For example,
        // 90061000 ms gives 90061 s, which is 1 day, 1 h, 1 min and 1 s, shown as 1天01:01:01.
        long totalSeconds = Math.max(0, millis) / SECOND;
        long days = totalSeconds / 86400;
        long hours = totalSeconds % 86400 / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        setText(days > 0 ? days + "天" + time : time);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }
}
