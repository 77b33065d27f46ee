/*
 * Draws the scanner overlay inside the rectangle that the CameraManager singleton reports. Outside
 * that rectangle it paints a mask. Inside, it draws either the held result bitmap or an animation
 * made of green corners, a moving scan line, hint text and candidate points. addResultPoint
 * collects points between frames, and each onDraw takes that batch, draws it, and keeps it for one
 * more frame at half strength. In the animation branch every draw posts a redraw of the frame area
 * 10 ms later, so the animation drives itself until a result bitmap is present or the frame is
 * null.
 */
package com.altaZo.mall.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.altaZo.mall.R;

import java.util.Collection;
import java.util.HashSet;

import app.camera.CameraManager;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 * 
 */
public final class ViewfinderView extends View {
    private static final int OPAQUE_ALPHA = 255;
    private static final int TEXT_SIZE_DP = 16;
	/**
	 * Thickness in raw pixels, not scaled by density.
	 */
	private static final int CORNER_THICKNESS = 5;  //绘制扫描区域的四个边角厚度
	/**
	 * Pixels the line moves down per redraw.
	 */
	private static final int LINE_WIDTH = 5;  //扫描线每次移动的距离
    private static final int TEXT_OFFSET_DP = 30;
    private static final long REFRESH_DELAY_MS = 10L;
    /**
     * Static, so it is shared by every instance and overwritten by each constructor.
     */
    private static float density; //屏幕像素密度
    /**
     * Setting this false makes the next onDraw restart the line at the frame top.
     */
    public boolean scanLineInitialized; //扫描线是否初始化
    private int scanLineY; //扫描线位置

    private Paint paint;
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private final int pointColor;

    private Collection<ResultPoint> resultPoints;
    private Collection<ResultPoint> lastPoints;

    private int cornerLength; //绘制扫描区域的四个边角长度
    
    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        density = context.getResources().getDisplayMetrics().density;
        //将 dp 转换成像素
        cornerLength = (int) (15 * density);
		paint = new Paint();
		//获取资源文件
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		pointColor = resources.getColor(R.color.possible_result_points);
		//存放可能的结果点
		resultPoints = new HashSet<>(5);
    }

    public void addResultPoint(ResultPoint point) {
		// Points accumulate here until the next onDraw swaps in a fresh set.
		resultPoints.add(point);
    }

	/**
	 * Clear the result bitmap and redraw.
	 */
    public void clearResultBitmap() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * 根据 CameraManager 确定好的显示区域进行相应的绘制.
     */
	@Override
	public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.getInstance().getFramingRect();
        // With no frame nothing is drawn and no delayed redraw is posted, so the animation stops
        // until something else invalidates the view.
        if (frame == null) {
            return;
        }

        if (!scanLineInitialized) {
            scanLineInitialized = true;
            scanLineY = frame.top;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // The same paint draws all four mask bands, using the result color while a bitmap is
        // shown.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The +1 offsets leave columns frame.left..frame.right and rows frame.top..frame.bottom
        // uncovered, making both right and bottom edges inclusive.
        canvas.drawRect(0, frame.top, frame.left , frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE_ALPHA);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            //绘制 扫描区域四个角落
			paint.setColor(Color.GREEN);
			// Each corner is two bars inside the frame: a horizontal cornerLength by thickness bar
			// and a vertical thickness by cornerLength bar.
			canvas.drawRect(frame.left, frame.top, frame.left + cornerLength,
					frame.top + CORNER_THICKNESS, paint);
			canvas.drawRect(frame.left, frame.top, frame.left + CORNER_THICKNESS,
					frame.top + cornerLength, paint);
			canvas.drawRect(frame.right - cornerLength, frame.top, frame.right,
					frame.top + CORNER_THICKNESS, paint);
			canvas.drawRect(frame.right - CORNER_THICKNESS, frame.top,
					frame.right, frame.top + cornerLength, paint);
			canvas.drawRect(frame.left, frame.bottom - CORNER_THICKNESS,
					frame.left + cornerLength, frame.bottom, paint);
			canvas.drawRect(frame.left, frame.bottom - cornerLength,
					frame.left + CORNER_THICKNESS, frame.bottom, paint);
			canvas.drawRect(frame.right - cornerLength, frame.bottom
					- CORNER_THICKNESS, frame.right, frame.bottom, paint);
			canvas.drawRect(frame.right - CORNER_THICKNESS, frame.bottom
					- cornerLength, frame.right, frame.bottom, paint);

			// 移动绘制线
			scanLineY += LINE_WIDTH; // px
			// Wraps to the top, e.g. top 200 and bottom 600 with 5 px steps returns after 80
			// redraws.
			if (scanLineY >= frame.bottom) {
				scanLineY = frame.top;
			}

			//绘制动态扫描线
			Rect scanRect = new Rect();
			scanRect.left = frame.left;
			scanRect.right = frame.right;
			scanRect.top = scanLineY;
			// The line bitmap is stretched to the frame width and a fixed 18 px height.
			scanRect.bottom = scanRect.top + 18;
			canvas.drawBitmap(((BitmapDrawable) (getResources()
							.getDrawable(R.drawable.qrcode_scan_line))).getBitmap(), null,
					scanRect, paint);

			// 绘制文字
			paint.setColor(Color.WHITE);
			paint.setTextSize(TEXT_SIZE_DP * density);
			// Applied after setColor(WHITE), so the hint is faint white; the next setColor calls
			// replace this alpha.
			paint.setAlpha(0x40); // 文字透明度
			paint.setTypeface(Typeface.create("System", Typeface.BOLD));
			String text = getResources().getString(R.string.scan_text);
			float textWidth = paint.measureText(text);
			// Centered horizontally, with its baseline 30 dp below the frame bottom.
			canvas.drawText(text, (width - textWidth) / 2.0f, (frame.bottom + (float) TEXT_OFFSET_DP
							* density), paint);

			//绘制可能的特征点
			Collection<ResultPoint> currentPossible = resultPoints;
			Collection<ResultPoint> currentLast = lastPoints;
            
			// Without new points lastPoints is cleared, so an old batch is shown faintly for only
			// one frame; otherwise the batch becomes lastPoints and a new set receives later
			// points.
			if (currentPossible.isEmpty()) {
				lastPoints = null;
			} else {
				resultPoints = new HashSet<>(5);
				lastPoints = currentPossible;
				paint.setAlpha(OPAQUE_ALPHA);
				paint.setColor(pointColor);
				for (ResultPoint point : currentPossible) {
					// Point coordinates are offsets from the frame's top-left corner.
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
				}
            }

			//在上一次绘制的地方绘制特征点
			if (currentLast != null) {
				paint.setAlpha(OPAQUE_ALPHA / 2);
				paint.setColor(pointColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
				}
			}

			// 进行相应的延时重绘
            postInvalidateDelayed(REFRESH_DELAY_MS,
                    frame.left, frame.top,
                    frame.right, frame.bottom);
        }
	}
}
