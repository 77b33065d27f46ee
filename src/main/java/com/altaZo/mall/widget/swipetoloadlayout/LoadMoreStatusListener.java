/*
 * SwipeToLoadLayout calls it once the content has slid up by the footer's height, just before its
 * OnLoadMoreListener.
 */
package com.altaZo.mall.widget.swipetoloadlayout;

/**
 * Implemented by a footer of SwipeToLoadLayout: called when loading the next page starts.
 */
public interface LoadMoreStatusListener {

    void onLoadMore();
}
