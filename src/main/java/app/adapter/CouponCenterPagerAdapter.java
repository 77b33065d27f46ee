/*
 * Creates one SPCouponCenterFragment per category when the adapter is built and gives them to a
 * pager by position. Each page is titled with its category's name. The page count is the number of
 * fragments, so a null category list gives a pager with no pages.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.altaZo.mall.fragment.SPCouponCenterFragment;
import com.altaZo.mall.model.SPCategory;

import java.util.ArrayList;
import java.util.List;

public class CouponCenterPagerAdapter extends FragmentPagerAdapter {

    private List<SPCategory> categories;

    private List<SPCouponCenterFragment> fragments;


    public CouponCenterPagerAdapter(FragmentManager fm, List<SPCategory> categories) {
        super(fm);
        this.categories = categories;

        fragments = new ArrayList<>();

        // A null category list leaves fragments empty, and getCount then returns 0.
        if (this.categories != null) {
            for(SPCategory category : this.categories) {
                SPCouponCenterFragment fragment = SPCouponCenterFragment.newInstance(category);
                fragments.add(fragment);
            }
        }
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (this.categories == null) {
            // This fallback is reached only when categories is null, and in that case getCount
            // reports no pages.
            return "错误标题";
        } else {
            return this.categories.get(position).getName();
        }
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

}
