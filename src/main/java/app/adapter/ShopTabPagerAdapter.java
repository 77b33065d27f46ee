/*
 * A two-page pager for goods favourites and followed shops. Both fragments are created once in the
 * constructor, and getItem returns the same instances every time.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import app.fragment.GoodsCollectFragment;
import app.fragment.ShopFollowFragment;

// 商品收藏 + 店铺关注
public class ShopTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    /**
     * The length of this array fixes the page count at 2.
     */
    private static String[] tabTitles = new String[]{"商品收藏", "店铺关注"};

    private GoodsCollectFragment goodsFragment;

    private ShopFollowFragment shopFragment;

    public ShopTabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
        super(fm);
        goodsFragment = new GoodsCollectFragment();
        shopFragment = new ShopFollowFragment();
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 returns the shop fragment.
        if (position == 0) {
            return goodsFragment;
        } else {
            return shopFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
