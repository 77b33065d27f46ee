/*
 * Creates one SPLivesListFragment per menu entry when constructed, passing the entry's type
 * converted with String.valueOf, and returns them by index; the page count is the number of
 * entries, and the list is never rebuilt after construction.
 */
package cydalix;

import androidx.fragment.app.Fragment;

import com.altaZo.mall.fragment.SPLivesListFragment;
import com.altaZo.mall.model.lives.LivesMenus;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LivesPagerAdapter extends FragmentPagerAdapter {

    private List<SPLivesListFragment> fragments = new ArrayList<>();

    public LivesPagerAdapter(FragmentManager fm, List<LivesMenus.MenusBean> ms) {
        super(fm);
        for (int i = 0; i < ms.size(); i++) {
            fragments.add(SPLivesListFragment.newInstance(String.valueOf(ms.get(i).getType())));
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
