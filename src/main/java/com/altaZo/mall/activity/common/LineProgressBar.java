/*
 * Draws a horizontal pill-shaped progress bar with a percentage label, stepping the shown progress
 * toward the last value given. setProgress and markComplete only store state and request a redraw.
 * onDraw derives progressRatio, then paints the outline, background image, fill image and label in
 * that order, each layer over the last. The image and label layers are masked with one shared
 * SRC_IN xfermode on offscreen bitmaps. onSizeChanged must run before drawing, since it sets the
 * size, corner radius and bounds every draw step uses.
 */
package com.altaZo.mall.activity.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.altaZo.mall.R;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import com.altaZo.mall.activity.common.DensityUtil;

public class LineProgressBar extends View {

    private int progressColor;
    private int textColor;

    private float cornerRadius;
    private float strokeWidth = 0;
    private float textSize;

    // 是否开启动画
    private boolean animated;

    // 控件大小
    private int viewWidth;
    private int viewHeight;

    // 目标进度
    private int targetProgress = 10;
    // 当前进度
    private int currentProgress = 10;
    // 最大进度
    private int maxProgress;
    // 进度比例
    private float progressRatio;

    // 边框画笔
    private Paint strokePaint;
    // 背景图片画笔
    private Paint bitmapPaint;
    // 文字画笔
    private Paint textPaint;
    // 边框坐标范围
    private RectF bounds;
    // 进度条bitmap
    private Bitmap trackBuffer;
    // 背景图B
    private Bitmap trackBitmap;
    // 进度条图片A
    private Bitmap fillBitmap;

    public String statusText = "正在下载";

    private boolean completed;

    /**
     * SRC_IN keeps newly drawn pixels only where the buffer already has pixels, so each image or
     * colour takes the shape drawn just before it.
     */
    private PorterDuffXfermode xfermode;

    public LineProgressBar(Context context) {
        super(context);
        parseAttributes(context, null);
        initPaints();
    }

    public LineProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        initPaints();

    }

    /**
     * The buffer is created at the first drawn size and then reused. The rounded rect, drawn in
     * bitmapPaint's default opaque colour, becomes the mask that the background image is clipped
     * to.
     */
    private void drawTrack(Canvas canvas) {
        if (trackBuffer == null) {
            trackBuffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas trackCanvas = new Canvas(trackBuffer);
        if (trackBitmap == null) {
            trackBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_update_progress_b);
        }
        trackCanvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bitmapPaint);
        bitmapPaint.setXfermode(xfermode);
        trackCanvas.drawBitmap(trackBitmap, null, bounds, bitmapPaint);
        canvas.drawBitmap(trackBuffer, 0, 0, null);
        // The xfermode is cleared because bitmapPaint is shared with drawFill, whose mask must be
        // drawn in normal mode.
        bitmapPaint.setXfermode(null);
    }

    private void drawFill(Canvas canvas) {
        // Nothing is filled at zero progress, which is also the case whenever maxProgress is 0.
        if (progressRatio == 0) {
            return;
        }
        Bitmap fillBuffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas fillCanvas = new Canvas(fillBuffer);
        if (fillBitmap == null) {
            fillBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_update_progress_a);
        }
        // The mask's right edge scales with progressRatio, e.g. width 200, stroke 0 and ratio 0.25
        // end it at x 50. The fill image is still stretched over the full bounds, so only its left
        // part shows.
        RectF rectF = new RectF(strokeWidth, strokeWidth, (viewWidth - strokeWidth) * progressRatio, viewHeight - strokeWidth);
        fillCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bitmapPaint);
        bitmapPaint.setXfermode(xfermode);
        fillCanvas.drawBitmap(fillBitmap, null, bounds, bitmapPaint);
        canvas.drawBitmap(fillBuffer, 0, 0, null);
        bitmapPaint.setXfermode(null);
    }


    private void drawBackground(Canvas canvas) {
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, strokePaint);
    }

    private void drawText(Canvas canvas) {
        Rect rect = new Rect();
        // After markComplete sets completed, statusText is no longer rebuilt and keeps the
        // completion text. The percentage truncates toward zero, e.g. 1 of 3 gives 33.
        if (!completed && targetProgress >= 0 && maxProgress > 0) {
            statusText = "正在下载" + (int) (((double) targetProgress / (double) maxProgress) * 100) + "%";
        }
        textPaint.getTextBounds(statusText, 0, statusText.length(), rect);
        Bitmap textBuffer = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(textBuffer);
        textPaint.setColor(textColor);
        float offsetX = viewWidth / 2 - rect.centerX();// 在画圆的x坐标基础上 向右移动文本高度的一半
        float offsetY = getHeight() / 2 - rect.centerY();// 在画圆的y坐标基础上 向下移动文本高度的一半
        textCanvas.drawText(statusText, offsetX, offsetY, textPaint);
        // The white rect drawn with SRC_IN covers only text pixels inside the filled width, so the
        // label reads white over the fill and textColor elsewhere.
        textPaint.setXfermode(xfermode);
        textPaint.setColor(Color.WHITE);
        RectF rectF = new RectF(strokeWidth, strokeWidth, (viewWidth - strokeWidth) * progressRatio, viewHeight - strokeWidth);
        textCanvas.drawRoundRect(rectF, cornerRadius, cornerRadius, textPaint);
        canvas.drawBitmap(textBuffer, 0, 0, null);
        textPaint.setXfermode(null);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SaleProgressView);
        // Attributes are read by index from the SaleProgressView styleable. Each second argument
        // is the value used when that attribute is absent.
        progressColor = typedArray.getColor(1, 0xfff7c5ab);
        textColor = typedArray.getColor(3, 0xfff55d11);
        strokeWidth = typedArray.getDimension(2, DensityUtil.dpToPx(getContext(), 0.0f));// 设置边框宽度
        textSize = typedArray.getDimension(4, DensityUtil.spToPx(getContext(), 16.0f));// 设置文本字号
        animated = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    private void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(progressColor);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }


    public void markComplete() {
        statusText = "下载完成";
        completed = true;
        postInvalidate();
    }

    public void setProgress(int total, int currentProgress) {
        this.maxProgress = total;
        // Values above total are clamped, e.g. setProgress(100, 150) sets the target to 100.
        // postInvalidate lets callers use this off the UI thread.
        this.targetProgress = currentProgress > total ? total : currentProgress;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With animation off, the bar jumps straight to the target on every draw.
        if (!animated) {
            currentProgress = targetProgress;
        }
        if (maxProgress == 0) {
            progressRatio = 0;
        } else {
            // The ratio is rounded to two decimals, e.g. 1 of 3 gives "0.33". Locale.ROOT keeps a
            // dot as the separator so that Float.parseFloat can read the result.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
            progressRatio = Float.parseFloat(df.format((float) currentProgress / maxProgress));
        }
        drawBackground(canvas);
        drawTrack(canvas);
        drawFill(canvas);
        drawText(canvas);
        // Step the displayed progress one unit per frame towards the target
        if (currentProgress != targetProgress) {
            if (currentProgress < targetProgress) {
                currentProgress++;
            } else {
                currentProgress--;
            }
            // Each frame schedules the next until the two values meet, so moving from 10 to 40
            // takes 30 further redraws.
            postInvalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // A radius of half the height rounds both ends into semicircles.
        cornerRadius = viewHeight / 2.0f;
        // bounds is built only on the first size change and keeps those coordinates afterwards.
        if (bounds == null) {
            bounds = new RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
        }
    }


}
