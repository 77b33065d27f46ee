/*
 * Process-wide flag showing whether the scanner camera is open, set by the package's open and
 * close calls and readable from anywhere.
 */
package app.camera;

/**
 * Keeps whether the scanner's camera is open: CameraManager reports each open and release.
 */
public final class CameraSessionHelper {

  /**
   * Volatile, so a read on any thread sees the latest open or close.
   */
  private static volatile boolean cameraOpen;

  private CameraSessionHelper() {
  }

  static void onCameraOpened() {
    cameraOpen = true;
  }

  static void onCameraClosed() {
    cameraOpen = false;
  }

  /** True between the camera's open and its release. */
  public static boolean isCameraOpen() {
    return cameraOpen;
  }
}
