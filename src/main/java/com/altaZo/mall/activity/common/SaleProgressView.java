/*
 * Turns a sale's total quantity and sold count into a percentage and hands both to the inherited
 * text progress bar, then redraws it.
 */
package com.altaZo.mall.activity.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flash-sale sold bar ("已抢N件" and the sold share) of a goods item.
 */
public class SaleProgressView extends ProgressBarText {

    public SaleProgressView(Context context) {
        super(context);
    }

    public SaleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** total: the goods' quantity for the sale; sales: how many are sold. */
    public void setSaleProgress(int total, int sales) {
        // The percentage is an integer capped at 100: 20 of 50 gives 40, and 1 of 3 truncates to
        // 33. A zero or negative total shows a full bar.
        int percent = total > 0 ? Math.min(100, sales * 100 / total) : 100;
        setProgressAndCount(percent, sales);
        invalidate();
    }
}
