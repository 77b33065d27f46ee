/*
 * Shows top-level categories in a left ListView and the selected one's subcategories in a
 * sticky-header grid on the right. Top categories come from the application-wide list held by
 * LyApplicationLike and are requested with getCategoryList only when that list is null or empty,
 * then stored back there. Subcategories are fetched per parent with getSubCategoryList and kept in
 * subCategoryCache keyed by parent id, so reselecting a category reuses the earlier result.
 * selectedCategory links the left choice to the right grid and is also the fallback target of
 * onTitleClick.
 */
package com.altaZo.mall.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPSearchCommonActivity_;
import com.altaZo.mall.activity.person.user.SPMessageCenterActivity_;
import com.altaZo.mall.activity.shop.SPProductListActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPCategory;
import com.altaZo.mall.zxing.MipcaActivityCapture;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import app.adapter.CategoryLeftAdapter;
import app.adapter.CategoryStickyAdapter;

import callback.ErrorCallback;
import callback.SuccessCallback;

import request.ProductService;

import app.storage.ImageUrlBuilder;
import app.storage.StringUtils;

import java.util.HashMap;
import java.util.List;

public class SPCategoryFragment extends SPBaseFragment implements
	View.OnClickListener, CategoryStickyAdapter.OnTitleClickListener {
	
	/**
	 * Created on demand by onBannerClick and never reset in this class, so every later call
	 * returns the same fragment.
	 */
	static SPCategoryFragment instance;
	public Context context;
	
	/*********总控件***************************************************************************************/
	View emptyView;
	Button refreshButton;
	
	/*****************************requestCode**********************************************/
	private static final int REQUEST_CODE_SCAN = 1;

	/*********切换控件*************************************************************************************/
	private ListView leftListView;
	private StickyGridHeadersGridView rightGridView;
	
	/*********切换数据*************************************************************************************/
	private HashMap<Integer, List<SPCategory>> subCategoryCache;
	/**
	 * The category whose subcategories the grid should show; responses that arrive for any other
	 * category are cached but not displayed.
	 */
	SPCategory selectedCategory;
	private List<SPCategory> topCategories;
	private List<SPCategory> subCategories;
	
	/*********切换适配器*************************************************************************************/
	CategoryLeftAdapter leftAdapter;
	CategoryStickyAdapter rightAdapter;
	
	public static SPCategoryFragment onBannerClick() {
		if (instance == null) {
			instance = new SPCategoryFragment();
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate rather than onCreateView, so cached subcategory lists outlive a
		// recreated view for as long as the fragment instance lives.
		subCategoryCache = new HashMap<Integer, List<SPCategory>>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.category_fragment, null, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		super.setupView(view);
		return view;
	}
	
	
	@Override
	public void initViews(View view) {
		emptyView = view.findViewById(R.id.empty_rlayout);
		refreshButton = (Button) view.findViewById(R.id.refresh_btn);
		
		leftListView = (ListView) view
				.findViewById(R.id.category_left_lstv);
		rightGridView = (StickyGridHeadersGridView) view
				.findViewById(R.id.category_right_gdvv);
		// Headers scroll with the grid instead of staying pinned at the top.
		rightGridView.setAreHeadersSticky(false);
		
		leftAdapter = new CategoryLeftAdapter(getActivity());
		// The fragment is passed as the OnTitleClickListener, so header taps arrive at
		// onTitleClick.
		rightAdapter = new CategoryStickyAdapter(getActivity(),this);
		leftListView.setAdapter(leftAdapter);
		rightGridView.setAdapter(rightAdapter);
		
		view.findViewById(R.id.scan_imgv).setOnClickListener(this);
        view.findViewById(R.id.msg_imgv).setOnClickListener(this);
        view.findViewById(R.id.search_key_edtv).setOnClickListener(this);
	}
	
	@Override
	public void initData() {
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view, int position, long id) {

                leftAdapter.setSelectedIndex(position);
				leftAdapter.notifyDataSetChanged();
				// The highlight is updated and redrawn before loading, so it changes at once even
				// when the subcategories still have to be fetched.
				selectedCategory = (SPCategory) leftAdapter.getItem(position);
				selectCategory(selectedCategory);
			}
		});
		
		rightGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				SPCategory category = (SPCategory) rightAdapter.getItem(position);
				// Items reporting isBlank() are ignored, so only real subcategories open a product
				// list.
				if (category.isBlank()) {
					return;
				}
				openProductList(category.getId());
			}
		});
		
		// refreshButton gets this listener rather than the fragment, so taps on it are handled
		// here.
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadCategories();
			}
		});
	}
	
	@Override
	public void lazyLoad(View view, Bundle savedInstanceState) {}

	@Override
	public void initListeners() {
		loadCategories();
	}
	
	public void loadCategories() {
		// Reads the application-wide list first; showTopCategories runs at once and shows the
		// empty view if that list has nothing, and the request below replaces that state once it
		// succeeds.
		topCategories = LyApplicationLike.getInstance().getTopCategorys();
		showTopCategories();
		if (topCategories == null || topCategories.size() < 1) {
			ProductService.getCategoryList(0, new SuccessCallback() {
				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(String msg, Object obj) {
					// Only a non-null result is stored in the application-wide list and shown;
					// null leaves the current view state as it was.
					if (obj != null) {
						topCategories = (List<SPCategory>)obj;
						LyApplicationLike.getInstance().setTopCategorys(topCategories);
						showTopCategories();
						emptyView.setVisibility(View.GONE);
					}
				}}, new ErrorCallback() {
					@Override
					public void onError(String msg, int code) {
						emptyView.setVisibility(View.VISIBLE);
						showFailToast(msg);
					}
			});
		}
	}

	private void showTopCategories() {
		if ((topCategories != null && topCategories.size() > 0)) {
			// Resets the selection to the first category and loads its subcategories, so every
			// call, a refresh included, returns to the first item.
			leftAdapter.setSelectedIndex(0);
			leftAdapter.setCategories(topCategories);
			leftAdapter.notifyDataSetChanged();
			this.selectedCategory = topCategories.get(0);
			// 显示第一个2级
			selectCategory(selectedCategory);
			emptyView.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	public void selectCategory(final SPCategory category) {
		// A null category leaves the selection and the grid unchanged.
		if (category == null) {
			return;
		}
		selectedCategory = category;
		// 先从缓存中获取
		if (subCategoryCache != null
				&& subCategoryCache.get(selectedCategory.getId()) != null) {
			// Cache hit: the stored list goes straight to the adapter without a request.
			List<SPCategory> categories = subCategoryCache.get(selectedCategory.getId());
			rightAdapter.setCategories(categories);
		} else {
			// 缓存中没有，重新从服务器获取
			ProductService.getSubCategoryList(category.getId(), new SuccessCallback() {
				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(String msg, Object obj) {
					if (obj != null) {
						List<SPCategory> result = (List<SPCategory>) obj;
						// Every non-null response is cached under the id it was requested for,
						// even when the user has since picked another category.
						subCategoryCache.put(category.getId(), result);
						// The reference check drops late responses: after tapping A and then B
						// before A's reply, A's list is cached but the grid keeps showing B.
						if (category == selectedCategory) {
							showSubCategories(result);
						}
					}
				}}, new ErrorCallback() {
					@Override
					public void onError(String msg, int code) {
						// A failure caches nothing and leaves the grid on its previous list, so
						// selecting the category again retries the request.
						showFailToast(msg);
					}
				});
		}
	}

	public void showSubCategories(List<SPCategory> categories) {
		subCategories = categories;
		if (subCategories != null) {
			rightAdapter.setCategories(subCategories);
			// selectCategory calls this only for the current selection, so the put repeats the
			// entry already stored under that id.
			subCategoryCache.put(selectedCategory.getId(), subCategories);
			rightAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_btn://刷新
			loadCategories();
			break;
		case R.id.search_key_edtv:
			Intent intent0 = new Intent(getActivity(), SPSearchCommonActivity_.class);
			getActivity().startActivity(intent0);
			break;
		case R.id.scan_imgv:
			Intent intent = new Intent();
			intent.setClass(getActivity(), MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The scan result returns through onActivityResult under REQUEST_CODE_SCAN.
			startActivityForResult(intent, REQUEST_CODE_SCAN);
			break;
		case R.id.msg_imgv:
			if (!checkLogin())return;
			getActivity().startActivity(new Intent(getActivity(), SPMessageCenterActivity_.class));
			break;
		}

	}
	
	boolean checkLogin() {
		if (LyApplicationLike.getInstance().isLogined() == false) {
			showUnloginToast();
			goToLogin();
			return false;
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SCAN) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			showToast(result);
		}
	}

	@Override
	public void onTitleClick(String idString) {
		// A blank id from a header opens the selected top category; otherwise the string must
		// parse as an integer, or Integer.valueOf throws NumberFormatException.
		if (StringUtils.isBlank(idString)) {
			openProductList(selectedCategory.getId());
		} else {
			openProductList(Integer.valueOf(idString));
		}
	}
	
	/**
	 * Only the category id is sent; no index or position extras are added.
	 */
	public void openProductList(int productLevel3) {
		Intent intent = new Intent(getActivity(), SPProductListActivity.class);
		// 三级分类id
		intent.putExtra("category_id", productLevel3);
        getActivity().startActivity(intent);
	}
	
}
