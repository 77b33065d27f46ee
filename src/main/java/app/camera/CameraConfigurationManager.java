/*
 * Chooses and applies the camera preview size for the scanner. initFromCameraParameters must run
 * first: it reads the display size, turns it to landscape order and picks the closest supported
 * preview size into cameraResolution. setDesiredCameraParameters then writes that size, auto focus
 * when offered, and the 90 degree display turn. The getters pass the stored values on, for example
 * to PreviewCallbackHandler, which sends the chosen width and height with each frame.
 */
package app.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * Reads the screen size and the camera's preview settings when the camera first opens, picks the
 * preview size nearest the screen, and applies it (with auto focus and the portrait turn) on each
 * open.
 */
final class CameraConfigurationManager {

  /** Preview sizes smaller than this are too coarse to read a code from. */
  private static final int MIN_PREVIEW_PIXELS = 320 * 240;

  private final Context context;
  /**
   * The display size as reported, in portrait order; it is not swapped.
   */
  private Point screenResolution;
  /**
   * Null until initFromCameraParameters runs; setDesiredCameraParameters dereferences it and fails
   * if called earlier.
   */
  private Point cameraResolution;
  private int previewFormat;
  /**
   * The raw "preview-format" parameter text, kept next to the numeric format.
   */
  private String previewFormatString;

  CameraConfigurationManager(Context context) {
    this.context = context;
  }

  void initFromCameraParameters(Camera camera) {
    Camera.Parameters parameters = camera.getParameters();
    previewFormat = parameters.getPreviewFormat();
    previewFormatString = parameters.get("preview-format");
    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = manager.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    screenResolution = size;
    // Preview sizes are given long side first; the screen is portrait, so its sides are swapped.
    Point screenForCamera = new Point(Math.max(size.x, size.y), Math.min(size.x, size.y));
    cameraResolution = findBestPreviewSize(parameters, screenForCamera);
  }

  void setDesiredCameraParameters(Camera camera) {
    Camera.Parameters parameters = camera.getParameters();
    parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
    List<String> focusModes = parameters.getSupportedFocusModes();
    // Auto focus is set only when the camera lists it; otherwise the camera keeps its current
    // focus mode.
    if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
      parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    }
    camera.setParameters(parameters);
    // The scan screen is portrait: the landscape preview is turned by 90 degrees.
    camera.setDisplayOrientation(90);
  }

  Point getScreenResolution() {
    return screenResolution;
  }

  Point getCameraResolution() {
    return cameraResolution;
  }

  int getPreviewFormat() {
    return previewFormat;
  }

  String getPreviewFormatString() {
    return previewFormatString;
  }

  /**
   * The supported size whose sides differ least from the screen's, among those big enough; the
   * current preview size when the camera lists none.
   */
  private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
    // For a 1080 x 1920 screen, passed as 1920 x 1080: 1920 x 1080 scores 0, 1280 x 720 scores 640
    // + 360 = 1000, and 176 x 144 (25344 pixels) is skipped as too small.
    Point best = null;
    int bestDiff = Integer.MAX_VALUE;
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    if (sizes != null) {
      for (Camera.Size size : sizes) {
        if (size.width * size.height < MIN_PREVIEW_PIXELS) {
          continue;
        }
        int diff = Math.abs(size.width - screen.x) + Math.abs(size.height - screen.y);
        // Strict less-than means that on a tie the size listed first is kept.
        if (diff < bestDiff) {
          bestDiff = diff;
          best = new Point(size.width, size.height);
        }
      }
    }
    // Reached when the camera lists no sizes or every size is below MIN_PREVIEW_PIXELS.
    if (best == null) {
      Camera.Size current = parameters.getPreviewSize();
      best = new Point(current.width, current.height);
    }
    return best;
  }
}
