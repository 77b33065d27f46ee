/*
 * Shows a paginated product grid fetched through ProductApi, with a sort tab bar, a dropdown of
 * composite sort options and a right-side filter panel for category and price range. Every request
 * builds a ProductQuery from shared fields (brand, category or goods IDs, keyword, sort link,
 * price bounds, page), and the response fills productList, shopOrder and filterCategories;
 * shopOrder then supplies the sort links the tabs switch to. loadProducts restarts at page 1 and
 * replaces the list, while scrolling to the bottom calls loadMoreProducts to append the next page,
 * gated by canLoadMore. The filter panel snapshots category and prices when it opens and reloads
 * through reloadHandler only if they differ when it closes, and popupShowing keeps the back key
 * from finishing the screen while a popup is up.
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
import com.altaZo.mall.activity.common.SPSearchCommonActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.FilterCategory;
import com.altaZo.mall.model.shop.FilterChild;
import com.altaZo.mall.model.shop.SPShopOrder;
import com.altaZo.mall.widget.SPProductFilterTabView;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.altaZo.mall.widget.tagview.TagListView;
import com.altaZo.mall.widget.tagview.TagView;

import app.adapter.FilterAdapter;
import app.adapter.GridSpacingDecoration;
import app.adapter.ProductListAdapter2;
import app.adapter.SortTabAdapter;
import com.altaZo.mall.widget.tagview.TagItem;
import app.storage.CommonUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import query.ProductQuery;

import java.util.ArrayList;
import java.util.List;

import api.ProductApi;

import org.json.JSONObject;

import com.altaZo.mall.activity.common.DensityUtil;

import refresh.OnRefreshListener;

import app.storage.StringUtils;

/**
 * Product List Activity
 */
