/*
 * Gives a pager three CouponExperienceFragment pages for types 0, 1 and 2, all created in the
 * constructor. Titles come from an array kept in a static field. That field is shared by every
 * instance and holds whatever the last-built adapter passed in. The page count is the number of
 * titles, and any position past 1 returns the third fragment.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.CouponExperienceFragment;

public class CouponExperiencePagerAdapter extends FragmentPagerAdapter {

    private CouponExperienceFragment firstFragment;
    private CouponExperienceFragment secondFragment;
    private CouponExperienceFragment thirdFragment;

    /**
     * Static, so building another adapter replaces the titles for existing instances too.
     */
    static private String[] titles;


    public CouponExperiencePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);

        CouponExperiencePagerAdapter.titles = titles;

        firstFragment = CouponExperienceFragment.newInstance(0);
        secondFragment = CouponExperienceFragment.newInstance(1);
        thirdFragment = CouponExperienceFragment.newInstance(2);
    }


    @Override
    public Fragment getItem(int position) {
        // Position 2 and any larger position all return thirdFragment.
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
