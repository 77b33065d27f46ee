/*
 * A RelativeLayout that caps its measured height at two thirds of the screen height. Content
 * shorter than that keeps its own height.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class BottomDetailPopView extends RelativeLayout {
    public BottomDetailPopView(Context context) {
        super(context);
    }

    public BottomDetailPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取屏幕高度
     */
    private int getScreenHeight(final Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重新计算控件的宽高
        Context context = getContext();
        if (context != null) {
            // 屏幕高度
            int screenHeight = getScreenHeight(context);
            // 计算最大高度 屏幕高度的2/3
            int maxHeight = screenHeight * 2 / 3;
            // This replaces the parent's height spec entirely, so the cap is the screen fraction
            // and not whatever the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
