/*
 * Supplies a ViewPager with three coupon fragments, created up front with states 0, 1 and 2, and
 * takes page titles from the given array. Positions 0 and 1 return the first two fragments, and
 * any other position returns the third. The page count is the length of the titles array.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import app.fragment.CouponExperienceFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabPagerAdapter3 extends FragmentPagerAdapter {
    /**
     * This field is static, so every instance shares it, and each constructor call overwrites it
     * for all adapters.
     */
    private static String[] titles;
    private CouponExperienceFragment firstFragment;
    private CouponExperienceFragment secondFragment;
    private CouponExperienceFragment thirdFragment;

    public TabPagerAdapter3(FragmentManager fm, String[] titles) {
        super(fm);
        TabPagerAdapter3.titles = titles;
        // Fragments are created here, and FragmentPagerAdapter calls getItem only when the manager
        // holds no fragment for that position yet.
        this.firstFragment = CouponExperienceFragment.newInstance(0);
        this.secondFragment = CouponExperienceFragment.newInstance(1);
        this.thirdFragment = CouponExperienceFragment.newInstance(2);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (0 == position){
            return firstFragment;
        }else if (1 == position){
            return secondFragment;
        }else {
            return thirdFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
