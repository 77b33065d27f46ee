/*
 * Gives a pager three SPCouponListFragment pages, built in the constructor with types 0, 1 and 2.
 * Titles and page count come from an array kept in a static field. That field is shared by all
 * instances and set by the most recent constructor call.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.altaZo.mall.fragment.SPCouponListFragment;

public class CouponListPagerAdapter extends FragmentPagerAdapter {

    private SPCouponListFragment firstFragment;
    private SPCouponListFragment secondFragment;
    private SPCouponListFragment thirdFragment;

    static private String[] titles;


    public CouponListPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);

        // A later adapter's constructor overwrites this for every existing instance.
        CouponListPagerAdapter.titles = titles;

        firstFragment = SPCouponListFragment.newInstance(0);
        secondFragment = SPCouponListFragment.newInstance(1);
        thirdFragment = SPCouponListFragment.newInstance(2);
    }


    @Override
    public Fragment getItem(int position) {
        // Any position of 2 or more returns thirdFragment.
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

    @Override
    public int getCount() {
        return titles.length;
    }

}
