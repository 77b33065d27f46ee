/*
 * Serves two fixed ViewPager pages, goods favourites and followed stores, with tab titles taken
 * from TITLES. Both fragments are created once in the constructor and returned on every getItem
 * call. Any position other than 0 yields the store page.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.altaZo.mall.fragment.SPGoodsCollectFragment;
import com.altaZo.mall.fragment.SPStoreCollectFragment;

public class CollectPagerAdapter extends FragmentPagerAdapter {

    private static String[] TITLES = {"商品收藏", "店铺关注"};

    private SPGoodsCollectFragment goodsFragment;
    private SPStoreCollectFragment storeFragment;

    public CollectPagerAdapter(FragmentManager fm) {
        super(fm);
        goodsFragment = new SPGoodsCollectFragment();
        storeFragment = new SPStoreCollectFragment();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) return goodsFragment;
        return storeFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
