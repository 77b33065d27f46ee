/*
 * Shows one shop's full product list as a two-column grid, with a filter tab bar for sorting, a
 * sort-mode popup and a slide-in filter popup that sets price and category. Every query is built
 * from the fragment's shared state: shopId, keyword, listHref, sortKey, sortOrder, minPrice,
 * maxPrice, filterId and page. loadProducts resets to page 1 and replaces the list, while loadMore
 * appends the next page. The popups change that state and then reload, directly or through
 * refreshHandler. Touch and scroll events are handed to the host store activity while the grid
 * sits at its top, so the activity can move its own header.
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

import app.fragment.BaseFragment;
import app.adapter.FilterAdapter;
import app.adapter.GridSpacingDecoration;
import app.adapter.ProductListAdapter2;
import app.adapter.SortTabAdapter;
import com.altaZo.mall.widget.tagview.TagItem;
import app.storage.CommonUtils;

import query.ProductQuery;
import api.ApiClient;
import callback.SuccessCallback;
import callback.ErrorCallback;
import com.altaZo.mall.activity.common.DensityUtil;
import app.storage.StringUtils;
import refresh.OnLoadMoreListener;

import org.json.JSONObject;

public class StoreAllProductsFragment extends BaseFragment implements ProductListAdapter2.OnProductClickListener, OnLoadMoreListener, SPProductFilterTabView.OnSortClickListener, SortTabAdapter.TabClickListener, TagListView.OnTagClickListener2, View.OnClickListener {
    public SPProductFilterTabView filterTab;
    private SuperRefreshRecyclerView refreshList;
    private View emptyView;
    private SPStoreHomeActivity storeActivity;
    /**
     * Set to true when the grid reports it is at the top; while true, scrolling is pinned to item
     * 0 and touches go to the activity's header handler. This class only ever sets it to true.
     */
    public boolean listAtTop = true;
    private int shopId;
    private String keyword = "";
    /**
     * Category filter id sent with queries only when it is 0 or more; newInstance seeds it from
     * the activity's cartId.
     */
    public int filterId;
    private ProductListAdapter2 productAdapter;
    private String sortKey = "";//排序条件
    /**
     * One-based page index; loadProducts resets it to 1 and loadMore advances it.
     */
    private int page = 1;
    private View compositeAnchor;
    private RecyclerView compositeRecycler;
    private PopupWindow compositePopup;
    private String sortOrder = "asc";
    private List<SPProduct> products;
    private SPShopOrder shopOrder;
    private SortTabAdapter compositeAdapter;
    /**
     * Chosen row of the sort popup (0, 1 or 2), or -1 after a sales or price sort; onSortClick
     * reads it to decide whether the composite tab reloads or opens the popup.
     */
    private int compositeType;
    private String listHref;
    /**
     * True while either popup is open; it is public so code outside this class can read it.
     */
    public boolean popupShowing = false;
    /**
     * Vertical start offset, in pixels, for the sort list's slide animation, computed in
     * initViews.
     */
    private int popupOffset = 0;
    private PopupWindow filterPopup;
    private LinearLayout filterPanel;
    private ListView filterListView;
    private FilterAdapter filterAdapter;
    private EditText priceLowEdit;
    private EditText priceHighEdit;
    private String minPrice = "";
    private String maxPrice = "";
    /**
     * Marks that applyFilter(true) already ran, so the popup's dismiss listener does not apply the
     * filter a second time.
     */
    private boolean filterApplied = false;
    /**
     * Filter id, minimum price and maximum price as they were when the filter popup opened;
     * applyFilter compares against these to decide whether to reload.
     */
    private String[] filterSnapshot;
    public List<FilterCategory> filterCategories;
    /**
     * Category index and child index of the selected filter tag, where {-1, -1} means none is
     * selected.
     */
    private int[] selectedFilter = {-1, -1};
    /**
     * Horizontal slide distance for the filter panel, taken from the activity helper's screen
     * size.
     */
    private double filterOffset;

    //上拉加载
    public void loadMore() {
        // The page number is advanced before the request and rolled back in onError, so a failed
        // load can be retried for the same page.
        page++;
        ProductQuery productQuery = new ProductQuery();
        productQuery.shopId = shopId;
        productQuery.keyword = keyword;
        productQuery.href = listHref;
        productQuery.page = page;
        productQuery.sortKey = sortKey;
        productQuery.sortOrder = sortOrder;
        productQuery.minPrice = minPrice;
        productQuery.maxPrice = maxPrice;
        // A negative filterId leaves the query's filter unset, so the server applies no category
        // filter.
        if (filterId >= 0)
            productQuery.filterId = filterId;
        ApiClient.getStoreProducts(productQuery, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                refreshList.setLoadingMore(false);
                try {
                    if (null != data) {
                        JSONObject jsonObject = (JSONObject) data;
                        shopOrder = (SPShopOrder) jsonObject.get("shopOrder");
                        List<SPProduct> moreProducts = (List<SPProduct>) jsonObject.get("products");
                        if (null != moreProducts) {
                            // A page with fewer than 10 items is taken as the last page. For
                            // example, 7 returned items turn load-more off and 10 keep it on.
                            refreshList.setLoadingMoreEnable(moreProducts.size() >= 10);
                            // The new page is appended to the existing list, and the full list is
                            // handed back to the adapter.
                            products.addAll(moreProducts);
                            productAdapter.setProducts(products);
                        }
                    }
                    updateSortState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorCallback() {

            @Override
            public void onError(String message, int code) {
                refreshList.setLoadingMore(false);
                showToast(message);
                // Undoes the increment at the top of loadMore.
                page--;
            }
        });
    }

    //请求商品信息
    public void loadProducts(int filterId) {
        // Passing -1 keeps the current filterId; any value of 0 or more replaces it before the
        // query is built.
        if (filterId >= 0)
            this.filterId = filterId;
        page = 1;
        ProductQuery productQuery = new ProductQuery();
        productQuery.shopId = shopId;
        productQuery.keyword = keyword;
        productQuery.href = listHref;
        productQuery.page = page;
        productQuery.sortKey = sortKey;
        productQuery.sortOrder = sortOrder;
        productQuery.minPrice = minPrice;
        productQuery.maxPrice = maxPrice;
        if (this.filterId >= 0)
            productQuery.filterId = this.filterId;
        showProgressDialog();
        ApiClient.getStoreProducts(productQuery, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                dismissProgressDialog();
                refreshList.setRefreshing(false);
                try {
                    if (null != data) {
                        JSONObject jsonObject = (JSONObject) data;
                        // Only keys that are present in the response replace state, so a missing
                        // "shopOrder" or "filter" keeps the previous values.
                        if (jsonObject.has("products"))
                            products = (List<SPProduct>) jsonObject.get("products");
                        if (jsonObject.has("shopOrder"))
                            shopOrder = (SPShopOrder) jsonObject.get("shopOrder");
                        if (jsonObject.has("filter"))
                            filterCategories = (List<FilterCategory>) jsonObject.get("filter");
                        // An empty or missing product list hides the grid and shows the empty
                        // view; load-more is left unchanged in that case.
                        if (products != null && products.size() > 0) {
                            productAdapter.setProducts(products);
                            refreshList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            refreshList.setLoadingMoreEnable(products.size() >= 10);
                        } else {
                            refreshList.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Runs even when data is null, so the sort arrow follows whatever shopOrder is
                    // currently held.
                    updateSortState();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new ErrorCallback() {

            @Override
            public void onError(String message, int code) {
                dismissProgressDialog();
                refreshList.setRefreshing(false);
                showToast(message);
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListeners() {
        refreshList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // getIsTop only ever sets the flag to true here. Once it is set, each scroll snaps
                // the grid back to the first item.
                if (refreshList.getIsTop()) {
                    listAtTop = true;
                }
                if (listAtTop) {
                    refreshList.scrollToItem(0);
                }
            }
        });

        refreshList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The activity recomputes its header height on every touch, before the event is
                // routed.
                storeActivity.computeTopHeight();
                if (event.getAction() == MotionEvent.ACTION_UP && refreshList.getIsTop()) {
                    listAtTop = true;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE && listAtTop) {
                    refreshList.scrollToItem(0);
                }
                // While the grid is at its top, the activity's header handler decides whether the
                // touch is consumed; otherwise the grid handles it normally.
                return listAtTop ? storeActivity.onHeaderTouch(event) : false;
            }
        });

        filterTab.setOnSortClickListener(this);
    }

    @Override
    public void initViews(View view) {
        filterTab = (SPProductFilterTabView) view.findViewById(R.id.filter_tabv);
        compositeAnchor = view.findViewById(R.id.v_line_composite);
        refreshList = (SuperRefreshRecyclerView) view.findViewById(R.id.srrv_tab_store_list);
        emptyView = view.findViewById(R.id.empty_lstv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        refreshList.setUp(gridLayoutManager, null, this);
        // Gap between grid cells is density × 8 pixels. For example, a density of 3 gives 24 px.
        int space = (int) (new CommonUtils().getDisplayDensity(getActivity(), true) * 4 * 2);
        refreshList.addItemDecoration(new GridSpacingDecoration(space, true));
        refreshList.setRefreshEnabled(false);
        refreshList.setLoadingMoreEnable(true);
        productAdapter = new ProductListAdapter2(getActivity(), this, true);
        refreshList.setAdapter(productAdapter);
        filterTab.showSortState(SPProductFilterTabView.SortType.composite);
        // Falls back to the hosting activity when the fragment was not created through
        // newInstance.
        if (storeActivity == null)
            storeActivity = (SPStoreHomeActivity) getActivity();
        filterOffset = storeActivity.helper.getScreenSize(getActivity(), true);
        int dimens = 3;
        // The offset is three 40dp rows, negated. At a density of 3 that is −3 × 120 = −360 px, so
        // the list slides in from above.
        popupOffset = -dimens * DensityUtil.dpToPx(getContext(), 40);
    }

    public void updateSortState() {
        // "desc" in any case shows the descending arrow, and any other value shows ascending. With
        // no shopOrder or a null value, the tab is left as it is.
        if (shopOrder != null && shopOrder.getSortAsc() != null) {
            if (shopOrder.getSortAsc().equalsIgnoreCase("desc")) {//降序
                filterTab.setSort(true);
            } else {
                filterTab.setSort(false);
            }
        }
    }

    //综合
    public void showCompositePopup() {
        popupShowing = true;
        View popupContent = LayoutInflater.from(getContext()).inflate(R.layout.popup_composite, null);
        View popupTrans = popupContent.findViewById(R.id.v_trans_composite);
        compositeRecycler = (RecyclerView) popupContent.findViewById(R.id.rv_composite_list);
        compositeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        compositeAdapter = new SortTabAdapter(getContext(), compositeType, this);
        compositeRecycler.setAdapter(compositeAdapter);
        // The popup is full width and full height, and on API 24 and up its height is reduced to
        // the space below the anchor. For example, on a 1920 px screen with the anchor bottom at
        // 600, the height becomes 1320.
        compositePopup = new PopupWindow(popupContent, -1, -1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            compositeAnchor.getGlobalVisibleRect(rect);
            int h = compositeAnchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            compositePopup.setHeight(h);
        }
        compositePopup.showAsDropDown(compositeAnchor, 0, 0);
        compositePopup.setFocusable(true);
        compositePopup.setOutsideTouchable(true);
        compositePopup.update();
        // Slides the list from popupOffset down to its resting place over 500 ms.
        Animation animation = new TranslateAnimation(0, 0, popupOffset, 0);
        animateView(animation, compositeRecycler);
        popupTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupShowing = false;
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, popupOffset);
                animateView(translateAnimation, compositeRecycler);
                // The dismiss is delayed by the 500 ms animation length so the slide-up can finish
                // first.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        compositePopup.dismiss();
                    }
                }, 500);
            }
        });
    }

    private void animateView(Animation animation, View v) {
        // Keeps the view at the animation's end position after it finishes.
        animation.setFillAfter(true);
        animation.setDuration(500);
        v.startAnimation(animation);
    }

    @SuppressLint("ResourceAsColor")
    public void showFilterPopup() {
        popupShowing = true;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View popupContext = layoutInflater.inflate(R.layout.popup_filter, null);
        View popupTransView = popupContext.findViewById(R.id.v_trans_filter);
        filterListView = (ListView) popupContext.findViewById(R.id.product_filter_lstv);
        filterPanel = (LinearLayout) popupContext.findViewById(R.id.ll_popup_filter);
        popupContext.findViewById(R.id.tv_popup_filter_reset).setOnClickListener(this);
        popupContext.findViewById(R.id.tv_popup_filter_confirm).setOnClickListener(this);
        View headerView = layoutInflater.inflate(R.layout.header_filter_item, null);
        priceLowEdit = (EditText) headerView.findViewById(R.id.et_filter_low);
        priceHighEdit = (EditText) headerView.findViewById(R.id.et_filter_tall);
        // The price fields are pre-filled with the prices currently applied, so reopening the
        // popup shows the active filter.
        priceLowEdit.setText(minPrice);
        priceHighEdit.setText(maxPrice);
        View footerView = new View(getContext());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 1));
        footerView.setLayoutParams(lp);
        filterListView.addFooterView(footerView);
        filterListView.addHeaderView(headerView);
        filterAdapter = new FilterAdapter(getContext(), this);
        filterListView.setAdapter(filterAdapter);
        // The adapter receives both the categories and the selected indices so that it can
        // highlight the chosen tag.
        filterAdapter.setCategories(filterCategories, selectedFilter);
        filterPopup = new PopupWindow(popupContext, -1, -1);
        filterPopup.showAtLocation(popupContext, 5, 0, 0);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.update();
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // A dismissal that did not come from confirm still applies whatever was entered,
                // through applyFilter(false). After a confirmed close, the flag is cleared so the
                // next opening starts fresh.
                if (!filterApplied) {
                    applyFilter(false);
                } else {
                    filterApplied = false;
                }
            }
        });
        // The panel starts filterOffset pixels to the right and slides to x = 0.
        Animation animation = new TranslateAnimation((float) filterOffset, 0, 0.0f, 0.0f);
        animateView(animation, filterPanel);
        popupTransView.setOnClickListener(this);
    }

    /**
     * Reads the price fields, compares them with the snapshot, and reloads through refreshHandler
     * only if something changed. When confirm is true it also slides the panel out and then
     * dismisses the popup.
     */
    private void applyFilter(boolean confirm) {
        popupShowing = false;
        this.filterApplied = confirm;
        minPrice = priceLowEdit.getText().toString();
        maxPrice = priceHighEdit.getText().toString();
        // When both bounds are entered in reverse order they are swapped. For example, min "50"
        // and max "20" become 20 and 50. Non-numeric text is left as typed.
        if (!StringUtils.isEmpty(minPrice) && !StringUtils.isEmpty(maxPrice)) {
            try {
                if (Double.parseDouble(minPrice) > Double.parseDouble(maxPrice)) {
                    String tmpPrice = minPrice;
                    minPrice = maxPrice;
                    maxPrice = tmpPrice;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // filterSnapshot must have been set by onSortClick's filter case before this runs. Because
        // the comparison is on strings, "10" and "10.0" count as a change.
        if (!(filterSnapshot[0].equals("" + filterId) && filterSnapshot[1].equals(minPrice) && filterSnapshot[2].equals(maxPrice))) {
            if (refreshHandler != null) {
                Message msg = refreshHandler.obtainMessage(12);
                refreshHandler.sendMessage(msg);
            }
        }
        // With no category and no price bounds, the filter tab's indicator is reset.
        if (filterId == 0 && StringUtils.isEmpty(minPrice) && StringUtils.isEmpty(maxPrice)) {
            filterTab.resetFilter();
        }
        // When confirm is false, the popup is already closing, so only state is updated and no
        // exit animation runs.
        if (confirm) {
            Animation animation = new TranslateAnimation(0, (float) filterOffset, 0, 0);
            animateView(animation, filterPanel);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filterPopup.dismiss();
                }
            }, 500);
        }
    }

    //跳转商品详情
    public void openProductDetail(String goodsID) {
        Intent proIntent = new Intent(getActivity(), SPProductDetailActivity_.class);
        proIntent.putExtra("goodsID", goodsID);
        startActivity(proIntent);
    }

    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message code 12 triggers a page-1 reload with the current filterId.
            if (msg.what == 12) {
                loadProducts(-1);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and no attach, then passed to setupView before it is
        // returned.
        View view = inflater.inflate(R.layout.tab_store_home_all, null, false);
        super.setupView(view);
        return view;
    }

    @Override
    public void onTabClick(int position) {
        // The row is highlighted and stored before the switch picks the matching shopOrder href
        // and tab label.
        compositeAdapter.setSelectedPosition(position);
        compositeType = position;
        switch (compositeType) {
            case 0://综合
                // Without a shopOrder, listHref keeps its previous value, and only the label
                // changes.
                if (shopOrder != null)
                    listHref = shopOrder.getDefaultHref();
                filterTab.setCompositeText("综合");
                break;
            case 1://新品
                if (shopOrder != null)
                    listHref = shopOrder.getNewsHref();
                filterTab.setCompositeText("新品");
                break;
            case 2://收藏
                if (shopOrder != null)
                    listHref = shopOrder.getCollectSumHref();
                filterTab.setCompositeText("收藏");
                break;
        }
        // Reloads with the new href, then slides the list up and dismisses the popup after the 500
        // ms animation.
        loadProducts(-1);
        Animation animation = new TranslateAnimation(0, 0, 0, popupOffset);
        animateView(animation, compositeRecycler);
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
    public void initData() {
        loadProducts(-1);
    }

    @Override
    public void lazyLoad(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onTagSelected(TagView tagView, TagItem item) {
        // getpId indexes the category and getId indexes its child; the child's id string is parsed
        // into filterId. The list is not reloaded until the filter popup closes.
        filterId = Integer.parseInt(((FilterChild) filterCategories.get(item.getpId()).getChild().get(item.getId())).getId());
        selectedFilter = new int[]{item.getpId(), item.getId()};
        filterAdapter.setCategories(filterCategories, selectedFilter);
    }

    public static StoreAllProductsFragment newInstance(Activity activity, int shopId) {
        // Sets the application-wide isFilterShow flag to true; onDestroy sets it to true again.
        LyApplicationLike.getInstance().isFilterShow = true;
        StoreAllProductsFragment allProductFragment = new StoreAllProductsFragment();
        allProductFragment.storeActivity = (SPStoreHomeActivity) activity;
        allProductFragment.shopId = shopId;
        // The initial category filter comes from the activity's cartId field.
        allProductFragment.filterId = allProductFragment.storeActivity.cartId;
        return allProductFragment;
    }

    @Override
    public void onSortClick(SPProductFilterTabView.SortType sortType) {
        switch (sortType) {
            case composite:
                // Only after a sales or price sort (compositeType −1), and with a shopOrder
                // present, does tapping the composite tab return straight to the default listing.
                // Otherwise it opens the sort popup and does not reload.
                if (shopOrder != null && compositeType == -1) {
                    compositeType = 0;//综合
                    listHref = shopOrder.getDefaultHref();
                } else {
                    showCompositePopup();
                    return;
                }
                break;
            case salenum:
                // Sales and price sorts clear the composite selection and reset the tab label to
                // the default text.
                compositeType = -1;
                filterTab.setCompositeText("综合");
                if (shopOrder != null)
                    listHref = shopOrder.getSaleSumHref();
                break;
            case price:
                compositeType = -1;
                filterTab.setCompositeText("综合");
                if (shopOrder != null)
                    listHref = shopOrder.getPriceHref();
                break;
            case filter:
                // Records the current filter before the popup opens, so applyFilter can tell
                // whether anything changed.
                filterSnapshot = new String[]{filterId + "", minPrice, maxPrice};
                showFilterPopup();
                return;
        }
        loadProducts(-1);
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_trans_composite:
                popupShowing = false;
                Animation animation = new TranslateAnimation(0, 0, 0, popupOffset);
                animateView(animation, compositeRecycler);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        compositePopup.dismiss();
                    }
                }, 500);
                break;
            case R.id.tv_popup_filter_reset:
                // Reset only clears the selection, the fields, the href and filterId. The list
                // reloads later, when confirm or dismissal calls applyFilter.
                selectedFilter = new int[]{-1, -1};
                filterAdapter.setCategories(filterCategories, selectedFilter);
                if (shopOrder != null)
                    listHref = shopOrder.getReset();
                filterId = 0;
                priceLowEdit.setText("");
                priceHighEdit.setText("");
                break;
            case R.id.tv_popup_filter_confirm:
                applyFilter(true);
                break;
            // Tapping the dimmed area outside the filter panel acts like confirm.
            case R.id.v_trans_filter:
                applyFilter(true);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LyApplicationLike.getInstance().isFilterShow = true;
    }
}
