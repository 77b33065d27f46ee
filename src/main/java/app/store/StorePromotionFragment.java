/*
 * Shows one store's products in a two-column grid with paging, a sort tab bar and two popups: a
 * composite-sort list that drops down from above, and a filter panel that slides in from the right
 * with category tags and a price range. Sort and filter handlers only change fields (requestUrl,
 * sortType, filterId, lowPrice, highPrice); refreshProducts and loadMore copy those fields into a
 * ProductQuery for ApiClient.getStoreProducts. A refresh replaces the product list, shopOrder and
 * filter categories, and shopOrder then supplies the hrefs that later sort choices use. Opening
 * the filter panel snapshots the current filter so that closing it requests a reload only when
 * something changed. Touch and scroll listeners work with the host activity's header so the list
 * stays at its first item while listAtTop is set.
 */
package app.store;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.shop.SPStoreHomeActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.FilterCategory;
import com.altaZo.mall.model.shop.FilterChild;
import com.altaZo.mall.model.shop.SPShopOrder;
import com.altaZo.mall.widget.SPProductFilterTabView;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.altaZo.mall.widget.tagview.TagListView;
import com.altaZo.mall.widget.tagview.TagView;

import java.util.List;

import callback.ErrorCallback;
import callback.SuccessCallback;
import com.altaZo.mall.activity.common.DensityUtil;
import api.ApiClient;
import refresh.OnLoadMoreListener;
import query.ProductQuery;
import app.storage.CommonUtils;
import app.fragment.BaseFragment;
import com.altaZo.mall.widget.tagview.TagItem;
import app.adapter.FilterAdapter;
import app.adapter.GridSpacingDecoration;
import app.adapter.ProductListAdapter2;
import app.adapter.SortTabAdapter;
import app.storage.StringUtils;

import org.json.JSONObject;

/**
 * One instance handles product clicks, load-more, sort tabs, composite rows, filter tags and popup
 * buttons; storeActivity and shopId must be set through newInstance before the views are created.
 */
