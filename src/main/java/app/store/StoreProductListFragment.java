/*
 * Shows one shop's products in a two-column grid and lets the user re-sort them through a tab bar,
 * a sort popup and a slide-in filter panel. Each sort or filter action updates shared query fields
 * (sortHref, filterId, priceLow, priceHigh, compositeType), and refreshProducts then reloads page
 * 1 from ApiClient while loadMoreProducts appends later pages. The filter panel works on a
 * snapshot taken when it opens: closing it compares the current values with that snapshot and only
 * queues a refresh through refreshHandler when something changed. The two popups slide in and out
 * over 500 ms and are dismissed by a delayed Runnable of the same length.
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

import app.adapter.FilterAdapter;
import app.adapter.GridSpacingDecoration;
import app.adapter.ProductListAdapter2;
import app.adapter.SortTabAdapter;
import api.ApiClient;
import callback.ErrorCallback;
import callback.SuccessCallback;
import app.fragment.BaseFragment;
import refresh.OnLoadMoreListener;
import query.ProductQuery;
import com.altaZo.mall.widget.tagview.TagItem;
import app.storage.CommonUtils;
import com.altaZo.mall.activity.common.DensityUtil;
import app.storage.StringUtils;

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

import org.json.JSONObject;

public class StoreProductListFragment extends BaseFragment implements ProductListAdapter2.OnProductClickListener, OnLoadMoreListener, SPProductFilterTabView.OnSortClickListener, SortTabAdapter.TabClickListener, TagListView.OnTagClickListener, View.OnClickListener {

    /**
     * Server id of the chosen filter child, sent with each query when it is 0 or more; reset puts
     * it back to 0.
     */
    public int filterId;
    private ListView filterListView;
    private PopupWindow compositePopup;
    private ProductListAdapter2 productAdapter;
    /**
     * Horizontal distance in pixels used to slide the filter panel in from, and back out to, the
     * right edge.
     */
    private double screenWidth;
    private LinearLayout filterContainer;
    private PopupWindow filterPopup;
    /**
     * Negative vertical offset the sort list slides from and to; 40 dp times -3, so at a density
     * of 2 that is 80 px * -3 = -240 px.
     */
    private int slideDistance;
    private View compositeAnchor;
    private RecyclerView compositeList;
    private SortTabAdapter compositeAdapter;
    private SuperRefreshRecyclerView productList;
    public SPProductFilterTabView filterTabView;
    private List<SPProduct> products;
    private SPStoreHomeActivity storeActivity;
    private View emptyView;
    private int shopId;
    private FilterAdapter filterAdapter;
    public List<FilterCategory> filterCategories;
    /**
     * While true, scroll and touch events keep the grid at its first item and pass touches to the
     * activity's header handling; in this class it is only ever set to true.
     */
    public boolean canScroll = true;
    /**
     * In this class sortType, keyword and sortOrder keep these starting values and are sent
     * unchanged with every query.
     */
    private String sortType = "is_new";
    private String keyword = "";
    private int pageNo = 1;
    private String sortOrder = "asc";
    public boolean popupShowing = false;
    /**
     * Position picked in the sort popup (0 to 2), or -1 once the sales or price tab has been used,
     * which changes how the next composite tab click behaves.
     */
    private int compositeType = 0;
    private String priceLow = "";
    private String priceHigh = "";
    private String sortHref;
    private SPShopOrder shopOrder;
    private EditText priceLowInput;
    private EditText priceHighInput;
    /**
     * Holds filterId, priceLow and priceHigh as captured when the filter panel opens;
     * applyFilterSelection compares against it, so it must be set before that method runs.
     */
    private String[] filterSnapshot;
    /**
     * Set when the panel is closed by confirm or mask tap, so the dismiss listener knows the
     * selection was already applied.
     */
    private boolean filterConfirmed = false;
    /**
     * Category index and child index of the selected filter tag; -1, -1 means none is selected.
     */
    private int[] selectedFilterIds = {-1, -1};

    public StoreProductListFragment() {
    }

    /**
     * Reads both price fields, swaps them if the low value is numerically larger (e.g. "50" and
     * "20" become low "20", high "50"), and leaves text that does not parse as doubles as typed. A
     * refresh is queued only if filterId or either price differs from filterSnapshot. When
     * confirmed, the panel slides right by screenWidth and is dismissed after 500 ms; when not
     * confirmed the popup is already closing, so only the values are applied.
     */
    private void applyFilterSelection(boolean confirmed) {
        this.popupShowing = false;
        this.filterConfirmed = confirmed;
        priceLow = priceLowInput.getText().toString();
        priceHigh = priceHighInput.getText().toString();
        if (!StringUtils.isEmpty(priceLow) && !StringUtils.isEmpty(priceHigh)) {
            try {
                double min = Double.parseDouble(priceLow);
                double max = Double.parseDouble(priceHigh);
                if (min > max) {
                    String tmp = priceLow;
                    priceLow = priceHigh;
                    priceHigh = tmp;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Compared as strings, so "10" and "10.0" count as a change.
        boolean changed = !filterSnapshot[0].equals(filterId + "")
                || !filterSnapshot[1].equals(priceLow)
                || !filterSnapshot[2].equals(priceHigh);
        if (changed && refreshHandler != null) {
            Message msg = refreshHandler.obtainMessage(12);
            refreshHandler.sendMessage(msg);
        }
        // With no category and no price range left, the filter tab is returned to its unfiltered
        // look.
        if (filterId == 0 && StringUtils.isEmpty(priceLow) && StringUtils.isEmpty(priceHigh)) {
            filterTabView.resetFilter();
        }
        if (confirmed) {
            TranslateAnimation filterAnim = new TranslateAnimation(
                    0, 0,
                    0, (float) screenWidth,
                    0, 0,
                    0, 0);
            startSlideAnimation(filterAnim, filterContainer);
            // The delay matches the 500 ms animation so the panel finishes sliding out before the
            // window disappears; dismissing then runs the dismiss listener with filterConfirmed
            // already true.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filterPopup.dismiss();
                }
            }, 500);
        }
    }

    /**
     * storeActivity and shopId come from here, so the fragment must be built through this
     * method.
     */
    public static StoreProductListFragment newInstance(Activity activity, int shopId) {
        // The arguments bundle repeats shopId so onCreateView can recover it when the fragment is
        // recreated through the empty constructor.
        LyApplicationLike.getInstance().isFilterShow = true;
        StoreProductListFragment fragment = new StoreProductListFragment();
        fragment.storeActivity = (SPStoreHomeActivity) activity;
        fragment.shopId = shopId;
        Bundle args = new Bundle();
        args.putInt("shopId", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad(View view, Bundle bundle) {

    }

    /**
     * Fill-after keeps the view at its end position once the animation stops; every caller relies
     * on the fixed 500 ms duration for its delayed dismiss.
     */
    private void startSlideAnimation(Animation animation, View view) {
        animation.setFillAfter(true);
        animation.setDuration(500L);
        view.startAnimation(animation);
    }

    /**
     * Builds the same query as refreshProducts but for the next page; the page counter is raised
     * before the call and lowered again on error, so a failed request can be retried with the same
     * page.
     */
    public void loadMoreProducts() {
        pageNo++;
        ProductQuery productQuery = new ProductQuery();
        productQuery.shopId = shopId;//店铺id
        productQuery.orderType = sortType;//orderType
        productQuery.href = sortHref;//排序
        productQuery.page = pageNo;//页码
        productQuery.keyword = keyword;//关键字
        productQuery.sortOrder = sortOrder;//正逆序
        productQuery.minPrice = priceLow;
        productQuery.maxPrice = priceHigh;
        if (this.filterId >= 0) {
            productQuery.filterId = this.filterId;
        }
        ApiClient.getStoreProducts(productQuery, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String resultCode, Object response) {
                productList.setLoadingMore(false);
                if (response != null) {

                    try {
                        JSONObject jsonObject = (JSONObject) response;
                        shopOrder = (SPShopOrder) jsonObject.get("shopOrder");
                        List<SPProduct> products1 = (List<SPProduct>) jsonObject.get("products");
                        if (products1 != null) {
                            // A page of 10 or more items keeps loading more enabled; a shorter
                            // page, e.g. 7 items, is treated as the last one.
                            productList.setLoadingMoreEnable(products1.size() >= 10);
                            // New items are appended to the list refreshProducts stored, and the
                            // whole list is handed back to the adapter.
                            products.addAll(products1);
                            productAdapter.setProducts(products);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int errorCode) {
                productList.setLoadingMore(false);
                showToast(msg);
                pageNo--;
            }
        });
    }

    /**
     * Reloads from page 1 using all current query fields and shows a progress dialog until either
     * callback returns. Each response key replaces the stored value only when present, so a reply
     * without "filter" keeps the earlier filter categories.
     */
    public void refreshProducts() {
        pageNo = 1;
        ProductQuery productQuery = new ProductQuery();
        productQuery.shopId = shopId;//店铺id
        productQuery.orderType = sortType;//orderType
        productQuery.href = sortHref;//排序
        productQuery.page = pageNo;//页码
        productQuery.keyword = keyword;//关键字
        productQuery.sortOrder = sortOrder;//正逆序
        productQuery.minPrice = priceLow;
        productQuery.maxPrice = priceHigh;
        if (this.filterId >= 0) {
            productQuery.filterId = this.filterId;
        }
        showProgressDialog();
        ApiClient.getStoreProducts(productQuery, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String resultCode, Object obj) {
                dismissProgressDialog();
                productList.setRefreshing(false);
                if (obj != null) {

                    try {
                        JSONObject jsonObject = (JSONObject) obj;
                        if (jsonObject.has("products")) {
                            products = (List<SPProduct>) jsonObject.get("products");
                        }
                        if (jsonObject.has("shopOrder")) {
                            shopOrder = (SPShopOrder) jsonObject.get("shopOrder");
                        }
                        if (jsonObject.has("filter")) {
                            filterCategories = (List<FilterCategory>) jsonObject.get("filter");
                        }

                        // An empty or missing product list hides the grid and shows emptyView
                        // instead.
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
            public void onError(String msg, int errorCode) {
                dismissProgressDialog();
                productList.setRefreshing(false);
                showToast(msg);
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListeners() {
        // Whenever the grid reports it is at the top, canScroll is set, and while set every scroll
        // snaps back to item 0.
        productList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (productList.getIsTop()) {
                    canScroll = true;
                }
                if (canScroll) {
                    productList.scrollToItem(0);
                }
            }
        });
        productList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The activity recomputes its header height on every touch event before the event
                // is examined.
                storeActivity.computeTopHeight();
                if (event.getAction() == MotionEvent.ACTION_UP && productList.getIsTop()) {
                    canScroll = true;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (canScroll) {
                        productList.scrollToItem(0);
                    }
                }
                // While canScroll holds, the activity's header handler decides whether the touch
                // is consumed; otherwise the grid handles it normally.
                if (canScroll) {
                    return storeActivity.onHeaderTouch(event);
                }
                return false;
            }
        });
        filterTabView.setOnSortClickListener(this);
    }

    @Override
    public void initViews(View rootView) {
        filterTabView = (SPProductFilterTabView) rootView.findViewById(R.id.filter_tabv);
        compositeAnchor = rootView.findViewById(R.id.v_line_composite);
        productList = (SuperRefreshRecyclerView) rootView.findViewById(R.id.srrv_tab_store_list);
        emptyView = rootView.findViewById(R.id.empty_lstv);
        // Two columns, with spacing of 8 scaled by getDisplayDensity; at a value of 3 that is 24
        // px between cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        productList.setUp(gridLayoutManager, null, this);
        int spacingInPixels = (int) (8 * (new CommonUtils().getDisplayDensity(getActivity(), true)));
        productList.addItemDecoration(new GridSpacingDecoration(spacingInPixels, true));
        // Pull-to-refresh is off; reloads only come from the tabs, the popups and initData, while
        // loading more stays on.
        productList.setRefreshEnabled(false);
        productList.setLoadingMoreEnable(true);
        productAdapter = new ProductListAdapter2(getActivity(), this, true);
        productList.setAdapter(productAdapter);
        filterTabView.showSortState(SPProductFilterTabView.SortType.composite);
        screenWidth = storeActivity.helper.getScreenSize(getActivity(), true);
        slideDistance = DensityUtil.dpToPx(getContext(), 40) * -3;
    }

    /**
     * 设置排序按钮图标
     */
    public void updateSortArrow() {
        // "desc" in any letter case selects one arrow state, any other non-null value the other;
        // with no shopOrder or no sort value the arrow is left unchanged.
        if (shopOrder != null && shopOrder.getSortAsc() != null) {
            if (shopOrder.getSortAsc().equalsIgnoreCase("desc")) {
                filterTabView.setSort(true);
            } else {
                filterTabView.setSort(false);
            }
        }
    }

    /**
     * Builds a new sort list popup on each call, highlighted at compositeType, and slides the list
     * down from slideDistance to its place; tapping the mask slides it back up and dismisses it
     * after the 500 ms animation.
     */
    public void showCompositePopup() {
        popupShowing = true;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View popView = inflater.inflate(R.layout.popup_composite, null);
        View maskView = popView.findViewById(R.id.v_trans_composite);
        compositeList = (RecyclerView) popView.findViewById(R.id.rv_composite_list);
        compositeList.setLayoutManager(new LinearLayoutManager(getContext()));
        compositeAdapter = new SortTabAdapter(getContext(), compositeType, this);
        compositeList.setAdapter(compositeAdapter);
        // -1 is MATCH_PARENT for both width and height.
        compositePopup = new PopupWindow(popView, -1, -1);
        // From API 24 the popup height is set to the space below the anchor; e.g. a 1920 px screen
        // with the anchor's bottom at 600 px gives 1320 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            compositeAnchor.getGlobalVisibleRect(rect);
            int screenHeight = compositeAnchor.getResources().getDisplayMetrics().heightPixels;
            int popupHeight = screenHeight - rect.bottom;
            compositePopup.setHeight(popupHeight);
        }
        compositePopup.showAsDropDown(compositeAnchor, 0, 0);
        compositePopup.setFocusable(true);
        compositePopup.setOutsideTouchable(true);
        compositePopup.update();
        TranslateAnimation showAnim = new TranslateAnimation(0, 0, 0, 0, 0, (float) slideDistance, 0, 0);
        startSlideAnimation(showAnim, compositeList);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                TranslateAnimation hideAnim = new TranslateAnimation(0, 0, 0, 0, 0, 0, 0, (float) slideDistance);
                startSlideAnimation(hideAnim, compositeList);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compositePopup.dismiss();
                    }
                }, 500L);
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    public void showFilterPopup() {
        // Builds a new filter panel on each call with the price range header, a 1 dp footer and
        // the category list marked with selectedFilterIds, then slides the panel in from the right
        // edge.
        popupShowing = true;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View popView = inflater.inflate(R.layout.popup_filter, null);
        View maskView = popView.findViewById(R.id.v_trans_filter);
        filterListView = (ListView) popView.findViewById(R.id.product_filter_lstv);
        filterContainer = (LinearLayout) popView.findViewById(R.id.ll_popup_filter);
        popView.findViewById(R.id.tv_popup_filter_reset).setOnClickListener(this);
        popView.findViewById(R.id.tv_popup_filter_confirm).setOnClickListener(this);
        View headerView = inflater.inflate(R.layout.header_filter_item, null);
        priceLowInput = (EditText) headerView.findViewById(R.id.et_filter_low);
        priceHighInput = (EditText) headerView.findViewById(R.id.et_filter_tall);
        // Inputs start from the last applied prices, not from anything typed into a previous
        // panel.
        priceLowInput.setText(priceLow);
        priceHighInput.setText(priceHigh);
        View footerView = new View(getContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.getContext(), 1)));
        filterListView.addFooterView(footerView);
        filterListView.addHeaderView(headerView);
        filterAdapter = new FilterAdapter(getContext(), this);
        filterListView.setAdapter(filterAdapter);
        filterAdapter.setCategories(filterCategories,selectedFilterIds);
        filterPopup = new PopupWindow(popView, -1, -1);
        filterPopup.showAtLocation(popView, 5, 0, 0);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.update();
        // A dismiss that did not come from confirm or the mask, such as an outside touch, still
        // applies the current values without the slide-out; after a confirmed close the flag is
        // only cleared.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!filterConfirmed) {
                    applyFilterSelection(false);
                } else {
                    filterConfirmed = false;
                }
            }
        });
        TranslateAnimation showAnim = new TranslateAnimation(0, (float) screenWidth, 0, 0, 0, 0, 0, 0);
        startSlideAnimation(showAnim, filterContainer);
        maskView.setOnClickListener(this);
    }

    public void openProductDetail(String goodsId) {
        Intent intent = new Intent(this.getActivity(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID", goodsId);
        this.startActivity(intent);
    }

    @Override
    public void onClick(int position) {
        // Positions 0, 1 and 2 pick the default, newest and collection-count orders from
        // shopOrder; without a shopOrder sortHref keeps its old value but the label still changes
        // and a reload still runs.
        compositeAdapter.setSelected(position);
        compositeType = position;
        switch (position) {
            case 0:
                if (shopOrder != null)
                    sortHref = shopOrder.getDefaultHref();
                filterTabView.setCompositeText("综合");
                break;
            case 1:
                if (shopOrder != null)
                    sortHref = shopOrder.getNewsHref();
                filterTabView.setCompositeText("新品");
                break;
            case 2:
                if (shopOrder != null)
                    sortHref = shopOrder.getCollectSumHref();
                filterTabView.setCompositeText("收藏");
                break;
        }
        refreshProducts();
        // The list slides back up while the reload is running, and the popup is dismissed after
        // the 500 ms animation.
        TranslateAnimation hideAnim = new TranslateAnimation(0, 0, 0, 0, 0, 0, 0, (float) slideDistance);
        startSlideAnimation(hideAnim, compositeList);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                compositePopup.dismiss();
            }
        }, 500L);
    }

    @Override
    public void onProductClick(SPProduct product) {
        openProductDetail(product.getGoodsID());
    }

    @Override
    public void initData() {
        refreshProducts();
    }

    @Override
    public void onFilterTagSelected(TagView tagView, TagItem tag) {
        // tag.getpId() indexes the category and tag.getId() its child; that child's id string is
        // parsed into filterId, while the index pair is kept to redraw the selection.
        filterId = Integer.parseInt(((FilterChild) filterCategories.get(tag.getpId()).getChild().get(tag.getId())).getId());
        selectedFilterIds = new int[]{tag.getpId(), tag.getId()};
        filterAdapter.setCategories(filterCategories, selectedFilterIds);
    }

    @Override
    public void onSortClick(SPProductFilterTabView.SortType sortType) {
        switch (sortType) {
            case composite:
                // After a sales or price sort, the first composite click switches straight back to
                // the default order and reloads instead of opening the popup.
                if (shopOrder != null&&compositeType==-1){
                    compositeType=0;
                    sortHref = shopOrder.getDefaultHref();
                    break;
                }
                showCompositePopup();
                return;
            case salenum:

                // -1 marks that a non-composite order is active, and the composite tab label is
                // set back to its first option.
                compositeType = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    sortHref = shopOrder.getSaleSumHref();
                }
                break;
            case price:
                compositeType = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    sortHref = shopOrder.getPriceHref();
                }
                break;
            case filter:
                // Captured before the panel opens so applyFilterSelection can tell whether
                // anything changed when it closes.
                filterSnapshot = new String[]{filterId + "", priceLow, priceHigh};
                showFilterPopup();
                return;
            default:
                break;
        }
        refreshProducts();
    }

    @Override
    public void onLoadMore() {
        loadMoreProducts();
    }

    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 12) {
                refreshProducts();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reset only clears the panel's state and inputs; no reload happens until the panel
            // closes and applyFilterSelection sees the difference from the snapshot.
            case R.id.tv_popup_filter_reset:
                selectedFilterIds = new int[]{-1, -1};
                filterAdapter.setCategories(filterCategories, selectedFilterIds);
                // shopOrder's reset link replaces the sort link only when a shopOrder has been
                // loaded.
                sortHref = shopOrder == null ? sortHref : shopOrder.getReset();
                filterId = 0;
                priceLowInput.setText("");
                priceHighInput.setText("");
                return;
            case R.id.tv_popup_filter_confirm:
                applyFilterSelection(true);
                return;
            case R.id.v_trans_composite:
                popupShowing = false;
                TranslateAnimation hideAnim = new TranslateAnimation(0, 0, 0, 0, 0, 0, 0, (float) slideDistance);
                startSlideAnimation(hideAnim, compositeList);
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compositePopup.dismiss();
                    }
                }, 500L);
                return;
            // Tapping outside the filter panel applies the selection the same way as confirm,
            // including the slide-out.
            case R.id.v_trans_filter:
                applyFilterSelection(true);
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the system recreated the fragment through the empty constructor, the activity and
        // shop id are taken from the host and the arguments bundle instead of newInstance.
        if (storeActivity == null && getArguments() != null) {
            storeActivity = (SPStoreHomeActivity) getActivity();
            shopId = getArguments().getInt("shopId");
        }
        View rootView = inflater.inflate(R.layout.tab_store_home_new, (ViewGroup) null, false);
        super.setupView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LyApplicationLike.getInstance().isFilterShow = true;
    }
}
