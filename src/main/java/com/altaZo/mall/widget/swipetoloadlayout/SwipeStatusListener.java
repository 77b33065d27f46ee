/*
 * SwipeToLoadLayout sends onMove only while a finger drags, with the content offset (negative for
 * the footer) and false for both flags. onComplete comes only when a refresh or load that really
 * started is ended.
 */
package com.altaZo.mall.widget.swipetoloadlayout;

/**
 * What SwipeToLoadLayout tells its header and footer while the user drags: a drag starts
 * (onPrepare), the distance changes (onMove, y in pixels), the finger lifts (onRelease), the work
 * is done (onComplete) and the view is back in place (onReset).
 */
public interface SwipeStatusListener {

    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
