package com.altaZo.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

import com.altaZo.mall.R;

public class ZJYVideoPlayer extends JZVideoPlayerStandard {
    public ZJYVideoPlayer(Context context) {
        super(context);
    }

    public ZJYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Sets startButton's image and the visibility of startButton and replayTextView for each value of currentState. Values other than 3, 7
     * and 6 leave startButton's visibility as it was.
     */
    @Override
    public void updateStartImage() {
        if (currentState == 3) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.ic_video_start);
            replayTextView.setVisibility(INVISIBLE);
        } else if (currentState == 7) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(INVISIBLE);
        } else if (currentState == 6) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(VISIBLE);
        }
        else {
            startButton.setImageResource(R.drawable.id_video_suspend);
            replayTextView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        // Runs after super.setUp so that batteryTimeLayout's visibility and fullscreenButton's image win over what it set.
        super.setUp(url, screen, objects);
        batteryTimeLayout.setVisibility(GONE);
        fullscreenButton.setImageResource(R.drawable.ic_full_screen);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }
}
