/*
 * Stacks its first two inflated children vertically and shifts both up by offset, so moving offset
 * from 0 to the page height brings the second page into view. onInterceptTouchEvent takes a
 * vertical drag only when the visible page cannot scroll further that way. onTouchEvent then moves
 * offset with the finger, and on release moveToStatus slides to whichever page the pull distance
 * selects. Touches are not intercepted while a slide animates, and status changes only when a
 * slide ends or an instant move is made.
 */
package com.altaZo.mall.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages on top of each other, like a goods page with its details below: the first child fills
 * the view, the second waits under it. Pulling up at the end of the first page (past the given
 * percent of the height) slides the second one in (OPEN); pulling down at the top of the second
 * slides back (CLOSE). The listener is told each change of status.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        CLOSE, OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }

    private static final int DURATION = 300;

    /**
     * Set from the children in onFinishInflate only; children added in code afterwards are not
     * picked up.
     */
    private View frontView;
    private View behindView;
    private Status status = Status.CLOSE;
    private float percent = 0.2f;
    /** how far the pages are moved up: 0 when closed, the view's height when open */
    private int offset;

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Last y folded into offset, so each move adds only the distance since the previous event.
     */
    private float lastY;
    private boolean dragging;
    /**
     * Non-null only while a slide runs; meanwhile touches are not intercepted and onLayout does
     * not reset offset.
     */
    private ValueAnimator animator;
    private OnSlideDetailsListener listener;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    /** The share of the height a pull must pass to switch pages, e.g. 0.05f. */
    public void setPercent(float percent) {
        this.percent = percent;
    }

    /** Shows the second page, sliding when smooth is true. */
    public void smoothOpen(boolean smooth) {
        moveToStatus(Status.OPEN, smooth);
    }

    /** Shows the first page, sliding when smooth is true. */
    public void smoothClose(boolean smooth) {
        moveToStatus(Status.CLOSE, smooth);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            frontView = getChildAt(0);
        }
        if (getChildCount() > 1) {
            behindView = getChildAt(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured to exactly the padded size, so both pages are one full view high.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = pageHeight();
        // Outside a drag or slide, an open layout is pinned to the current height. A resize, or a
        // status set before the first layout, therefore still shows the second page in full.
        if (status == Status.OPEN && animator == null && !dragging) {
            offset = height;
        }
        if (frontView != null) {
            // With height 1000 and offset 300, the first page spans -300 to 700 and the second 700
            // to 1700, measured from the top padding.
            frontView.layout(left, top - offset, left + frontView.getMeasuredWidth(), top - offset + height);
        }
        if (behindView != null) {
            behindView.layout(left, top - offset + height, left + behindView.getMeasuredWidth(), top - offset + 2 * height);
        }
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (animator != null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                float dx = event.getX() - downX;
                // Only a mostly vertical move past the slop counts, so horizontal swipes stay with
                // the children.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // Adding offset turns the touch y into the first page's coordinates, and
                    // direction 1 asks whether its content can still scroll towards the end. The
                    // second branch does the same for the second page, whose top sits pageHeight()
                    // - offset down.
                    if (status == Status.CLOSE && dy < 0 && frontView != null
                            && !canScroll(frontView, 1, event.getX(), event.getY() + offset)) {
                        dragging = true;
                    } else if (status == Status.OPEN && dy > 0 && behindView != null
                            && !canScroll(behindView, -1, event.getX(), event.getY() + offset - pageHeight())) {
                        dragging = true;
                    }
                    // Taking lastY from where the slop was passed keeps the page from jumping by
                    // the slop distance when the drag begins.
                    lastY = event.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down lets this view receive the rest of the gesture when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                // Moving the finger up 20 pixels raises offset by 20; the clamp keeps the pages
                // between fully closed and fully open.
                int newOffset = offset - (int) (event.getY() - lastY);
                lastY = event.getY();
                offset = Math.max(0, Math.min(pageHeight(), newOffset));
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // With page height 1000 and percent 0.2 the threshold is 200: from CLOSE, a pull
                // to offset 250 opens and one to 150 falls back; from OPEN, the downward pull is
                // measured as pageHeight() - offset.
                float threshold = pageHeight() * percent;
                if (status == Status.CLOSE) {
                    moveToStatus(offset > threshold ? Status.OPEN : Status.CLOSE, true);
                } else {
                    moveToStatus(pageHeight() - offset > threshold ? Status.CLOSE : Status.OPEN, true);
                }
                return true;
            default:
                return dragging;
        }
    }

    /** Whether view, or a view inside it under (x, y) in view's coordinates, can scroll in direction. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are checked from the last drawn, which sits on top, and only those
            // containing the point count; the scroll offsets and child position convert the point
            // into the child's coordinates.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()
                        && canScroll(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveToStatus(final Status target, boolean smooth) {
        if (animator != null) {
            // Listeners are removed before cancel, so the interrupted slide's end callback cannot
            // clear the new animator or report its own target.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        int targetOffset = target == Status.OPEN ? pageHeight() : 0;
        // Jumps straight to the target when no animation is wanted, when the pages are already
        // there, or when the view has no height yet.
        if (!smooth || offset == targetOffset || getHeight() == 0) {
            offset = targetOffset;
            changeStatus(target);
            requestLayout();
            return;
        }
        animator = ValueAnimator.ofInt(offset, targetOffset);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // status changes only here, after the slide finishes, so the listener is told once
                // the page is in place; falling back to the same status sends nothing.
                animator = null;
                changeStatus(target);
                requestLayout();
            }
        });
        animator.start();
    }

    private void changeStatus(Status newStatus) {
        if (status != newStatus) {
            status = newStatus;
            if (listener != null) {
                listener.onStatusChanged(newStatus);
            }
        }
    }
}
