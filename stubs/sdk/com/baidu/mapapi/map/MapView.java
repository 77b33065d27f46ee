// Stand-in for the Baidu map SDK (BaiduLBS_Android map), which no registry here serves:
// a plain view that draws the map's markers and the user's position on a grid around the map's
// centre, pans when dragged and passes taps on to BaiduMap. It draws no streets.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    boolean scaleControlShown = true;
    boolean zoomControlsShown = true;
    boolean resumed = true;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        map = new BaiduMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
        invalidate();
    }

    /**
     * Nothing reads this flag in onDraw, so no zoom buttons are ever drawn, whereas the SDK shows
     * plus and minus controls.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
        invalidate();
    }

    public void onResume() {
        resumed = true;
    }

    /**
     * Nothing here reads resumed, so the view still draws and takes touches while paused, whereas
     * the SDK pauses its map rendering.
     */
    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        canvas.drawColor(Color.rgb(236, 233, 225));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(214, 210, 200));
        float step = 64 * density;
        for (float x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        for (Marker marker : map.markers) {
            Bitmap bitmap = marker.icon != null ? marker.icon.getBitmap(getContext()) : null;
            if (bitmap != null) {
                PointF p = map.toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
            }
        }
        MyLocationData me = map.myLocation;
        if (map.myLocationEnabled && me != null) {
            PointF p = map.toScreen(me.latitude, me.longitude);
            float accuracy = (float) (me.accuracy / map.metresPerPixel());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(48, 30, 120, 240));
            canvas.drawCircle(p.x, p.y, accuracy, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 8 * density, paint);
            paint.setColor(Color.rgb(30, 120, 240));
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
        if (scaleControlShown) {
            float bar = 60 * density;
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(2 * density);
            paint.setTextSize(11 * density);
            float y = getHeight() - 12 * density;
            canvas.drawLine(12 * density, y, 12 * density + bar, y, paint);
            canvas.drawText(Math.round(bar * map.metresPerPixel()) + " m", 12 * density, y - 4 * density, paint);
        }
    }

    /**
     * Only a one-finger drag pans and a tap hits; there is no pinch or double-tap zoom as in the
     * SDK.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    map.dragStarted();
                }
                if (dragging) {
                    map.dragBy(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragEnded();
                } else {
                    map.tapped(event.getX(), event.getY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.dragEnded();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
