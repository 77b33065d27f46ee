/*
 * Stand-in for swipe-back (me.majiajie:swipe-back), which no registry here serves: an AppCompat
 * activity base that lets a screen be closed by dragging it from its left edge to the right. Screens
 * opt in by returning true from canSwipeBack() or isSwipeBackEnabled(); the others behave as plain
 * AppCompat activities.
 */
package me.majiajie.swipeback;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {

    /** Width of the left edge, in dp, where a drag may start. */
    private static final int EDGE_DP = 20;

    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;

    /** Whether this screen may be closed by an edge drag. */
    public boolean canSwipeBack() {
        return false;
    }

    /** Same question as canSwipeBack(), under the other name screens override. */
    public boolean isSwipeBackEnabled() {
        return canSwipeBack();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = findViewById(android.R.id.content);
        if (content == null || !isSwipeBackEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                tracking = downX <= EDGE_DP * getResources().getDisplayMetrics().density;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    float dx = ev.getRawX() - downX;
                    if (!dragging) {
                        int slop = ViewConfiguration.get(this).getScaledTouchSlop();
                        if (dx > slop && dx > Math.abs(ev.getRawY() - downY)) {
                            dragging = true;
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                        } else if (Math.abs(ev.getRawY() - downY) > slop) {
                            tracking = false;
                        }
                    }
                    if (dragging) {
                        content.setTranslationX(Math.max(0f, dx));
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                tracking = false;
                dragging = false;
                if (wasDragging) {
                    float dx = ev.getRawX() - downX;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > content.getWidth() / 3f) {
                        content.animate().translationX(content.getWidth()).setDuration(150)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                        overridePendingTransition(0, 0);
                                    }
                                }).start();
                    } else {
                        content.animate().translationX(0f).setDuration(150).start();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
