// Stand-in for the Baidu map SDK (BaiduLBS_Android map), which no registry here serves:
// the map's state behind a MapView: centre and zoom (Web Mercator), markers, the user's own
// position, and the listeners told of moves, taps and marker taps.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    private static final int REASON_GESTURE = 1;
    private static final int REASON_DEVELOPER = 3;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 12;
    private float minZoom = 3;
    private float maxZoom = 21;
    boolean myLocationEnabled;
    MyLocationData myLocation;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    private OnMapClickListener clickListener;
    private boolean statusChangePending;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.invalidate();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        zoom = clampZoom(zoom);
        view.invalidate();
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /**
     * Only markers with a position are kept; every other overlay kind is dropped without notice,
     * and nothing is returned. The SDK draws those overlays too and returns the Overlay it adds.
     */
    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions && ((MarkerOptions) options).position != null) {
            markers.add(new Marker((MarkerOptions) options));
            view.invalidate();
        }
    }

    public void addOverlays(List<OverlayOptions> options) {
        for (OverlayOptions option : options) {
            addOverlay(option);
        }
    }

    /** Moves at once; the status listener hears of it (start, change, finish) on the next loop. */
    public void setMapStatus(MapStatusUpdate update) {
        LatLng newTarget = update.target != null ? update.target : target;
        float newZoom = Float.isNaN(update.zoom) ? zoom : clampZoom(update.zoom);
        if (newTarget.equals(target) && newZoom == zoom) {
            return;
        }
        target = newTarget;
        zoom = newZoom;
        view.invalidate();
        if (!statusChangePending) {
            statusChangePending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    statusChangePending = false;
                    if (statusListener != null) {
                        MapStatus status = status();
                        statusListener.onMapStatusChangeStart(status, REASON_DEVELOPER);
                        statusListener.onMapStatusChange(status);
                        statusListener.onMapStatusChangeFinish(status);
                    }
                }
            });
        }
    }

    MapStatus status() {
        return new MapStatus(target, zoom);
    }

    private float clampZoom(float z) {
        return Math.max(minZoom, Math.min(maxZoom, z));
    }

    // ---- projection (Web Mercator, 256 dp tiles) ----

    private double worldSize() {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private double worldX(double lng) {
        return (lng + 180) / 360 * worldSize();
    }

    private double worldY(double lat) {
        double phi = Math.toRadians(Math.max(-85, Math.min(85, lat)));
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2 * worldSize();
    }

    private LatLng fromWorld(double x, double y) {
        double lng = x / worldSize() * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize()))));
        return new LatLng(lat, lng);
    }

    PointF toScreen(double lat, double lng) {
        return new PointF((float) (view.getWidth() / 2.0 + worldX(lng) - worldX(target.longitude)),
                (float) (view.getHeight() / 2.0 + worldY(lat) - worldY(target.latitude)));
    }

    LatLng fromScreen(float x, float y) {
        return fromWorld(worldX(target.longitude) + x - view.getWidth() / 2.0,
                worldY(target.latitude) + y - view.getHeight() / 2.0);
    }

    /** Metres one screen pixel covers at the centre. */
    double metresPerPixel() {
        return Math.cos(Math.toRadians(target.latitude)) * 2 * Math.PI * 6378137 / worldSize();
    }

    // ---- gestures, from MapView ----

    void dragStarted() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status(), REASON_GESTURE);
        }
    }

    void dragBy(float dx, float dy) {
        target = fromWorld(worldX(target.longitude) - dx, worldY(target.latitude) - dy);
        view.invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChange(status());
        }
    }

    void dragEnded() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status());
        }
    }

    /** A tap goes to the topmost marker under it (its picture stands on its point), else to the map. */
    void tapped(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Bitmap bitmap = marker.icon != null ? marker.icon.getBitmap(view.getContext()) : null;
            if (bitmap == null) {
                continue;
            }
            PointF p = toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
            if (x >= p.x - bitmap.getWidth() / 2f && x <= p.x + bitmap.getWidth() / 2f
                    && y >= p.y - bitmap.getHeight() && y <= p.y) {
                if (markerListener != null) {
                    markerListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (clickListener != null) {
            clickListener.onMapClick(fromScreen(x, y));
        }
    }
}
