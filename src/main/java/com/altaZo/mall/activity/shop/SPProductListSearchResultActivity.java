/*
 * Shows product search results for a keyword in a two-column grid that pages in more items as the
 * user scrolls to the bottom, with sort tabs, a composite-sort drop-down and a filter panel that
 * slides in from the right. Each full reload goes through loadProducts, which builds a
 * ProductQuery from listUrl, sortOrder, the price bounds and filterId and replaces the list, while
 * loadMoreProducts appends the next page to the same productList. The shopOrder object returned
 * with each response supplies the URLs that the sort tabs and the filter reset switch listUrl to,
 * so those choices only change the URL after a first response. The filter panel takes a snapshot
 * of the filter state when it opens and reloads only if closing it changes that state.
 */
package com.altaZo.mall.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPCategory;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.FilterCategory;
import com.altaZo.mall.model.shop.FilterChild;
import com.altaZo.mall.model.shop.SPShopOrder;
import com.altaZo.mall.widget.SPProductFilterTabView;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.altaZo.mall.widget.tagview.TagListView;
import com.altaZo.mall.widget.tagview.TagView;

import java.util.ArrayList;
import java.util.List;

import app.ui.ProductSpecDialog;

import app.storage.CommonUtils;

import org.json.JSONObject;

import app.storage.StringUtils;

import app.adapter.FilterAdapter;
import app.adapter.ProductListAdapter2;
import app.adapter.GridSpacingDecoration;
import app.adapter.SortTabAdapter;

import com.altaZo.mall.widget.tagview.TagItem;

import com.altaZo.mall.activity.common.DensityUtil;
import refresh.OnRefreshListener;
import query.ProductQuery;
import api.ProductApi;
import callback.ErrorCallback;
import callback.SuccessCallback;

/**
 * 产品搜索列表
 */
public class SPProductListSearchResultActivity extends SPBaseActivity implements ProductListAdapter2.OnProductClickListener, OnRefreshListener, SPProductFilterTabView.OnSortClickListener, View.OnClickListener, SortTabAdapter.TabClickListener, TagListView.OnTagClickListener, ProductListAdapter2.OnCartClickListener {

	/** 产品列表 */
	public List<SPProduct> productList;

	/** 产品单页 */
	public int pageNo = 1;

	/** 产品列表API */
	public String listUrl;

	/** 产品列表 */
	public ProductListAdapter2 productAdapter;

	/** 可加载更多 */
	private boolean canLoadMore = true;

	/** 上拉刷新列表 */
	public SuperRefreshRecyclerView refreshRecyclerView;

	/** 产品分类 */
	public SPCategory category;

	/**
	 * Extra query parameter copied into every ProductQuery; it starts empty and is not changed in
	 * this class.
	 */
	public String extraParam = "";

	/** 关键词 */
	public String searchKey;

	/** 筛选与排序 */
	public SPProductFilterTabView filterTabView;

	/**
	 * Most recently created instance, set at the end of onCreate and returned by getInstance; it
	 * is not cleared in this class.
	 */
	private static SPProductListSearchResultActivity instance;

	/** 筛选列表 */
	public List<FilterCategory> filterCategories;

	/**
	 * Id of the chosen filter child, parsed in onTagClick; 0 means no filter, and only values
	 * above 0 are put into the query.
	 */
	public int filterId;

	/** 筛选PANEL */
	private ListView filterListView;

	/**
	 * Filter panel window, recreated on every showFilterPopup; its dismissal runs applyFilter
	 * unless confirmed is set.
	 */
	private PopupWindow filterPopup;

	private LinearLayout filterPanel;

	private EditText lowPriceEdit;

	private EditText highPriceEdit;

	/**
	 * Price bounds as typed; an empty string means no bound. applyFilter reads them from the edit
	 * boxes and swaps them when the low one is greater.
	 */
	private String lowPrice = "";

	private String highPrice = "";

	/**
	 * Horizontal distance the filter panel slides in from and back out to, taken from screenHelper
	 * in initViews.
	 */
	private double filterOffsetX;

