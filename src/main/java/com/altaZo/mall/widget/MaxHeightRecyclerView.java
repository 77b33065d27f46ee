/*
 * RecyclerView that limits its height to a maximum taken from its styled attribute or from
 * setmMaxHeight, and measures normally when no maximum is set.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import androidx.annotation.Nullable;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readStyledAttrs(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyledAttrs(context, attrs);
    }
    private void readStyledAttrs(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // When the attribute is absent, the current maxHeight, 0 at this point, is returned.
        maxHeight=a.getLayoutDimension(0,maxHeight);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // With a cap of 400 pixels the list wraps shorter content and stops at 400, whatever the
        // parent's spec; a cap of 0 or less keeps heightSpec unchanged.
        int modifiedHeightSpec = maxHeight>0? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST):heightSpec;
        super.onMeasure(widthSpec,modifiedHeightSpec);
    }

    /**
     * The new value is used at the next measure pass; this method does not request a layout
     * itself.
     */
    public void setmMaxHeight(int height) {
        this.maxHeight = height;
    }
}
