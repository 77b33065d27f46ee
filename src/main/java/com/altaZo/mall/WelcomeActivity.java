package com.altaZo.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.altaZo.mall.fragment.live.EmptyFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.matthewtamlin.sliding_intro_screen_library.core.IntroActivity;
import com.matthewtamlin.sliding_intro_screen_library.core.LockableViewPager;

import account.UserManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Intro screen with three pages that scrubs a Lottie animation as the user swipes, and opens
 * SPMainActivity from the start button or by dragging past the last page.
 */
public class WelcomeActivity extends IntroActivity implements View.OnClickListener {

    // Views
    private LottieAnimationView welcomeAnimation;
    private LockableViewPager viewPager;
    private ImageButton startButton;

    // Variables for controlling the animation
    private float[] progressKeyframes = new float[]{0.0f, 0.6666f, 1.0f, 1.0f};
    /**
     * Latest ViewPager scroll state. onPageScrolled reads it to tell a user drag from a settling
     * scroll.
     */
    private int pageScrollState;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.NoActionBar);
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_welcome, null);
        RelativeLayout relativeLayout = view.findViewById(R.id.relative_layout);
        welcomeAnimation = view.findViewById(R.id.iv_welcome_image);
        // Only the animation and its layout come from the inflated view. The pager and start
        // button are looked up on the activity.
        getRootView().addView(relativeLayout, 0);

        viewPager = findViewById(R.id.intro_activity_viewPager);
        startButton = findViewById(R.id.start_Button);
        startButton.setOnClickListener(this);

        // If reflection fails, the pager keeps its default scroller and pages still change, only
        // at normal speed.
        replaceViewPagerScroller();

        setupPageListener();

    }

    // Adds a listener to the viewPager which extracts the scroll progress information and updates
    // the progress of the lottie animation. The sections of the welcome animation which correspond
    // with each pair of slides is specified in the array progressKeyframes.
    private void setupPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                pageScrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float offSet, int pixelOffset) {
                updateProgress(position, offSet);

                // Check to see if the third page scroll is settling to the third page
                if (position == 2 && pixelOffset == 0 && pageScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Resetting the state first stops later onPageScrolled calls in the same drag
                    // from launching the main screen again.
                    pageScrollState = ViewPager.SCROLL_STATE_IDLE;
                    goToMainActivity();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Page 2 is the last of the three pages built in generatePages.
                if (position == 2) {
                    startButton.setVisibility(View.VISIBLE); // Show the dismiss button
                } else {
                    startButton.setVisibility(View.INVISIBLE); // Hide the dismiss button
                }
            }
        });
    }

    // Updates the progress of the welcome animation
    private void updateProgress(int position, float offset) {
        // position runs 0 to 2 and position + 1 up to 3, so the keyframe array needs one more
        // entry than there are pages.
        float start = progressKeyframes[position];
        float end = progressKeyframes[position + 1];

        // Interpolate between start and end progress using the fraction of the page which has been
        // scrolled past as the weighting parameter.
        welcomeAnimation.setProgress(interpolate(start, end, offset));
    }

    // Uses reflection to replace the scroller in the view pager with one that has slower
    // transitions between pages
    private void replaceViewPagerScroller() {
        try {
            //Grab references to the required private fields.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            // sInterpolator is static, so it is read with a null receiver. The new scroller keeps
            // the pager's easing and only changes duration.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            // Create a desired new scroller using the required interpolator
            Scroller scroller = new Scroller(this,
                    (Interpolator) interpolatorField.get(null)) {

                // Override the startScroll method so the scroll takes 7x longer
                @Override
                public void startScroll(int startX, int startY, int dx,
                                        int dy, int duration) {
                    // Every page scroll, fling or programmatic, takes seven times its requested
                    // duration. For example, 200 ms becomes 1400 ms.
                    super.startScroll(startX, startY, dx, dy, 7 * duration);
                }
            };

            // Swap the new scroller into the viewPager
            scrollerField.set(viewPager, scroller);

        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    // Linearly interpolate between the given arguments using delta as the weighting parameter
    private float interpolate(float firstValue, float lastValue, float delta) {
        // With start 0.6666, end 1.0 and delta 0.5, this gives 0.8333. On the last page start
        // equals end, so progress stays at 1.0.
        return firstValue + (delta * (lastValue - firstValue));

    }

    @Override
    public Collection<? extends Fragment> generatePages(Bundle savedInstanceState) {
        // The page count here must match the keyframe array length minus one and the position-2
        // checks above.
        ArrayList<EmptyFragment> fragmentList = new ArrayList<EmptyFragment>();

        // Populate our fragment list with instances of placeholder fragments.
        fragmentList.add(new EmptyFragment());
        fragmentList.add(new EmptyFragment());
        fragmentList.add(new EmptyFragment());

        // Return our list of pages
        return fragmentList;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_Button) {
            goToMainActivity();
        }

    }

    public void goToMainActivity() {
        // The flag is written before leaving, so it is stored even though this activity finishes
        // immediately afterwards.
        UserManager.putBoolean(WelcomeActivity.this, "First", false);
        startActivity(new Intent(WelcomeActivity.this, SPMainActivity.class));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        // Finishing removes the intro from the back stack.
        finish();
    }

}
