/*
 * Draws the image normally, then strokes a rectangle along its edge on top of it, 1 dp wide but
 * never under one pixel.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a thin light grey frame around it.
 */
public class SPBorderImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SPBorderImageView(Context context) {
        this(context, null);
    }

    public SPBorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SPBorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#E5E5E5"));
        borderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the rectangle's edge, so insetting by half its width keeps the
        // whole line inside the view: with width 3 the rectangle starts at 1.5 and the line covers
        // pixels 0 to 3.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
    }
}
