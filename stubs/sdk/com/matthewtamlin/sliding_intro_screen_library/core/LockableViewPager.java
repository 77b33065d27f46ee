/*
 * Stand-in for sliding-intro-screen (com.matthewtamlin:sliding-intro-screen), which no registry here
 * serves: the ViewPager that holds an IntroActivity's pages.
 */
package com.matthewtamlin.sliding_intro_screen_library.core;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Has no lock modes; the library's pager can block touch or programmatic paging.
 */
public class LockableViewPager extends ViewPager {

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