	private CommonUtils screenHelper = new CommonUtils();

	private FilterAdapter filterAdapter;

	/**
	 * Sort direction sent with every query; nothing in this class changes it.
	 */
	public String sortOrder = "asc";

	/** 商铺订单 */
	public SPShopOrder shopOrder;

	public TextView compositeSortButton;

	public TextView salesSortButton;

	public TextView priceSortButton;

	public EditText searchEditText;

	public ImageView backButton;

	public ImageView listTypeButton;

	private View emptyView;

	/** 综合排序选择弹窗 */
	private PopupWindow compositePopup;

	private View compositeAnchorView;

	private RecyclerView compositeRecyclerView;

	/**
	 * Vertical slide distance for the composite list, negative so that animating to it moves the
	 * list upward; set in initViews.
	 */
	private int compositeOffset;

	private SortTabAdapter compositeAdapter;

	/**
	 * Selected composite tab (0 default, 1 new, 2 collected); -1 means none chosen, which makes
	 * the next composite tap pick the default sort instead of opening the popup.
	 */
	private int sortTab = -1;

	private ProductSpecDialog productSheet;

	/** 网格布局管理器 */
	private GridLayoutManager gridLayoutManager;

	/** RecyclerView分割线样式 */
	private GridSpacingDecoration itemDecoration;

	/** 上一次的筛选条件快照 */
	private String[] filterSnapshot;

	/** 当前已选中的筛选项（格式：分类下标，子项下标） */
	private int[] selectedFilter = {-1, -1};

	/** 标记弹窗状态（是否显示） */
	private boolean popupShowing = false;

	/** 点击确定后告诉消失事件不再重复执行筛选 */
	private boolean confirmed = false;

	/**
	 * Returns the instance stored by onCreate, or null before any has been created.
	 */
	public static SPProductListSearchResultActivity getInstance() {
		return instance;
	}

	@Override
	public boolean isSwipeBackEnabled() {
		return true;
	}

