/*
 * Turns the two refresh callbacks into a start/end pair: the default onPrepare forwards to
 * onRefreshStart and onReset forwards to onRefreshEnd, so an implementer writes only those two. In
 * SwipeToLoadLayout, onPrepare fires as each swipe starts and onReset after the slide back to
 * offset 0.
 */
package com.altaZo.mall.widget.swipetoloadlayout;

import refresh.OnPrepareListener;
import refresh.OnResetListener;

/**
 * A screen that hides its title bar while the list is pulled: onRefreshStart when a pull starts,
 * onRefreshEnd when the list is back in place. It serves as both the prepare and the reset
 * listener of SuperRefreshRecyclerView.init / setUpWithPrepare.
 */
public interface OnRefreshStateListener extends OnPrepareListener, OnResetListener {

    void onRefreshStart();

    void onRefreshEnd();

    @Override
    default void onPrepare() {
        onRefreshStart();
    }

    @Override
    default void onReset() {
        onRefreshEnd();
    }
}
