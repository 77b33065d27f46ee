/*
 * A pager of three order list pages created with newInstance(0), (1) and (2), with titles passed
 * to the constructor.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import app.fragment.OrderListFragment;

public class TabPagerAdapter2 extends androidx.fragment.app.FragmentPagerAdapter {

    private OrderListFragment firstFragment;
    private OrderListFragment secondFragment;
    private OrderListFragment thirdFragment;

    /**
     * Static, so every instance reads the titles from the most recent constructor call.
     */
    private static String[] titles;

    public TabPagerAdapter2(androidx.fragment.app.FragmentManager fm, String[] t) {
        super(fm);
        titles = t;
        firstFragment = OrderListFragment.newInstance(0);
        secondFragment = OrderListFragment.newInstance(1);
        thirdFragment = OrderListFragment.newInstance(2);
    }

    public void setAllFragmentsEnabled(){
        // Calls loadData(true) on all three pages, not only the visible one.
        firstFragment.loadData(true);
        secondFragment.loadData(true);
        thirdFragment.loadData(true);
    }

    @Override
    public int getCount() {
        // The page count comes from titles. Positions 2 and above all return the third fragment,
        // so more than three titles repeat it.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return firstFragment;
        } else if (position == 1) {
            return secondFragment;
        } else {
            return thirdFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
