/*
 * A RecyclerView scroll listener meant for subclasses. On vertical scrolls it estimates how far
 * the list has scrolled and passes the value to onTopOffset or onBottomOffset, which do nothing
 * here.
 */
package com.altaZo.mall.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class ScrollOffsetListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Both branches require canScrollVertically(-1) to be false; the sign of dy chooses the
        // top or bottom hook.
        if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
            onTopOffset(computeOffset(recyclerView));
        } else if (dy > 0 && !recyclerView.canScrollVertically(-1)) {
            onBottomOffset(computeOffset(recyclerView));
        }
    }

    /**
     * Requires a LinearLayoutManager and assumes items of equal height. For example, first visible
     * position 3, height 200 and top -50 give 3 * 200 + 50 = 650 px.
     */
    public int computeOffset(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(firstVisiblePosition);
        int itemHeight = firstVisiableChildView.getHeight();
        return (firstVisiblePosition) * itemHeight - firstVisiableChildView.getTop();
    }

    public void onTopOffset(float offset) {}

    public void onBottomOffset(float offset) {}
}
