/*
 * Shows a message as a fading overlay added to an Activity's content view. makeText stores the
 * text and sets how long the message stays up before fading out. enqueue pushes the toast on a
 * shared static stack and at once pops and shows it. show inflates one of two layouts depending on
 * its flag and fades it in. After displayDuration it starts a fade-out whose end hides the layout
 * and removes it from the content view. The static animating flag is shared by all instances:
 * enqueue clears it and the fade-out's start sets it.
 */
package app.ui;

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

import com.altaZo.mall.R;

import java.util.Stack;

public class FadeToast {
    public static final int SHORT = 0;
    public static final int LONG = 1;
    public static boolean animating = false;
    /**
     * Shared by every toast; enqueue pushes and showNext pops straight away, so the toast shown is
     * the one just pushed.
     */
    public static Stack<FadeToast> stack = null;
    private final int fadeDuration = 1200;
    private Handler handler;
    public Context context;
    public RelativeLayout btoastLayout = null;
    public LinearLayout xtoastLayout = null;
    private int displayDuration = 2000;
    public String message;
    public AlphaAnimation fadeOut;

    static {
        stack = new Stack<FadeToast>();
    }

    public FadeToast() {
        // The no-argument Handler binds to the constructing thread's Looper, so toasts must be
        // created on a Looper thread (normally the UI thread) for the delayed fade-out to run
        // there.
        handler = new Handler();
    }

    public static FadeToast makeText(Context context, String msg, int mode) {
        FadeToast fadeToast = new FadeToast();
        fadeToast.context = context;
        fadeToast.message = msg;

        switch (mode) {
            case FadeToast.SHORT:
            default:
                // Example: SHORT, or any unknown mode, gives 1200 + 1300 = 2500 ms before the
                // fade-out starts; LONG gives 2400 + 1300 = 3700 ms.
                fadeToast.displayDuration = fadeToast.fadeDuration + 1300;
                break;
            case FadeToast.LONG:
                fadeToast.displayDuration = fadeToast.fadeDuration * 2 + 1300;
        }
        return fadeToast;
    }

    public static void showNext(boolean x) {
        FadeToast t = stack.pop();
        t.show(x);
        stack.empty();
    }

    public void clearViews() {
        if (null != xtoastLayout) {
            xtoastLayout.clearAnimation();
            xtoastLayout.setVisibility(View.GONE);
        }

        if (null != btoastLayout) {
            btoastLayout.clearAnimation();
            btoastLayout.setVisibility(View.GONE);
        }
    }

    public void show(boolean x) {
        // context must be an Activity or these casts throw; the overlay goes into the window's
        // android.R.id.content container.
        final ViewGroup rl = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        View mblayout = null;

        // x false inflates the xtoast layout, x true the btoast one; the container starts GONE and
        // only becomes visible when the fade-in starts below.
        if (!x) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            mblayout = inflater.inflate(R.layout.xtoast_layout, null);
            xtoastLayout = (LinearLayout) mblayout.findViewById(R.id.mbContainer);
            xtoastLayout.setVisibility(View.GONE);
            TextView mbText = (TextView) mblayout.findViewById(R.id.mbMessage);
            mbText.setText(message);

            rl.addView(mblayout);
        }
        else {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            mblayout = inflater.inflate(R.layout.btoast_layout, null);
            btoastLayout = (RelativeLayout) mblayout.findViewById(R.id.b_mbContainer);
            btoastLayout.setVisibility(View.GONE);
            TextView mbText = (TextView) mblayout.findViewById(R.id.b_mbMessage);
            mbText.setText(message);

            rl.addView(mblayout);
        }

        final View toastView = mblayout;

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        final AlphaAnimation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOut = fadeOutAnim;
        fadeOutAnim.setDuration(fadeDuration);
        // The listener captures rl and toastView, so the exact inflated view is detached when the
        // fade-out finishes.
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != xtoastLayout) {
                    xtoastLayout.setVisibility(View.GONE);
                }

                if (null != btoastLayout) {
                    btoastLayout.setVisibility(View.GONE);
                }

                rl.removeView(toastView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

                // On a repeat while the shared flag is false, both layouts are hidden and the
                // fade-out is cancelled.
                if (!animating) {
                    if (null != xtoastLayout) {
                        xtoastLayout.clearAnimation();
                        xtoastLayout.setVisibility(View.GONE);
                    }

                    if (null != btoastLayout) {
                        btoastLayout.clearAnimation();
                        btoastLayout.setVisibility(View.GONE);
                    }
                    fadeOutAnim.cancel();
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }
        });

        if (null != xtoastLayout) {
            xtoastLayout.setVisibility(View.VISIBLE);
            xtoastLayout.startAnimation(fadeIn);
        }

        if (null != btoastLayout) {
            btoastLayout.setVisibility(View.VISIBLE);
            btoastLayout.startAnimation(fadeIn);
        }

        fadeIn.setDuration(fadeDuration);

        // The delay is counted from show, so the fade-in time falls inside displayDuration rather
        // than adding to it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != xtoastLayout) {
                    xtoastLayout.startAnimation(fadeOutAnim);
                }

                if (null != btoastLayout) {
                    btoastLayout.startAnimation(fadeOutAnim);
                }
            }
        }, displayDuration);
    }

    public void enqueue(boolean x) {
        // Clears the flag that every toast's fade-out start sets, before the next toast is shown.
        animating = false;
        stack.push(this);
        showNext(x);
    }
}
