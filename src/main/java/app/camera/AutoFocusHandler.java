/*
 * Relays a camera autofocus result to a Handler set before each focus request, posting the message
 * code with the success flag 1.5 s later.
 */
package app.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 自动聚焦处理器
 */
final class AutoFocusHandler implements Camera.AutoFocusCallback {

  private static final long FOCUS_DELAY_MS = 1500L;

  private Handler handler;
  private int messageWhat;

  void setHandlerAndMessage(Handler handler, int messageWhat) {
    this.handler = handler;
    this.messageWhat = messageWhat;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    if (handler != null) {
      Message message = handler.obtainMessage(messageWhat, Boolean.valueOf(success));
      // 延迟1.5秒
      handler.sendMessageDelayed(message, FOCUS_DELAY_MS);
      // Clearing disarms the callback, so each request posts at most once.
      handler = null;
    }
  }
}
