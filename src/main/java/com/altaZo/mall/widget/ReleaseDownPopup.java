/*
 * A full-width popup at the bottom of the screen with a close icon and a WeChat share action. The
 * constructor builds and shows it at once, so setListener always runs after it is on screen. Until
 * then a share tap is skipped by the null check, and only the close icon dismisses the popup.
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

public class ReleaseDownPopup extends PopupWindow implements View.OnClickListener {
    @SuppressLint("ResourceType")
    public ReleaseDownPopup(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_release_down, null);

        ImageView closeButton = (ImageView) layout.findViewById(R.id.iv_release_down_close);
        TextView shareWechat = (TextView) layout.findViewById(R.id.tv_release_down_wechat);
        closeButton.setOnClickListener(this);
        shareWechat.setOnClickListener(this);

        setContentView(layout);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.popup_release_view);
        ColorDrawable drawable = new ColorDrawable();
        // An empty ColorDrawable is transparent.
        setBackgroundDrawable(drawable);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // The popup is shown at the bottom with no offset, using its own content view for the show
        // call.
        showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_OUTSIDE consumes touches outside the popup before
                // PopupWindow's own handling, so they don't dismiss it.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_release_down_close:
                dismiss();
                break;
            case R.id.tv_release_down_wechat:
                // The share action leaves the popup open; the listener decides what follows.
                if (listener != null) {
                    listener.onWechatClick();
                }
                break;
            default:
                break;
        }
    }

    private ReleaseDownListener listener;

    public void setListener(ReleaseDownListener listener) {
        this.listener = listener;
    }

    public interface ReleaseDownListener {
        void onWechatClick();
    }
}
