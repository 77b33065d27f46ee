/*
 * Shows a row of dot images with one dot in the selected image and the rest in the unselected
 * image. Construction inflates the widget layout into this view and finds the inner row.
 * setIndicatorsSize then fills that row with dots. setSelectIndex swaps images between the dot
 * held in selectedIndex and the newly chosen one, and records the new index.
 */
package com.altaZo.mall.activity.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altaZo.mall.R;

import com.altaZo.mall.activity.common.DensityUtil;

public class IndicatorView extends LinearLayout {

    private View indicatorLayoutHolder;
    private LinearLayout indicatorLayout;
    private int indicatorCount = 0;
    /**
     * These image resources are used for the selected and unselected dots; only the attribute
     * constructor can replace them.
     */
    private int selectedResId = R.mipmap.index_red;
    private int unselectedResId = R.mipmap.index_white;

    /**
     * These sizes are in dp and are passed to DensityUtil.dpToPx as fallbacks when the matching
     * attributes are absent.
     */
    private int defaultWidth = 7;
    private int defaultHeight = 7;
    private int defaultMargin = 3;
    private int selectedIndex = 0;
    private int indicatorWidth;
    private int indicatorHeight;
    private int indicatorMargin;

    private Context context;

    public IndicatorView(Context context) {
        super(context, null);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout as a child of this view, so
        // indicatorLayout is found inside it.
        indicatorLayoutHolder = LayoutInflater.from(context).inflate(R.layout.widget_indictor, this);
        indicatorLayout = (LinearLayout) indicatorLayoutHolder.findViewById(R.id.widget_indicator_layout);
        // Dots are built here only when a nonzero count was set before init runs.
        if (indicatorCount != 0) {
            setIndicatorsSize(indicatorCount);
        }
    }

    /**
     * Each call appends n dots after any already in the row, e.g. n = 3 gives selected,
     * unselected, unselected, with indicatorMargin pixels before the last two; outside the
     * attribute constructor that margin stays 0.
     */
    public void setIndicatorsSize(int n) {
        ImageView img;
        LinearLayout.LayoutParams lp;
        for (int i = 0; i < n; i++) {
            img = new ImageView(context);
            img.setImageResource(selectedResId);
            indicatorLayout.addView(img);
            // The params are read back after addView, because only then has the row given the
            // image LinearLayout params that can be cast.
            lp = (LinearLayout.LayoutParams) img.getLayoutParams();
            lp.height = LayoutParams.WRAP_CONTENT;
            lp.width = LayoutParams.WRAP_CONTENT;
            // Only the first indicator starts selected; the rest are spaced and unselected
            if (i != 0) {
                lp.leftMargin = indicatorMargin;
                img.setImageResource(unselectedResId);
            }
            img.setLayoutParams(lp);
        }

    }

    /**
     * getChildAt returns null for an index outside the row, so such an index changes no image but
     * still becomes selectedIndex.
     */
    public void setSelectIndex(int index) {
        ImageView imageView = (ImageView) indicatorLayout.getChildAt(selectedIndex);
        ImageView item = (ImageView) indicatorLayout.getChildAt(index);
        if (imageView != null) {
            imageView.setImageResource(unselectedResId);
        }
        if (item != null) {
            item.setImageResource(selectedResId);
        }
        selectedIndex = index;
    }

    /**
     * Reads the indicator attributes, then calls init() to set up indicatorLayout.
     */
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        indicatorCount = a.getInteger(indicatorCount, 0);
        selectedResId = a.getResourceId(4, R.mipmap.index_red);
        unselectedResId = a.getResourceId(3, R.mipmap.index_white);
        indicatorWidth = a.getDimensionPixelSize(5, DensityUtil.dpToPx(context, defaultWidth));
        indicatorHeight = a.getDimensionPixelSize(5, DensityUtil.dpToPx(context, defaultHeight));
        indicatorMargin = a.getDimensionPixelOffset(2, DensityUtil.dpToPx(context, defaultMargin));
        a.recycle();
        init();
    }


    /**
     * No attributes are read here, so the count, images and margin keep their field values.
     */
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();

    }


}
