/*
 * Builds and shows a filter panel: a list whose header holds low and high price fields and whose
 * rows come from a FilterAdapter that updateFilter fills. The view tree is inflated once and
 * reused on later onCreateView calls. The fragment whose view was last created is kept in a static
 * field, which setHandlerAndListener returns after it stores a static handler and listener. Tag
 * selections from the adapter go to that static listener when one is set, and tag removals are
 * ignored.
 */
package com.altaZo.mall.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;
import com.altaZo.mall.model.shop.FilterCategory;
import com.altaZo.mall.widget.tagview.TagItem;
import com.altaZo.mall.widget.tagview.TagListView;
import com.altaZo.mall.widget.tagview.TagView;

import app.adapter.FilterAdapter;

import java.util.List;

public class SPProductListFilterFragment extends Fragment implements
		TagListView.OnTagChangeListener, TagListView.OnTagClickListener {

	public interface OnTagSelectListener {
		void onTagSelected(TagView tagView, TagItem tag);
	}
	
	private EditText lowPriceEdit;
	private EditText highPriceEdit;
	private View rootView;
	private FilterAdapter filterAdapter;
	private String lowPrice = "";
	private String highPrice = "";
	/**
	 * Holds the fragment whose view was created most recently; onDestroy clears it only while it
	 * still refers to the fragment being destroyed.
	 */
	private static SPProductListFilterFragment instance;
	private static OnTagSelectListener listener;
	
	private static Handler handler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Because the view is inflated only on the first call, later calls return the same view
		// tree, price fields and adapter.
		if (rootView == null) {
			initView(inflater,container);
		}
		instance = this;
		return rootView;
	}

	/**
	 * Stores the handler and listener statically, so they are shared by every instance; the return
	 * value is null before any view is created and after the fragment is destroyed.
	 */
	public static SPProductListFilterFragment setHandlerAndListener(Handler h, OnTagSelectListener selectListener){
		handler = h;
		listener = selectListener;
		return instance;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The identity check stops an older fragment's destruction from clearing a newer
		// fragment's registration.
		if (instance == this) {
			instance = null;
		}
	}
	private void initView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_spproduct_list_filter,
				container, false);
		ListView listView = (ListView) rootView
				.findViewById(R.id.product_filter_lstv);
		View headerView = inflater.inflate(R.layout.header_filter_item, null);
		lowPriceEdit = (EditText)headerView.findViewById(R.id.et_filter_low);
		highPriceEdit = (EditText)(headerView.findViewById(R.id.et_filter_tall));
		lowPriceEdit.setText(lowPrice);
		highPriceEdit.setText(highPrice);
		// A blank footer one dp high, as wide as the list, sits after the last filter row.
		View footerView = new View(getContext());
		int footerHeight = DensityUtil.dpToPx(getContext(), 1);
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, footerHeight));
		listView.addFooterView(footerView);
		listView.addHeaderView(headerView);
		filterAdapter = new FilterAdapter(getActivity(), this);
		listView.setAdapter(filterAdapter);

	}

	/**
	 * Can only be called once onCreateView has run, because filterAdapter is created in initView.
	 */
	public void updateFilter(List<FilterCategory> filters, int[] selectedTag) {
		filterAdapter.setFilters(filters, selectedTag);
	}

	@Override
	public void onTagSelected(TagView tagView, TagItem tag) {
		// Because the listener is static, this is whichever listener was last passed to
		// setHandlerAndListener, on whatever instance it was called.
		if (listener != null) {
			listener.onTagSelected(tagView, tag);
		}
	}

	@Override
	public void onTagRemoved(TagView tagView, TagItem tag) {
	}

}