	@Override
	public void handleBack() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 设置无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title request is made before super.onCreate and setContentView, since a window
		// feature cannot be requested once content has been added.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list);
		Intent categoryIntent = getIntent();
		if (categoryIntent != null) {
			// The category is read before initTitleBar so the page setup can use it.
			category = (SPCategory) categoryIntent.getSerializableExtra("category");
		}
		super.initTitleBar();
		// The static instance is assigned only after the layout and title bar are set up.
		instance = this;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 接收新的搜索意图
		handleSearchIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 搜索框不可获取焦点
		searchEditText.setFocusable(false);
		// With both focus flags off, a tap on the search box reaches its click listener instead of
		// opening the keyboard.
		searchEditText.setFocusableInTouchMode(false);
	}

	@Override
	public void initViews() {
		// 排序筛选
		filterTabView = (SPProductFilterTabView) findViewById(R.id.filter_tabv);
		filterTabView.setOnSortClickListener(this);

		// 上拉刷新
		refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.super_recyclerview);
		emptyView = findViewById(R.id.empty_lstv);

		// 创建网格布局管理器
		gridLayoutManager = new GridLayoutManager(this, 2);
		// The grid always has 2 spans; toggleListType switches layouts by changing how many spans
		// each item takes, not the span count.
		refreshRecyclerView.setUp(gridLayoutManager, this, null);

		// 添加分割线样式
		itemDecoration = new GridSpacingDecoration(DensityUtil.dpToPx(this, 8.0F), false);
		refreshRecyclerView.addItemDecoration(itemDecoration);


		// 可否刷新
		refreshRecyclerView.setRefreshEnabled(true);

		// Paging is driven by the scroll listener set in initListeners rather than by the widget's
		// own load-more.
		refreshRecyclerView.setLoadingMoreEnable(false);

		// 初始化、监听列表点击事件
		productAdapter = new ProductListAdapter2(this, this, this, true);
		refreshRecyclerView.setAdapter(productAdapter);

		compositeAnchorView = findViewById(R.id.v_line_composite);
		compositeSortButton = (TextView) findViewById(R.id.sort_button_synthesis);
		salesSortButton = (TextView) findViewById(R.id.sort_button_salenum);
		priceSortButton = (TextView) findViewById(R.id.sort_button_price);
		searchEditText = (EditText) findViewById(R.id.search_edtv);
		backButton = (ImageView) findViewById(R.id.title_back_imgv);
		listTypeButton = (ImageView) findViewById(R.id.iv_product_list_change);
		// The tag holds the current layout and is flipped by toggleListType on each tap.
		listTypeButton.setTag(true);  // true是双列，用false切换现状将是单列布局
		LyApplicationLike.getInstance().productListType = 2; // 刚进来赋初始值为双列

		/** 筛选弹窗偏移量 */
		filterOffsetX = screenHelper.getScreenSize(this, true);
		// For example, if 40dp is 80px the offset is -240, so the composite list starts 240px
		// above its place and slides down.
		compositeOffset = -3 * DensityUtil.dpToPx(this, 40.0F);
	}

	@Override
	public void initData() {
		// The first load happens only if the starting intent carries a searchKey extra.
		handleSearchIntent(getIntent());
	}

	/**
	 * 接收并处理由别的页面传递来的搜索意图
	 */
	public void handleSearchIntent(Intent intent) {
		// Without a searchKey extra the current list is left as it is; with one, the box text is
		// updated when the view exists and page one reloads with the loading dialog.
		if (intent != null && intent.hasExtra("searchKey")) {
			searchKey = intent.getStringExtra("searchKey");
			if (searchEditText != null) {
				searchEditText.setText(searchKey);
			}
			loadProducts(true);
		}
	}

	@Override
	public void initListeners() {
		// 关键词搜索
		searchEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the search box finishes this page, the same as the back button.
				handleBack();
			}

		});

		// 后退
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleBack();
			}

		});

		listTypeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleListType();
			}

		});

		// 监听滚动状态，是否还有更多
		refreshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// canLoadMore is cleared before the request so further scroll events while the
				// next page loads start no more requests; loadMoreProducts sets it back only when
				// a non-empty page arrives.
				if (refreshRecyclerView.isGridAtBottom() && isCanLoadMore(SPProductListSearchResultActivity.this)) {
					setCanLoadMore(SPProductListSearchResultActivity.this, false);
					// 加载下一页
					loadMoreProducts();
				}
			}

		});
	}

	public void toggleListType() {
		// 取消上次的样式
		refreshRecyclerView.removeItemDecoration(itemDecoration);
		// Tag true (two columns): flag 2, so each item takes both spans and the list becomes one
		// column with no spacing. Tag false: flag 1, one span each, two columns with 8dp spacing.
		int flag = 0;
		if ((Boolean) listTypeButton.getTag()) {
			flag = 2;
			// 取消分割线
			itemDecoration = new GridSpacingDecoration(0, false);
			listTypeButton.setTag(false);
			listTypeButton.setImageResource(R.drawable.ic_product_grid_single);
		} else {
			flag = 1;
			// 添加分割线
			itemDecoration = new GridSpacingDecoration(DensityUtil.dpToPx(this, 8.0F), false);
			listTypeButton.setTag(true);
			listTypeButton.setImageResource(R.drawable.ic_product_list_single);
		}
		refreshRecyclerView.addItemDecoration(itemDecoration);

		// 设置每项所占的列数
		final int c = flag;
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				//这里控制列数
				return c;
			}
		});
		// The adapter gets 3 - flag: 1 for the one-column layout and 2 for the two-column one,
		// matching the initial productListType of 2.
		productAdapter.setLayoutType(3 - flag);
	}

	/**
	 * Static accessors like this one let other code read and set this activity's private state
	 * through an instance.
	 */
	public static boolean isCanLoadMore(SPProductListSearchResultActivity instance) {
		return instance.canLoadMore;
	}

	public static boolean setCanLoadMore(SPProductListSearchResultActivity instance, boolean canLoadMore) {
		return instance.canLoadMore = canLoadMore;
	}

	/**
	 * 执行下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page one without the loading dialog; both callbacks stop the
		// refresh spinner.
		loadProducts(false);
	}

	/**
	 * 加载第一页、最新的产品
	 */
	public void loadProducts(boolean showLoading) {
		// Starting again from page 1 turns paging back on, so a list that had reached its end can
		// page again after any reload.
		canLoadMore = true;
		pageNo = 1;

		// 生成产品查询参数
		ProductQuery query = new ProductQuery();
		query.url = listUrl;
		query.page = pageNo;
		query.extraParam = extraParam;
		query.sortOrder = sortOrder;
		query.lowPrice = lowPrice;
		query.highPrice = highPrice;

		// 判断是否有筛选项，如有则在最后的query中添加此项
		if (filterId > 0) {
			query.filterId = filterId;
		}
		if (showLoading) {
			showLoadingDialog();
		}
		// Both callbacks close the dialog and the refresh spinner; on failure the list on screen
		// is left unchanged.
		ProductApi.searchProducts(this, query, searchKey, new SuccessCallback() {

			@Override
			public void onSuccess(String data, Object responseObject) {
				dismissLoadingDialog();
				refreshRecyclerView.setRefreshing(false);
				try {
					// The response is kept in extraJson; "product" and "filter" are read only when
					// present, while "order" is read with get, which throws JSONException when the
					// key is absent, and the catch then skips the rest of this block.
					extraJson = (JSONObject) responseObject;
					if (null != extraJson) {
						// 如有产品，则显示产品列表
						if (extraJson.has("product")) {
							productList = (List<SPProduct>) extraJson.get("product");
						} else {
							productList = new ArrayList<SPProduct>();
						}
						shopOrder = (SPShopOrder) extraJson.get("order");

						// A non-empty list replaces the adapter's data and shows the list; an
						// empty one hides the list and shows emptyView.
						if (null != productList && productList.size() > 0) {
							productAdapter.setProducts(productList);
							refreshRecyclerView.setVisibility(View.VISIBLE);
							getEmptyView(SPProductListSearchResultActivity.this).setVisibility(View.GONE);
						} else {
							if (pageNo >= 2) {
								showToast("没有了");
							}
							refreshRecyclerView.setVisibility(View.GONE);
							getEmptyView(SPProductListSearchResultActivity.this).setVisibility(View.VISIBLE);
						}

						if (extraJson.has("filter")) {
							// filterCategories keeps its previous value when a response has no
							// "filter" key.
							filterCategories = (List<FilterCategory>) extraJson.get("filter");
						}
					} else {
						productAdapter.setProducts(null);
						showToast("没有数据");
						refreshRecyclerView.setVisibility(View.GONE);
						getEmptyView(SPProductListSearchResultActivity.this).setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after success or a caught exception, so the sort arrow follows whatever
				// shopOrder is now current.
				updateSortState();// 更新综合、销量、价格的排序按钮
			}

		}, new ErrorCallback(this) {

			@Override
			public void onError(String msg, int errorCode) {
				dismissLoadingDialog();
				refreshRecyclerView.setRefreshing(false);
				showFailure(msg);
			}
		});
	}

	/**
	 * 加载下一页
	 */
	public void loadMoreProducts() {
		// The page number is raised before the request; the error callback lowers it again so the
		// next scroll asks for the same page.
		pageNo++;
		// 生成产品查询参数
		ProductQuery query = new ProductQuery();
		query.url = listUrl;
		query.page = pageNo;
		query.extraParam = extraParam;
		query.sortOrder = sortOrder;
		query.lowPrice = lowPrice;
		query.highPrice = highPrice;

		// 有筛选项时添加筛选ID
		if (filterId > 0) {
			query.filterId = filterId;
		}

		ProductApi.searchProducts(this, query, searchKey, new SuccessCallback() {

			@Override
			public void onSuccess(String data, Object responseObject) {
				refreshRecyclerView.setLoadingMore(false);
				try {
					extraJson = (JSONObject) responseObject;
					if (null != extraJson) {
						shopOrder = (SPShopOrder) extraJson.get("order");
						List<SPProduct> productList = (List<SPProduct>) extraJson.get("product");
						if (null != productList && productList.size() > 0) {
							// New items are appended only when an earlier first page has set
							// productList, and the adapter then gets the whole list again. An
							// empty page, or a response without "product", leaves canLoadMore
							// false, which stops paging until loadProducts runs.
							if (null != SPProductListSearchResultActivity.this.productList) {
								SPProductListSearchResultActivity.this.productList.addAll(productList);
								productAdapter.setProducts(SPProductListSearchResultActivity.this.productList);
								productAdapter.notifyDataSetChanged();
								setCanLoadMore(SPProductListSearchResultActivity.this, true);
							}
						}
					}
					// 更新综合、销量、价格的排序按钮
					updateSortState();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, new ErrorCallback(this) {

			@Override
			public void onError(String msg, int errorCode) {
				refreshRecyclerView.setLoadingMore(false);
				showFailure(msg);
				pageNo--;
			}

		});
	}

	/**
	 * 请求数据后根据shopOrder的排序方式标记相应的按钮状态
	 */
	public void updateSortState() {
		// Nothing changes when there is no order or no sort direction; "desc" in any letter case
		// sets the tab's descending state, and any other value sets the ascending one.
		if (null == shopOrder || null == shopOrder.getSortAsc())
			return;
		if (shopOrder.getSortAsc().equalsIgnoreCase("desc")) {
			filterTabView.setSort(true);
		} else {
			filterTabView.setSort(false);
		}
	}

	/**
	 * 显示综合排序的弹窗
	 */
	public void showCompositePopup() {
		// popupShowing makes onBackPressed ignore the back key while this popup is up; the dismiss
		// listener clears it.
		popupShowing = true;
		View layout = LayoutInflater.from(this).inflate(R.layout.popup_composite, null);
		View view = layout.findViewById(R.id.v_trans_composite);
		compositeRecyclerView = (RecyclerView) layout.findViewById(R.id.rv_composite_list);
		compositeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		compositeAdapter = new SortTabAdapter(this, sortTab, this);
		compositeRecyclerView.setAdapter(compositeAdapter);
		compositePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		compositePopup.setTouchable(true);
		compositePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				popupShowing = false;
			}
		});
		// A touch outside the window only starts the slide-up animation and is consumed; it does
		// not dismiss the window itself.
		compositePopup.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					// 监听外部点击后，执行隐藏动效
					TranslateAnimation animation = new TranslateAnimation(0, 0, 0, compositeOffset);
					startViewAnimation(SPProductListSearchResultActivity.this, animation, compositeRecyclerView);
					return true;

				}
				return false;
			}
		});
		// Android 7.0 及以上手动设置弹窗高度
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Rect mrec = new Rect();
			compositeAnchorView.getGlobalVisibleRect(mrec);
			// 这里高度设置为屏幕减去矩形的底部的Y坐标
			int mHeight = compositeAnchorView.getResources().getDisplayMetrics().heightPixels - mrec.bottom;
			compositePopup.setHeight(mHeight);
		}

		// Focus and outside-touch settings are applied after showing and take effect through
		// update(); the list then slides down from compositeOffset to 0.
		compositePopup.showAsDropDown(compositeAnchorView, 0, 0);
		compositePopup.setFocusable(true);
		compositePopup.setOutsideTouchable(true);
		compositePopup.update();
		TranslateAnimation animation = new TranslateAnimation(0, 0, this.compositeOffset, 0);
		runAnimation(animation, compositeRecyclerView);

		// The transparent area under the list is routed to onClick, which hides the popup.
		view.setOnClickListener(this);

	}

	@Override
	public void onTabClick(int tab) {
		// The composite text and listUrl change only for tabs 0 to 2; without shopOrder, listUrl
		// is kept and the reload uses the previous URL.
		compositeAdapter.setSelected(tab);
		sortTab = tab;
		switch (tab) {
		case 0:
			listUrl = shopOrder != null ? shopOrder.getDefaultHref() : listUrl;
			filterTabView.setCompositeText("综合");
			break;
		case 1:
			listUrl = shopOrder != null ? shopOrder.getNewsHref() : listUrl;
			filterTabView.setCompositeText("新品");
			break;
		case 2:
			listUrl = shopOrder != null ? shopOrder.getCollectSumHref() : listUrl;
			filterTabView.setCompositeText("收藏");
			break;
		default:
			break;
		}
		loadProducts(true);
		// 设置动画
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, this.compositeOffset);
		runAnimation(animation, compositeRecyclerView);
		// The 500ms delay matches the animation length set in runAnimation, so the window closes
		// once the list has slid out.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				compositePopup.dismiss();
			}
		}, 500);

	}

	/**
	 * 显示筛选弹窗
	 */
	@SuppressLint("ResourceAsColor")
	public void showFilterPopup() {
		popupShowing = true;
		LayoutInflater inflater = LayoutInflater.from(this);
		View filterLayout = inflater.inflate(R.layout.popup_filter, null);
		View view = filterLayout.findViewById(R.id.v_trans_filter);
		filterListView = (ListView) filterLayout.findViewById(R.id.product_filter_lstv);
		filterPanel = (LinearLayout) filterLayout.findViewById(R.id.ll_popup_filter);

		// 重置
		filterLayout.findViewById(R.id.tv_popup_filter_reset).setOnClickListener(this);
		// 确定
		filterLayout.findViewById(R.id.tv_popup_filter_confirm).setOnClickListener(this);

		View header = inflater.inflate(R.layout.header_filter_item, null);
		lowPriceEdit = (EditText) header.findViewById(R.id.et_filter_low);
		highPriceEdit = (EditText) header.findViewById(R.id.et_filter_tall);
		// The edit boxes are refilled with the bounds last applied, so reopening the panel shows
		// the current prices.
		lowPriceEdit.setText(lowPrice);
		highPriceEdit.setText(highPrice);

		// 添加底部占位
		View footer = new View(this);
		AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(this, 1.0F));
		footer.setLayoutParams(footerParams);
		// The footer is a 1dp spacer and the header holds the price boxes; both are added before
		// setAdapter.
		filterListView.addFooterView(footer);
		filterListView.addHeaderView(header);
		filterAdapter = new FilterAdapter(this, this);
		filterListView.setAdapter(filterAdapter);
		// The adapter marks the child at selectedFilter, which is {-1, -1} when nothing is
		// selected.
		filterAdapter.setCategories(filterCategories, selectedFilter);

		filterPopup = new PopupWindow(filterLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The panel is shown at the right edge and then slides in from filterOffsetX to 0.
		filterPopup.showAtLocation(filterLayout, Gravity.RIGHT, 0, 0);
		filterPopup.setFocusable(true);
		filterPopup.setOutsideTouchable(true);
		filterPopup.update();
		filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 当弹窗消失时监听自动执行applyFilter
				if (!confirmed) {
					// Closing by back key or outside touch applies the typed values like confirm,
					// but without the closing animation; after a confirm, the flag is only reset
					// so that the next dismissal applies again.
					applyFilter(false);
				} else {
					confirmed = false;
				}
			}
		});
		// 筛选面板从右侧滑入
		TranslateAnimation animation = new TranslateAnimation((float) filterOffsetX, 0, 0, 0);
		runAnimation(animation, filterPanel);

		view.setOnClickListener(this);
	}

	/**
	 * 执行动画并保持动画结束时的状态（FillAfter），动画时长500ms。
	 *
	 * @param animation
	 *            动画
	 * @param view
	 *            执行对象
	 */
	private void runAnimation(Animation animation, View view) {
		// FillAfter keeps the view at its end position, so a panel that slid out stays hidden
		// until its window is dismissed.
		animation.setFillAfter(true);
		animation.setDuration(500L);
		view.startAnimation(animation);
	}

	/**
	 * 执行筛选
	 *
	 * @param confirm
	 *            是否是按<b>确定</b>后触发
	 */
	private void applyFilter(boolean confirm) {
		popupShowing = false;
		confirmed = confirm;
		// lowPriceEdit and highPriceEdit are created by showFilterPopup, so this method needs the
		// panel to have been built first.
		lowPrice = lowPriceEdit.getText().toString();
		highPrice = highPriceEdit.getText().toString();
		// 判断高低价格
		try {
			// With low "100" and high "50", the bounds are swapped to "50" and "100"; a
			// non-numeric value throws NumberFormatException and the bounds are kept as typed.
			if (!StringUtils.isEmpty(lowPrice) && !StringUtils.isEmpty(highPrice) && Double.parseDouble(lowPrice) > Double.parseDouble(highPrice)) {
				String temp = lowPrice;
				lowPrice = highPrice;
				highPrice = temp;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// filterSnapshot is filled by onSortClick just before the panel opens. A reload is posted
		// only if filterId or a bound differs from it: a snapshot {"0", "", ""} with a new low of
		// "50" posts one.
		if (!(filterSnapshot[0] + "").equals(filterId + "") || !filterSnapshot[1].equals(lowPrice) || !filterSnapshot[2].equals(highPrice)) {
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(12));
			}
		}
		// With no filter and no bounds, the filter tab is shown as reset.
		if (filterId == 0 && StringUtils.isEmpty(lowPrice) && StringUtils.isEmpty(highPrice)) {
			filterTabView.resetFilter();
		}
		if (confirm) {
			// On confirm the panel slides back out to the right before the window is dismissed.
			runAnimation(new TranslateAnimation(0, (float) filterOffsetX, 0, 0), filterPanel);
			// 执行隐藏动画，500ms 后关闭弹窗
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					SPProductListSearchResultActivity.getFilterPopup(SPProductListSearchResultActivity.this).dismiss();
				}
			}, 500);
		}
	}

	public static PopupWindow getFilterPopup(SPProductListSearchResultActivity instance) {
		return instance.filterPopup;
	}

	public static PopupWindow getCompositePopup(SPProductListSearchResultActivity instance) {
		return instance.compositePopup;
	}

	public void openProductDetail(String goodsID) {
		Intent intent = new Intent(SPProductListSearchResultActivity.this, SPProductDetailActivity_.class);
		intent.putExtra("goodsID", goodsID);
		startActivity(intent);
	}

	@Override
	public void onProductClick(SPProduct product) {
		openProductDetail(product.getGoodsID());
	}

	/**
	 * 查询的筛选项选择时调用
	 */
	@Override
	public void onTagClick(TagView activeView, TagItem activeTagView) {
		// getpId indexes the category and getId the child inside it; the child's id string is
		// parsed into filterId, and a non-numeric id throws NumberFormatException.
		this.filterId = Integer.parseInt(((FilterChild) filterCategories.get(activeTagView.getpId()).getChild().get(activeTagView.getId())).getId());
		// The selection is remembered so that reopening the panel marks the same child.
		selectedFilter = new int[]{activeTagView.getpId(), activeTagView.getId()};
		filterAdapter.setCategories(filterCategories, selectedFilter);
	}

	@Override
	public void onSortClick(SPProductFilterTabView.SortType sortType) {
		switch (sortType) {
		case composite:
			// The first composite tap after a response, with no tab chosen yet, applies the
			// default sort directly; later taps, or a tap before any shopOrder exists, open the
			// drop-down instead.
			if (shopOrder != null && sortTab == -1) {
				sortTab = 0;
				listUrl = shopOrder.getDefaultHref();
			} else {
				showCompositePopup();
				return;
			}
			break;
		case salenum:
			// Sales and price sorting clear the composite choice, so the next composite tap
			// selects the default sort again.
			sortTab = -1;
			filterTabView.setCompositeText("综合");
			if (shopOrder != null) {
				listUrl = shopOrder.getSaleSumHref();
			}
			break;
		case price:
			sortTab = -1;
			filterTabView.setCompositeText("综合");
			if (shopOrder != null) {
				listUrl = shopOrder.getPriceHref();
			}
			break;
		case filter:
			// The snapshot stores filterId as a string together with both bounds; applyFilter
			// compares against it when the panel closes.
			filterSnapshot = new String[] { filterId + "", lowPrice, highPrice } ;
			showFilterPopup();
			return;
		default:
			break;
		}
		loadProducts(true);
	}

	@Override
	public void onBackPressed() {
		// The back key does nothing while a popup is marked as showing; otherwise the page closes.
		if (!popupShowing) {
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_popup_filter_reset:
			// Reset only clears the selection, the bounds and filterId and moves listUrl to the
			// reset URL; the list reloads when the panel closes and applyFilter finds a change
			// against the snapshot.
			selectedFilter = new int[] { -1, -1 };
			filterAdapter.setCategories(filterCategories, selectedFilter);
			if (shopOrder != null) {
				listUrl = shopOrder.getReset();
			}
			filterId = 0;
			lowPriceEdit.setText("");
			highPriceEdit.setText("");
			break;
		case R.id.tv_popup_filter_confirm:
			applyFilter(true);
			break;
		// A tap on the transparent area outside the panel is handled like confirm.
		case R.id.v_trans_filter:
			applyFilter(true);
			break;
		case R.id.v_trans_composite:
			// Clearing the flag here lets the back key close the page again at once, before the
			// delayed dismiss runs.
			popupShowing = false;
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, compositeOffset);
			runAnimation(animation, compositeRecyclerView);
			// 执行隐藏动画，500ms 后关闭弹窗
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					compositePopup.dismiss();
				}
			}, 500);
			break;
		default:
			break;

		}
	}

	/**
	 * 筛选条件变化后刷新列表
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 12 is sent by applyFilter; handling it here runs the reload on a later pass
			// of the main loop.
			case 12:
				// 判断之后再请求数据
				loadProducts(true);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs applyFilter from outside the class; true takes the confirm path, including the closing
	 * animation.
	 */
	public static void applyFilterSelection(SPProductListSearchResultActivity instance, boolean confirmed) {
		instance.applyFilter(confirmed);
	}

	public static boolean setConfirmed(SPProductListSearchResultActivity instance, boolean confirmed) {
		return instance.confirmed = confirmed;
	}

	public static boolean isConfirmed(SPProductListSearchResultActivity instance) {
		return instance.confirmed;
	}

	public static View getEmptyView(SPProductListSearchResultActivity instance) {
		return instance.emptyView;
	}

	@Override
	public void onCartClick(SPProduct product) {
		// A new spec dialog is built on each cart tap for the tapped product and shown through the
		// support fragment manager.
		productSheet = new ProductSpecDialog.ProductSpecBuilder().init(product, this).build();
		productSheet.show(getSupportFragmentManager(), "tag");
	}

	/**
	 * Runs the shared 500ms fill-after animation; the composite popup's touch interceptor uses it
	 * to slide the list out.
	 */
	public static void startViewAnimation(SPProductListSearchResultActivity instance, Animation animation, View view) {
		instance.runAnimation(animation, view);
	}

	/**
	 * Returns the list created by the last showCompositePopup, or null before the popup has been
	 * opened.
	 */
	public static RecyclerView getCompositeRecyclerView(SPProductListSearchResultActivity instance) {
		return instance.compositeRecyclerView;
	}

	/**
	 * Returns the negative slide distance computed in initViews.
	 */
	public static int getCompositeOffset(SPProductListSearchResultActivity instance) {
		return instance.compositeOffset;
	}
}
