/*
 * Keeps one number, offset, and lays the children out around it: the content's top at paddingTop +
 * offset, the header just above it, the footer just below it. Touch events turn finger movement
 * into offset and a status. A release, or setRefreshing / setLoadingMore, starts an animation that
 * walks offset to the header height, to minus the footer height or to 0. The animation's end
 * callback sets the next status and calls the listeners. Refresh statuses are negative, load-more
 * statuses run from 1 to 3, and RETURNING is 4.
 */
package com.altaZo.mall.widget.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.altaZo.mall.R;

import refresh.OnLoadMoreListener;
import refresh.OnPrepareListener;
import refresh.OnRefreshListener;
import refresh.OnResetListener;

/**
 * Pull-to-refresh and pull-to-load-more container. Its children are found by id: the header
 * (swipe_refresh_header), the scrolling content (swipe_target) and the footer
 * (swipe_load_more_footer); header and footer are told the drag progress when they implement
 * SwipeStatusListener, and the start of the work through RefreshStatusListener /
 * LoadMoreStatusListener.
 * Pulling the content down past the header's height and letting go refreshes; pulling it up past
 * the footer's height at the end of the list loads more. setRefreshing(false) /
 * setLoadingMore(false) end the work and slide the content back.
 */
public class SwipeToLoadLayout extends ViewGroup {

    /**
     * Only STATUS_DEFAULT lets a new swipe start; under any other status, touch interception just
     * reports the current drag.
     */
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = -1;
    private static final int STATUS_RELEASE_TO_REFRESH = -2;
    private static final int STATUS_REFRESHING = -3;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 1;
    private static final int STATUS_RELEASE_TO_LOAD_MORE = 2;
    private static final int STATUS_LOADING_MORE = 3;
    private static final int STATUS_RETURNING = 4;

    /** finger distance is halved, so the content moves slower than the finger */
    private static final float DRAG_RATIO = 0.5f;
    /**
     * In milliseconds, the same for every slide whatever its distance.
     */
    private static final int ANIMATION_DURATION = 200;

    private View headerView;
    private View targetView;
    private View footerView;
    /**
     * Re-read on every measure pass. It is both the pull needed to trigger a refresh and the
     * offset the content rests at while refreshing.
     */
    private int headerHeight;
    private int footerHeight;

    /** content offset from its resting place: above 0 pulled down, below 0 pulled up */
    private int offset;
    private int status = STATUS_DEFAULT;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;

