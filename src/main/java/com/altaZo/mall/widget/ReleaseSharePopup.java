/*
 * A full-width popup at the bottom of the screen with a close icon and a WeChat share action, plus
 * a list of image strings for callers to fill. The constructor builds and shows it at once, so
 * setListener always runs after it is on screen and share taps before that are skipped. Only the
 * close icon dismisses it, and outside touches are consumed by the interceptor.
 */
package com.altaZo.mall.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altaZo.mall.R;

import java.util.ArrayList;

public class ReleaseSharePopup extends PopupWindow implements View.OnClickListener {
    /**
     * Starts empty, and nothing in this class reads it.
     */
    private ArrayList<String> images = new ArrayList<>();
    @SuppressLint("ResourceType")
    public ReleaseSharePopup(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_release_share, null);

        ImageView closeButton = (ImageView) layout.findViewById(R.id.iv_release_share_close);
        TextView shareWechat = (TextView) layout.findViewById(R.id.tv_release_share_wechat);
        closeButton.setOnClickListener(this);
        shareWechat.setOnClickListener(this);

        setContentView(layout);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popup_release_view);
        ColorDrawable drawable = new ColorDrawable();
        setBackgroundDrawable(drawable);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Shown at the bottom with no offset as soon as it is built, using its own content view
        // for the show call.
        showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_OUTSIDE consumes outside touches, so they don't close
                // the popup.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_release_share_close:
                dismiss();
                break;
            case R.id.tv_release_share_wechat:
                if (listener != null) {
                    // The popup stays open after a share tap.
                    listener.onWechatClick();
                }
                break;
            default:
                break;
        }
    }

    public interface ShareListener {
        void onWechatClick();
    }

    private ShareListener listener;

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list itself, so callers add to the popup's own list rather than to a copy.
     */
    public ArrayList<String> getImages() {
        return this.images;
    }
}
