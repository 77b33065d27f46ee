/*
 * Defers VideoDecoder.handleStop for one decoder until some executor runs this Runnable.
 */
package com.tencent.liteav.videoconsumer.decoder;

public final class DecoderStopRunnable implements Runnable {
  private final VideoDecoder decoder;

  private DecoderStopRunnable(VideoDecoder decoder) {
    this.decoder = decoder;
  }

  public static Runnable create(VideoDecoder decoder) {
    return new DecoderStopRunnable(decoder);
  }

  @Override
  public final void run() {
    // Every run call repeats the stop for the same captured decoder.
    VideoDecoder.handleStop(decoder);
  }
}
