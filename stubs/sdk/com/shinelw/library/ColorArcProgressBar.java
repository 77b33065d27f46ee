/*
 * Stand-in for ColorArcProgressBar (com.shinelw.library), which no registry here serves: a round
 * progress gauge. It draws a 270-degree background arc of the set colour, over it an arc for the
 * current value's share of the maximum, and the current value as a percentage in the middle. The
 * diameter is in dp, the text size in sp.
 */
package com.shinelw.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ColorArcProgressBar extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float maxValues = 100f;
    private float currentValues;
    private int diameterPx;
    private final float strokePx;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View, and every colour and size starts fixed; the library reads
     * colours, the maximum and text options from XML attributes.
     */
    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePx = dp(4);
        diameterPx = (int) dp(60);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(strokePx);
        bgPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokePx);
        progressPaint.setColor(Color.parseColor("#FF5722"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    /**
     * The arc jumps straight to the new value, while the library animates it from the previous
     * value.
     */
    public void setCurrentValues(float currentValues) {
        this.currentValues = Math.max(0f, currentValues);
        invalidate();
    }

    /** Outer size of the arc, in dp. */
    public void setDiameter(int diameter) {
        diameterPx = (int) dp(diameter);
        requestLayout();
        invalidate();
    }

    /** Size of the value text, in sp. */
    public void setTextSize(int textSize) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    /** Colour of the background arc, e.g. "#48b3b5". */
    public void setBgArcColor(String color) {
        bgPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = diameterPx + (int) strokePx;
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(Math.min(width, height) - strokePx, diameterPx);
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        arc.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);
        canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE, false, bgPaint);
        float share = maxValues <= 0 ? 0f : Math.min(1f, currentValues / maxValues);
        if (share > 0f) {
            canvas.drawArc(arc, START_ANGLE, SWEEP_ANGLE * share, false, progressPaint);
        }
        // Draws the value as a percentage of the maximum, while the library draws the value
        // itself.
        String text = Math.round(maxValues <= 0 ? 0f : currentValues * 100f / maxValues) + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
