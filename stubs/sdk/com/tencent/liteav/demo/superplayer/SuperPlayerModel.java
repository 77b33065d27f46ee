// Stand-in for the Tencent LiteAV SuperPlayer demo component (a source module of the player demo,
// published as no artifact), which no registry here serves: what to play.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerModel {
    /** The stream or file address. */
    public String url;
}
