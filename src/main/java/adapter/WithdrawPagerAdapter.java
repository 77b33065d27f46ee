/*
 * Builds every WithdrawQueryFragment up front in the constructor, one per menu entry and created
 * with that entry's type. getItem serves these fragments by position. Titles come from the same
 * menus list, so pages and titles stay in step.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.altaZo.mall.fragment.capital.WithdrawQueryFragment;
import com.altaZo.mall.model.person.WithDrawQueryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One withdrawal-record page per menu entry of the withdrawal query, each listing the records of
 * that entry's type.
 */
public class WithdrawPagerAdapter extends FragmentPagerAdapter {

    private final List<WithDrawQueryBean.ResultBean.TypemenuBean> menus;
    /**
     * Each page is created once and held for the adapter's lifetime, so getItem returns the same
     * instance every time.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public WithdrawPagerAdapter(FragmentManager fm, List<WithDrawQueryBean.ResultBean.TypemenuBean> menus) {
        super(fm);
        // A null menu list yields a pager with no pages.
        this.menus = menus == null ? new ArrayList<WithDrawQueryBean.ResultBean.TypemenuBean>() : menus;
        for (WithDrawQueryBean.ResultBean.TypemenuBean menu : this.menus) {
            fragments.add(WithdrawQueryFragment.newInstance(menu.getType()));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menus.get(position).getText();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
