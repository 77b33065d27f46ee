/*
 * Stand-in for sliding-intro-screen (com.matthewtamlin:sliding-intro-screen), which no registry here
 * serves: an AppCompat activity that fills its screen with a root layout holding a pager of the
 * subclass's pages (from generatePages), swiped through by the user. The pager carries the id
 * "intro_activity_viewPager" of the app's resources, so the subclass can find it by that id; other
 * views can be added to the root layout (getRootView).
 */
package com.matthewtamlin.sliding_intro_screen_library.core;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class IntroActivity extends AppCompatActivity {

    private RelativeLayout rootView;

    /** The pages to show, in order. */
    protected abstract Collection<? extends Fragment> generatePages(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the pager is laid out; the library's activity also shows a page indicator and
        // navigation buttons around it.
        rootView = new RelativeLayout(this);
        LockableViewPager pager = new LockableViewPager(this);
        int pagerId = getResources().getIdentifier("intro_activity_viewPager", "id", getPackageName());
        pager.setId(pagerId != 0 ? pagerId : View.generateViewId());
        rootView.addView(pager, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootView);
        final List<Fragment> pages = new ArrayList<Fragment>(generatePages(savedInstanceState));
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    /** The layout that fills the screen, holding the pager. */
    public RelativeLayout getRootView() {
        return rootView;
    }
}
