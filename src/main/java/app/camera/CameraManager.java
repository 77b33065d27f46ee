/*
 * Process-wide camera controller for barcode scanning. init creates the single instance; callers
 * then openDriver with a surface, startPreview, and request preview frames or autofocus results,
 * which reach their Handler through the two callback objects. stopPreview detaches both handlers
 * and closeDriver releases the camera. A centered framing box, clamped to density-scaled bounds,
 * is computed once, mapped into preview coordinates and used to crop each frame.
 */
package app.camera;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.altaZo.mall.activity.common.DensityUtil;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

public final class CameraManager {

  /**
   * Clamp bounds for the framing box, read by getFramingRect after init has converted them.
   */
  private static int minPreviewWidth = 120;
  private static int maxPreviewWidth = 240;
  private static int minPreviewHeight = 120;
  private static int maxPreviewHeight = 240;

  static final int sdkVersion;
  
  static {
    int sdkInt;
    try {
      // An unparseable SDK string falls back to 10000 rather than failing class initialization.
      sdkInt = Integer.parseInt(Build.VERSION.SDK);
    } catch (NumberFormatException nfe) {
      nfe.printStackTrace();
      // Just to be safe
      sdkInt = 10000;
    }
    sdkVersion = sdkInt;
  }

  private static CameraManager instance;

  /**
   * 初始化CameraManager
   */
  public static void init(Context context) {
    // Only the first call builds the instance and converts the bounds; later calls change nothing,
    // so the conversion never runs twice.
    if (instance == null) {
      instance = new CameraManager(context);
      // The limits are dp: they become px once, with the instance.
    minPreviewWidth = DensityUtil.dpToPx(context,minPreviewWidth);
    maxPreviewWidth = DensityUtil.dpToPx(context,maxPreviewWidth);
    minPreviewHeight = DensityUtil.dpToPx(context,minPreviewHeight);
    maxPreviewHeight = DensityUtil.dpToPx(context,maxPreviewHeight);
    }
  }

  public static CameraManager getInstance() {
    return instance;
  }

  private final Context context;
  private final CameraConfigurationManager configManager;
  private Camera camera;
  private boolean initialized;
  private boolean previewing;
  private final boolean useOneShotPreview;
  private final PreviewCallbackHandler previewCallback;
  private final AutoFocusHandler autoFocusCallback;

  private Rect framingRect;
  private Rect framingRectInPreview;

  private CameraManager(Context context) {
    this.context = context;
    this.configManager = new CameraConfigurationManager(context);
    // Above SDK 3 each frame needs its own one-shot request; otherwise a continuous callback stays
    // installed.
    useOneShotPreview = Integer.parseInt(Build.VERSION.SDK) > 3;
    previewCallback = new PreviewCallbackHandler(configManager, useOneShotPreview);
    autoFocusCallback = new AutoFocusHandler();
  }

  public void openDriver(SurfaceHolder holder) throws IOException {
    // No-op when a camera is already open. A null from Camera.open becomes an IOException.
    // Parameters are read from the camera only on the first open for this instance, while the
    // desired parameters are applied on every open.
    if (camera == null) {
      camera = Camera.open();
      if (camera == null) {
        throw new IOException();
      }
      camera.setPreviewDisplay(holder);
      if (!initialized) {
        initialized = true;
        configManager.initFromCameraParameters(camera);
      }
      configManager.setDesiredCameraParameters(camera);
      CameraSessionHelper.onCameraOpened();
    }
  }

  public void closeDriver() {
    if (camera != null) {
      CameraSessionHelper.onCameraClosed();
      camera.release();
      camera = null;
    }
  }

  public void startPreview() {
    if (camera != null && !previewing) {
      camera.startPreview();
      previewing = true;
    }
  }

