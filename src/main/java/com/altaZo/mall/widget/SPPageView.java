/*
 * Wraps a single horizontal LinearLayout that receives every item from addItemView, so the scroll
 * range is the items' total width. Flinging is switched off. Each time a touch gesture ends,
 * snapToPage rounds the scroll position to the nearest multiple of the view's width. It reports
 * the page only when that page differs from currentPage.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal row of item views that scrolls a page (the view's width) at a time. The items live
 * in a LinearLayout, the view's only child; when a swipe ends, the row snaps to the nearest page
 * and the page listener is told the page index.
 */
public class SPPageView extends HorizontalScrollView {

    public interface PageListener {
        void onPageSelected(int position);
    }

    private final LinearLayout itemLayout;
    private PageListener pageListener;
    /**
     * The last page reported; it starts at 0, and page 0 is announced only when the user comes
     * back to it from another page.
     */
    private int currentPage = 0;

    public SPPageView(Context context) {
        this(context, null);
    }

    public SPPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void addItemView(View itemView, LinearLayout.LayoutParams params) {
        itemLayout.addView(itemView, params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super applies the scroll first, so snapping uses the position after the final move.
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            snapToPage();
        }
        return handled;
    }

    @Override
    public void fling(int velocityX) {
        // Paging replaces free flinging: the page is chosen from where the finger lifted.
    }

    private void snapToPage() {
        int pageWidth = getWidth();
        // Before layout the width is 0, and dividing by it would fail, so nothing snaps.
        if (pageWidth <= 0) {
            return;
        }
        // Adding half a page rounds to the nearest page: with width 1080, scrollX 600 gives page 1
        // and scrollX 500 gives page 0.
        int page = (getScrollX() + pageWidth / 2) / pageWidth;
        smoothScrollTo(page * pageWidth, 0);
        if (page != currentPage) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageSelected(page);
            }
        }
    }
}
