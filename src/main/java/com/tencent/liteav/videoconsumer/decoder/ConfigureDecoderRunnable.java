/*
 * Packages a decoder and a server config, both captured at creation, into a Runnable whose run
 * applies that config through VideoDecoder.handleServerConfig.
 */
package com.tencent.liteav.videoconsumer.decoder;

import com.tencent.liteav.videoconsumer.consumer.VideoConsumerServerConfig;

public final class ConfigureDecoderRunnable implements Runnable {
  private final VideoDecoder decoder;
  private final VideoConsumerServerConfig config;

  private ConfigureDecoderRunnable(VideoDecoder decoder, VideoConsumerServerConfig config) {
    this.decoder = decoder;
    this.config = config;
  }

  public static Runnable create(VideoDecoder decoder, VideoConsumerServerConfig config) {
    return new ConfigureDecoderRunnable(decoder, config);
  }

  @Override
  public final void run() {
    // Passes the two captured references exactly as stored, with no null check here, so any
    // handling of null belongs to handleServerConfig.
    VideoDecoder.handleServerConfig(decoder, config);
  }
}
