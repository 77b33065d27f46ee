/*
 * Shows a store's products in a two-column grid, with a tab bar for sorting and filtering.
 * loadData reloads page 1 and replaces the list, and loadMore appends the next page. Both build a
 * ProductQuery from the same shared fields: requestHref, filterId, the price range and the sort
 * fields. Sort links come from the shopOrder of the last response. Sorting and filtering open
 * popups that slide in and out over 500 ms and are dismissed after the same delay. A filter change
 * is compared with a snapshot taken when the filter popup opened, and only a difference posts
 * message 12, which the handler turns into a reload.
 */
package com.altaZo.mall.activity.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.DensityUtil;
import com.altaZo.mall.fragment.SPBaseFragment;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.FilterCategory;
import com.altaZo.mall.model.shop.FilterChild;
import com.altaZo.mall.model.shop.SPShopOrder;
import com.altaZo.mall.widget.SPProductFilterTabView;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import refresh.OnLoadMoreListener;
import com.altaZo.mall.widget.tagview.TagItem;
import com.altaZo.mall.widget.tagview.TagListView;
import com.altaZo.mall.widget.tagview.TagView;

import app.adapter.FilterAdapter;
import app.adapter.GridSpacingDecoration;
import app.adapter.ProductListAdapter2;
import app.adapter.SortAdapter;

import app.storage.StringUtils;

import query.ProductQuery;
import api.ApiClient;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.List;

import org.json.JSONObject;

public class StoreHomeTabAll extends SPBaseFragment implements View.OnClickListener, SPProductFilterTabView.OnSortClickListener, OnLoadMoreListener, TagListView.OnTagClickListener, SortAdapter.OnSortSelectListener, ProductListAdapter2.OnProductClickListener{

    SPProductFilterTabView filterTabView;

    private SuperRefreshRecyclerView recyclerView;

    private View emptyView;

    /**
     * Public flag that pins the list at position 0 during scroll and move events, so the host
     * activity's header takes the drag. It turns back on whenever the list reports being at its
     * top.
     */
    public boolean autoScroll = true;

    private String keyword = "";
    private String sortKey = "";
    /**
     * Page index starting at 1. loadData resets it, loadMore increments it before requesting, and
     * a failed loadMore decrements it again.
     */
    private int pageNo = 1;
    private String sortOrder = "asc";

    private List<SPProduct> products;
    private ProductListAdapter2 productAdapter;
    private SPStoreHomeActivity homeActivity;
    /**
     * Sort and filter links from the last response that carried them. While it is null, a sort tap
     * keeps the previous requestHref.
     */
    private SPShopOrder shopOrder;

    // 综合排序弹出框对象
    private View compositeLine;
    private PopupWindow compositePopup;
    private SortAdapter compositeAdapter;
    private RecyclerView compositeList;
    /**
     * Start or end Y offset for the composite list's slide, equal to dpToPx(40) times -3. For
     * example, 120 px becomes -360 px, so the list slides from above its final place.
     */
    private int popupOffset;
    /**
     * True from the moment either popup is built until a close path or a confirm clears it.
     */
    public boolean popupShowing = false;

    /**
     * Selected row in the composite sort list, from 0 to 2 in onSelect, or -1 while a sales or
     * price sort is active.
     */
    private int sortIndex = 0;
    /**
     * Link sent as the query's requestHref. It stays null until a sort, selection or reset assigns
     * one.
     */
    private String requestHref;

    private int listType;

    // 筛选弹窗相关
    List<FilterCategory> filterCategories;
    /**
     * Chosen category child id. It is seeded from the activity's cartId, set to 0 by reset, and
     * left out of queries when negative.
     */
    int filterId;
    private String filterLow = "";
    private String filterHigh = "";

    private double filterWidth;
    /**
     * Lets the dismiss listener tell a confirmed close, which has already applied the values, from
     * a back or outside-touch close, which still has to apply them.
     */
    private boolean filterConfirmed = false;
    private PopupWindow filterPopup;

    private ListView filterListView;
    private LinearLayout filterContainer;
    private FilterAdapter filterAdapter;
    private EditText lowPriceEdit;
    private EditText highPriceEdit;
    private int[] filterSelection = {-1, -1};   // 过滤Tab选择的目录和子目录Index
    /**
     * Holds filterId, low price and high price as they were when the filter popup opened.
     * confirmFilter compares against it, so it must be set before any confirm.
     */
    private String[] filterValues;

