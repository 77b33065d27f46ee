/*
 * Turns a list of categories into swipeable pages. The constructor builds one CouponCenterFragment
 * per category up front. The pager then reads the page count, page fragments and page titles by
 * the same position, so the two lists stay index-aligned.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import app.fragment.CouponCenterFragment;
import com.altaZo.mall.model.SPCategory;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends FragmentPagerAdapter {
    private List<SPCategory> categories;
    private List<CouponCenterFragment> fragments;

    public CategoryPagerAdapter(FragmentManager fm, List<SPCategory> categories) {
        super(fm);
        this.categories = categories;

        // Fragments are created eagerly, in category order; a null category list leaves this
        // empty, which gives zero pages.
        this.fragments = new ArrayList<>();
        if (this.categories != null) {
            for (SPCategory category : categories) {
                CouponCenterFragment couponCenterFragment = CouponCenterFragment.newInstance(category);
                this.fragments.add(couponCenterFragment);
            }
        }
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Fixed fallback title, returned only when no category list was supplied.
        String pageTitle = "错误标题";
        if (this.categories == null) {
            return pageTitle;
        }

        pageTitle = this.categories.get(position).getName();
        return pageTitle;
    }
}
