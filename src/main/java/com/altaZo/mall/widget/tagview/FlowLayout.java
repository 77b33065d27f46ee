/*
 * Lays children out in lines, rows when orientation is HORIZONTAL and columns otherwise, starting
 * a new line when a child would run past the available length or its params ask for a break.
 * onMeasure does all the placing and stores each child's top-left corner in its LayoutParams;
 * onLayout only applies those stored corners, so it depends on a measure pass over the current
 * children. Gaps come from a child's own attributes when set, otherwise from the layout's
 * attributes or setDefaultSpacing. With debugDraw on, each child is overlaid with arrows for its
 * gaps and a marker where it breaks.
 */
package com.altaZo.mall.widget.tagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;

public class FlowLayout extends ViewGroup {
    private int orientation = HORIZONTAL;
    private int verticalSpacing = 0;
    private int horizontalSpacing = 0;
    private boolean debugDraw = false;
    /**
     * Any orientation value other than this one is treated as vertical, with height as the length
     * of a line.
     */
    public static final int HORIZONTAL = 0;
    /**
     * Per-child settings plus the position that onMeasure computes; breakLine forces the child to
     * start a new line.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        private boolean breakLine = false;
        private int horizontalSpacing = NO_VALUE;
        private int verticalSpacing = NO_VALUE;
        /**
         * Marks a spacing the child did not set, so the layout's own value is used instead.
         */
        private static int NO_VALUE = -1;
        /**
         * Written by onMeasure and read by onLayout; both already include the layout's padding.
         */
        private int positionX;
        private int positionY;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            readAttributes(context, attrs);
        }

        /**
         * Only width and height come from the source; spacing keeps NO_VALUE and breakLine stays
         * false.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        boolean hasHorizontalSpacing() {
            return horizontalSpacing != NO_VALUE;
        }

        boolean hasVerticalSpacing() {
            return verticalSpacing != NO_VALUE;
        }

        void setPosition(int x, int y) {
            this.positionX = x;
            this.positionY = y;
        }

        /**
         * Unset spacing attributes keep NO_VALUE; the array is recycled in finally even if reading
         * throws.
         */
        private void readAttributes(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            try {
                horizontalSpacing = a.getDimensionPixelSize(0,NO_VALUE);
                verticalSpacing = a.getDimensionPixelSize(2,NO_VALUE);
                breakLine = a.getBoolean(1,false);
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * These overrides, together with checkLayoutParams, make sure every child carries
     * FlowLayout.LayoutParams, which the casts in onMeasure, onLayout and drawDebugLines rely on.
     */
    @Override
    protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected android.view.ViewGroup.LayoutParams generateLayoutParams(
            android.view.ViewGroup.LayoutParams params) {
        return copyLayoutParams(params);
    }

    /**
     * With null attrs every value falls back to its default: no spacing, HORIZONTAL, debug drawing
     * off.
     */
    public FlowLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context,attrs);
    }

    /**
     * Works on a main axis (length along a line) and a cross axis (line thickness), mapping them
     * back to width and height at the end. Example, horizontal, 300 px available, gaps 10 and 8: a
     * 120 by 40 child sits at x 0 and the next child starts at 130; a 200-wide child would end at
     * 330, past 300, so it breaks to x 0, y 48 (40 plus 8).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight()
                - getPaddingLeft();
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()
                - getPaddingBottom();
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // For columns the height limit and its mode take the place of the width limit.
        if (orientation != HORIZONTAL) {
            selfWidth = selfHeight;
            selfWidthMode = selfHeightMode;
        }

        int childCount = getChildCount();
        // maxLength is the longest line; lengthUsed is the cross offset of the current line;
        // lineCrossSize is the current line's thickness with its gap; maxLineCrossSize is that
        // thickness without the gap.
        int maxLength = 0;
        int totalCrossSize = 0;
        int currentLength = 0;
        int lengthUsed = 0;
        int lineCrossSize = 0;

        int maxLineCrossSize = 0;

        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Each child is measured against the whole content area, not the space left on its
            // line.
            child.measure(
                    getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                            lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                            lp.height));

            int horizontalSpacing = getHorizontalSpacing(lp);
            int verticalSpacing = getVerticalSpacing(lp);

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childLength;
            int childCrossSize;
            if (orientation == HORIZONTAL) {
                childLength = childWidth;
                childCrossSize = childHeight;
            } else {
                childLength = childHeight;
                childCrossSize = childWidth;
                // After this swap horizontalSpacing is always the gap along a line and
                // verticalSpacing the gap between lines.
                int spacing = horizontalSpacing;
                horizontalSpacing = verticalSpacing;
                verticalSpacing = spacing;
            }

            // end of this child along the line, spacing not included
            int childEnd = currentLength + childLength;
            // Where the next child starts if it stays on this line.
            currentLength = childEnd + horizontalSpacing;

            // Without a size limit (UNSPECIFIED) lines only break on the flag. A first child that
            // does not fit breaks too, but lineCrossSize is still 0, so it stays on the first
            // line.
            boolean breakBefore = lp.breakLine ||
                    ((selfWidthMode != MeasureSpec.UNSPECIFIED) && childEnd > selfWidth);
            if (breakBefore) {
                lengthUsed += lineCrossSize;
                lineCrossSize = childCrossSize + verticalSpacing;
                currentLength = childLength + horizontalSpacing;
                maxLineCrossSize = childCrossSize;
                childEnd = childLength;
            }

            // The line takes the thickest child; keeping a copy without the gap lets the last line
            // add no trailing gap to the total.
            lineCrossSize = Math.max(lineCrossSize, childCrossSize + verticalSpacing);
            maxLineCrossSize = Math.max(maxLineCrossSize, childCrossSize);

            int positionX;
            int positionY;
            // childEnd minus the child's length is where it starts on the line; lengthUsed gives
            // the line's cross offset.
            if (orientation == HORIZONTAL) {
                positionX = getPaddingLeft() + childEnd - childLength;
                positionY = getPaddingTop() + lengthUsed;
            } else {
                positionX = getPaddingLeft() + lengthUsed;
                positionY = getPaddingTop() + childEnd - childHeight;
            }
            lp.setPosition(positionX, positionY);

            // Lines are measured without the trailing gap after their last child.
            maxLength = Math.max(maxLength, childEnd);
            totalCrossSize = lengthUsed + maxLineCrossSize;
        }

        int measureWidth;
        int measureHeight;
        if (orientation == HORIZONTAL) {
            measureWidth = maxLength + getPaddingLeft() + getPaddingRight();
            measureHeight = totalCrossSize + getPaddingBottom() + getPaddingTop();
        } else {
            measureWidth = maxLength + getPaddingBottom() + getPaddingTop();
            measureHeight = totalCrossSize + getPaddingLeft() + getPaddingRight();
        }

        // For columns the main-axis size is the height, so the two values are swapped back;
        // resolveSize then caps them by an AT_MOST limit or takes an EXACTLY size.
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(resolveSize(measureWidth, widthMeasureSpec),
                    resolveSize(measureHeight, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(measureHeight, widthMeasureSpec),
                    resolveSize(measureWidth, heightMeasureSpec));
        }
    }

    /**
     * A child's own spacing wins over the layout's default.
     */
    private int getVerticalSpacing(LayoutParams layoutParams) {
        return layoutParams.hasVerticalSpacing() ? layoutParams.verticalSpacing : verticalSpacing;
    }

    private int getHorizontalSpacing(LayoutParams layoutParams) {
        return layoutParams.hasHorizontalSpacing() ? layoutParams.horizontalSpacing : horizontalSpacing;
    }

    /**
     * Applies the corners stored by onMeasure; the l, t, r and b bounds are not used.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.positionX, lp.positionY, lp.positionX + child.getMeasuredWidth(),
                    lp.positionY + child.getMeasuredHeight());
        }
    }

    /**
     * Debug lines are drawn after each child, so they appear on top of it.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        drawDebugLines(canvas, child);
        return more;
    }

    /**
     * Rejecting other params makes the framework convert them through generateLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams copyLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        try {
            horizontalSpacing = a.getDimensionPixelSize(1,0);
            verticalSpacing = a.getDimensionPixelSize(5,0);
            orientation = a.getInteger(4,0);
            debugDraw = a.getBoolean(0,false);
        } finally {
            a.recycle();
        }
    }

    /** Spacing for a subclass to use where the layout's attributes gave none. */
    protected void setDefaultSpacing(int horizontal, int vertical) {
        if (horizontalSpacing == 0) {
            horizontalSpacing = horizontal;
        }
        if (verticalSpacing == 0) {
            verticalSpacing = vertical;
        }
    }

    /**
     * Yellow arrows show a child's own gaps and green arrows the layout's default, drawn to the
     * right of and below the child using the unswapped values even for columns. A red tick marks
     * the leading edge of a child that forces a break.
     */
    private void drawDebugLines(Canvas canvas, View child) {
        if (!debugDraw) {
            return;
        }

        Paint newLinePaint = createDebugPaint(Color.YELLOW);
        Paint verticalSpacingPaint = createDebugPaint(Color.GREEN);
        Paint newLineMarkerPaint = createDebugPaint(Color.RED);
        FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();

        if (lp.horizontalSpacing > 0) {
            float x = child.getRight();
            float y = child.getTop() + (child.getHeight() / 2.0f);
            canvas.drawLine(x, y, x + lp.horizontalSpacing, y, newLinePaint);
            canvas.drawLine(x + lp.horizontalSpacing - 4.0f, y - 4.0f, x + lp.horizontalSpacing, y,
                    newLinePaint);
            canvas.drawLine(x + lp.horizontalSpacing - 4.0f, y + 4.0f, x + lp.horizontalSpacing, y,
                    newLinePaint);
        } else if (horizontalSpacing > 0) {
            float x = child.getRight();
            float y = child.getTop() + (child.getHeight() / 2.0f);
            canvas.drawLine(x, y, x + horizontalSpacing, y, verticalSpacingPaint);
            canvas.drawLine(x + horizontalSpacing - 4.0f, y - 4.0f, x + horizontalSpacing, y,
                    verticalSpacingPaint);
            canvas.drawLine(x + horizontalSpacing - 4.0f, y + 4.0f, x + horizontalSpacing, y,
                    verticalSpacingPaint);
        }

        if (lp.verticalSpacing > 0) {
            float x = child.getLeft() + (child.getWidth() / 2.0f);
            float y = child.getBottom();
            canvas.drawLine(x, y, x, y + lp.verticalSpacing, newLinePaint);
            canvas.drawLine(x - 4.0f, y + lp.verticalSpacing - 4.0f, x, y + lp.verticalSpacing,
                    newLinePaint);
            canvas.drawLine(x + 4.0f, y + lp.verticalSpacing - 4.0f, x, y + lp.verticalSpacing,
                    newLinePaint);
        } else if (verticalSpacing > 0) {
            float x = child.getLeft() + (child.getWidth() / 2.0f);
            float y = child.getBottom();
            canvas.drawLine(x, y, x, y + verticalSpacing, verticalSpacingPaint);
            canvas.drawLine(x - 4.0f, y + verticalSpacing - 4.0f, x, y + verticalSpacing,
                    verticalSpacingPaint);
            canvas.drawLine(x + 4.0f, y + verticalSpacing - 4.0f, x, y + verticalSpacing,
                    verticalSpacingPaint);
        }

        if (lp.breakLine) {
            if (orientation == HORIZONTAL) {
                float x = child.getLeft();
                float y = child.getTop() + (child.getHeight() / 2.0f);
                canvas.drawLine(x, y - 6, x, y + 6, newLineMarkerPaint);
            } else {
                float x = child.getLeft() + (child.getWidth() / 2.0f);
                float y = child.getTop();
                canvas.drawLine(x - 6, y, x + 6, y, newLineMarkerPaint);
            }
        }
    }

    private Paint createDebugPaint(int color) {
        Paint newLinePaint = new Paint();
        newLinePaint.setAntiAlias(true);
        newLinePaint.setColor(color);
        newLinePaint.setStrokeWidth(2.0f);
        return newLinePaint;
    }
}
