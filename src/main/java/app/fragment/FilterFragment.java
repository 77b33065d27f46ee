/*
 * Shows a filter panel as a list with low and high price inputs in its header and rows from a
 * FilterAdapter filled by setFilterData. The adapter reports tag clicks to this fragment, which
 * passes them on to a listener kept in a static field. The handler and listener given to setup are
 * therefore shared by every instance. The fragment that last created its view is kept statically
 * so that setup can return it.
 */
package app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.altaZo.mall.R;
import com.altaZo.mall.model.shop.FilterCategory;
import com.altaZo.mall.widget.tagview.TagListView;
import com.altaZo.mall.widget.tagview.TagView;

import java.util.List;

import app.adapter.FilterAdapter;
import com.altaZo.mall.widget.tagview.TagItem;
import com.altaZo.mall.activity.common.DensityUtil;

public class FilterFragment extends Fragment implements TagListView.OnTagClickListener, TagListView.OnTagClickListener2 {

    /**
     * Points at the last fragment to run onCreateView; setup returns it and onDestroy clears it.
     */
    private static FilterFragment instance;
    private View rootView;
    private FilterAdapter adapter;
    private static Handler handler;
    private static FilterFragment.FilterTagListener listener;

    private EditText lowPriceinput, highPriceinput;
    /**
     * Both start empty and are copied into the price inputs when the panel view is built.
     */
    private String lowPrice = "", highPrice = "";

    public FilterFragment() {
    }

    /**
     * Stores static handler and listener for all instances. Returns the latest instance whose view
     * was created, or null if none has been or it was destroyed.
     */
    public static FilterFragment setup(Handler handler, FilterFragment.FilterTagListener listener) {
        FilterFragment.handler = handler;
        FilterFragment.listener = listener;
        return instance;
    }

    /**
     * Inflates the panel, adds the price header and a spacer footer, then attaches a new adapter
     * that reports tag clicks back to this fragment.
     */
    private void createFilterView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_spproduct_list_filter, container, false);
        ListView filterListview = (ListView) rootView.findViewById(R.id.product_filter_lstv);
        View view = inflater.inflate(R.layout.header_filter_item,null);

        lowPriceinput = (EditText) view.findViewById(R.id.et_filter_low);
        highPriceinput = (EditText) view.findViewById(R.id.et_filter_tall);
        lowPriceinput.setText(lowPrice);
        highPriceinput.setText(highPrice);

        View footerView = new View(getContext());
        // The footer is 1dp tall, converted to pixels for the current screen density.
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(getContext(),1.0F)));

        filterListview.addFooterView(footerView);
        filterListview.addHeaderView(view);

        adapter = new FilterAdapter(getActivity(), this);
        filterListview.setAdapter(adapter);
    }


    /**
     * The adapter only exists once onCreateView has run, so this must not be called before the
     * view is created.
     */
    public void setFilterData(List<FilterCategory> data, int[] colorsValues) {
        adapter.setCategories(data,colorsValues);
    }

    @Override
    public void onTagClick(TagView view, TagItem tag) {
        // Clicks are dropped until setup has supplied a listener.
        if (null != listener) {
            listener.onTagClick(view, tag);
        }
    }


    public void onTagCleared(TagView view, TagItem tag) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once per fragment object and reused on later calls, so the list and
        // adapter are built only once.
        if (null == rootView) {
            createFilterView(inflater, container);
        }
        instance = this;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the static reference alone if a newer fragment has already replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    public interface FilterTagListener {
        /**
         * Tag clicked.
         *
         * @param view the view
         * @param tag  the tag
         */
        void onTagClick(TagView view, TagItem tag);
    }
}
