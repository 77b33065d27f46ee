/*
 * Shows a swipeable intro with one page per image in LyApplicationLike.IMAGES and a row of
 * indicator dots that tracks the selected page. Reaching the last page reveals and shakes the
 * start button. The screen leaves through goToMain in three ways: tapping the button, the shake
 * ending while still on the last page, or dragging past the last page. goToMain records the
 * "First" flag as false, opens SPMainActivity and finishes this activity.
 */
package com.altaZo.mall.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import account.UserManager;

import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.global.LyApplicationLike;

import java.util.ArrayList;

import app.adapter.ViewPagerAdapter;

/**
 * 首次启动的引导页
 */
public class SplashActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/** 图片的数组 */
	private int[] images ;

	/** 当前页索引 */
	private int currentPage = 0;

	/**
	 * Latest pager scroll state, read by onPageScrolled to tell a user drag at the last page from
	 * a settled page.
	 */
	private int scrollState;

	private ImageButton startButton;

	/**
	 * One dot per image, so indicators.length equals images.length and the last-page checks using
	 * either array agree.
	 */
	private ImageView[] indicators = null;

	private Animation shakeAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_item);
		// Must be assigned before initViews, which sizes the page list and dot array from it.
		images = LyApplicationLike.IMAGES;
		initViews();
	}

	/**
	 * init views.
	 */
	private void initViews() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpage);
		startButton = (ImageButton) findViewById(R.id.start_Button);
		shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.shake_x);
		shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Once the shake finishes on the last page, the user is taken to the main screen
				// without tapping the button.
				if (currentPage==indicators.length-1) {
					goToMain();
				}
			}
		});
		startButton.setOnClickListener(this);
		LinearLayout group = (LinearLayout) findViewById(R.id.indicator);
		ArrayList<View> views = new ArrayList<>();
		indicators = new ImageView[images.length];
		for (int i = 0; i < images.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(images[i]);
			views.add(iv);

			indicators[i] = new ImageView(this);
			// Page 0 is shown first, so only its dot starts highlighted; each later dot gets a 15
			// px left margin (raw pixels, not dp) for spacing.
			if (i==0) {
				indicators[i].setBackgroundResource(R.drawable.ic_indicators_now);
			}else {
				indicators[i].setBackgroundResource(R.drawable.ic_indicators_default);
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				linearParams.setMargins(15, 0, 0, 0);
				indicators[i].setLayoutParams(linearParams);
			}
			group.addView(indicators[i]);
		}
		viewPager.setAdapter(new ViewPagerAdapter(views));
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Go to main activity.
	 */
	public void goToMain() {
		UserManager.putBoolean(this, "First", false);
		startActivity(new Intent(this, SPMainActivity.class));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		// Finishing removes the intro from the back stack, so Back from the main screen does not
		// return here.
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		this.scrollState = arg0;
	}

	@Override
	public void onPageScrolled(int position, float x, int xx) {
		// 在最后一页继续拖动时进入主页
		if (position == images.length - 1 && xx == 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
			scrollState = ViewPager.SCROLL_STATE_IDLE;
			goToMain();
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		if (currentPage == indicators.length - 1) {
			startButton.setVisibility(View.VISIBLE);
			startButton.startAnimation(shakeAnimation);
		} else {
			startButton.setVisibility(View.INVISIBLE);
			startButton.clearAnimation();
		}
		for (int i = 0; i < indicators.length; i++) {

			// The current dot is set on every pass and all others reset to default; e.g. position
			// 1 of 3 ends as default, current, default.
			indicators[position].setBackgroundResource(R.drawable.ic_indicators_now);
			if (position != i) {
				indicators[i].setBackgroundResource(R.drawable.ic_indicators_default);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.start_Button) {
			goToMain();
		}
	}
}
