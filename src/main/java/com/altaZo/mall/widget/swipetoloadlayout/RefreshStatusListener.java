/*
 * SwipeToLoadLayout calls it once the content has slid down by the header's height, just before
 * its OnRefreshListener.
 */
package com.altaZo.mall.widget.swipetoloadlayout;

/**
 * Implemented by a header of SwipeToLoadLayout: called when the refresh starts.
 */
public interface RefreshStatusListener {

    void onRefresh();
}
