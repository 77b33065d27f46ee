// Stand-in for the Tencent LiteAV SuperPlayer demo component (a source module of the player demo,
// published as no artifact), which no registry here serves: a plain player view. It plays the model's address with
// Android's VideoView where Android can (rtmp/flv live streams it can't: those end at once with a
// note), reports start and end to the callback, and keeps its type, state and window/float mode.
// It has no full-screen mode, no controls and no floating window of its own.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.liteav.demo.superplayer.ui.player.Player;

import java.util.Locale;

public class SuperPlayerView extends FrameLayout {

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onLiveFinishPlay();

        void onVodFinishPlay();

        void onStartPlayVideo();
    }

    private final VideoView videoView;
    private final TextView statusView;
    private OnSuperPlayerViewCallback callback;
    private SuperPlayerModel model;
    private SuperPlayerDef.PlayerType playType = SuperPlayerDef.PlayerType.VOD;
    private SuperPlayerDef.PlayerState state = SuperPlayerDef.PlayerState.END;
    private SuperPlayerDef.PlayerMode mode = SuperPlayerDef.PlayerMode.WINDOW;
    private String roomId;

    private final Player.Callback vodController = new Player.Callback() {
        @Override
        public void onSeekTo(int position) {
            if (model == null) {
                return;
            }
            statusView.setVisibility(View.GONE);
            videoView.seekTo(position * 1000);
            videoView.start();
            state = SuperPlayerDef.PlayerState.PLAYING;
        }
    };

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setVisibility(View.GONE);
        addView(statusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = SuperPlayerDef.PlayerState.PLAYING;
                statusView.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onStartPlayVideo();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finished();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showStatus("无法播放");
                finished();
                return true;
            }
        });
    }

    public void playWithModel(SuperPlayerModel model) {
        this.model = model;
        String url = model.url == null ? "" : model.url.toLowerCase(Locale.US);
        boolean live = url.startsWith("rtmp://") || url.contains(".flv");
        playType = live ? SuperPlayerDef.PlayerType.LIVE : SuperPlayerDef.PlayerType.VOD;
        state = SuperPlayerDef.PlayerState.END;
        videoView.stopPlayback();
        if (live) {
            // Android's player can't open rtmp/flv streams: the stream ends at once.
            showStatus("直播画面暂不可用");
            post(new Runnable() {
                @Override
                public void run() {
                    finished();
                }
            });
            return;
        }
        showStatus("加载中");
        videoView.setVideoURI(Uri.parse(model.url));
        videoView.start();
    }

    public SuperPlayerDef.PlayerType getmCurrentPlayType() {
        return playType;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return state;
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return mode;
    }

    /** FLOAT only when the global config allows a floating window; the callback hears of it. */
    public void switchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
        if (playerMode == SuperPlayerDef.PlayerMode.FLOAT && !SuperPlayerGlobalConfig.getInstance().enableFloatWindow) {
            return;
        }
        mode = playerMode;
        if (mode == SuperPlayerDef.PlayerMode.FLOAT && callback != null) {
            callback.onStartFloatWindowPlay();
        }
    }

    public void resetPlayer() {
        videoView.stopPlayback();
        model = null;
        state = SuperPlayerDef.PlayerState.END;
        statusView.setVisibility(View.GONE);
    }

    public void release() {
        videoView.stopPlayback();
        state = SuperPlayerDef.PlayerState.END;
    }

    public void setRoom_id(String roomId) {
        this.roomId = roomId;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    public void onPause() {
        videoView.pause();
        if (state == SuperPlayerDef.PlayerState.PLAYING) {
            state = SuperPlayerDef.PlayerState.PAUSE;
        }
    }

    public void onResume() {
        if (state == SuperPlayerDef.PlayerState.PAUSE && model != null) {
            videoView.start();
            state = SuperPlayerDef.PlayerState.PLAYING;
        }
    }

    public Player.Callback getmVodController() {
        return vodController;
    }

    private void showStatus(String text) {
        statusView.setText(text);
        statusView.setVisibility(View.VISIBLE);
    }

    private void finished() {
        state = SuperPlayerDef.PlayerState.END;
        if (callback == null) {
            return;
        }
        if (playType == SuperPlayerDef.PlayerType.LIVE) {
            callback.onLiveFinishPlay();
        } else {
            callback.onVodFinishPlay();
        }
    }
}
