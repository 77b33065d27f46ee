/*
 * Shows a progress bar with a sold-count label at the left edge and a percentage at the right
 * edge. The text within the filled width is drawn white and the rest orange. Each onDraw rebuilds
 * the paint, draws both labels into an offscreen bitmap, and paints a white rectangle over the
 * filled width in SRC_IN mode, so only text pixels change colour. The bitmap is then copied to the
 * canvas. setProgressAndCount supplies the values both the bar and the labels use.
 */
package com.altaZo.mall.activity.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.altaZo.mall.R;



import androidx.core.content.ContextCompat;

public class ProgressBarText extends ProgressBar {
    private Context context;
    private Paint paint;
    private int soldCount;
    private int progress;
    private PorterDuffXfermode xfermode;
    private static final float DEFAULT_TEXT_SIZE = 11.f;

    public ProgressBarText(Context context) {
        super(context);
        this.context = context;
    }

    public ProgressBarText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /*
     *绘制进度上的文字
     */
    private void drawProgressText(Canvas canvas) {
        //已抢部分文字绘制参数
        Rect soldOutRect = new Rect();
        String soldOutText = "已抢" + this.soldCount + "件";
        paint.getTextBounds(soldOutText, 0, soldOutText.length(), soldOutRect);
        float textStartX = DensityUtil.dpToPx(context, 10);
        // Text bounds sit above the baseline with a negative centerY, so subtracting it centres
        // the text: height 40, bounds top -12 and bottom 2 give centerY -5 and baseline 25.
        float textStartY = getHeight() / 2 - soldOutRect.centerY();
        //百分比文字绘制参数
        Rect percentRect = new Rect();
        String percent = this.progress + "%";
        paint.getTextBounds(percent, 0, percent.length(), percentRect);
        // Right-aligns the percentage 10dp from the edge, taking twice the bounds' centerX as the
        // text width.
        float percentX = getWidth() - (percentRect.centerX() * 2 + DensityUtil.dpToPx(context, 10));
        float percentY = getHeight() / 2 - percentRect.centerY();

        /*处理文字裁剪效果*/
        Bitmap bitmap =  Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        bitmapCanvas.drawText(soldOutText, textStartX, textStartY, paint);
        bitmapCanvas.drawText(percent, percentX, percentY, paint);
        // SRC_IN keeps only pixels where text was already drawn in the bitmap, so the rectangle
        // recolours glyphs and leaves the background transparent.
        paint.setXfermode(xfermode);
        paint.setColor(Color.WHITE);
        //进度部分遮罩绘制
        bitmapCanvas.drawRect(new RectF(0, 0, getWidth() * progress / 100, getHeight()), paint);
        canvas.drawBitmap(bitmap, 0, 0, null);
        //清掉xfermode
        paint.setXfermode(null);
        if (!bitmap.isRecycled()) {
            // A new bitmap is allocated on every draw, and recycling frees it once it has been
            // copied.
            bitmap.recycle();
        }
    }

    private void initPaint() {
        //进度部分绘制
        setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.pb_shape_blue));
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(DensityUtil.spToPx(context, DEFAULT_TEXT_SIZE));
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setColor(Color.parseColor("#F55D11"));
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * The value is kept in its own field because the labels and mask read it directly.
     */
    public synchronized void setProgressAndCount(int progress, int soldCount) {
        super.setProgress(progress);
        this.progress = progress;
        this.soldCount = soldCount;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is rebuilt on each draw because the previous draw left its colour white.
        initPaint();
        drawProgressText(canvas);
    }

}