  public void stopPreview() {
    if (camera != null && previewing) {
      // Only the continuous callback stays installed and must be removed; both callbacks then lose
      // their handlers so a late frame or focus result posts nothing.
      if (!useOneShotPreview) {
        camera.setPreviewCallback(null);
      }
      camera.stopPreview();
      previewCallback.setHandlerAndMessage(null, 0);
      autoFocusCallback.setHandlerAndMessage(null, 0);
      previewing = false;
    }
  }

  /**
   * 预览框回调
   */
  public void requestPreviewFrame(Handler handler, int message) {
    // Ignored unless the camera is open and previewing.
    if (camera != null && previewing) {
      previewCallback.setHandlerAndMessage(handler, message);
      if (useOneShotPreview) {
        camera.setOneShotPreviewCallback(previewCallback);
      } else {
        camera.setPreviewCallback(previewCallback);
      }
    }
  }

  /**
   * 自动聚焦回调
   */
  public void requestAutoFocus(Handler handler, int message) {
    if (camera != null && previewing) {
      autoFocusCallback.setHandlerAndMessage(handler, message);
      camera.autoFocus(autoFocusCallback);
    }
  }

  public Rect getFramingRect() {
	//1.从屏幕画布获取宽与高
    Point screenResolution = configManager.getScreenResolution();
    // Cached once computed, even across closeDriver; null only while nothing is cached and no
    // camera is open. Example: a 1080x1920 screen with bounds of 360 and 720 px clamps 810 and
    // 1440 to 720, giving Rect(180, 600, 900, 1320).
    if (framingRect == null) {
      if (camera == null) {
        return null;
      }
      //2.宽设置为屏幕宽度的3/4
      int width = screenResolution.x * 3 / 4;
      //3.高度为屏幕高度的3/4
      int height = screenResolution.y * 3 / 4;
      //限制宽在最小值与最大值之间
      if (width < minPreviewWidth) {
        width = minPreviewWidth;
      } else if (width > maxPreviewWidth) {
        width = maxPreviewWidth;
      }
      //限制高在最小值与最大值之间
      if (height < minPreviewHeight) {
        height = minPreviewHeight;
      } else if (height > maxPreviewHeight) {
        height = maxPreviewHeight;
      }
      int leftOffset = (screenResolution.x - width) / 2;
      int topOffset = (screenResolution.y - height) / 2;
      framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
    }
    return framingRect;
  }

  private Rect getFramingRectInPreview() {
    if (framingRectInPreview == null) {
      // Relies on getFramingRect having returned a rect. Screen x scales by the camera's y extent
      // and screen y by its x extent: with a 1280x720 camera on that screen, left 180 becomes 120
      // and top 600 becomes 400.
      Rect rect = new Rect(getFramingRect());
      Point cameraResolution = configManager.getCameraResolution();
      Point screenResolution = configManager.getScreenResolution();
      rect.left = rect.left * cameraResolution.y / screenResolution.x;
      rect.right = rect.right * cameraResolution.y / screenResolution.x;
      rect.top = rect.top * cameraResolution.x / screenResolution.y;
      rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
      framingRectInPreview = rect;
    }
    return framingRectInPreview;
  }

  public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
    Rect rect = getFramingRectInPreview();
    int previewFormat = configManager.getPreviewFormat();
    String previewFormatString = configManager.getPreviewFormatString();
    // Crops data to the preview-space rect without flipping; the two semi-planar formats and a
    // yuv420p format string are accepted, anything else throws.
    switch (previewFormat) {
      case PixelFormat.YCbCr_420_SP:
      case PixelFormat.YCbCr_422_SP:
    	//截取识别区域生成图片
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
            rect.width(), rect.height(), false);
      default:
        // 其他格式只支持yuv420p，否则抛出异常
        if ("yuv420p".equals(previewFormatString)) {
        	return new PlanarYUVLuminanceSource(data, width, height,rect.left, rect.top,
                    rect.width(), rect.height(), false);
        }
    }
    throw new IllegalArgumentException("Unsupported picture format: " +
        previewFormat + '/' + previewFormatString);
  }

  public Context getContext() {
    return context;
  }

}
