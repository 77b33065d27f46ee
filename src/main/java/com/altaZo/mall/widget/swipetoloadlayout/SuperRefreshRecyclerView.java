/*
 * A composite list view. It inflates a SwipeToLoadLayout wrapped around a RecyclerView, plus empty
 * and error panes, passes list and refresh settings on to those children, and switches which pane
 * is visible. setUp or setUpWithPrepare must run before scrollToItem, because they store the
 * layout manager that scrollToItem and RefreshScrollListener cast to LinearLayoutManager. They
 * also install that listener, which finishes the deferred alignment started by scrollToItem and
 * keeps isTop current. The bottom checks read the RecyclerView's own manager instead.
 */
package com.altaZo.mall.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import refresh.OnLoadMoreListener;
import refresh.OnPrepareListener;
import refresh.OnRefreshListener;
import refresh.OnResetListener;

/**
 * Wraps a SwipeToLoadLayout holding the RecyclerView, plus empty and error panes.
 */
public class SuperRefreshRecyclerView extends FrameLayout {
    private View emptyView;
    private RelativeLayout errorLayout;
    /**
     * Set only by setUp and setUpWithPrepare; setLayoutManager leaves it untouched.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Set by scrollToItem when the target lies below the visible range. The next onScrolled clears
     * it and aligns the item.
     */
    private boolean pendingScroll;
    private RecyclerView recyclerView;
    /**
     * Target position for the deferred alignment in onScrolled.
     */
    private int scrollPosition;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * True when the list cannot scroll further up. It is updated on each scroll callback, or
     * through setIsTop.
     */
    private boolean isTop = false;

