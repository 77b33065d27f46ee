// Stand-in for an internal class of the Tencent LiteAV SDK (com.tencent.liteav), which no registry here serves
// (the LiteAV artifacts on Maven Central, LiteAVSDK_Professional 9.1 and LiteAVSDK_TRTC 13.2, don't hold it):
// the server-side settings handed to a video decoder. The app's code only passes it along.
package com.tencent.liteav.videoconsumer.consumer;

public class VideoConsumerServerConfig {
}