public class SPProductListActivity extends SPBaseActivity implements SortTabAdapter.TabClickListener,
        SPProductFilterTabView.OnSortClickListener, ProductListAdapter2.OnProductClickListener, OnRefreshListener,
        View.OnClickListener,TagListView.OnTagClickListener {
    /**
     * Price bounds are kept as the raw text of the filter inputs, with an empty string meaning no
     * bound, and are sent unchanged in every query.
     */
    private String lowPrice = "";
    private String highPrice = "";
    /**
     * Stays -1 when the intent carries no brand_id extra, and is copied into each query as is.
     */
    public int brandId = -1;
    public String keyword = "";
    /**
     * The 1-based number of the last requested page. loadProducts resets it to 1, and
     * loadMoreProducts increments it before requesting and decrements it on failure, so a failed
     * request for page 3 leaves it back at 2.
     */
    public int pageNumber = 1;
    /**
     * Sent with every query but never changed in this class; the direction arrow on the tab bar
     * comes from shopOrder instead.
     */
    public String sortOrder = "asc";
    /**
     * The scroll listener clears this before calling loadMoreProducts, so further scroll events
     * start no second request. It is set again by loadProducts or by a load-more that appended
     * items.
     */
    private boolean canLoadMore = true;// load more

    // filter tab
    public SPProductFilterTabView filterTabView;
    // refresh widget
    public SuperRefreshRecyclerView refreshRecyclerView;
    /**
     * Holds every loaded product: loadProducts replaces it with the response list,
     * loadMoreProducts appends to it, and both hand it to productAdapter.
     */
    public List<SPProduct> productList;
    /**
     * Sort state from the last response, which provides the tab sort links and the direction for
     * updateSortIndicator. It is null until the first successful load, and while it is null the
     * tabs keep the previous sortHref.
     */
    public SPShopOrder shopOrder; // ordering of shop
    /**
     * Holds two spans; the grid switch changes each item's span size rather than the span count.
     */
    private GridLayoutManager gridLayoutManager; // recycler view layout
    /**
     * Kept so the grid switch can remove the current spacing before adding the new one; adding
     * without removing would stack both offsets.
     */
    private GridSpacingDecoration spacingDecoration;
    private CommonUtils displayHelper = new CommonUtils();

    // product list adapter
    public ProductListAdapter2 productAdapter;
    /**
     * The composite popup drops down beneath this view, and on Android 7.0+ its bottom edge also
     * sets the popup height.
     */
    private View compositeAnchorView;
    private View emptyView;

    public TextView salesSortButton;
    public TextView priceSortButton;
    public TextView compositeSortButton;
    public EditText searchEdit;
    public ImageView backButton;
    public ImageView gridSwitchButton;

    /**
     * Becomes 0 when the category_id extra is missing. A positive value takes priority over
     * goodsIds in queries, and 0 is what the reset button and the no-filter check treat as no
     * category.
     */
    public int categoryId;
    /**
     * Sort link picked from shopOrder by the tabs and sent as is in the query.
     */
    public String sortHref;
    /**
     * Sent only when categoryId is not positive.
     */
    public String goodsIds;

    // sort list
    private int compositeSortIndex = -1; // selected composite sorting index
    private SortTabAdapter compositeAdapter; // sort tab adapter
    private PopupWindow compositePopup;// sort pop up panel
    private RecyclerView compositeRecyclerView;
    /**
     * Vertical start offset of the dropdown slide-in and end offset of its slide-out, set in
     * initViews to 40 dp times -3.
     */
    private int compositeSlideDistance;

    // filter panel
    private PopupWindow filterPopup;// filter pop up panel
    private FilterAdapter filterAdapter;// filter adapter
    /**
     * Horizontal distance the filter panel slides in from and out to, taken from
     * displayHelper.getScreenSize.
     */
    private double filterSlideWidth;

    /**
     * Category id, low price and high price as strings, captured in onSortClick just before the
     * filter panel opens; applyFilter compares against them to decide whether to reload.
     */
    private String[] filterSnapshot;
    private LinearLayout filterPanel;
    private ListView filterListView;
    private EditText highPriceEdit;
    private EditText lowPriceEdit;

    /**
     * Selected filter tag as {group index, child index}, with {-1, -1} meaning none; onCreate
     * seeds it from the index and position extras.
     */
    private int[] filterSelection = { -1, -1 };
    public List<FilterCategory> filterCategories; // filter category
    /**
     * This is cleared when a popup is closed through its own controls or by a popup's dismiss
     * listener.
     */
    private boolean popupShowing = false;
    /**
     * applyFilter(true) sets this so the dismiss listener that follows a confirm does not apply
     * the filter a second time; the listener then clears it.
     */
    private boolean filterConfirmed = false;

    @SuppressLint("HandlerLeak")
    public Handler reloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 12 triggers a full reload with the loading dialog. applyFilter sends it when
            // the filter changed, so the reload runs from the message queue after the current
            // click or dismiss handling returns.
            if (msg.what == 12) {
                loadProducts(true);
            }
        }
    };

    /**
     * Set in onCreate, so getInstance returns the most recently created instance.
     */
    private static SPProductListActivity instance;

    public static SPProductListActivity getInstance() {
        return instance;
    }

    /**
     * close current page
     */
    @Override
    public void handleBack() {
        finish();
    }

    /**
     * load more products
     */
    public void loadMoreProducts() {
        // Incremented before the query is built so the request asks for the next page; onError
        // rolls it back.
        pageNumber += 1;

        ProductQuery query = new ProductQuery();
        query.brandId = brandId;
        query.sortHref = sortHref;
        query.pageNumber = pageNumber;
        query.keyword = keyword;
        query.sortOrder = sortOrder;
        query.lowPrice = lowPrice;
        query.highPrice = highPrice;

        // A positive category wins over goodsIds; when neither is set, the query carries neither.
        if (categoryId > 0) {
            query.categoryId = categoryId;
        } else if (!StringUtils.isEmpty(goodsIds)) {
            query.goodsIds = goodsIds;
        }

        // The success value is a JSONObject whose order entry is cast to SPShopOrder and whose
        // product entry is cast to a List.
        ProductApi.getProductList(this, null, query, new SuccessCallback() {

            @Override
            public void onSuccess(String key, Object value) {
                // success to load one-page products
                refreshRecyclerView.setLoadingMore(false);

                try {
                    extraJson = (JSONObject) value;

                    if (extraJson != null) {
                        shopOrder = (SPShopOrder) extraJson.get("order");

                        List productListTemp = (List) extraJson.get("product");
                        // A missing or empty page leaves canLoadMore false, so the scroll listener
                        // stops requesting more until loadProducts runs.
                        if (productListTemp != null && productListTemp.size() > 0) {
                            // When productList is null the fetched page is dropped.
                            if (productList != null) {
                                productList.addAll(productListTemp);
                                productAdapter.setProducts(productList);
                                canLoadMore = true;
                            }
                        }
                    }
                    updateSortIndicator();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorCallback(this) {

            @Override
            public void onError(String msg, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailure(msg);
                // Rolling back the page means the next loadMoreProducts call requests the same
                // page again.
                pageNumber -= 1;
            }
        });
    }

    /**
     * load products
     */
    public void loadProducts(boolean withLoading) {
        // Pagination is reset before the request, so a reload always starts at page 1 even after
        // several pages were appended.
        canLoadMore = true;
        pageNumber = 1;

        ProductQuery query = new ProductQuery();
        query.brandId = brandId;
        query.sortHref = sortHref;
        query.pageNumber = pageNumber;
        query.keyword = keyword;
        query.sortOrder = sortOrder;
        query.lowPrice = lowPrice;
        query.highPrice = highPrice;

        if (categoryId > 0) {
            query.categoryId = categoryId;
        } else if (!StringUtils.isEmpty(goodsIds)) {
            query.goodsIds = goodsIds;
        }

        // initData, tab changes and filter reloads pass true; pull-to-refresh passes false because
        // the refresh widget shows its own indicator.
        if (withLoading) {
            showLoadingDialog();
        }
        ProductApi.getProductList(this, null, query, new SuccessCallback() {
            @Override
            public void onSuccess(String key, Object value) {
                // success to load one-page products
                dismissLoadingDialog();
                refreshRecyclerView.setRefreshing(false);

                try {
                    extraJson = (JSONObject) value;

                    if (extraJson != null) {
                        // A missing product key yields an empty list, which leads to the empty
                        // view below.
                        if (extraJson.has("product")) {
                            productList = (List<SPProduct>) extraJson.get("product");
                        } else {
                            productList = new ArrayList<SPProduct>();
                        }

                        // A missing order or filter key keeps the previous shopOrder or
                        // filterCategories.
                        if (extraJson.has("order")) {
                            shopOrder = (SPShopOrder) extraJson.get("order");
                        }

                        if (extraJson.has("filter")) {
                            filterCategories = (List<FilterCategory>) extraJson.get("filter");
                        }

                        // For a null or empty list the grid is hidden and emptyView shown, and the
                        // adapter is not given the new list.
                        if (productList != null && productList.size() > 0) {
                            productAdapter.setProducts(productList);
                            refreshRecyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            if (pageNumber >= 2) {
                                showToast("没有了");
                            }

                            refreshRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    updateSortIndicator();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int errorCode) {
                // error to load products
                dismissLoadingDialog();
                refreshRecyclerView.setRefreshing(false);
                showFailure(msg);
            }
        });
    }

    /**
     * update sort marker
     */
    public void updateSortIndicator() {
        // The value "desc", compared ignoring case, sets the indicator to true and any other value
        // sets false; a null order or direction leaves the indicator untouched.
        if (shopOrder != null && shopOrder.getSortAsc() != null) {
            if (shopOrder.getSortAsc().equalsIgnoreCase("desc")) {
                filterTabView.setSort(true);
            } else {
                filterTabView.setSort(false);
            }
        }
    }

    /**
     * open product detail
     */
    public void openProductDetail(String goodsID) {
        Intent intent = new Intent(this, SPProductDetailActivity_.class);
        intent.putExtra("goodsID", goodsID);
        startActivity(intent);
    }

    /**
     * show composite window
     */
    public void showCompositePopup() {
        // Set before showing so onBackPressed ignores the back key; the dismiss listener,
        // onTabClick or a tap on the transparent area clears it.
        popupShowing = true;
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.popup_composite, null);

        View compositeTransView = popupView.findViewById(R.id.v_trans_composite);

        compositeRecyclerView = (RecyclerView) popupView.findViewById(R.id.rv_composite_list);
        compositeRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // sort adapter
        compositeAdapter = new SortTabAdapter(this, compositeSortIndex, this);
        compositeRecyclerView.setAdapter(compositeAdapter);

        // create a sorting page
        compositePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Android 7.0+: limit the height to the space below the anchor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            compositeAnchorView.getGlobalVisibleRect(rect);
            // Example: with a 1920 px screen height and an anchor bottom at 400 px, the popup is
            // 1520 px tall and ends at the screen bottom.
            int h = compositeAnchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            compositePopup.setHeight(h);
        }
        compositePopup.showAsDropDown(compositeAnchorView, 0, 0);
        // Focusable and outside-touchable are set after showing, so update() is called to apply
        // them to the visible popup.
        compositePopup.setFocusable(true);
        compositePopup.setOutsideTouchable(true);
        compositePopup.update();
        compositePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popupShowing = false;
            }
        });

        // Slides the list from compositeSlideDistance above its place down to its final position.
        TranslateAnimation animation = new TranslateAnimation(0, 0, compositeSlideDistance, 0);
        startSlideAnimation(animation, compositeRecyclerView);

        // A tap on the transparent area below the list goes to onClick's v_trans_composite case,
        // which slides the list away and dismisses.
        compositeTransView.setOnClickListener(this);
    }

    /**
     * show filter pop-up window
     */
    @SuppressLint("ResourceAsColor")
    public void showFilterPopup() {
        popupShowing = true;
        LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.popup_filter, null);

        View filterTransView = popupView.findViewById(R.id.v_trans_filter);
        filterListView = (ListView) popupView.findViewById(R.id.product_filter_lstv);
        filterPanel = (LinearLayout) popupView.findViewById(R.id.ll_popup_filter);

        popupView.findViewById(R.id.tv_popup_filter_reset).setOnClickListener(this);
        popupView.findViewById(R.id.tv_popup_filter_confirm).setOnClickListener(this);

        // The price inputs sit in a header row of the category list and are prefilled with the
        // current bounds, so reopening shows the last applied values.
        View filterItemView = inflater.inflate(R.layout.header_filter_item, null);

        lowPriceEdit = (EditText) filterItemView.findViewById(R.id.et_filter_low);
        highPriceEdit = (EditText) filterItemView.findViewById(R.id.et_filter_tall);

        lowPriceEdit.setText(lowPrice);
        highPriceEdit.setText(highPrice);

        // list bottom line
        View footerView = new View(this);
        // A 1 dp empty footer adds a bottom line below the last category.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this, 1)));
        filterListView.addFooterView(footerView);

        filterListView.addHeaderView(filterItemView);

        filterAdapter = new FilterAdapter(this, this);
        filterListView.setAdapter(filterAdapter);

        filterAdapter.setCategories(filterCategories, filterSelection);

        // create filter page
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup covers the full screen at the right edge, and only filterPanel slides in from
        // filterSlideWidth to 0.
        filterPopup.showAtLocation(popupView, Gravity.RIGHT, 0, 0);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.update();

        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Any dismissal without a confirm, such as an outside touch, still applies the
                // typed values through applyFilter(false), which skips the slide-out; after a
                // confirm the flag is only cleared.
                if (!filterConfirmed) {
                    applyFilter(false);
                } else {
                    filterConfirmed = false;
                }
            }
        });

        TranslateAnimation animation = new TranslateAnimation((float) filterSlideWidth, 0, 0, 0);

        startSlideAnimation(animation, filterPanel);
        filterTransView.setOnClickListener(this);
    }

    @Override
    public boolean canSwipeBack() {
        return true;
    }

    /**
     * start animation
     */
    private void startSlideAnimation(Animation animation, View view) {
        // Fill-after keeps the view at its end position, and the 500 ms duration matches the
        // delays used before dismissing the popups.
        animation.setFillAfter(true);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    @Override
    public void onRefresh() {
        // pull down to refresh
        loadProducts(false);
    }

    @Override
    public void onTagClick(TagView tagView, TagItem tagItem) {
        // The tag's pId indexes filterCategories and its id indexes that group's children. For
        // example, pId 1 and id 2 picks the third child of the second group, and that child's id
        // string is parsed into categoryId.
        categoryId = Integer.parseInt(((FilterChild) filterCategories.get(tagItem.getpId())
                .getChild().get(tagItem.getId())).getId());
        filterSelection = (new int[] { tagItem.getpId(), tagItem.getId() });
        // Redraws the tags so the new one shows selected; the category reaches the query only
        // after applyFilter runs and the snapshot differs.
        filterAdapter.setCategories(filterCategories, filterSelection);
    }

    /**
     * keep the search box from taking focus
     */
    @Override
    public void onResume() {
        super.onResume();
        // With focus disabled, a tap on the search box reaches its click listener and opens the
        // search screen instead of the keyboard.
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
    }

    /**
     * handle back key
     */
    @Override
    public void onBackPressed() {
        // While popupShowing is true the back key does nothing in this method.
        if (!popupShowing) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list);

        Intent intent = this.getIntent();
        if (intent != null) {
            categoryId = intent.getIntExtra("category_id", 0);
            goodsIds = intent.getStringExtra("goods_ids");
            brandId = intent.getIntExtra("brand_id", -1);

            // The index and position extras become the initial filter tag selection, each -1 when
            // absent.
            int index = intent.getIntExtra("index", -1);
            int position = intent.getIntExtra("position", -1);
            filterSelection = new int[] { index, position };
        }

        super.initTitleBar();
        instance = this;
    }

    @Override
    public void initViews() {
        // filter label view
        filterTabView = (SPProductFilterTabView) findViewById(R.id.filter_tabv);
        filterTabView.setOnSortClickListener(this);

        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.super_recyclerview);
        emptyView = findViewById(R.id.empty_lstv);

        // recyclerview layout
        gridLayoutManager = new GridLayoutManager(this, 2);
        refreshRecyclerView.setUp(gridLayoutManager, this, null);
        // Gap of 8 times the display density, so at density 3 the grid items are 24 px apart.
        int spacingHorizontal = (int) (new CommonUtils().getDisplayDensity(SPProductListActivity.this, true) * 8);
        spacingDecoration = new GridSpacingDecoration(spacingHorizontal, false);
        refreshRecyclerView.addItemDecoration(spacingDecoration);

        refreshRecyclerView.setRefreshEnabled(true);
        // The widget's own load-more is disabled, because paging is driven by the scroll listener
        // in initListeners.
        refreshRecyclerView.setLoadingMoreEnable(false);

        // product list adapter
        productAdapter = new ProductListAdapter2(this, this, true); // 2列样式
        refreshRecyclerView.setAdapter(productAdapter);

        salesSortButton = (TextView) findViewById(R.id.sort_button_salenum);
        priceSortButton = (TextView) findViewById(R.id.sort_button_price);
        compositeSortButton = (TextView) findViewById(R.id.sort_button_synthesis);
        searchEdit = (EditText) findViewById(R.id.search_edtv);
        compositeAnchorView = findViewById(R.id.v_line_composite);

        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);

        backButton = (ImageView) findViewById(R.id.title_back_imgv);

        gridSwitchButton = (ImageView) findViewById(R.id.iv_product_list_change);
        // The tag true means the two-column grid is showing; the grid switch toggles it.
        gridSwitchButton.setTag(true);

        LyApplicationLike.getInstance().productListType = 1;
        filterSlideWidth = displayHelper.getScreenSize(SPProductListActivity.this, true);
        compositeSlideDistance = DensityUtil.dpToPx(this, 40) * (-3);
    }

    @Override
    public void initListeners() {

        searchEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // search
                Intent intent = new Intent(SPProductListActivity.this, SPSearchCommonActivity_.class);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                handleBack();
            }
        });

        // switch list type
        gridSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshRecyclerView.removeItemDecoration(spacingDecoration);
                int spanSize;
                // In grid mode each item takes 2 of 2 spans, giving one per row with no spacing
                // and layout type 1. Otherwise each item takes 1 span, giving two per row with an
                // 8 dp gap and layout type 2.
                if ((Boolean) gridSwitchButton.getTag()) { // single column list
                    spanSize = 2;
                    spacingDecoration = new GridSpacingDecoration(0, false);
                    gridSwitchButton.setTag(false);
                    gridSwitchButton.setImageResource(R.drawable.ic_product_grid_single);
                } else { // two column grid
                    spanSize = 1;
                    spacingDecoration = new GridSpacingDecoration(DensityUtil.dpToPx(SPProductListActivity.this, 8), false);
                    gridSwitchButton.setTag(true);
                    gridSwitchButton.setImageResource(R.drawable.ic_product_list_single);
                }
                refreshRecyclerView.addItemDecoration(spacingDecoration);
                // The replacement lookup returns the same span for every position, so the whole
                // list switches at once.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // item span size
                        return spanSize;
                    }
                });
                productAdapter.setLayoutType(3 - spanSize);
            }
        });

        refreshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // refresh view, judge load-more status
                if (refreshRecyclerView.isGridAtBottom() && canLoadMore) {
                    canLoadMore = false;
                    loadMoreProducts();
                }
            }
        });

    }

    @Override
    public void initData() {
        // The first load runs with the loading dialog once views and listeners are set up.
        loadProducts(true);
    }

    @Override
    public void onTabClick(int position) {
        // Cleared here because the popup itself is dismissed only after the 500 ms slide-out.
        popupShowing = false;
        // select items in the sort list
        compositeAdapter.setSelected(position);
        compositeSortIndex = position;

        // Each case picks a sort link from shopOrder and relabels the composite tab; a position
        // outside 0 to 2 changes only the selection.
        switch (position) {
        case 0:
            if (shopOrder != null) {
                sortHref = shopOrder.getDefaultHref();
            }
            filterTabView.setCompositeText("综合");
            break;
        case 1:
            if (shopOrder != null) {
                sortHref = shopOrder.getNewsHref();
            }
            filterTabView.setCompositeText("新品");
            break;
        case 2:
            if (shopOrder != null) {
                sortHref = shopOrder.getCollectSumHref();
            }
            filterTabView.setCompositeText("收藏");
            break;
        }

        // The reload starts while the slide-up animation plays.
        loadProducts(true);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, compositeSlideDistance);
        startSlideAnimation(animation, compositeRecyclerView);

        // dismiss the popup window after the animation
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                compositePopup.dismiss();
            }
        }, 500);
    }

    @Override
    public void onProductClick(SPProduct product) {
        openProductDetail(product.getGoodsID());
    }

    @Override
    public void onSortClick(SPProductFilterTabView.SortType sortType) {
        switch (sortType) {
            case composite:
                // The first composite tap after loading, or one following a sales or price sort,
                // uses the default link and reloads directly. Once a composite row is chosen, or
                // while shopOrder is null, the tap opens the dropdown instead.
                if (shopOrder != null && compositeSortIndex == -1) {
                    compositeSortIndex = 0;
                    sortHref = shopOrder.getDefaultHref();
                } else {
                    showCompositePopup();
                    return;
                }
                break;
            case salenum:
                // Sales and price sorts clear the composite index and restore the tab label, so
                // the next composite tap goes back to the default link.
                compositeSortIndex = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    sortHref = shopOrder.getSaleSumHref();
                }
                break;
            case price:
                compositeSortIndex = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    sortHref = shopOrder.getPriceHref();
                }
                break;
            case filter:
                // The category is stored as text, such as 0 becoming "0", to match the string
                // comparison in applyFilter.
                filterSnapshot = new String[] { categoryId + "", lowPrice, highPrice };
                showFilterPopup();
                return;
        }
        loadProducts(true);
    }

    /**
     * apply the filter input, reload if it changed
     */
    private void applyFilter(boolean isConfirm) {
        // Cleared here because on the confirm path the popup is dismissed only after a delay.
        popupShowing = false;
        filterConfirmed = isConfirm;

        // The edits exist only after showFilterPopup has run, and filterSnapshot is set just
        // before it, so this method is reached only from the filter panel.
        lowPrice = lowPriceEdit.getText().toString();
        highPrice = highPriceEdit.getText().toString();

        // The swap runs only when both prices are filled, and is skipped when either does not
        // parse as a number. For example, low "50" and high "20" become low "20" and high "50".
        if (!StringUtils.isEmpty(lowPrice) && !StringUtils.isEmpty(highPrice)) {
            try {
                double low = Double.parseDouble(lowPrice);
                double high = Double.parseDouble(highPrice);

                if (low > high) { // swap when the low price is greater than the high price
                    String temp = lowPrice;
                    lowPrice = highPrice;
                    highPrice = temp;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // A reload is queued only when any of the three values differs from the snapshot. For
        // example, a snapshot of {"0", "", ""} and a chosen category 12 gives "12", which differs
        // and triggers the reload.
        if (!filterSnapshot[0].equals("" + categoryId) ||
                !filterSnapshot[1].equals(lowPrice) ||
                !filterSnapshot[2].equals(highPrice)) {

            if (reloadHandler != null) {
                Message message = reloadHandler.obtainMessage(12);
                reloadHandler.sendMessage(message);
            }
        }

        // no filter status, reset the filter button status
        if (categoryId == 0 && StringUtils.isEmpty(lowPrice) && StringUtils.isEmpty(highPrice)) {
            filterTabView.resetFilter();
        }

        // On the confirm path the panel slides out first and the popup closes 500 ms later; the
        // non-confirm path comes from the dismiss listener, when the popup is already closing.
        if (isConfirm) {
            // dismiss the popup after the slide-out animation
            TranslateAnimation animation = new TranslateAnimation(0, (float) filterSlideWidth, 0, 0);
            startSlideAnimation(animation, filterPanel);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filterPopup.dismiss();
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes the dropdown without changing the sort: the list slides up and the popup is
            // dismissed after the animation.
            case R.id.v_trans_composite: { // sort
                popupShowing = false;
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, compositeSlideDistance);
                startSlideAnimation(animation, compositeRecyclerView);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compositePopup.dismiss();
                    }
                }, 500);
            } break;
            // A tap on the transparent area beside the panel counts as a confirm.
            case R.id.v_trans_filter: // filtering
                applyFilter(true);
                break;
            case R.id.tv_popup_filter_reset: // reset filter
                // Reset clears only the selection, the category and the inputs; nothing reloads
                // until confirm or dismiss, when applyFilter compares these values with the
                // snapshot.
                filterSelection = new int[] { -1, -1 };
                filterAdapter.setCategories(filterCategories, filterSelection);
                // sortHref is reset only when the order data has been loaded.
                if (shopOrder != null) {
                    sortHref = shopOrder.getReset();
                }

                categoryId = 0;
                lowPriceEdit.setText("");
                highPriceEdit.setText("");
                break;
            case R.id.tv_popup_filter_confirm: // confirm to filter
                applyFilter(true);
                break;
        }
    }
}