    /**
     * Casts the activity to SPStoreHomeActivity, which throws for any other type, and takes the
     * starting filterId from its cartId.
     */
    public static StoreHomeTabAll create(Activity homeActivity, int listType){
        LyApplicationLike.getInstance().isFilterShow = true;
        StoreHomeTabAll tabAll = new StoreHomeTabAll();
        tabAll.homeActivity = (SPStoreHomeActivity)homeActivity;
        tabAll.listType = listType;
        tabAll.filterId = tabAll.homeActivity.cartId;
        return tabAll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_store_home_all, null, false);
        super.setupView(rootView);
        return rootView;
    }

    @Override
    public void initViews(View rootView) {
        filterTabView = (SPProductFilterTabView) rootView.findViewById(R.id.filter_tabv);
        compositeLine = rootView.findViewById(R.id.v_line_composite);
        recyclerView = (SuperRefreshRecyclerView) rootView.findViewById(R.id.srrv_tab_store_list);
        emptyView = rootView.findViewById(R.id.empty_lstv);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setUp(layoutManager, null, this);
        CommonUtils commUtils = new CommonUtils();
        // Spacing is 8 times the density factor, so 3.0 gives 24 px for the grid decoration.
        int spacingInPixels = (int)(8 * commUtils.getDisplayDensity(getActivity(), true));
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacingInPixels, true));

        // Pull-to-refresh is off and load-more is on, so reaching the end calls onLoadMore and
        // then loadMore.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadingMoreEnable(true);

        productAdapter = new ProductListAdapter2(getActivity(), this, true);
        recyclerView.setAdapter(productAdapter);

        filterTabView.showSortState(SPProductFilterTabView.SortType.composite);
        // The helper's screen size is the horizontal distance the filter panel slides in from and
        // back out to.
        filterWidth = homeActivity.helper.getScreenSize(getActivity(), true);

        popupOffset = DensityUtil.dpToPx(getContext(), 40) * -3;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListeners() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reaching the top turns pinning back on. While it is on, every scroll is forced
                // back to position 0.
                if (StoreHomeTabAll.this.recyclerView.getIsTop()){
                    autoScroll = true;
                }

                if (autoScroll) StoreHomeTabAll.this.recyclerView.scrollToPosition(0);
            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Header height is recomputed on every event. The list's own handling is blocked
                // only while autoScroll is on and the activity's onHeaderTouch returns true.
                homeActivity.computeTopHeight();

                if (motionEvent.getAction() == MotionEvent.ACTION_UP && StoreHomeTabAll.this.recyclerView.getIsTop()){
                    autoScroll = true;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && autoScroll){
                    StoreHomeTabAll.this.recyclerView.scrollToPosition(0);
                }

                return autoScroll && homeActivity.onHeaderTouch(motionEvent);
            }
        });

        filterTabView.setOnSortClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LyApplicationLike.getInstance().isFilterShow = true;
    }

    @Override
    public void initData() {
        // -1 keeps the stored filterId.
        loadData(-1);
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void lazyLoad(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onSortClick(SPProductFilterTabView.SortType currType) {
        switch (currType) {
            case composite:
                // A composite tap opens the popup when no shopOrder exists yet or a composite sort
                // is already active. Only after a sales or price sort does it switch straight back
                // to the default link and reload. For example, with sortIndex at -1 a tap sets it
                // to 0 and calls loadData.
                if (shopOrder == null || sortIndex != -1) {
                    showCompositePopup();
                    return;
                }
                sortIndex = 0;
                requestHref = shopOrder.getDefaultHref();
                break;
            case salenum:
                // Sales and price sorts mark sortIndex -1 and reset the composite label. Without a
                // shopOrder, the reload reuses the old requestHref.
                sortIndex = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    requestHref = shopOrder.getSaleSumHref();
                }
                break;
            case price:
                sortIndex = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    requestHref = shopOrder.getPriceHref();
                }
                break;
            case filter:
                // Snapshot compared by confirmFilter to decide whether anything changed.
                filterValues = new String[] {"" + filterId, filterLow, filterHigh};
                onBannerClick();
                return;
        }
        loadData(-1);
    }


    @SuppressLint("ResourceAsColor")
    public void onBannerClick(){
        // Builds the filter popup from scratch on each open: a price header, a 1 dp footer, and
        // the categories with the current selection highlighted.
        popupShowing = true;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View filterView = layoutInflater.inflate(R.layout.popup_filter, null);
        View transFilter = filterView.findViewById(R.id.v_trans_filter);
        filterListView = (ListView) filterView.findViewById(R.id.product_filter_lstv);
        filterContainer = (LinearLayout) filterView.findViewById(R.id.ll_popup_filter);
        filterView.findViewById(R.id.tv_popup_filter_reset).setOnClickListener(this);
        filterView.findViewById(R.id.tv_popup_filter_confirm).setOnClickListener(this);


        View filterPriceHeader = layoutInflater.inflate(R.layout.header_filter_item, null);
        lowPriceEdit = (EditText) filterPriceHeader.findViewById(R.id.et_filter_low);
        highPriceEdit = (EditText) filterPriceHeader.findViewById(R.id.et_filter_tall);
        // Shows the price range that was last applied.
        lowPriceEdit.setText(filterLow);
        highPriceEdit.setText(filterHigh);

        View footerView = new View(getContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 1)));
        filterListView.addFooterView(footerView);

        filterListView.addHeaderView(filterPriceHeader);
        filterAdapter = new FilterAdapter(getContext(), this);
        filterListView.setAdapter(filterAdapter);
        filterAdapter.setCategories(filterCategories, filterSelection);
        filterPopup = new PopupWindow(filterView, AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        // Full-screen popup placed to the right. Focus and outside touch are set after showing,
        // and update() applies them.
        filterPopup.showAtLocation(filterView, Gravity.RIGHT, 0, 0);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.update();

        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A back or outside-touch close applies the entered values without the slide-out.
                // A confirmed close only clears the flag for the next open.
                if (!filterConfirmed) {
                    confirmFilter(false);
                } else {
                    filterConfirmed = false;
                }

            }
        });

        // 动画
        final TranslateAnimation animTransFilter = new TranslateAnimation((float) filterWidth, 0, 0, 0);
        // Slides the panel from filterWidth to 0 over 500 ms.
        startSlideAnimation(animTransFilter, filterContainer);

        transFilter.setOnClickListener(this);
    }

    /**
     * Any-case "desc" sets the tab to descending, any other value to ascending, and a missing
     * value leaves the tab unchanged.
     */
    public void updateSortState() {
        if (shopOrder != null && shopOrder.getSortAsc() != null) {
            if (shopOrder.getSortAsc().equalsIgnoreCase("desc")) {
                filterTabView.setSort(true);
            } else {
                filterTabView.setSort(false);
            }
        }
    }

    public void showCompositePopup(){
        popupShowing = true;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View compositeView = layoutInflater.inflate(R.layout.popup_composite, null);
        View transComposite = compositeView.findViewById(R.id.v_trans_composite);
        compositeList = (RecyclerView) compositeView.findViewById(R.id.rv_composite_list);
        compositeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with the current sortIndex as its selection.
        compositeAdapter = new SortAdapter(getContext(), sortIndex, this);
        compositeList.setAdapter(compositeAdapter);

        compositePopup = new PopupWindow(compositeView, AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        // From API 24, the popup height is set to the space from compositeLine's visible bottom to
        // the screen bottom. For example, 1920 minus 600 gives 1320 px. Older versions keep
        // MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            compositeLine.getGlobalVisibleRect(rect);
            int topBlank = compositeLine.getResources().getDisplayMetrics().heightPixels;
            int bottomHeight = topBlank - rect.bottom;
            compositePopup.setHeight(bottomHeight);
        }

        compositePopup.showAsDropDown(compositeLine, 0, 0);
        compositePopup.setFocusable(true);
        compositePopup.setOutsideTouchable(true);
        compositePopup.update();

        // 动画
        final TranslateAnimation animTransFilter = new TranslateAnimation(0, 0, popupOffset, 0);
        // Slides the list down from popupOffset to 0.
        startSlideAnimation(animTransFilter, compositeList);


        // A tap on the transparent area slides the list back up and dismisses after 500 ms,
        // matching the animation's length.
        transComposite.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                popupShowing = false;
                final TranslateAnimation animTransComposite = new TranslateAnimation(0, 0, 0, popupOffset);
                startSlideAnimation(animTransComposite, compositeList);
                // 动画结束后关闭弹窗
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compositePopup.dismiss();
                    }
                }, 500);
            }
        });
    }

    /**
     * 开始执行滑动动画
     * @param translateAnimation
     * @param view
     */
    private void startSlideAnimation(Animation translateAnimation, View view) {
        // fillAfter holds the end position, so a closing panel stays out of view until the delayed
        // dismiss runs.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(500);
        view.startAnimation(translateAnimation);
    }

    /// <summary>
    /// 加载元数据
    /// </summary>
    public void loadData(int filterId){
        if (filterId >= 0) {
            this.filterId = filterId;
        }
        pageNo = 1;
        ProductQuery query = new ProductQuery();
        query.listType = listType;
        query.keyword = keyword;
        query.requestHref = requestHref;
        query.pageNo = pageNo;
        query.sortKey = sortKey;
        query.sortOrder = sortOrder;
        query.filterLow = filterLow;
        query.filterHigh = filterHigh;
        // A negative filterId is not set, so the query keeps its own default.
        if (this.filterId >= 0) {
            query.filterId = this.filterId;
        }
        // Both callbacks hide this progress indicator.
        showProgress();

        ApiClient.getStoreProducts(query, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object result) {
                hideProgress();
                recyclerView.setRefreshing(false);
                try
                {
                    if (result != null) {
                        JSONObject jsonResult = (JSONObject)result;

                        if (jsonResult.has("products")) {
                            // The casts expect ApiClient to have put model objects into the
                            // JSONObject. A ClassCastException is caught below and only printed.
                            products = (List<SPProduct>)jsonResult.get("products");
                        }

                        if (jsonResult.has("shopOrder")) {
                            shopOrder = (SPShopOrder)jsonResult.get("shopOrder");
                        }

                        if (jsonResult.has("filter")) {
                            filterCategories = (List<FilterCategory>)jsonResult.get("filter");
                        }

                        // An absent or empty product list shows emptyView. If the key is absent,
                        // products keeps its previous value.
                        if ((products != null) && (products.size() > 0)) {
                            productAdapter.setProducts(products);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            // Fewer than 10 items ends paging. For example, 7 items turns
                            // load-more off.
                            recyclerView.setLoadingMoreEnable(products.size() >= 10);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Runs even when result is null.
                    updateSortState();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },
        new ErrorCallback() {
            @Override
            public void onError(String msg, int errno) {
                hideProgress();
                recyclerView.setRefreshing(false);
                showFailToast(msg);
            }
        });
    }

    /**
     * 加载更多数据
     */
    public void loadMore(){
        // pageNo goes up before the request. If page 3 fails, the error callback sets it back to
        // 2, so the next attempt asks for page 3 again.
        pageNo ++;
        ProductQuery query = new ProductQuery();
        query.listType = listType;
        query.keyword = keyword;
        query.requestHref = requestHref;
        query.pageNo = pageNo;
        query.sortKey = sortKey;
        query.sortOrder = sortOrder;
        query.filterLow = filterLow;
        query.filterHigh = filterHigh;
        if (filterId >= 0) {
            query.filterId = filterId;
        }

        ApiClient.getStoreProducts(query, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object result) {
                recyclerView.setLoadingMore(false);
                try{
                    if (result != null) {

                        JSONObject jsonResult = (JSONObject)result;
                        if (jsonResult.has("shopOrder")) {
                            shopOrder = (SPShopOrder)jsonResult.get("shopOrder");
                        }
                        // A missing "products" key makes JSONObject.get throw JSONException. The
                        // catch prints it, leaving the list unchanged and skipping
                        // updateSortState.
                        List<SPProduct> pageProducts = (List<SPProduct>)jsonResult.get("products");
                        if (pageProducts != null) {
                            recyclerView.setLoadingMoreEnable(pageProducts.size() >= 10);
                            // Appends to the list held from earlier loads and passes the whole
                            // list back to the adapter.
                            products.addAll(pageProducts);

                            productAdapter.setProducts(products);
                        }
                    }

                    updateSortState();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },
        new ErrorCallback() {
            @Override
            public void onError(String msg, int errno) {
                recyclerView.setLoadingMore(false);
                showFailToast(msg);

                pageNo --;
            }
        });
    }

    @Override
    public void onProductClick(SPProduct product) {
        // A tap on a goods opens its detail page.
        openProductDetail(product.getGoodsID());
    }

    /**
     * Starts SPProductDetailActivity_ with the id in the "goodsID" extra.
     */
    public void openProductDetail(String goodsId){
        Intent intent = new Intent(getActivity(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID", goodsId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.v_trans_composite: {
                popupShowing = false;
                final TranslateAnimation transComposite = new TranslateAnimation(0, 0, 0, popupOffset);
                startSlideAnimation(transComposite, compositeList);
                // 动画结束后关闭弹窗
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compositePopup.dismiss();
                    }
                }, 500);
                break;
            }
            // A tap beside the filter panel applies the values just as confirm does.
            case R.id.v_trans_filter:
                confirmFilter(true);
                break;
            case R.id.tv_popup_filter_reset:
                // Reset clears the selection, switches to shopOrder's reset link when one exists,
                // sets filterId to 0 and empties the price fields. It neither reloads nor closes;
                // that happens on confirm or dismiss.
                filterSelection = new int[] {-1, -1};
                filterAdapter.setCategories(filterCategories, filterSelection);
                requestHref = shopOrder != null ? shopOrder.getReset() : requestHref;
                filterId = 0;
                lowPriceEdit.setText("");
                highPriceEdit.setText("");
                break;
            case R.id.tv_popup_filter_confirm:
                confirmFilter(true);
                break;
        }
    }

    /**
     * Applies the popup's values. For example, with a snapshot of {"5","",""}, a reset gives
     * filterId 0, and "0" differs from "5", so message 12 is posted and a reload follows. With
     * isConfirm set, the panel slides out and is dismissed after 500 ms, and the dismiss listener
     * then only clears filterConfirmed.
     */
    private void confirmFilter(boolean isConfirm){
        popupShowing = false;
        filterConfirmed = isConfirm;
        filterLow = lowPriceEdit.getText().toString();
        filterHigh = highPriceEdit.getText().toString();
        // A reversed range is swapped, so 50 to 10 becomes 10 to 50. Non-numeric text is kept
        // as entered without swapping.
        try {
            if (!StringUtils.isBlank(filterLow) && !StringUtils.isBlank(filterHigh) && Double.parseDouble(filterLow) > Double.parseDouble(filterHigh)) {
                String filterTemp = filterLow;
                filterLow = filterHigh;
                filterHigh = filterTemp;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Posting the message, not calling loadData here, runs the reload after this method
        // returns.
        if (!filterValues[0].equals("" + filterId) || !filterValues[1].equals(filterLow) || !filterValues[2].equals(filterHigh)){
            if (messageHandler != null) {
                Message msg = messageHandler.obtainMessage(12);
                messageHandler.sendMessage(msg);
            }
        }

        // No category and no price range clears the filter mark on the tab.
        if ((filterId == 0) && (StringUtils.isBlank(filterLow)) && (StringUtils.isBlank(filterHigh))) {
            filterTabView.resetFilter();
        }

        if (isConfirm) {
            final TranslateAnimation transFilter = new TranslateAnimation(0, (float)filterWidth, 0, 0);
            startSlideAnimation(transFilter, filterContainer);
            // 动画结束后关闭弹窗
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filterPopup.dismiss();
                }
            }, 500);
        }
    }


    @Override
    public void onSelect(int position) {
        compositeAdapter.setSelected(position);
        sortIndex = position;

        switch (sortIndex) {
            case 0:
                requestHref = shopOrder != null ? shopOrder.getDefaultHref() : requestHref;
                filterTabView.setCompositeText("综合");
                break;
            case 1:
                requestHref = shopOrder != null ? shopOrder.getNewsHref() : requestHref;
                filterTabView.setCompositeText("新品");
                break;
            case 2:
                requestHref = shopOrder != null ? shopOrder.getCollectSumHref() : requestHref;
                filterTabView.setCompositeText("收藏");
                break;
        }

        loadData(-1);
        final TranslateAnimation transComposite = new TranslateAnimation(0, 0, 0, popupOffset);
        startSlideAnimation(transComposite, compositeList);
        // 动画结束后关闭弹窗
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                compositePopup.dismiss();
            }
        }, 500);
    }

    @Override
    public void onTagClick(TagView tagview, TagItem tag) {
        // The tag's pId indexes the category and its id the child. The child's id string is parsed
        // to an int, so non-numeric text throws NumberFormatException. The change is only applied
        // on confirm.
        filterId = Integer.parseInt(((FilterChild) filterCategories.get(tag.getpId()).getChild().get(tag.getId())).getId());
        filterSelection = new int[] {tag.getpId(), tag.getId()};
        filterAdapter.setCategories(filterCategories, filterSelection);
    }

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    loadData(-1);
                    break;
            }
        }
    };
}
