/*
 * Pages through a fixed list of ready-made views. Each view is added to the pager when its page is
 * needed and removed when the page is discarded. The view itself is the page key, so
 * isViewFromObject is a plain identity check.
 */
package app.adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter2 extends PagerAdapter {

    /**
     * The caller's list replaces this initial one, and later changes to that list change the
     * pages.
     */
    private List<View> pages = new ArrayList<>();

    public ViewPagerAdapter2(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager)view).removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager)view).addView(pages.get(position));
        // Returning the view itself is what lets isViewFromObject match it by identity.
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
