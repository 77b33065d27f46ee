/*
 * A RelativeLayout whose framework measure pass caps height at two thirds of the screen. Callers
 * can also invoke measureFiveSixthsHeight to measure against a five-sixths cap instead. Both paths
 * build an AT_MOST spec from the display height in pixels.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

public class BottomPopView extends RelativeLayout {
    public BottomPopView(Context context) {
        super(context);
    }

    public BottomPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取屏幕高度
     */
    private int getScreenHeight(final Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * The caller's heightMeasureSpec is used unchanged only when context is null. Otherwise it is
     * replaced by the five-sixths cap.
     */
    public void measureFiveSixthsHeight(final Context context, final int widthMeasureSpec,final int heightMeasureSpec) {
        int height = heightMeasureSpec;
        // 重新计算控件的宽高
        if (context != null) {
            // 屏幕高度
            int screenHeight = getScreenHeight(context);
            // 计算最大高度 屏幕高度的5/6
            int maxHeight = screenHeight * 5 / 6;
            height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        // Calls RelativeLayout's measure directly, so this class's two-thirds override is not
        // applied on top.
        super.onMeasure(widthMeasureSpec,height);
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
            // Example: 2400 px screen gives 2400*2/3 = 1600 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
