/*
 * Thin bar drawn from the left edge whose length is the current progress as a percentage of the
 * view's width; setProgress stores the value and invalidates so that onDraw repaints it.
 */
package com.altaZo.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.altaZo.mall.R;

public class WebViewProgressBar extends View {

    /**
     * Used both as the stroke width and as the rectangle's height in pixels.
     */
    private static final int BAR_HEIGHT = 5;
    private Paint paint;
    /**
     * Starts at 1, so a short bar shows before the first update, e.g. 10 px on a 1080 px wide
     * view.
     */
    private int progress = 1;


    public WebViewProgressBar(Context context) {
        this(context,null) ;
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint(context );
    }

    private void initPaint(Context context) {

        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(BAR_HEIGHT);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(context.getResources().getColor( R.color.light_red ));

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Integer math: width 1080 at progress 37 gives 1080*37/100 = 399 px.
        canvas.drawRect(0, 0, getWidth()*progress/100, BAR_HEIGHT, paint );

    }

    public void setProgress(int progress) {

        this.progress = progress;
        invalidate();
    }
}
