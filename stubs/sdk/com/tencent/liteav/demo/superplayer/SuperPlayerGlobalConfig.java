// Stand-in for the Tencent LiteAV SuperPlayer demo component (a source module of the player demo,
// published as no artifact), which no registry here serves: settings shared by every player (floating window, cache,
// decoding, render mode). The stand-in player keeps them but draws no floating window.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerGlobalConfig {

    public static class TXRect {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    public boolean enableFloatWindow = true;
    public TXRect floatViewRect = new TXRect();
    public int maxCacheItem;
    public boolean enableHWAcceleration = true;
    public int renderMode;

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }
}
