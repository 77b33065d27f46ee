/*
 * Feeds a ViewPager with three CouponListFragment pages built once in the constructor for statuses
 * 0, 1 and 2, using page titles supplied by the caller.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import app.fragment.CouponListFragment;

public class OrderPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * Static, so it is shared by every instance; building another adapter replaces the titles for
     * all of them.
     */
    private static String[] titles;
    private CouponListFragment firstFragment;
    private CouponListFragment secondFragment;
    private CouponListFragment thirdFragment;

    public OrderPagerAdapter(androidx.fragment.app.FragmentManager fm, String[] titles) {
        super(fm);
        OrderPagerAdapter.titles = titles;
        firstFragment = CouponListFragment.newInstance(0);
        secondFragment = CouponListFragment.newInstance(1);
        thirdFragment = CouponListFragment.newInstance(2);
    }

    @Override
    public int getCount() {
        // The page count follows the length of the titles array.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same pre-built instances on every call. Any position above 1 returns the
        // third fragment.
        if (position == 0)
            return firstFragment;
        else if (position == 1) {
            return secondFragment;
        } else {
            return thirdFragment;
        }

    }
}
