/*
 * A ScrollView that passes each scroll-position change to one optional ScrollViewListener. It
 * hands over itself plus the new and old x and y offsets after the base class has handled the
 * change.
 */
package com.altaZo.mall.widget.scrollchangelistener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.altaZo.mall.widget.scrollchangelistener.ScrollViewListener;

public class ObservableScrollView extends ScrollView {
    /**
     * Only one listener is held. Setting another replaces it, and setting null turns forwarding
     * off.
     */
    private ScrollViewListener scrollListener = null;

    public ObservableScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Forwards after super has run.
     */
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    public ObservableScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }
}
