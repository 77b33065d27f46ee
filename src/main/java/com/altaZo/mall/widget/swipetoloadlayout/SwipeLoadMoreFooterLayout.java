/*
 * A load-more footer for the swipe layout. It inflates a fixed loading layout into itself and
 * answers the status callbacks only with log lines, so its look does not change with pull distance
 * or state. The one- and two-argument constructors chain to the three-argument one, passing a null
 * attribute set and style 0, so each instance inflates the layout once.
 */
package com.altaZo.mall.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.altaZo.mall.R;


public class SwipeLoadMoreFooterLayout extends FrameLayout implements LoadMoreStatusListener, SwipeStatusListener {
    public Context context;

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    @Override
    public void onRelease() {
        Log.i("info", "onRelease");
    }

    @Override
    public void onPrepare() {
        Log.i("info", "onPrepare");
    }

    private void initView(Context context) {
        this.context = context;
        // With this view as root, the loading layout's views become the footer's children.
        LayoutInflater.from(context).inflate(R.layout.layout_footer_loading, this);
    }

    @Override
    public void onLoadMore() {
        Log.i("info", "onLoadMore");
    }

    @Override
    public void onReset() {
        Log.i("info", "onReset");
    }

    @Override
    public void onComplete() {
        Log.i("info", "onComplete");
    }

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
}