    /**
     * Finger travel below this many pixels never starts a swipe.
     */
    private final int touchSlop;
    /**
     * Fixed at ACTION_DOWN for the slop test. lastY instead tracks how much of the finger's travel
     * has already been turned into offset.
     */
    private float initialDownY;
    private float lastY;
    /**
     * True from startSwiping until the finger lifts or a setter ends the swipe; while it is true,
     * interception returns true and this view owns the gesture.
     */
    private boolean dragging;
    /**
     * At most one slide runs at a time; animateTo drops the previous one.
     */
    private ValueAnimator animator;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnPrepareListener prepareListener;
    private OnResetListener resetListener;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A missing child stays null, and every later use checks for that.
        headerView = findViewById(R.id.swipe_refresh_header);
        targetView = findViewById(R.id.swipe_target);
        footerView = findViewById(R.id.swipe_load_more_footer);
        // The content is drawn over the header and footer while they slide in.
        if (targetView != null) {
            targetView.bringToFront();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Clamped at 0 so that padding larger than the spec cannot give a negative size.
        int availableHeight = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - verticalPadding);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - horizontalPadding), MeasureSpec.EXACTLY);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (targetView != null) {
            // The content fills the view; inside a wrap_content parent the view takes the content's height.
            targetView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(availableHeight, heightMode));
            if (heightMode != MeasureSpec.EXACTLY) {
                height = targetView.getMeasuredHeight() + verticalPadding;
            }
        }
        // Header and footer are measured at their natural height regardless of space, because they
        // sit outside the view's bounds until pulled in.
        int wrapSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(childWidthSpec, wrapSpec);
            headerHeight = headerView.getMeasuredHeight();
        }
        if (footerView != null) {
            footerView.measure(childWidthSpec, wrapSpec);
            footerHeight = footerView.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // The offset shifts all three children together: with offset 120 and a 120 px header, the
        // header fills the top 120 px and the content starts below it. With offset -80 the
        // footer's top 80 px show at the bottom.
        int top = getPaddingTop() + offset;
        if (targetView != null) {
            targetView.layout(left, top, left + targetView.getMeasuredWidth(), top + targetView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top - headerHeight, left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            int footerTop = top + (targetView != null ? targetView.getMeasuredHeight() : 0);
            footerView.layout(left, footerTop, left + footerView.getMeasuredWidth(), footerTop + footerHeight);
        }
    }

    private boolean canScrollUp() {
        // canScrollVertically(-1) is true while the content is not at its top; a refresh pull is
        // allowed only at the top, and a load-more pull only at the bottom.
        return targetView != null && targetView.canScrollVertically(-1);
    }

    private boolean canScrollDown() {
        return targetView != null && targetView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, loading or returning, no new swipe can start, and the children keep
        // the events.
        if (!isEnabled() || status != STATUS_DEFAULT) {
            return dragging;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so with a slop of 8 the finger must pass y 108
                // after going down at 100.
                float dy = event.getY() - initialDownY;
                if (dy > touchSlop && refreshEnabled && !canScrollUp()) {
                    startSwiping(STATUS_SWIPING_TO_REFRESH, event.getY());
                } else if (dy < -touchSlop && loadMoreEnabled && !canScrollDown()) {
                    startSwiping(STATUS_SWIPING_TO_LOAD_MORE, event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the content, which then receives ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = lastY = event.getY();
                // Claims the down event whenever a direction is enabled, so that the following
                // moves arrive here even when no child took the touch.
                return isEnabled() && (refreshEnabled || loadMoreEnabled);
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // The content took no part in this gesture (e.g. an empty list): start here.
                    float dy = event.getY() - initialDownY;
                    // Same start test as in interception. The status check is repeated because
                    // this path is not guarded by it.
                    if (status == STATUS_DEFAULT && dy > touchSlop && refreshEnabled && !canScrollUp()) {
                        startSwiping(STATUS_SWIPING_TO_REFRESH, event.getY());
                    } else if (status == STATUS_DEFAULT && dy < -touchSlop && loadMoreEnabled && !canScrollDown()) {
                        startSwiping(STATUS_SWIPING_TO_LOAD_MORE, event.getY());
                    }
                    return dragging;
                }
                float y = event.getY();
                // Half the finger travel, truncated. lastY advances only by the travel actually
                // used, so fractions carry over: lastY 100 and y 103 give step 1 and lastY 102;
                // then y 103 gives step 0 and lastY stays at 102.
                int step = (int) ((y - lastY) * DRAG_RATIO);
                int newOffset = offset + step;
                lastY += step / DRAG_RATIO;
                if (isRefreshSwipe()) {
                    // Clamped so that pushing a refresh swipe back up stops at 0 and never reveals
                    // the footer. The status flips every move: with a 120 px header, offset 120
                    // means release-to-refresh and 119 means swiping again.
                    newOffset = Math.max(0, newOffset);
                    status = newOffset >= triggerDistance(headerHeight) ? STATUS_RELEASE_TO_REFRESH : STATUS_SWIPING_TO_REFRESH;
                    moveTo(newOffset);
                    if (headerView instanceof SwipeStatusListener) {
                        ((SwipeStatusListener) headerView).onMove(newOffset, false, false);
                    }
                } else {
                    // The load-more mirror: the offset stays at 0 or below and is compared as a
                    // positive distance against the footer height.
                    newOffset = Math.min(0, newOffset);
                    status = -newOffset >= triggerDistance(footerHeight) ? STATUS_RELEASE_TO_LOAD_MORE : STATUS_SWIPING_TO_LOAD_MORE;
                    moveTo(newOffset);
                    if (footerView instanceof SwipeStatusListener) {
                        ((SwipeStatusListener) footerView).onMove(newOffset, false, false);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag this view owns is settled here; onRelease picks refresh, load more
                // or a plain slide back.
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private boolean isRefreshSwipe() {
        return status == STATUS_SWIPING_TO_REFRESH || status == STATUS_RELEASE_TO_REFRESH;
    }

    private static int triggerDistance(int viewHeight) {
        // At least 1, so that a header or footer measured 0 tall does not put a swipe in the
        // release status at offset 0.
        return Math.max(viewHeight, 1);
    }

    /**
     * Serves both the finger path and the setters. The prepare listener fires for every swipe,
     * including ones that end without refreshing.
     */
    private void startSwiping(int swipeStatus, float y) {
        dragging = true;
        lastY = y;
        status = swipeStatus;
        View statusView = swipeStatus == STATUS_SWIPING_TO_REFRESH ? headerView : footerView;
        if (statusView instanceof SwipeStatusListener) {
            ((SwipeStatusListener) statusView).onPrepare();
        }
        if (prepareListener != null) {
            prepareListener.onPrepare();
        }
    }

    /**
     * A release short of the trigger distance slides back without onRelease or onComplete; the
     * header or footer then gets only onReset.
     */
    private void onRelease() {
        if (status == STATUS_RELEASE_TO_REFRESH) {
            if (headerView instanceof SwipeStatusListener) {
                ((SwipeStatusListener) headerView).onRelease();
            }
            startRefreshing();
        } else if (status == STATUS_RELEASE_TO_LOAD_MORE) {
            if (footerView instanceof SwipeStatusListener) {
                ((SwipeStatusListener) footerView).onRelease();
            }
            startLoadingMore();
        } else {
            returnToStart(false);
        }
    }

    private void startRefreshing() {
        // The content settles at exactly the header height even if it was pulled further. Until
        // the slide ends, the status stays release-to-refresh and isRefreshing() is false.
        animateTo(headerHeight, new Runnable() {
            @Override
            public void run() {
                status = STATUS_REFRESHING;
                if (headerView instanceof RefreshStatusListener) {
                    ((RefreshStatusListener) headerView).onRefresh();
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    private void startLoadingMore() {
        // Slides to minus the footer height; LOADING_MORE is set only when the slide ends.
        animateTo(-footerHeight, new Runnable() {
            @Override
            public void run() {
                status = STATUS_LOADING_MORE;
                if (footerView instanceof LoadMoreStatusListener) {
                    ((LoadMoreStatusListener) footerView).onLoadMore();
                }
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    /** Slides the content back; complete says the refresh or load that ran has finished. */
    private void returnToStart(final boolean complete) {
        // Picked by the sign of offset, and offset 0 counts as the header. RETURNING is set before
        // the slide, so that touches and repeated setter calls are ignored until onReset has run.
        final View statusView = offset >= 0 ? headerView : footerView;
        if (complete && statusView instanceof SwipeStatusListener) {
            ((SwipeStatusListener) statusView).onComplete();
        }
        status = STATUS_RETURNING;
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                status = STATUS_DEFAULT;
                if (statusView instanceof SwipeStatusListener) {
                    ((SwipeStatusListener) statusView).onReset();
                }
                if (resetListener != null) {
                    resetListener.onReset();
                }
            }
        });
    }

    private void animateTo(int targetOffset, final Runnable onEnd) {
        if (animator != null) {
            // Listeners are removed before cancel because a cancelled ValueAnimator still calls
            // onAnimationEnd; that would run the superseded callback. This is how
            // setRefreshing(false) during the slide-in stops the pending refresh start.
            animator.removeAllListeners();
            animator.cancel();
        }
        // Already in place, such as a 0 px header, so the end step runs at once and synchronously.
        if (offset == targetOffset) {
            onEnd.run();
            return;
        }
        animator = ValueAnimator.ofInt(offset, targetOffset);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                onEnd.run();
            }
        });
        animator.start();
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        // Each step only requests a layout, and onLayout does the moving. Header and footer get no
        // onMove during animations.
        requestLayout();
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Starts only from rest; a call made while loading more or returning is ignored.
            // dragging is cleared again because no finger is involved.
            if (status == STATUS_DEFAULT && refreshEnabled) {
                startSwiping(STATUS_SWIPING_TO_REFRESH, lastY);
                dragging = false;
                startRefreshing();
            }
        } else if (status == STATUS_REFRESHING || isRefreshSwipe()) {
            dragging = false;
            // This also cancels a swipe still under the finger or sliding in. complete is true
            // only if the refresh had actually started, so onComplete comes only then.
            returnToStart(status == STATUS_REFRESHING);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status == STATUS_DEFAULT && loadMoreEnabled) {
                startSwiping(STATUS_SWIPING_TO_LOAD_MORE, lastY);
                dragging = false;
                startLoadingMore();
            }
        } else if (status == STATUS_LOADING_MORE || status == STATUS_SWIPING_TO_LOAD_MORE || status == STATUS_RELEASE_TO_LOAD_MORE) {
            dragging = false;
            // The same rules as setRefreshing(false), for the load-more statuses.
            returnToStart(status == STATUS_LOADING_MORE);
        }
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    public void setRefreshEnabled(boolean enabled) {
        // Affects only swipes that start later; a refresh already running continues.
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setOnPrepareListener(OnPrepareListener listener) {
        this.prepareListener = listener;
    }

    public void setOnResetListener(OnResetListener listener) {
        this.resetListener = listener;
    }
}
