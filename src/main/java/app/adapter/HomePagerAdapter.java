/*
 * Backs a four-page store screen whose pages are, in order, StoreHomeTabHome, StoreHomeTabAll,
 * StoreHomeTabNew and StoreHomeTabPromotion. The constructor creates all four fragments up front.
 * instantiateItem then replaces each field with the fragment the FragmentManager actually
 * attaches, so later calls to setTabFlag, refreshAllTab and refreshHomeTab reach the live
 * instance. setTabFlag writes one scroll-related flag on the tab chosen by index.
 */
package app.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.altaZo.mall.activity.shop.StoreHomeTabAll;
import com.altaZo.mall.activity.shop.StoreHomeTabHome;
import com.altaZo.mall.activity.shop.StoreHomeTabNew;
import com.altaZo.mall.activity.shop.StoreHomeTabPromotion;
import com.altaZo.mall.model.SPProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private StoreHomeTabHome homeTab;
    private StoreHomeTabAll allTab;
    private StoreHomeTabNew newTab;
    private StoreHomeTabPromotion promotionTab;


    public HomePagerAdapter(FragmentManager fm, Activity activity, int storeId, ArrayList<HashMap<String, String>> banners, List<SPProduct> recommendProducts) {
        super(fm);
        homeTab = StoreHomeTabHome.create(activity, banners, recommendProducts);
        allTab = StoreHomeTabAll.create(activity, storeId);
        newTab = StoreHomeTabNew.newInstance(activity, storeId);
        promotionTab = StoreHomeTabPromotion.create(activity, storeId);

    }

    /**
     * Each tab exposes its flag under a different field name; indexes outside 0 to 3 are ignored.
     */
    public void setTabFlag(boolean flag, int index){
        switch (index){
            case 0:homeTab.autoScroll = flag;
                break;
            case 1:allTab.autoScroll = flag;
                break;
            case 2:newTab.atTop = flag;
                break;
            case 3:promotionTab.scrollToTop = flag;
                break;
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        // Fixed at four to match the cases in getItem and instantiateItem.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return homeTab;
            case 1:
                return allTab;
            case 2:
                return newTab;
            case 3:
                return promotionTab;

            // Unexpected positions fall back to the home tab.
            default:
                return homeTab;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment it finds already attached in the FragmentManager
        // instead of calling getItem, for example after the activity is recreated. Updating the
        // field keeps it pointing at that attached fragment rather than at the unused one built in
        // the constructor.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 0:
                homeTab = (StoreHomeTabHome) fragment;
                break;
            case 1:
                allTab = (StoreHomeTabAll) fragment;
                break;
            case 2:
                newTab = (StoreHomeTabNew) fragment;
                break;
            case 3:
                promotionTab = (StoreHomeTabPromotion) fragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    public void refreshAllTab(int pageIndex) {
        // Delegates to the all-products tab with the given page index.
        allTab.loadData(pageIndex);
    }

    public void refreshHomeTab() {
        // The home tab's view is missing when the tab was never attached, e.g. after a failed load.
        if (homeTab.productListView != null) {
            homeTab.productListView.scrollToItem(0);
        }
    }
}
