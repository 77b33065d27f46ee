/*
 * One callback per scroll change, passing the view itself so that one listener can serve several
 * scroll views.
 */
package com.altaZo.mall.widget.scrollchangelistener;

/**
 * Told each time an ObservableScrollView scrolls: the new and the old scroll position.
 */
public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
