/*
 * Defers VideoDecoder.handleStart for one decoder until some executor runs this Runnable.
 */
package com.tencent.liteav.videoconsumer.decoder;

public final class DecoderStartRunnable implements Runnable {
  private final VideoDecoder decoder;

  private DecoderStartRunnable(VideoDecoder decoder) {
    this.decoder = decoder;
  }

  public static Runnable create(VideoDecoder decoder) {
    return new DecoderStartRunnable(decoder);
  }

  @Override
  public final void run() {
    // Every run call repeats the start for the same captured decoder.
    VideoDecoder.handleStart(decoder);
  }
}
