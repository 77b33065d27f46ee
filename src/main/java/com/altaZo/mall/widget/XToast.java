/*
 * Shows a short message inside the current activity rather than as a system toast. The layout is
 * inflated into the activity's content view, faded in, held on screen, then faded out and removed.
 * makeText builds an instance and show pushes it onto a static stack, which showNext pops to call
 * display. A static isShowing flag is shared by every instance: show clears it, and the start of
 * the fade-out sets it again.
 */
package com.altaZo.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;

import java.util.Stack;

/**
 * 自定义Toast显示样式
 */
public class XToast {

    /**
     * These constants are only compared in makeText: LENGTH_LONG selects 3500 ms, and any other
     * value selects 2500 ms.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    /**
     * Length in milliseconds of both the fade-in and the fade-out.
     */
    private final int animDuration = 1200;//渐隐消失时间
    AlphaAnimation outAnimation;
    /**
     * Each display call assigns only one of the two containers and leaves the other null, and the
     * null checks below rely on this to act on whichever layout was inflated.
     */
    LinearLayout normalContainer = null;//正常显示
    RelativeLayout bottomContainer = null;
    public static boolean isShowing = false;//是否正在显示
    /**
     * makeText always overwrites this, so the 2000 ms default only holds for instances made with
     * the bare constructor.
     */
    private int showDuration = 2000;//显示时间默认为2000
    private Handler handler = new Handler();
    public Context context;
    public String message;
    public static Stack<XToast> queue = new Stack<>();//堆栈,保存Toast队列

    /**
     * Example: makeText(ctx, "hi", LENGTH_SHORT) gets showDuration 2500, so the fade-out starts
     * 2500 ms after display and the view is removed about 1200 ms later.
     */
    public static XToast makeText(Context context, String message, int showDuration) {

        XToast toast = new XToast();
        toast.context = context;
        toast.message = message;
        if (showDuration == LENGTH_LONG)
            toast.showDuration = 3500;
        else toast.showDuration = 2500;
        return toast;
    }

    //显示栈顶的Toast
    public static void showNext(boolean isBottom) {
        // Stack.pop throws EmptyStackException if nothing was pushed, so this relies on show
        // having pushed first.
        XToast xToast = queue.pop();
        xToast.display(isBottom);
        queue.empty();
    }

    public void display(boolean isBottom) {
        final ViewGroup parent;
        // The context must be an Activity, otherwise this cast throws ClassCastException; the view
        // is attached to the activity's content frame.
        parent = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        final View toastView;
        if (!isBottom) {
            toastView = ((Activity) context).getLayoutInflater().inflate(com.altaZo.mall.R.layout.xtoast_layout, null);
            normalContainer = (LinearLayout) toastView.findViewById(com.altaZo.mall.R.id.mbContainer);
            // The container is kept hidden while it is filled, and it is made visible only when
            // the fade-in starts below.
            normalContainer.setVisibility(View.GONE);
            ((TextView) toastView.findViewById(com.altaZo.mall.R.id.mbMessage)).setText(message);
            parent.addView(toastView);
        } else {
            toastView = ((Activity) context).getLayoutInflater().inflate(com.altaZo.mall.R.layout.btoast_layout, null);
            bottomContainer = (RelativeLayout) toastView.findViewById(com.altaZo.mall.R.id.b_mbContainer);
            bottomContainer.setVisibility(View.GONE);
            ((TextView) toastView.findViewById(com.altaZo.mall.R.id.b_mbMessage)).setText(message);
            parent.addView(toastView);
        }

        AlphaAnimation alphaIn = new AlphaAnimation(0, 1);
        AlphaAnimation alphaOut = new AlphaAnimation(1, 0);
        outAnimation = alphaOut;//渐隐动画
        outAnimation.setDuration(animDuration);
        outAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // This runs when the fade-out begins, because outAnimation is only attached to
                // alphaOut.
                isShowing = true;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
                // The containers are cleared and hidden only when show has reset the shared flag
                // after this fade-out began.
                if (!isShowing) {
                    if (normalContainer != null) {
                        normalContainer.clearAnimation();
                        normalContainer.setVisibility(View.GONE);
                    }
                    if (bottomContainer != null) {
                        bottomContainer.clearAnimation();
                        bottomContainer.setVisibility(View.GONE);
                    }
                    alphaOut.cancel();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (normalContainer != null)
                    normalContainer.setVisibility(View.GONE);
                if (bottomContainer != null)
                    bottomContainer.setVisibility(View.GONE);
                // The inflated view is detached from the content frame once the fade-out finishes,
                // so each display call leaves no view behind after a full run.
                parent.removeView(toastView);
            }
        });

        if (normalContainer != null) {
            normalContainer.setVisibility(View.VISIBLE);
            normalContainer.startAnimation(alphaIn);
        }

        if (bottomContainer != null) {
            bottomContainer.setVisibility(View.VISIBLE);
            bottomContainer.startAnimation(alphaIn);
        }

        alphaIn.setDuration(animDuration);
        // The fade-out is scheduled showDuration ms after display runs, measured from the start of
        // the fade-in. With 2500 ms this leaves about 1300 ms fully visible after the 1200 ms
        // fade-in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (normalContainer != null)
                    normalContainer.startAnimation(alphaOut);

                if (bottomContainer != null)
                    bottomContainer.startAnimation(alphaOut);
            }
        }, showDuration);
    }

    //显示Toast
    public void show(boolean isBottom) {
        // The shared flag is reset before queuing, so any earlier toast still fading out sees
        // false in its repeat handler.
        isShowing = false;
        // The pop inside showNext follows directly on the same thread, so the toast it shows is
        // this one.
        queue.push(this);
        showNext(isBottom);
    }

    //立即关闭显示,不需要等到动画播放完毕
    public void cancel() {

        // The view is hidden at once by stopping its animation, but it is not removed from the
        // parent here.
        if (normalContainer != null) {
            normalContainer.clearAnimation();
            normalContainer.setVisibility(View.GONE);
        }
        if (bottomContainer != null) {
            bottomContainer.clearAnimation();
            bottomContainer.setVisibility(View.GONE);
        }
    }
}
