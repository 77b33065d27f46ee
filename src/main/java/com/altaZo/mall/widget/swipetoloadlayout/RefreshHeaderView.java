/*
 * A pull-to-refresh header that shows a status line and drives a Lottie animation from the swipe
 * layout's callbacks. While the user pulls, onMove scrubs the animation in proportion to the
 * distance and switches the text to the release hint from 200 on. onRefresh plays the animation
 * and onPrepare cancels it, while onComplete and onReset only change the text. Each constructor
 * inflates the layout and finds both views, which the callbacks then use without null checks.
 */
package com.altaZo.mall.widget.swipetoloadlayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.altaZo.mall.R;


public class RefreshHeaderView extends FrameLayout implements RefreshStatusListener, SwipeStatusListener {
    private AnimationDrawable frameAnimation;
    private Animation animation;
    private ImageView imageView;
    private LottieAnimationView lottieView;
    private TextView titleText;

    public RefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void onRelease() {
        Log.i("info", "onRelease");
    }

    @Override
    public void onPrepare() {
        titleText.setText("下拉刷新");
        Log.i("info", "onPrepare");
        // Stops an animation still playing from an earlier refresh before a new pull starts
        // scrubbing it.
        this.lottieView.cancelAnimation();
    }

    private void initView(Context context) {
        // The layout is inflated with this view as root, so its views become children of the
        // header and findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this);
        this.titleText = (TextView) findViewById(R.id.tv_tip);
        this.lottieView = (LottieAnimationView) findViewById(R.id.lottie_refresh);
    }

    @Override
    public void onReset() {
        this.titleText.setText("下拉刷新");
    }

    @Override
    public void onComplete() {
        this.titleText.setText("刷新完成");
    }

    @Override
    public void onRefresh() {
        this.titleText.setText("正在刷新...");
        Log.i("info", "onRefresh");
        this.lottieView.playAnimation();
    }

    /**
     * Acts only when isComplete is false. From 200 upward the release hint is shown and progress
     * is left where it was. Below 200, progress is y / 200, so 100 gives 0.5.
     */
    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            if (y >= 200) {
                this.titleText.setText("释放立即刷新");
                this.titleText.postInvalidate();
                return;
            }
            this.lottieView.setProgress((float) (y / 200.0d));
        }
    }

    public RefreshHeaderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public RefreshHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }
}
