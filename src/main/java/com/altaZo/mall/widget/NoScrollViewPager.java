/*
 * Two flags change the pager. noScroll blocks touch swiping in both touch methods, and
 * noEffectChange turns the one-argument setCurrentItem into a jump without animation.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setNoScroll), so pages change only from code, and
 * whose page changes can skip the sliding animation (setNoEffectChange).
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;
    private boolean noEffectChange = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setNoEffectChange(boolean noEffectChange) {
        this.noEffectChange = noEffectChange;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false when blocked leaves the touch to the child views of the current page.
        return !noScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the event means a drag cannot move the pager while noScroll is set.
        return !noScroll && super.onTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument form reads noEffectChange; calls to setCurrentItem(item, smooth)
        // use the flag they pass.
        super.setCurrentItem(item, !noEffectChange);
    }
}
