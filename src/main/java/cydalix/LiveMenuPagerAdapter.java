/*
 * Builds one MenuListFragment per menu entry up front, each given the same code string, and serves
 * them by index; the page count equals the menu list size, so an empty list gives no pages.
 */
package cydalix;

import androidx.fragment.app.Fragment;

import com.altaZo.mall.entity.ActivityAllBean;
import com.altaZo.mall.fragment.live.MenuListFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveMenuPagerAdapter extends FragmentPagerAdapter {
    private List<MenuListFragment> fragments = new ArrayList<>();
    public LiveMenuPagerAdapter(FragmentManager fm, List<ActivityAllBean.MenuListBean> ms,String code) {
        super(fm);
        for (int i = 0; i < ms.size(); i++) {
            fragments.add(MenuListFragment.newInstance(ms.get(i),code));
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
