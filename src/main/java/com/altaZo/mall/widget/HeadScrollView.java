/*
 * ScrollView that reports each scroll position to one ScrollListener and passes each touch event
 * to one ScrollTouchListener before normal scrolling handles it. Both listeners start null and are
 * set through the two setters; while a listener is null, nothing is reported to it.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HeadScrollView extends ScrollView {


    /**
     * Static, so every instance shares one value; it is sent to the listener as an extra report
     * whenever the content scrolls down.
     */
    public static int scrollThreshold;

    /**
     * scrollView滑动监听接口
     */
    public interface ScrollListener {
        public void onScrolled(int y);
    }

    /**
     * scrollView触摸事件监听接口
     */
    public interface ScrollTouchListener {
        public boolean onScrollTouch(MotionEvent ev);
    }

    /** scrollView滑动监听器 */
    private ScrollListener scrollListener = null;
    private ScrollTouchListener touchListener = null;

    public HeadScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HeadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadScrollView(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        if(scrollListener != null){
            scrollListener.onScrolled(y);
        }
        // Positions are integers, so this holds whenever y grows by one pixel or more. For oldY
        // 100 and y 140, the listener gets 140 and then scrollThreshold.
        if (oldY < y && y - oldY > 0.5) {
            if(scrollListener != null){
                scrollListener.onScrolled(scrollThreshold);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(touchListener != null){
            // The touch listener's return value is ignored, and the event still reaches
            // ScrollView.
            touchListener.onScrollTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollTouchEvent(ScrollTouchListener touchListener){
        this.touchListener = touchListener;
    }

    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }
}
