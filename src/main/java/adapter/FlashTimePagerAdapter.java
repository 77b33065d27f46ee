/*
 * Feeds a ViewPager with one FlashTimeFragment per SPFlashTime, in list order, and takes tab
 * titles from each slot's font and title. Each fragment receives its slot as a serializable
 * argument. It builds a plain RecyclerView with FlashSaleAdapter over the slot's goods. It also
 * handles buy clicks itself by opening SPProductDetailActivity_ with the goods id and, when
 * present, the item id.
 */
package adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.model.shop.SPFlashTime;

import java.util.List;

import app.adapter.FlashSaleAdapter;
import app.storage.StringUtils;

/**
 * One page per flash-sale time slot (SPFlashSaleActivity); each page lists the goods of its slot,
 * and the buy button opens the goods' detail page.
 */
public class FlashTimePagerAdapter extends FragmentPagerAdapter {

    private final List<SPFlashTime> flashTimes;

    public FlashTimePagerAdapter(FragmentManager fm, List<SPFlashTime> flashTimes) {
        super(fm);
        this.flashTimes = flashTimes;
    }

    /** Tab titles: the slot's start time and its state, e.g. "10:00 抢购中". */
    public String[] getTitles() {
        // A null font or title becomes "", and trim drops the joining space. For example, font
        // "10:00" with a null title gives "10:00", not "10:00 ".
        String[] titles = new String[flashTimes.size()];
        for (int i = 0; i < titles.length; i++) {
            SPFlashTime time = flashTimes.get(i);
            String font = time.getFont() == null ? "" : time.getFont();
            String title = time.getTitle() == null ? "" : time.getTitle();
            titles[i] = (font + " " + title).trim();
        }
        return titles;
    }

    @Override
    public int getCount() {
        // The list is used without a null check, so the constructor must receive a non-null list.
        return flashTimes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position, so
        // creating a new instance here is expected.
        return FlashTimeFragment.newInstance(flashTimes.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The whole title array is rebuilt on every call, and one entry is picked from it.
        return getTitles()[position];
    }

    /** The goods list of one time slot. */
    public static class FlashTimeFragment extends Fragment implements FlashSaleAdapter.BuyClickListener {

        public static FlashTimeFragment newInstance(SPFlashTime flashTime) {
            FlashTimeFragment fragment = new FlashTimeFragment();
            Bundle args = new Bundle();
            // The slot travels in the arguments rather than in a field, so a fragment that the
            // system recreates still has it.
            args.putSerializable("flashTime", flashTime);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Without arguments the slot is null; the list is still built, and setFlashSales
            // receives null.
            SPFlashTime flashTime = getArguments() == null ? null : (SPFlashTime) getArguments().getSerializable("flashTime");
            RecyclerView listView = new RecyclerView(inflater.getContext());
            listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            FlashSaleAdapter adapter = new FlashSaleAdapter(inflater.getContext(), flashTime, this);
            listView.setAdapter(adapter);
            adapter.setFlashSales(flashTime == null ? null : flashTime.getGoods());
            return listView;
        }

        @Override
        public void onBuyClick(String goodsID, String itemID) {
            Intent intent = new Intent(getActivity(), SPProductDetailActivity_.class);
            intent.putExtra("goodsID", goodsID);
            // itemID is added only when it is non-empty, so otherwise the detail page gets no such
            // extra.
            if (!StringUtils.isEmpty(itemID)) {
                intent.putExtra("itemID", itemID);
            }
            startActivity(intent);
        }
    }
}
