// Stand-in for the Tencent LiteAV SuperPlayer demo component (a source module of the player demo,
// published as no artifact), which no registry here serves: the player controls' callbacks.
package com.tencent.liteav.demo.superplayer.ui.player;

public interface Player {

    interface Callback {
        /** Seek to this position, in seconds. */
        void onSeekTo(int position);
    }
}
