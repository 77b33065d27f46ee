/*
 * Shows a product grid that CartRequests.fetchProducts fills page by page, with a sort tab bar, a
 * composite-sort dropdown and a filter panel that slides in. Each query is built from shared
 * fields: category, keyword, sort order, price range, filter id and currentHref. loadProducts
 * resets to page 1 and replaces the list, while loadMoreProducts requests the next page and
 * appends it. Sort choices take currentHref from the SPShopOrder in the last response and then
 * reload. The filter panel edits a form, and applyFilter compares it with a snapshot taken when
 * the panel opened, reloading through refreshHandler only when a value changed.
 */
package com.altaZo.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.common.SPSearchCommonActivity_;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.FilterCategory;
import com.altaZo.mall.model.shop.FilterChild;
import com.altaZo.mall.model.shop.SPShopOrder;
import com.altaZo.mall.widget.BottomAddCartDialog;
import com.altaZo.mall.widget.SPProductFilterTabView;
import refresh.OnLoadMoreListener;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.altaZo.mall.widget.tagview.TagItem;
import com.altaZo.mall.widget.tagview.TagListView;
import com.altaZo.mall.widget.tagview.TagView;

import app.adapter.FilterAdapter;
import app.adapter.GridSpacingDecoration;
import app.adapter.ProductAdapter3;
import app.adapter.SortAdapter;

import callback.ErrorCallback;
import callback.SuccessCallback;

import app.storage.StringUtils;

import request.CartRequests;
import query.ProductQuery;

import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SPProductListFragment extends SPBaseFragment implements
        View.OnClickListener, SPProductFilterTabView.SortClickListener,
        OnLoadMoreListener, TagListView.OnTagClickListener,
        SortAdapter.OnSortSelectListener, ProductAdapter3.ItemClickListener, ProductAdapter3.AddCartListener