public class StorePromotionFragment extends BaseFragment implements ProductListAdapter2.OnProductClickListener,
        OnLoadMoreListener, SPProductFilterTabView.OnSortClickListener, SortTabAdapter.TabClickListener,
        TagListView.OnTagClickListener, View.OnClickListener{


    private SuperRefreshRecyclerView productList; //商品列表
    /**
     * Comes from the latest response; while it is null, sort handlers leave requestUrl unchanged.
     */
    private SPShopOrder shopOrder;
    /**
     * Replaced by refreshProducts and appended to by loadMore.
     */
    private List<SPProduct> products;
    /**
     * Href sent with each query; it stays null until a sort choice copies one from shopOrder.
     */
    private String requestUrl; //请求地址
    private String orderKey = "is_hot";
    private String keyword = "";
    /**
     * Page index starting at 1; refresh resets it to 1, and loadMore increments it before the
     * request and decrements it on error, so a failed page is asked for again.
     */
    private int page = 1;
    private String sortOrder = "asc";
    /**
     * While true, scroll and move events snap the list back to item 0 and touches are offered to
     * the activity's header handler.
     */
    public boolean listAtTop = true;
    private int shopId;
    private View emptyView;
    private SPStoreHomeActivity storeActivity;
    public SPProductFilterTabView filterTabView;

    private ProductListAdapter2 productAdapter;
    /**
     * Set when either popup opens and cleared on the fragment's own close paths.
     */
    public boolean popupShowing = false;
    // 综合弹出框
    private PopupWindow compositePopup;
    /**
     * Anchor under which the composite popup drops down, also used to measure the popup height.
     */
    private View compositeLine;
    private RecyclerView compositeRecycler;
    /**
     * Selected composite row (0, 1 or 2) or -1 while price or sales sorting is active; onSortClick
     * uses -1 to decide whether tapping composite reapplies default ordering or opens the popup.
     */
    private int sortType = 0;
    private SortTabAdapter compositeAdapter;
    /**
     * Minus three 40dp rows, e.g. at density 3 that is -360px; the composite list slides between
     * this offset and 0.
     */
    private int compositeOffset;

    // 筛选弹框
    private PopupWindow filterPopup;
    private ListView filterListView;
    private FilterAdapter filterAdapter;
    /**
     * Id of the chosen filter child, 0 after a reset; it is added to the query only when
     * non-negative.
     */
    public int filterId;
    private String lowPrice = "";
    private String highPrice = "";
    /**
     * Screen size from the host helper; the filter panel slides in from this x offset and back out
     * to it.
     */
    private double filterOffset;
    private EditText lowPriceEdit;
    private EditText highPriceEdit;
    public List<FilterCategory> filterCategories;
    /**
     * Set by a confirmed close so the dismiss listener does not apply the filter a second time;
     * the listener clears it again.
     */
    private boolean filterConfirmed = false;
    /**
     * Category index and child index of the selected tag, {-1,-1} when none; FilterAdapter uses it
     * to mark the selection.
     */
    private int[] filterSelection = new int[]{-1,-1};
    /**
     * Filter id as text, low price and high price, captured in onSortClick just before the filter
     * panel opens.
     */
    private String[] savedFilter;
    private LinearLayout filterContainer;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    refreshProducts();
                    break;
            }
        }
    };
    /**
     * 应用筛选条件，如果筛选条件有变化 就触发刷新列表
     * @param shown 为 true 时播放动画并关闭筛选弹框
     */
    private void applyFilter(boolean shown) {
        popupShowing = false;
        filterConfirmed = shown;
        // Reads the edit boxes created by showFilterPopup, so this must not run before that popup
        // has been shown.
        lowPrice = lowPriceEdit.getText().toString();
        highPrice = highPriceEdit.getText().toString();
        // Reversed numeric bounds are swapped, e.g. low "80" and high "20" become low "20" and
        // high "80"; non-numeric text raises NumberFormatException, which is printed, and the text
        // is kept as typed.
        if (!StringUtils.isEmpty(lowPrice) && !StringUtils.isEmpty(highPrice)) {
            try {
                if (Double.parseDouble(lowPrice) > Double.parseDouble(highPrice)) {
                    String temp;
                    temp = lowPrice;
                    lowPrice = highPrice;
                    highPrice = temp;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Only a change in id or in either price against the snapshot posts a refresh, so closing
        // the panel unchanged sends no request.
        if (!savedFilter[0].equals("" + filterId) || !savedFilter[1].equals(lowPrice) || !savedFilter[2].equals(highPrice)) {
            if (handler != null) {
                Message m = handler.obtainMessage(12);
                handler.sendMessage(m);
            }
        }
        // With no category and no price bounds, the tab bar's filter state is reset.
        if (filterId == 0 && StringUtils.isEmpty(lowPrice) && StringUtils.isEmpty(highPrice)) {
            filterTabView.resetFilter();
        }
        // The panel slides back out over 500 ms and is dismissed after the same delay so the
        // animation stays visible; the dismiss listener then sees filterConfirmed and only clears
        // it.
        if (shown) {
            TranslateAnimation animation = new TranslateAnimation(0, (float) filterOffset, 0, 0);
            startSlideAnimation(animation, filterContainer);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filterPopup.dismiss();
                }
            }, 500);
        }
    }

    /**
     * Sets the application-wide isFilterShow flag and casts the activity to SPStoreHomeActivity,
     * so another activity type throws ClassCastException; shopId selects the store for every
     * query.
     */
    public static StorePromotionFragment newInstance(Activity ma,int id){
        LyApplicationLike.getInstance().isFilterShow = true;
        StorePromotionFragment fragment = new StorePromotionFragment();
        fragment.storeActivity = (SPStoreHomeActivity) ma;
        fragment.shopId = id;
        return fragment;
    }
    /**
     * 播放平移动画
     */
    private void startSlideAnimation(Animation translate, View view) {
        // Fill-after keeps the view at its end position, so a panel that slid out stays out until
        // its popup is dismissed.
        translate.setFillAfter(true);
        translate.setDuration(500);
        view.startAnimation(translate);
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListeners() {
        // Once the list reports it is at the top, listAtTop latches true and each later scroll
        // snaps it back to item 0.
        productList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (productList.getIsTop()) {
                    listAtTop = true;
                }
                if (listAtTop) {
                    productList.scrollToItem(0);
                }
            }
        });
        // computeTopHeight runs on every event; the event is consumed only when listAtTop is set
        // and the activity's onHeaderTouch returns true, otherwise the list handles it.
        productList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                storeActivity.computeTopHeight();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (productList.getIsTop()) {
                        listAtTop = true;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE && listAtTop) {
                    productList.scrollToItem(0);
                }
                return listAtTop && storeActivity.onHeaderTouch(event);
            }
        });
        filterTabView.setOnSortClickListener(this);
    }

    @Override
    public void initViews(View view) {
        filterTabView = (SPProductFilterTabView) view.findViewById(R.id.filter_tabv);
        compositeLine = view.findViewById(R.id.v_line_composite);
        productList = (SuperRefreshRecyclerView) view.findViewById(R.id.srrv_tab_store_list);
        emptyView = view.findViewById(R.id.empty_lstv);

        // Two columns with spacing of 8 times the display density, e.g. density 2.0 gives 16px;
        // pull-to-refresh is off, load-more is on, and this fragment is passed to setUp.
        GridLayoutManager gm = new GridLayoutManager(getActivity(), 2);
        productList.setUp(gm,null,this);
        CommonUtils dp = new CommonUtils();
        int space = (int) (1 * 8 * dp.getDisplayDensity(getActivity(),true));
        productList.addItemDecoration(new GridSpacingDecoration(space,true));
        productList.setRefreshEnabled(false);
        productList.setLoadingMoreEnable(true);
        productAdapter = new ProductListAdapter2(getActivity(),this,true);
        productList.setAdapter(productAdapter);
        filterTabView.showSortState(SPProductFilterTabView.SortType.composite);
        // Both popup offsets are computed here, so neither popup can be shown before initViews.
        filterOffset = storeActivity.helper.getScreenSize(getActivity(),true);
        compositeOffset = DensityUtil.dpToPx(getContext(),40) * -3;
    }
    /**
     * 同步排序状态
     */
    public void syncSortState() {
        // "desc" in any letter case selects one sort state, any other non-null value the other;
        // nothing changes while shopOrder or its value is null.
        if (shopOrder != null && shopOrder.getSortAsc() != null) {
            if (shopOrder.getSortAsc().equalsIgnoreCase("desc")) {
                filterTabView.setSort(true);
            } else {
                filterTabView.setSort(false);
            }

        }
    }

    /**
     * 弹出综合选择窗口
     */
    public void showCompositePopup() {
        // Builds a new popup and adapter on each call, with the row for the current sortType
        // preselected.
        popupShowing = true;
        View conventView = LayoutInflater.from(getContext()).inflate(R.layout.popup_composite, null);
        View transView = conventView.findViewById(R.id.v_trans_composite);
        compositeRecycler = (RecyclerView) conventView.findViewById(R.id.rv_composite_list);
        compositeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        compositeAdapter = new SortTabAdapter(getContext(), sortType, this);
        compositeRecycler.setAdapter(compositeAdapter);
        compositePopup = new PopupWindow(conventView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // From API 24 on, the height is set to the space between the anchor's bottom and the
        // screen bottom, e.g. 1920px minus 600px gives 1320px; older versions keep MATCH_PARENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            compositeLine.getGlobalVisibleRect(rect);
            int h = compositeLine.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            compositePopup.setHeight(h);
        }
        // Focus and outside touch are set after the popup is shown, and update() applies them to
        // the visible window.
        compositePopup.showAsDropDown(compositeLine, 0, 0);
        compositePopup.setFocusable(true);
        compositePopup.setOutsideTouchable(true);
        compositePopup.update();
        TranslateAnimation animation = new TranslateAnimation(0, 0, compositeOffset, 0);
        startSlideAnimation(animation, compositeRecycler);
        // Tapping the transparent area slides the list back up and dismisses the popup 500 ms
        // later.
        transView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupShowing = false;
                TranslateAnimation translate = new TranslateAnimation(0, 0, 0, compositeOffset);
                startSlideAnimation(translate,compositeRecycler);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compositePopup.dismiss();
                    }
                },500);
            }
        });
    }

    /**
     * 弹出筛选窗口
     */
    @SuppressLint("ResourceAsColor")
    public void showFilterPopup(){
        // Builds a new panel on each call; the price boxes start with the current lowPrice and
        // highPrice.
        popupShowing = true;
        LayoutInflater factory = LayoutInflater.from(getContext());
        View conventView = factory.inflate(R.layout.popup_filter,null);
        View transView = conventView.findViewById(R.id.v_trans_filter);
        filterListView = (ListView) conventView.findViewById(R.id.product_filter_lstv);
        filterContainer = (LinearLayout) conventView.findViewById(R.id.ll_popup_filter);
        View resetFilter = conventView.findViewById(R.id.tv_popup_filter_reset);
        View confirmFilter = conventView.findViewById(R.id.tv_popup_filter_confirm);
        resetFilter.setOnClickListener(this);
        confirmFilter.setOnClickListener(this);
        View itemView = factory.inflate(R.layout.header_filter_item,null);
        lowPriceEdit = (EditText) itemView.findViewById(R.id.et_filter_low);
        highPriceEdit = (EditText) itemView.findViewById(R.id.et_filter_tall);
        lowPriceEdit.setText(lowPrice);
        highPriceEdit.setText(highPrice);
        // A 1dp footer goes below the tag list; the price inputs are added as the list header.
        View footerView = new View(getContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(getContext(),1)));
        filterListView.addFooterView(footerView);
        filterListView.addHeaderView(itemView);
        filterAdapter = new FilterAdapter(getContext(), this);
        filterListView.setAdapter(filterAdapter);
        // Categories come from the last refresh response that contained a "filter" key.
        filterAdapter.setCategories(filterCategories, filterSelection);
        filterPopup = new PopupWindow(conventView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.showAtLocation(conventView, Gravity.RIGHT, 0, 0);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.update();
        // A dismissal by any other route, such as back or an outside touch, still applies the
        // entered filter, without animation.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!filterConfirmed) {
                    applyFilter(false);
                } else {
                    filterConfirmed = false;
                }
            }
        });
        // The panel slides in from filterOffset to 0.
        TranslateAnimation translate = new TranslateAnimation((float)filterOffset,0,0,0);
        startSlideAnimation(translate,filterContainer);
        // The transparent area goes through onClick, which applies the filter and closes the
        // panel.
        transView.setOnClickListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.tab_store_home_promotion,null,false);
        super.setupView(view);
        return view;
    }

    /**
     * 上拉加载更多
     */
    public void loadMore() {
        // The page number rises before the request; the rest of the query matches refreshProducts.
        page++;

        ProductQuery productQuery = new ProductQuery();
        productQuery.storeId = shopId;
        productQuery.orderBy = orderKey;
        productQuery.href = requestUrl;
        productQuery.page = page;
        productQuery.keyword = keyword;
        productQuery.sort = sortOrder;
        productQuery.lowPrice = lowPrice;
        productQuery.highPrice = highPrice;
        if(filterId >= 0)
            productQuery.filterId = filterId;

        ApiClient.getStoreProducts(productQuery, this,
                getContext(), new SuccessCallback() {
                    @Override
                    public void onSuccess(String string, Object object) {
                        // The loading indicator stops first, whatever the response holds.
                        productList.setLoadingMore(false);
                        if (object != null) {
                            try {
                                JSONObject o = (JSONObject) object;

                                // JSONObject.get throws when a key is missing; the catch below
                                // then skips the page without adding its products.
                                shopOrder = (SPShopOrder) o.get("shopOrder");
                                List<SPProduct> model = (List<SPProduct>) o.get("products");

                                if (model != null) {
                                    // A page with fewer than 10 items counts as the last one, e.g.
                                    // a page of 7 turns load-more off.
                                    productList.setLoadingMoreEnable(model.size() >= 10);
                                    products.addAll(model);
                                    productAdapter.setProducts(products);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String message, int code) {
                        productList.setLoadingMore(false);
                        showToast(message);
                        // The page is rolled back so the next load-more asks for the same page.
                        page--;
                    }
                });
    }

    /**
     * 跳转至商品详情
     */

    public void openProductDetail(String goodsID) {
        // The detail screen receives the goods id under the "goodsID" extra.
        Intent intent = new Intent(getActivity(),SPProductDetailActivity_.class);
        intent.putExtra("goodsID",goodsID);
        startActivity(intent);
    }

    /**
     * Left empty; the first load happens in initData.
     */
    @Override
    public void lazyLoad(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onTabClick(int index) {
        // Rows 0, 1 and 2 pick the default, new-product and favourites hrefs; the label changes
        // even while shopOrder is null, then the list reloads and the popup slides up and closes
        // after 500 ms.
        compositeAdapter.setSelected(index);
        sortType = index;
        switch (index) {
            case 0:
                if (shopOrder != null)
                    requestUrl = shopOrder.getDefaultHref();
                filterTabView.setCompositeText("综合");
                break;
            case 1:
                if (shopOrder != null)
                    requestUrl = shopOrder.getNewsHref();
                filterTabView.setCompositeText("新品");
                break;
            case 2:
                if (shopOrder != null)
                    requestUrl = shopOrder.getCollectSumHref();
                filterTabView.setCompositeText("收藏");
                break;
        }
        refreshProducts();
        TranslateAnimation translate = new TranslateAnimation(0, 0, 0, compositeOffset);
        startSlideAnimation(translate, compositeRecycler);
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

    public void refreshProducts() {
        // A refresh always starts again from page 1.
        page = 1;
        ProductQuery productQuery = new ProductQuery();
        productQuery.storeId = shopId;
        productQuery.orderBy = orderKey;
        productQuery.href = requestUrl;
        productQuery.page = page;
        productQuery.keyword = keyword;
        productQuery.sort = sortOrder;
        productQuery.lowPrice = lowPrice;
        productQuery.highPrice = highPrice;
        if(filterId >= 0)
            productQuery.filterId = filterId;

            // Both callbacks dismiss the progress dialog.
            showProgressDialog();
            ApiClient.getStoreProducts(productQuery, this,
                    getContext(), new SuccessCallback() {
                        @Override
                        public void onSuccess(String string, Object object) {
                            dismissProgressDialog();
                            productList.setRefreshing(false);
                            if (object != null) {
                                try {
                                    JSONObject o = (JSONObject) object;

                                    // Only keys present in the response overwrite fields, so a
                                    // response without "filter" keeps the previous categories.
                                    if (o.has("products"))
                                        products = (List<SPProduct>) o.get("products");
                                    if (o.has("shopOrder"))
                                        shopOrder = (SPShopOrder) o.get("shopOrder");

                                    if (o.has("filter")) {
                                        filterCategories = (List<FilterCategory>) o.get("filter");
                                    }
                                    // A non-empty list is shown with load-more set by the 10-item
                                    // rule; a null or empty list hides the grid and shows the
                                    // empty view, leaving load-more as it was.
                                    if (products != null && products.size() > 0) {
                                        productAdapter.setProducts(products);
                                        productList.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                        productList.setLoadingMoreEnable(products.size() >= 10);
                                    } else {
                                        productList.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new ErrorCallback() {
                        @Override
                        public void onError(String message, int code) {
                            dismissProgressDialog();
                            productList.setRefreshing(false);
                            showToast(message);
                        }
                    });
    }

    @Override
    public void initData() {
        // The first load uses the defaults: order key is_hot, ascending, page 1 and no href.
        refreshProducts();
    }


    @Override
    public void onTagSelected(TagView tagView, TagItem tag) {
        // The tag's pId indexes the category and its id indexes the child; a non-numeric child id
        // throws NumberFormatException. Nothing is requested until the filter is applied.
        FilterChild child = filterCategories.get(tag.getpId()).getChild().get(tag.getId());
        filterId = Integer.parseInt(child.getId());
        filterSelection = new int[]{tag.getpId(),tag.getId()};
        filterAdapter.setCategories(filterCategories,filterSelection);
    }

    @Override
    public void onSortClick(SPProductFilterTabView.SortType type) {
        // Price and sales set sortType to -1, reset the composite label and reload; filter
        // snapshots the current values and opens the panel without reloading; composite reloads
        // with the default href only after price or sales sorting and otherwise opens the popup.
        switch (type) {
            case price:
                sortType = -1;
                filterTabView.setCompositeText("综合");
                if(shopOrder != null)
                    requestUrl = shopOrder.getPriceHref();
                break;
            case salenum:
                sortType = -1;
                filterTabView.setCompositeText("综合");
                if(shopOrder != null)
                    requestUrl = shopOrder.getSaleSumHref();
                break;
            case filter:
                savedFilter = new String[]{""+filterId,lowPrice,highPrice};
                showFilterPopup();
                return;
            case composite:
                if(shopOrder != null && sortType == -1){
                    sortType = 0;
                    requestUrl = shopOrder.getDefaultHref();
                }else {
                    showCompositePopup();
                    return;
                }
                break;
        }
        refreshProducts();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_trans_filter:
                applyFilter(true);
                break;
            case R.id.tv_popup_filter_confirm:
                applyFilter(true);
                break;
            // Reset clears the tags, id and prices and takes the reset href, but sends no request;
            // the reload comes when the filter is applied and differs from the snapshot.
            case R.id.tv_popup_filter_reset:
                filterSelection = new int[]{-1,-1};
                filterAdapter.setCategories(filterCategories,filterSelection);
                if (shopOrder != null)
                    requestUrl = shopOrder.getReset();
                filterId = 0;
                lowPriceEdit.setText("");
                highPriceEdit.setText("");
                break;
            // Performs the same slide-up and delayed dismiss as the composite popup's own
            // listener.
            case R.id.v_trans_composite:
                popupShowing = false;
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, compositeOffset);
                startSlideAnimation(animation, compositeRecycler);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compositePopup.dismiss();
                    }
                }, 500);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The application-wide isFilterShow flag is set to true again when the fragment is
        // destroyed.
        LyApplicationLike.getInstance().isFilterShow = true;
    }
}
