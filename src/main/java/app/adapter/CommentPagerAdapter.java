/*
 * Serves three comment-list pages to a ViewPager, each an SPCommentCenterFragment created with
 * index 0, 1 or 2 in the constructor and kept for the adapter's lifetime. Page titles and the page
 * count come from the array passed in. With a longer array, every position from 2 on shows the
 * third fragment. refreshAll asks all three fragments to reload their comments.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.altaZo.mall.fragment.SPCommentCenterFragment;

/**
 * Description 商品评价分页viewpager adapter
 */
public class CommentPagerAdapter extends FragmentPagerAdapter {

    private SPCommentCenterFragment firstFragment;
    private SPCommentCenterFragment secondFragment;
    private SPCommentCenterFragment thirdFragment;

    /**
     * Static, so all instances share it and the most recent constructor call sets it for every
     * one.
     */
    private static String[] titles;

    public CommentPagerAdapter(FragmentManager fm, String[] totalTitles) {
        super(fm);

        this.titles = totalTitles;

        firstFragment = SPCommentCenterFragment.newInstance(0);
        secondFragment = SPCommentCenterFragment.newInstance(1);
        thirdFragment = SPCommentCenterFragment.newInstance(2);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) return firstFragment;
        else if (position == 1) return secondFragment;
        else return thirdFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    public void refreshAll() {
        firstFragment.loadComments(true);
        secondFragment.loadComments(true);
        thirdFragment.loadComments(true);
    }
}