    /**
     * Installed by setUp and setUpWithPrepare. It works only with a LinearLayoutManager, because
     * of the cast below.
     */
    public class RefreshScrollListener extends RecyclerView.OnScrollListener {
        private RefreshScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (SuperRefreshRecyclerView.this.pendingScroll) {
                SuperRefreshRecyclerView.this.pendingScroll = false;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) SuperRefreshRecyclerView.this.layoutManager;
                // The target's offset from findFirstVisibleItemPosition() is used as a child index. If the target is still
                // not among the laid-out children, the bounds check skips the alignment, and
                // pendingScroll is already cleared, so there is no retry.
                int o = SuperRefreshRecyclerView.this.scrollPosition - linearLayoutManager.findFirstVisibleItemPosition();
                if (o >= 0 && o < recyclerView.getChildCount()) {
                    recyclerView.scrollBy(0, recyclerView.getChildAt(o).getTop());
                }
            }
            // canScrollVertically(-1) is false at the very top, so isTop becomes true there.
            SuperRefreshRecyclerView.this.isTop = !recyclerView.canScrollVertically(-1);
        }
    }

    public SuperRefreshRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With this view as root, inflate returns this view, so the lookups below search the whole
        // inflated tree.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_super_refresh_recycler, this);
        this.emptyView = inflate.findViewById(R.id.layout_empty);
        this.errorLayout = (RelativeLayout) inflate.findViewById(R.id.layout_error);
        this.swipeToLoadLayout = (SwipeToLoadLayout) inflate.findViewById(R.id.swipe_to_load);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.swipe_target);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.recyclerView.addItemDecoration(itemDecoration);
    }

    public void disableItemAnimator() {
        this.recyclerView.setItemAnimator(null);
    }

    public boolean getIsTop() {
        return this.isTop;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return this.layoutManager;
    }

    public void hideRefreshLayout() {
        // Leaves the same panes showing as showEmptyView.
        this.swipeToLoadLayout.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
    }

    /**
     * True only when findLastVisibleItemPosition() is exactly five below the item count, for example a last visible position of 15 with 20
     * items. The cast throws if the manager is not a LinearLayoutManager.
     */
    public boolean isAtBottom() {
        if (this.recyclerView == null) {
            return false;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        int s = linearLayoutManager.findLastVisibleItemPosition();
        int itemCount = linearLayoutManager.getItemCount();
        return s == itemCount - 5 && s + 5 == itemCount;
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so isAtBottom already accepts a grid. This
     * variant applies the same five-item test but throws for a plain linear manager.
     */
    public boolean isGridAtBottom() {
        if (this.recyclerView == null) {
            return false;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
        int s = gridLayoutManager.findLastVisibleItemPosition();
        int itemCount = gridLayoutManager.getItemCount();
        return s == itemCount - 5 && s + 5 == itemCount;
    }

    /**
     * For a LinearLayoutManager the margin is one item, for example a last visible position of 19 with 20 items. Any
     * other manager returns false.
     */
    public boolean isLastItemVisible() {
        if (this.recyclerView == null) {
            return false;
        }
        // GridLayoutManager is a subclass of LinearLayoutManager, so grids also take this branch
        // and use the one-item margin.
        if (this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            int s = linearLayoutManager.findLastVisibleItemPosition();
            int itemCount = linearLayoutManager.getItemCount();
            return s == itemCount - 1 && s + 1 == itemCount;
        } else if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
            int s2 = gridLayoutManager.findLastVisibleItemPosition();
            int itemCount2 = gridLayoutManager.getItemCount();
            return s2 == itemCount2 - 5 && s2 + 5 == itemCount2;
        } else {
            return false;
        }
    }

    public boolean isLoadingMore() {
        return this.swipeToLoadLayout.isLoadingMore();
    }

    public boolean isRefreshing() {
        return this.swipeToLoadLayout.isRefreshing();
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.recyclerView.removeItemDecoration(itemDecoration);
    }

    /**
     * Needs setUp first, because the stored layoutManager is null until then. Example: with the first visible position at
     * 10, a target of 13 scrolls by the top of child 3.
     */
    public void scrollToItem(int i) {
        this.scrollPosition = i;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.layoutManager;
        int o = linearLayoutManager.findFirstVisibleItemPosition();
        int s = linearLayoutManager.findLastVisibleItemPosition();
        if (i <= o) {
            this.recyclerView.scrollToPosition(i);
        } else if (i <= s) {
            // The visible target's child index is i - o. Scrolling by that child's top moves it to
            // the top edge, and a negative top, for an item partly above the edge, scrolls up.
            this.recyclerView.scrollBy(0, this.recyclerView.getChildAt(i - o).getTop());
        } else {
            // Target not laid out yet; finish aligning it in onScrolled
            this.recyclerView.scrollToPosition(i);
            // The scroll is carried out on a later layout pass, so the flag is read in onScrolled
            // after the target has been laid out.
            this.pendingScroll = true;
        }
    }

    /** Jumps the list to position i (0 = back to the top). */
    public void scrollToPosition(int i) {
        this.recyclerView.scrollToPosition(i);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.recyclerView.setAdapter(adapter);
    }

    public void setEmptyView(View view) {
        // Only replaces the reference that the show and hide methods toggle. The view is not added
        // to this layout, so the caller must place it.
        this.emptyView = view;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // The stored layoutManager is not updated, so scrollToItem and the scroll listener keep
        // using the one passed to setUp.
        this.recyclerView.setLayoutManager(layoutManager);
    }

    public void setLoadingMore(boolean loadingMore) {
        if (this.swipeToLoadLayout != null) {
            this.swipeToLoadLayout.setLoadingMore(loadingMore);
        }
    }

    public void setLoadingMoreEnable(boolean enabled) {
        if (this.swipeToLoadLayout != null) {
            this.swipeToLoadLayout.setLoadMoreEnabled(enabled);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.recyclerView.setNestedScrollingEnabled(enabled);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        // Adds the listener alongside RefreshScrollListener rather than replacing it.
        this.recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.recyclerView.setOnTouchListener(onTouchListener);
    }

    public void setRefreshEnabled(boolean enabled) {
        if (this.swipeToLoadLayout != null) {
            this.swipeToLoadLayout.setRefreshEnabled(enabled);
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (this.swipeToLoadLayout != null) {
            this.swipeToLoadLayout.setRefreshing(refreshing);
        }
    }

    public void setRvOverScrollMode(int i) {
        this.recyclerView.setOverScrollMode(i);
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
    }

    public void setUp(RecyclerView.LayoutManager layoutManager, OnRefreshListener onRefreshListener, OnLoadMoreListener onLoadMoreListener) {
        this.recyclerView.setLayoutManager(layoutManager);
        this.layoutManager = layoutManager;
        this.swipeToLoadLayout.setOnRefreshListener(onRefreshListener);
        this.swipeToLoadLayout.setOnLoadMoreListener(onLoadMoreListener);
        // setOnScrollListener replaces the listener set through that same method, so calling setUp
        // again leaves a single RefreshScrollListener. Listeners added through addOnScrollListener
        // remain.
        this.recyclerView.setOnScrollListener(new RefreshScrollListener());
    }

    public void setUpWithPrepare(RecyclerView.LayoutManager layoutManager, OnRefreshListener onRefreshListener, OnLoadMoreListener onLoadMoreListener, OnPrepareListener onPrepareListener, OnResetListener onResetListener) {
        this.recyclerView.setLayoutManager(layoutManager);
        this.layoutManager = layoutManager;
        this.swipeToLoadLayout.setOnRefreshListener(onRefreshListener);
        this.swipeToLoadLayout.setOnLoadMoreListener(onLoadMoreListener);
        // Beyond setUp, the swipe layout also gets the prepare and reset listeners.
        this.swipeToLoadLayout.setOnPrepareListener(onPrepareListener);
        this.swipeToLoadLayout.setOnResetListener(onResetListener);
        this.recyclerView.setOnScrollListener(new RefreshScrollListener());
    }

    public void showContent() {
        this.swipeToLoadLayout.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        this.swipeToLoadLayout.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
    }

    public void showErrorView() {
        this.swipeToLoadLayout.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
    }

    public void showRefreshLayout() {
        this.swipeToLoadLayout.setVisibility(View.VISIBLE);
        // Unlike showContent, this keeps the empty view visible together with the list.
        this.emptyView.setVisibility(View.VISIBLE);
        this.errorLayout.setVisibility(View.GONE);
    }

    public SuperRefreshRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public SuperRefreshRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }
}
