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
     * Sets e's image and the visibility of e and a1 for each value of a. Values other than 3, 7
     * and 6 leave e's visibility as it was.
     */
    @Override
    public void A0() {
        if (a == 3) {
            e.setVisibility(VISIBLE);
            e.setImageResource(R.drawable.ic_video_start);
            a1.setVisibility(INVISIBLE);
        } else if (a == 7) {
            e.setVisibility(INVISIBLE);
            a1.setVisibility(INVISIBLE);
        } else if (a == 6) {
            e.setVisibility(VISIBLE);
            e.setImageResource(R.drawable.jz_click_replay_selector);
            a1.setVisibility(VISIBLE);
        }
        else {
            e.setImageResource(R.drawable.id_video_suspend);
            a1.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void U(String url, int screen, Object... objects) {
        // Runs after super.U so that X0's visibility and g's image win over what it set.
        super.U(url, screen, objects);
        X0.setVisibility(GONE);
        g.setImageResource(R.drawable.ic_full_screen);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }
}
