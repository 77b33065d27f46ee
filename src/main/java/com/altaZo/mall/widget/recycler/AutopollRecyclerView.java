/*
 * Auto-advances a RecyclerView one item at a time. startPolling sets both flags and posts
 * SmoothScrollTask after two seconds. Each run then smooth-scrolls to the next index and posts
 * itself again two seconds later, for as long as polling and started are both true. Both tasks
 * reach the view through a WeakReference, so a queued task does nothing once the view has been
 * collected. PixelScrollTask, once posted, moves the list two pixels on each axis every 16 ms
 * under the same two flags.
 */
package com.altaZo.mall.widget.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class AutopollRecyclerView extends RecyclerView {
    /**
     * Delay before the first advance after startPolling.
     */
    private static final long autoScrollDelay = 2000;
    private static final long pixelScrollDelay = 16;
    public PixelScrollTask pixelScrollTask;
    private final int touchSlop;
    /**
     * Position of the last smooth scroll. It is incremented before each scroll, so starting from 0
     * the first advance goes to position 1.
     */
    private int index = 0;
    public SmoothScrollTask smoothScrollTask = new SmoothScrollTask(this);
    /**
     * stopPolling clears only polling, so started stays true once startPolling has run.
     */
    private boolean polling;
    private boolean started = false;

    public static class PixelScrollTask implements Runnable {
        private final WeakReference<AutopollRecyclerView> viewRef;

        public PixelScrollTask(AutopollRecyclerView autopollRecyclerView) {
            this.viewRef = new WeakReference<>(autopollRecyclerView);
        }

        @Override
        public void run() {
            AutopollRecyclerView autopollRecyclerView = this.viewRef.get();
            // The flags are read on every run, so clearing polling ends the chain at the next tick
            // even if a post was still queued.
            if (autopollRecyclerView != null && AutopollRecyclerView.isPolling(autopollRecyclerView) && AutopollRecyclerView.isStarted(autopollRecyclerView)) {
                autopollRecyclerView.scrollBy(2, 2);
                // This posts whatever pixelScrollTask currently holds, not this instance.
                autopollRecyclerView.postDelayed(autopollRecyclerView.pixelScrollTask, 16L);
            }
        }
    }

    public static class SmoothScrollTask implements Runnable {
        private final WeakReference<AutopollRecyclerView> viewRef;

        public SmoothScrollTask(AutopollRecyclerView autopollRecyclerView) {
            this.viewRef = new WeakReference<>(autopollRecyclerView);
        }

        @Override
        public void run() {
            AutopollRecyclerView autopollRecyclerView = this.viewRef.get();
            if (autopollRecyclerView != null && AutopollRecyclerView.isPolling(autopollRecyclerView) && AutopollRecyclerView.isStarted(autopollRecyclerView)) {
                // The index is not checked against the item count here.
                autopollRecyclerView.smoothScrollToPosition(AutopollRecyclerView.incrementIndex(autopollRecyclerView));
                autopollRecyclerView.postDelayed(autopollRecyclerView.smoothScrollTask, 2000L);
            }
        }
    }

    public AutopollRecyclerView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Advances the index and returns the new value
    public static int incrementIndex(AutopollRecyclerView autopollRecyclerView) {
        return ++autopollRecyclerView.index;
    }

    public static boolean isPolling(AutopollRecyclerView autopollRecyclerView) {
        return autopollRecyclerView.polling;
    }

    public static boolean isStarted(AutopollRecyclerView autopollRecyclerView) {
        return autopollRecyclerView.started;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void startPolling() {
        if (this.polling) {
            // Removes any pending smooth task first, so a restart does not leave two chains
            // posting side by side.
            stopPolling();
        }
        this.started = true;
        this.polling = true;
        postDelayed(this.smoothScrollTask, autoScrollDelay);
    }

    public void stopPolling() {
        this.polling = false;
        // Only the smooth task is removed. A queued pixel task stops by itself when its next run
        // sees polling false.
        removeCallbacks(this.smoothScrollTask);
    }
}
