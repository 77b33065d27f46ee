/*
 * Shows a message as a fading overlay added to the content view of an Activity. create fills in
 * the message and the display time. show inflates the layout into android.R.id.content and fades
 * it in over FADE_DURATION. It then posts a fade-out after DISPLAY milliseconds and removes the
 * layout when the fade-out ends. enqueue routes a toast through the static toastStack and the
 * static isAnimating flag, which all toasts share.
 */
package com.fenbevan.zhujianyu.pictureselector_library;

import com.altaZo.mall.R;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Stack;

public class XToast {

    public static final int DURATION_SHORT = 0;   //短的
    public static final int DURATION_LONG = 1;    //长的

    public String message;
    public Context context;
    /**
     * Shared by every toast: enqueue clears it, the start of a fade-out sets it, and
     * onAnimationRepeat reads it.
     */
    public static boolean isAnimating = false;
    private final int FADE_DURATION = 1200;   //淡入淡出时长
    /**
     * Milliseconds between show and the start of the fade-out; create replaces the 2000 default
     * with 3500 or 2500.
     */
    private int DISPLAY = 2000;

    /**
     * Built at construction, so it posts to the Looper of the thread that creates the toast.
     */
    private Handler handler = new Handler();

    public static Stack<XToast> toastStack = new Stack<XToast>(); //可以存放Stack<XToast>中的数据，一般情况下只包含一个元素。XToast对象

    AlphaAnimation fadeOutAnimation;

    LinearLayout _mblinearLayout = null;
    RelativeLayout _mbrelativeLayout = null;

    public XToast() {

    }

    /**
     * 创建出提示窗口
     *
     * @param context
     * @param message
     * @param duration
     */

    public static XToast create(Context context, String message, int duration) {
        XToast xToast = new XToast();
        xToast.context = context;

        xToast.message = message;
        // Any duration other than DURATION_LONG, including DURATION_SHORT, gets 2500.
        if (duration == DURATION_LONG) {
            xToast.DISPLAY = 3500;
        } else {
            xToast.DISPLAY = 2500;
        }
        return xToast;
    }

    public void show() {
        // The context must be an Activity, or these casts fail.
        final View lView = ((Activity) context).findViewById(android.R.id.content);
        final ViewGroup viewGroup = (ViewGroup) lView;
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        final View toastLayout = inflater.inflate(R.layout.xtoast_layout, null);
        _mblinearLayout = (LinearLayout) toastLayout.findViewById(R.id.mbContainer);
        // Kept hidden until the fade-in starts below.
        _mblinearLayout.setVisibility(View.GONE);
        TextView mbMessage = (TextView) toastLayout.findViewById(R.id.mbMessage);
        mbMessage.setText(message);
        viewGroup.addView(toastLayout);

        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1.0f);

        final AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0f);
        fadeOutAnimation = fadeOut;

        //设置动画持续时长 效果(淡出)
        fadeOut.setDuration(FADE_DURATION);


        //淡出结束后隐藏并移除提示布局
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (_mblinearLayout != null) {
                    //状态为消失
                    _mblinearLayout.setVisibility(View.GONE);
                }
                if (_mbrelativeLayout != null) {
                    _mbrelativeLayout.setVisibility(View.GONE);
                }
                // Removing the inflated layout after the fade-out is what ends the toast; a long
                // toast, for example, stays attached for about 3500 + 1200 = 4700 ms after show.
                viewGroup.removeView(toastLayout);
            }                                                   //移出父布局视图

            @Override
            public void onAnimationRepeat(Animation animation) {        //重复执行
                if (!isAnimating) {

                    if (_mblinearLayout != null) {
                        _mblinearLayout.clearAnimation();
                        _mblinearLayout.setVisibility(View.GONE);
                    }
                    if (_mbrelativeLayout != null) {
                        _mbrelativeLayout.clearAnimation();
                        _mbrelativeLayout.setVisibility(View.GONE);
                    }
                    fadeOut.cancel();
                }
            }
        });
        if (_mblinearLayout != null) {
            _mblinearLayout.setVisibility(View.VISIBLE);
            _mblinearLayout.startAnimation(fadeIn);
        }
        if (_mbrelativeLayout != null) {
            _mbrelativeLayout.setVisibility(View.VISIBLE);
            _mbrelativeLayout.startAnimation(fadeIn);
        }
        fadeIn.setDuration(FADE_DURATION);
        //显示一段时间后开始淡出
        handler.postDelayed(new Runnable() {
            // Runs DISPLAY ms after show; for either display time, the 1200 ms fade-in has already
            // ended by then.
            public void run() {
                //启动动画
                if (_mblinearLayout != null) {
                    _mblinearLayout.startAnimation(fadeOut);
                }
                if (_mbrelativeLayout != null) {
                    _mbrelativeLayout.startAnimation(fadeOut);
                }
            }
        }, DISPLAY);
    }

    /**
     * 取栈内第一个XToast对象显示出来
     */
    public static void showTop() {
        // Throws EmptyStackException when the stack is empty.
        XToast mainActivityMP = XToast.toastStack.pop();

        mainActivityMP.show();
        XToast.toastStack.empty();
    }

    /**
     * Pushes this toast and shows the top at once, so the toast popped and shown is this one and
     * the stack goes back to its earlier size.
     */
    public void enqueue() {
        isAnimating = false;
        XToast.toastStack.push(this);
        XToast.showTop();
    }
}
