// Stand-in for the Tencent LiteAV SuperPlayer demo component (a source module of the player demo,
// published as no artifact), which no registry here serves: the player's kinds, states and modes.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerDef {

    public enum PlayerType {
        VOD,
        LIVE
    }

    public enum PlayerState {
        PLAYING,
        PAUSE,
        END
    }

    /**
     * The demo's PlayerMode also has FULLSCREEN.
     */
    public enum PlayerMode {
        WINDOW,
        FLOAT
    }
}