{
    private static final int PAGE_SIZE = 20;

    SuperRefreshRecyclerView recyclerView;

    AppBarLayout appBarLayout;

    SPProductFilterTabView filterTabView;

    // 综合排序，销量，价格
    TextView compositeSortButton, salesSortButton, priceSortButton,
            listIndexText;
    //回到顶部
    ImageView topButton,listChangeImage,backImage;
    RelativeLayout searchHeader;

    //搜索栏
    EditText searchEdit;

    /**
     * The filter id goes into the query only when it is positive, so 0 means no filter is applied.
     */
    int filterId = 0; // 帅选id
    int categoryId = -1; // 产品类型id
    String keyword = ""; // 关键字
    /**
     * loadProducts sets this back to 1, loadMoreProducts raises it before each request, and it is
     * lowered again when that request fails.
     */
    int pageNo = 1; //页码
    String sortOrder = "asc"; //是否降序
    /**
     * 过滤器
     *
     * 第一个元素为Filter的index 第二个元素为FilterChild的index
     *
     */
    private int[] filterSelection = {-1, -1};
    /**
     * Shown in place of the grid when a first-page load returns no products.
     */
    private View emptyView;

    // 适配器
    ProductAdapter3 productAdapter;
    private GridLayoutManager gridLayoutManager;
    private GridSpacingDecoration itemDecoration;

    /**
     * The list handed to the adapter; loadMoreProducts appends to it in place, so a page can only
     * be added once a first load has set it.
     */
    List<SPProduct> products;
    /**
     * Taken from the response's "filter" entry; a response without that entry leaves the previous
     * categories in place.
     */
    List<FilterCategory> filterCategories;
    /**
     * Supplies the href for each sort option, the reset href and the sort direction; it stays null
     * until a response carries an "order" entry, and while it is null a sort choice leaves
     * currentHref unchanged.
     */
    SPShopOrder shopOrder;

    private int unusedCounter = 0; // 暂时没用到


    /**
     * Gate for load-more: cleared when a page is requested and set again when a page brings
     * products, a page request fails or a fresh load starts, so an empty page stops further paging.
     */
    private boolean loadEnabled = true;
    private boolean loadingMore = true;
    private String lowPrice = "";
    private String highPrice = "";

    private Context activityContext;
    /**
     * The pixel value DensityUtil gives for 40 dp, times -3, so the dropdown list slides in from
     * above its resting place and back out to it.
     */
    private int popupOffset;
    /**
     * Screen size from CommonUtils; the filter panel is moved sideways by this distance when it
     * slides in and out.
     */
    private double slideDistance;
    private CommonUtils commonUtils = new CommonUtils();
    /**
     * Holds filterId as text, the low price and the high price when the filter panel opens;
     * applyFilter compares the edited values with it to decide whether to reload.
     */
    private String filterSnapshot[];

    //综合排序
    private View compositeAnchor;
    private SortAdapter compositeAdapter;
    private RecyclerView compositeList;
    private PopupWindow compositePopup;
    /**
     * -1 while sales or price sorting is active; 0, 1 and 2 choose the default, newest and
     * most-collected hrefs in onSelect.
     */
    private int compositeType = -1;

    //filter
    private PopupWindow filterPopup;
    private FilterAdapter filterListAdapter;
    private ListView filterListView;
    private LinearLayout filterPanel;
    private EditText lowPriceEdit;
    private EditText highPriceEdit;


    /**
     * The server-supplied link for the current sort or filter, passed as the query's href.
     */
    String currentHref;
    public boolean compositeShowing = false;
    /**
     * Set by applyFilter when it closes the panel itself, so the dismiss listener does not apply
     * the filter a second time.
     */
    public boolean filterDismissSkip = false;
    private BottomAddCartDialog addCartDialog;


    static SPProductListFragment instance;
    /**
     * Returns one lazily created shared instance; this class never assigns the instance field
     * anywhere else.
     */
    public static SPProductListFragment onBannerClick() {
        if (instance == null) {
            instance = new SPProductListFragment();
        }
        return instance;
    }

    /**
     * When this static flag is true, the next onResume clears it and reloads the first page
     * without a progress indicator.
     */
    public static boolean sIsResumeRefresh = false;


    //产品列表处理handler
    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 12, which applyFilter sends, reloads the first page with a progress
                // indicator.
                case 12:
                    loadProducts(true);
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityContext = activity;
    }

    @Override
    public void onResume() {
        super.onResume();


        if(sIsResumeRefresh) {
            sIsResumeRefresh = false;
            loadProducts(false);
        }

        if(searchEdit != null) {
            // The search box stays non-focusable, so a tap runs its click listener and opens the
            // search activity instead of bringing up the keyboard.
            searchEdit.setFocusable(false);
            searchEdit.setFocusableInTouchMode(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, null, false);
        super.setupView(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtils.setStatusBarColor(getActivity(), 0xFFFFFFFF);
        }
    }

    @Override
    public void initViews(View view) {
        //排序栏
        filterTabView = view.findViewById(R.id.filter_tabv);
        filterTabView.setOnSortClickListener(this);

        //列表
        recyclerView = view.findViewById(R.id.super_recyclerview);


        topButton = view.findViewById(R.id.top_ibtn);

        //搜索栏
        searchHeader = view.findViewById(R.id.re_search_header);

        emptyView = view.findViewById(R.id.empty_lstv);
        listIndexText = view.findViewById(R.id.tv_list_index);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // The grid starts with two columns; the grid/list toggle in onClick changes how many
        // columns each item spans.
        recyclerView.setLayoutManagerWithListener(gridLayoutManager,this, null);
        int spanCount = 8;
        // The spacing is 8 times the display density from CommonUtils, so a density of 3 gives 24
        // px.
        int spacing = (int) (spanCount * new CommonUtils().getDisplayDensity(getActivity(), true));
        itemDecoration = new GridSpacingDecoration(spacing, false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setRefreshEnabled(true);
        // The widget's own load-more is turned off; paging is driven by the scroll listener set in
        // initData.
        recyclerView.setLoadingMoreEnable(false);

        //适配器
        productAdapter = new ProductAdapter3(getActivity(), this, this, true);
        recyclerView.setAdapter(productAdapter);



		/* 3个排序标签 */
        compositeSortButton = view
                .findViewById(R.id.sort_button_synthesis);
        salesSortButton = view.findViewById(R.id.sort_button_salenum);
        priceSortButton = view.findViewById(R.id.sort_button_price);
        searchEdit = view.findViewById(R.id.search_edtv);
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        backImage = (ImageView)view.findViewById(R.id.title_back_imgv);

        listChangeImage = (ImageView)view.findViewById(R.id.iv_product_list_change);
        // A tag of true means grid mode; onClick reads it and flips it when the layout is toggled.
        listChangeImage.setTag(true);
        backImage.setVisibility(View.GONE);

        appBarLayout = view.findViewById(R.id.abl_product_bar);

        LyApplicationLike.getInstance().productListType = 1;



        /*综合排序popup中*/
        compositeAnchor = view.findViewById(R.id.v_line_composite);

        /*筛选中*/
        slideDistance = commonUtils.getScreenSize(getActivity(), true);

        /*综合排序popup弹出项*/
        popupOffset = DensityUtil.dpToPx(getContext(), 40) * -3;
    }

    @Override
    public void initData() {
        topButton.setOnClickListener(this);
        listChangeImage.setOnClickListener(this);

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SPSearchCommonActivity_.class);
                startActivity(intent);
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The back-to-top button appears once the estimated scroll distance reaches 550
                // px.
                int offset = getScrollOffset();
                //头部回到顶部
                if (offset >= 550) {
                    topButton.setVisibility(View.VISIBLE);
                } else {
                    topButton.setVisibility(View.GONE);
                }
                //加载更多处理
                if(SPProductListFragment.this.recyclerView.canLoadMore() && loadEnabled)
                {
                    // The flag is cleared before the request, so later scroll events do not start
                    // another page while this one is still loading.
                    loadEnabled = false;
                    loadMoreProducts();
                }
            }
        });


    }

    private void hideSearchHeader() {
        // Slides the search header up by its own height, out of view.
        searchHeader.animate().translationY(-searchHeader.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    private void showSearchHeader() {
        searchHeader.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    @Override
    public void initListeners() {
        //加载产品信息
        loadProducts(false);
    }

    @Override
    public void onProductClick(SPProduct product) {
        openDetail(product.getGoodsID());
    }

    @Override
    public void onSortChanged(SPProductFilterTabView.SortType sortType) {
        switch (sortType) {
            case composite:
                // The first composite tap after sales or price sorting, once an order has loaded,
                // selects the default href and reloads; a tap while composite is already active,
                // or before any order has loaded, opens the dropdown instead.
                if (shopOrder != null && compositeType == -1) {
                    compositeType = 0;
                    currentHref = shopOrder.getDefaultHref();
                } else {
                    showCompositePopup();
                    return;
                }
                break;
            case salenum:
                compositeType = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    currentHref = shopOrder.getSaleSumHref();
                }
                break;
            case price:
                compositeType = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    currentHref = shopOrder.getPriceHref();
                }
                break;
            case filter:
                // Records the current filter values before the panel opens, so applyFilter can
                // tell whether anything changed.
                filterSnapshot = new String[] { "" + filterId, lowPrice,
                        highPrice };
                showFilterPopup();
                return;
            default:
                break;
        }// end switch
        // Reached after a first composite tap, a sales tap or a price tap; the filter case and the
        // dropdown case return before this.
        loadProducts(true);
    }


    @Override
    public void onLoadMore() {
       // Calls loadProducts, which starts again from page 1 and does not append.
       loadProducts(false);
    }


    public void loadProducts(boolean isShowProgress) {
        // Re-enables paging, which an earlier empty page may have stopped, and starts again from
        // the first page.
        loadEnabled = true;
        pageNo = 1;
        ProductQuery parameter = new ProductQuery();
        parameter.categoryId = categoryId;
        parameter.href = currentHref;
        parameter.pageNo = pageNo;
        parameter.keyword = keyword;
        parameter.sortOrder = sortOrder;
        parameter.lowPrice = lowPrice;
        parameter.highPrice = highPrice;
        if (filterId > 0) {
            parameter.filterId = filterId;
        }

        if (isShowProgress) {
            showProgress();
        }


        CartRequests.fetchProducts(null, this, parameter, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                hideProgress();
                recyclerView.setRefreshing(false);
                try {
                    // The response entries are read as objects that were already built, and are
                    // cast straight to model types.
                    jsonData = (JSONObject) data;
                    if (jsonData != null) {
                        if (jsonData.has("product")) {
                            products = (List<SPProduct>) jsonData.get("product");
                        } else {
                            products = new ArrayList<SPProduct>();
                        }// end else
                        //shopOrder是用来控制筛选结果的
                        if (jsonData.has("order")){
                            shopOrder = (SPShopOrder) jsonData.get("order");
                        }// end if
                        //filterCategories用来控制筛选视图内容的
                        if (jsonData.has("filter")) {
                            filterCategories = (List<FilterCategory>) jsonData.get("filter");
                        }// end if
                        // A non-empty result replaces the adapter's contents; an empty one hides
                        // the grid and shows emptyView.
                        if (products != null && products.size() > 0) {
                            productAdapter.setProducts(products);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            if(pageNo >= 2)
                                showToast("没有了");
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                    }
                    updateSortState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                hideProgress();
                recyclerView.setRefreshing(false);
                showFailToast(msg);
            }
        });

    }


    public void loadMoreProducts() {


        /*----------------加载更多----------------*/
        pageNo += 1;
        ProductQuery parameter = new ProductQuery();
        parameter.categoryId = categoryId;
        parameter.href = currentHref;
        parameter.pageNo = pageNo;
        parameter.keyword = keyword;
        parameter.sortOrder = sortOrder;
        parameter.lowPrice = lowPrice;
        parameter.highPrice = highPrice;
        if (filterId > 0) {
            parameter.filterId = filterId;
        }

        CartRequests.fetchProducts(null, this, parameter, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                recyclerView.setLoadingMore(false);
                try {
                    jsonData = (JSONObject) data;
                    if (jsonData != null) {
                        if (jsonData.has("order")) {
                            shopOrder = (SPShopOrder) jsonData.get("order");
                        }
                        // If the response has no "product" entry this get throws, the catch below
                        // handles it, and loadEnabled stays false.
                        List<SPProduct> p = (List<SPProduct>) jsonData.get("product");

                        // Only a non-empty page turns paging back on, so an empty page leaves
                        // loadEnabled false until loadProducts runs.
                        if (p != null && p.size() > 0 && products != null) {
                            products.addAll(p);
                            productAdapter.setProducts(products);

                            loadEnabled = true;
                        }
                    }
                    updateSortState();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                recyclerView.setLoadingMore(false);
                showFailToast(msg);
                pageNo--; //请求到不对的页面 ，重置
                loadEnabled = true;
            }
        });



    }


    /**
     * 重新排列筛选排序标签
     */
    public void updateSortState() {

        // A sortAsc of "desc", in any letter case, marks the tab as descending; any other non-null
        // value marks it ascending; null leaves the tab as it is.
        if (shopOrder != null && shopOrder.getSortAsc() != null) {
            if (shopOrder.getSortAsc().equalsIgnoreCase("desc")) {
                filterTabView.setSort(true);// desc为降序
            } else {
                filterTabView.setSort(false); // false为升序
            }// end else
        }// end if

    }


    /** 获取滚动条到屏幕上端的值 */
    public int getScrollOffset() {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView
                .getLayoutManager();
        // The offset is the number of items before the first visible one times that item's height,
        // minus its top; with position 4, height 300 and top -50 this gives 1200 + 50 = 1250.
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    /**
     * 点击列表项
     *
     * @param goodsID
     */
    public void openDetail(String goodsID) {
        Intent intent = new Intent(getActivity(),
                SPProductDetailActivity_.class);
        intent.putExtra("goodsID", goodsID);
        startActivity(intent);
    }

    @SuppressLint("ResourceAsColor")
    // 显示筛选条件
    public void showFilterPopup() {
        // Builds a new panel, header and adapter each time it opens, seeded from the stored prices
        // and filterSelection.
        compositeShowing = true;

        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        View contentView = mLayoutInflater.inflate(R.layout.popup_filter, null);
        View mask = contentView.findViewById(R.id.v_trans_filter);
        filterListView = (ListView) contentView
                .findViewById(R.id.product_filter_lstv);
        filterPanel = (LinearLayout) contentView.findViewById(R.id.ll_popup_filter);

        //重置筛选
        contentView.findViewById(R.id.tv_popup_filter_reset).setOnClickListener(this);

        //确定筛选
        contentView.findViewById(R.id.tv_popup_filter_confirm).setOnClickListener(this);



        View headerView = mLayoutInflater.inflate(R.layout.header_filter_item, null);
        lowPriceEdit = (EditText)headerView.findViewById(R.id.et_filter_low);
        highPriceEdit = (EditText)(headerView.findViewById(R.id.et_filter_tall));
        lowPriceEdit.setText(lowPrice);
        highPriceEdit.setText(highPrice);

        // The footer uses the activity context saved in onAttach.
        View footerView = new View(activityContext);
        int footerHeight = DensityUtil.dpToPx(activityContext, 1);
        footerView.setLayoutParams(new AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT, footerHeight));


        filterListView.addHeaderView(headerView);
        filterListView.addFooterView(footerView);

        filterListAdapter = new FilterAdapter(getActivity(),this);
        filterListView.setAdapter(filterListAdapter);
        filterListAdapter.setFilters(filterCategories, filterSelection);

        filterPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);

        // The popup fills the screen; the panel inside it then slides in from slideDistance to its
        // resting place.
        filterPopup.showAtLocation(contentView, Gravity.RIGHT, 0, 0);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A dismissal that applyFilter(true) did not start, such as a back press, applies
                // the filter without animation; one that it did start only clears the flag.
                if (!filterDismissSkip) {
                    applyFilter(false);
                } else {
                    filterDismissSkip = false;
                }
            }
        });

        TranslateAnimation translateAnimation = new TranslateAnimation(
                (float) slideDistance, 0, 0, 0);
        this.runAnimation(translateAnimation, filterPanel);

        mask.setOnClickListener(this);
    }

    // 显示复合排序
    public void showCompositePopup() {
        compositeShowing = true;

        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        View contentView = mLayoutInflater.inflate(
                R.layout.popup_composite, null);
        View mask = contentView.findViewById(R.id.v_trans_composite);
        compositeList  = contentView.findViewById(R.id.rv_composite_list);
        compositeList.setLayoutManager(new LinearLayoutManager(getContext()));
        compositeAdapter = new SortAdapter(getContext(), compositeType, this);
        compositeList.setAdapter(compositeAdapter);


        compositePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
           ViewGroup.LayoutParams.MATCH_PARENT);
        // On API 24 and later the popup's height is set to the space from the anchor's bottom to
        // the screen bottom; with 1920 px of screen height and an anchor ending at 400 this gives
        // 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            Rect visibleFrame = new Rect();
            compositeAnchor.getGlobalVisibleRect(visibleFrame);
            int height = compositeAnchor.getResources()
                    .getDisplayMetrics().heightPixels - visibleFrame.bottom;
            compositePopup.setHeight(height);
        }
        compositePopup.showAsDropDown(compositeAnchor, 0, 0);
        // Focus and outside-touch are set after the popup is shown, and update() then applies them
        // to the visible popup.
        compositePopup.setFocusable(true);
        compositePopup.setOutsideTouchable(true);
        compositePopup.update();


        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, popupOffset, 0);
        this.runAnimation(translateAnimation, compositeList);

        mask.setOnClickListener(this);
    }

    private void runAnimation(Animation animation, View target) {
        // setFillAfter keeps the view at its end position, and the 500 ms length matches the
        // delays before the popups are dismissed.
        animation.setFillAfter(true);
        animation.setDuration(500);
        target.startAnimation(animation);
    }

    // 控件点击事件
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.top_ibtn) {
            recyclerView.scrollToPosition(0);
            topButton.setVisibility(View.GONE);
            appBarLayout.setExpanded(true);

        } else if(i == R.id.iv_product_list_change){
            // The old decoration is removed first so spacing is not stacked when the new one is
            // added.
            recyclerView.removeItemDecoration(itemDecoration);
            int temp = 2;
            // From grid to list, each item spans both columns with no spacing; from list to grid,
            // each spans one column with 8 dp spacing.
            if((Boolean) listChangeImage.getTag()){

                itemDecoration = new GridSpacingDecoration(0, false);
                listChangeImage.setTag(false);
                listChangeImage.setImageResource(R.drawable.ic_product_grid_single);

            }else {

                temp = 1;
                itemDecoration = new GridSpacingDecoration(DensityUtil.dpToPx(activityContext, 8), false);
                listChangeImage.setTag(true);
                listChangeImage.setImageResource(R.drawable.ic_product_list_single);
            }
            recyclerView.addItemDecoration(itemDecoration);
            final int spanSize = temp;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return spanSize;
                }
            });
            // The adapter gets 3 - span, which is 1 in list mode and 2 in grid mode.
            productAdapter.setItemSpan(3 - temp);

        } else if (i == R.id.tv_popup_filter_confirm) {
            applyFilter(true);

        } else if (i == R.id.tv_popup_filter_reset) {
            // Only the form and the stored selection are cleared here; nothing reloads until
            // applyFilter runs.
            filterSelection = new int[] { -1, -1 };
            filterListAdapter.setFilters(filterCategories, filterSelection);
            // The href is reset only once a shopOrder has loaded; the reset only edits the form,
            // and applyFilter later reads the cleared fields.
            if (shopOrder != null) {
                this.currentHref = shopOrder.getReset();
            }

            filterId = 0;
            lowPriceEdit.setText("");
            highPriceEdit.setText("");

        } else if (i == R.id.v_trans_composite) { // 点击关闭复合排序面板
            compositeShowing = false;
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, popupOffset);
            this.runAnimation(translateAnimation, compositeList);
            // Dismissal waits 500 ms so the slide-out animation can finish first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    compositePopup.dismiss();
                }
            }, 500);


        } else if (i == R.id.v_trans_filter) {
            // A tap on the mask outside the filter panel applies the filter and slides the panel
            // out.
            applyFilter(true);
        }
    }

    /**
     * 执行筛选操作
     */
    private void applyFilter(boolean withAnimation) {
        compositeShowing = false;
        // With animation, this call dismisses the popup itself, so the flag stops the dismiss
        // listener from applying the filter again.
        filterDismissSkip = withAnimation;
        lowPrice = lowPriceEdit.getText().toString();
        highPrice = highPriceEdit.getText().toString();
        // When both prices are given, low and high are swapped if reversed, e.g. 100 and 20 become
        // 20 and 100; non-numeric text leaves them as entered.
        if (!StringUtils.isBlank(lowPrice) && !StringUtils.isBlank(highPrice)) {
            try {
                if (Double.parseDouble(lowPrice) > Double
                        .parseDouble(highPrice)) {
                    String temp = lowPrice;
                    lowPrice = highPrice;
                    highPrice = temp;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // end if
        if (!filterSnapshot[0].equals(("" + filterId))
                || !filterSnapshot[1].equals(lowPrice)
                || !filterSnapshot[2].equals(highPrice)) {
            if (refreshHandler != null) {
                Message message = refreshHandler.obtainMessage(12);
                refreshHandler.sendMessage(message);
            }
        }
        // When no filter id and neither price is set, the filter tab goes back to its unselected
        // look.
        if (filterId == 0 && StringUtils.isBlank(lowPrice)
                && StringUtils.isBlank(highPrice)) {
            filterTabView.resetFilterTab();
        }// end if
        if (withAnimation) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0,
                    (float) slideDistance, 0, 0);
            this.runAnimation(translateAnimation, filterPanel);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filterPopup.dismiss();
                }
            }, 500);
        }
    }


    @Override
    public void onTagSelected(TagView tagView, TagItem tag) {
        // The tag's pId indexes the category and its id indexes the child; the child's id text is
        // parsed into the filter id used by the next query.
        filterId = Integer.parseInt(((FilterChild) filterCategories.get(tag.getpId()).getChild().get(tag.getId())).getId());
        filterSelection = new int[]{tag.getpId(), tag.getId()};
        filterListAdapter.setFilters(filterCategories, filterSelection);
    }


    @Override
    public void onSelect(int which) {

        // The chosen row is marked, its href becomes current when an order has loaded, the tab
        // label changes, the list reloads and the dropdown slides up before it closes.
        compositeAdapter.setSelected(which);
        compositeType = which;
        switch (compositeType) {
            case 0: {
                if (shopOrder != null) {
                    currentHref = shopOrder.getDefaultHref();
                }
                filterTabView.setCompositeText("综合");
            }
            break;
            case 1: {
                if (shopOrder != null) {
                    currentHref = shopOrder.getNewsHref();
                }
                filterTabView.setCompositeText("新品");
            }
            break;
            case 2: {
                if (shopOrder != null) {
                    currentHref = shopOrder.getCollectSumHref();
                }
                filterTabView.setCompositeText("收藏");
            }
            break;
            default:
                break;
        }
        loadProducts(true);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, popupOffset);
        this.runAnimation(translateAnimation, compositeList);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                compositePopup.dismiss();
            }
        }, 500);

    }

    @Override
    public void onAddCartClick(SPProduct product) {

        // Each tap builds a new dialog and keeps a reference to it so onDestroy can dismiss it.
        addCartDialog = new BottomAddCartDialog.Builder()
                .setProduct(product, getActivity())
                .build();
        addCartDialog.show(getFragmentManager(), "tag");

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed and its reference dropped when the fragment is
        // destroyed.
        if(addCartDialog != null){
            addCartDialog.dismiss();
            addCartDialog = null;
        }
    }

    @Override
    public void lazyLoad(View view, Bundle savedInstanceState) {

    }
}
