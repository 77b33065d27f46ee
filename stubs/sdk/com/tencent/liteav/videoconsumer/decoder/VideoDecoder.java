// Stand-in for an internal class of the Tencent LiteAV SDK (com.tencent.liteav), which no registry here serves
// (the LiteAV artifacts on Maven Central, LiteAVSDK_Professional 9.1 and LiteAVSDK_TRTC 13.2, don't hold it):
// the video decoder the app's deferred start/stop/configure runnables act on. No decoder runs here:
// it keeps the server config it was given and whether it is started.
package com.tencent.liteav.videoconsumer.decoder;

import com.tencent.liteav.videoconsumer.consumer.VideoConsumerServerConfig;

public class VideoDecoder {

    private VideoConsumerServerConfig serverConfig;
    private boolean started;

    static void handleServerConfig(VideoDecoder decoder, VideoConsumerServerConfig config) {
        decoder.serverConfig = config;
    }

    static void handleStart(VideoDecoder decoder) {
        decoder.started = true;
    }

    static void handleStop(VideoDecoder decoder) {
        decoder.started = false;
    }
}
