/*
 * Preview callback that sends one camera frame to a waiting handler. setHandlerAndMessage arms it;
 * the next onPreviewFrame reads the preview size from CameraConfigurationManager, posts the frame
 * once and then disarms itself. A new frame is delivered only after setHandlerAndMessage is called
 * again.
 */
package app.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Hands one preview frame to the decode handler: the message carries the frame's bytes with the
 * camera's preview width and height as arg1 and arg2. One frame per request.
 */
final class PreviewCallbackHandler implements Camera.PreviewCallback {

  private final CameraConfigurationManager configManager;
  /**
   * When false the callback was installed as a repeating one, so it removes itself from the camera
   * after the first frame.
   */
  private final boolean useOneShotPreviewCallback;
  private Handler previewHandler;
  private int previewMessage;

  PreviewCallbackHandler(CameraConfigurationManager configManager, boolean useOneShotPreviewCallback) {
    this.configManager = configManager;
    this.useOneShotPreviewCallback = useOneShotPreviewCallback;
  }

  void setHandlerAndMessage(Handler previewHandler, int previewMessage) {
    this.previewHandler = previewHandler;
    this.previewMessage = previewMessage;
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    Point cameraResolution = configManager.getCameraResolution();
    // Without this removal a repeating callback would keep firing for every frame.
    if (!useOneShotPreviewCallback) {
      camera.setPreviewCallback(null);
    }
    if (previewHandler != null) {
      Message message = previewHandler.obtainMessage(previewMessage, cameraResolution.x,
          cameraResolution.y, data);
      message.sendToTarget();
      // Clearing the handler means any further frames are dropped until the next
      // setHandlerAndMessage.
      previewHandler = null;
    }
  }
}
