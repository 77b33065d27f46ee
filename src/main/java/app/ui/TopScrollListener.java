/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager. It calls onPullDown or onPullUp
 * with an estimated offset when the list cannot scroll further up. Both hooks do nothing until a
 * subclass overrides them.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TopScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
            // 滑到了 reyclerview 顶部
            // 向上滑动，top < 0
            onPullDown(getScrollDistance(recyclerView));
        } else if (dy > 0 && !recyclerView.canScrollVertically(-1)) {
            // 向下滑动，top > 0
            onPullUp(getScrollDistance(recyclerView));
        }
    }

    /**
     * Estimates the offset as the first visible position times that row's height, minus its top,
     * e.g. position 3, height 100 and top -40 give 340. This needs rows of equal height and a
     * non-empty list.
     */
    public int getScrollDistance(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    public void onPullUp(float distance) {
    }

    public void onPullDown(float distance) {
    }
}
