/*
 * Shows one store's products in a two-column paged grid, with a sort tab bar, a drop-down of
 * composite sort choices and a filter panel of category tags and a price range that slides in from
 * the right. Every request goes through loadProducts, which restarts at page 1, or
 * loadMoreProducts, which fetches the next page. Both build a ProductQuery from shared fields:
 * requestHref, selectedFilterId, minPrice, maxPrice and the fixed sort key, keyword and order.
 * Each response replaces shopOrder, which holds the hrefs that later sort choices copy into
 * requestHref, so until the first load succeeds those choices keep the current href. Opening the
 * filter panel snapshots the selection, and closing it compares against that snapshot to decide
 * whether to reload.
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
import com.altaZo.mall.widget.tagview.TagListView;
import com.altaZo.mall.widget.tagview.TagItem;
import com.altaZo.mall.widget.tagview.TagView;

import app.adapter.FilterAdapter;
import app.adapter.GridSpacingDecoration;
import app.adapter.ProductListAdapter2;
import app.adapter.SortAdapter;

import callback.ErrorCallback;
import callback.SuccessCallback;

import query.ProductQuery;

import api.ApiClient;

import app.storage.StringUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the callback for the tab bar, load-more, tag clicks, the composite drop-down and product
 * clicks, so every widget reports back into this one object and its shared query fields.
 */
public class StoreHomeTabNew extends SPBaseFragment implements View.OnClickListener, SPProductFilterTabView.OnSortClickListener, OnLoadMoreListener, TagListView.OnTagClickListener, SortAdapter.OnSortSelectListener,  ProductListAdapter2.OnProductClickListener {

    SPProductFilterTabView filterTabView;
    private SuperRefreshRecyclerView refreshRecyclerView;
    private View emptyView;
    private PopupWindow filterPopup;
    private FilterAdapter filterAdapter;
    private ListView filterListView;
    /**
     * Horizontal distance the filter panel slides, used as the start X when it opens and the end X
     * when it closes.
     */
    private double slideDistance;
    private LinearLayout filterPanel;
    private SPStoreHomeActivity storeHomeActivity;
    private int tabIndex;
    /**
     * While true, scroll events pin the grid to position 0 and touches go to the activity's
     * onHeaderTouch; this class itself only ever sets it to true.
     */
    public boolean atTop = true;
    /**
     * sortKey, keyword and sortOrder keep these defaults here and are copied into every query.
     */
    private String sortKey = "is_new";
    private String keyword = "";
    /**
     * Set to 1 by loadProducts, raised by loadMoreProducts before its request, and lowered again
     * if that request fails.
     */
    private int pageNo = 1;
    /**
     * Stays null until a sort choice, a reset or a composite selection copies an href out of a
     * loaded shopOrder.
     */
    private String requestHref;
    private String sortOrder = "asc";
    private SPShopOrder shopOrder;
    /**
     * Public flag set while either popup is open and cleared when it closes.
     */
    public boolean filterShowing = false;
    List<FilterCategory> filterCategories;
    private ProductListAdapter2 productAdapter;
    /**
     * Index 0 to 2 of the chosen composite option, or -1 after the sales or price tab is picked;
     * onSortClick reads -1 to switch straight back to the default href.
     */
    private int compositeIndex = 0;
    private View compositeLine;
    /**
     * Negative three times 40dp in pixels. For example, if dpToPx returns 120 for 40dp, this is
     * -360, and the composite list slides down from -360 to 0 when it opens and back up when it
     * closes.
     */
    private int compositeOffset;
    private PopupWindow compositePopup;
    private RecyclerView compositeRecycler;
    private SortAdapter compositeAdapter;
    private EditText lowPriceEdit;
    private EditText highPriceEdit;
    /**
     * Holds the filter id as a string plus the min and max price, captured when the filter tab
     * opens the panel; closeFilterPopup compares against it to detect a change.
     */
    private String[] originalFilter;
    private String minPrice = "";
    private String maxPrice = "";
    /**
     * Tells the dismiss listener that closeFilterPopup already ran for this close, so it does not
     * run a second time.
     */
    private boolean dismissedByConfirm = false;
    /**
     * Starts at 0, which is also what reset writes; queries include it whenever it is not
     * negative, so 0 is sent too.
     */
    int selectedFilterId;
    private List<SPProduct> products;

    /**
     * Holds the category index and child index of the picked tag, with -1 and -1 meaning no tag;
     * FilterAdapter uses it to highlight the tag.
     */
    private int[] selectedPosition = new int[]{-1, -1};
    @SuppressLint("HandlerLeak")
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 12) {
                loadProducts();
            }
        }
    };

    /**
     * Sets the fields directly rather than through arguments. The activity must be an
     * SPStoreHomeActivity or the cast fails, and tabIndex becomes the storeId of every query.
     */
    public static StoreHomeTabNew newInstance(Activity activity, int tabIndex) {
        LyApplicationLike.getInstance().isFilterShow = true;
        StoreHomeTabNew thisFragment = new StoreHomeTabNew();
        thisFragment.storeHomeActivity = (SPStoreHomeActivity) activity;
        thisFragment.tabIndex = tabIndex;
        return thisFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.tab_store_home_new, null, false);
        super.setupView(view);
        return view;
    }

    @Override
    public void initViews(View view) {
        // Falls back to the attached activity when the fragment was created without newInstance or
        // lost its field.
        if (storeHomeActivity == null) {
            storeHomeActivity = (SPStoreHomeActivity) getActivity();
        }
        filterTabView = (SPProductFilterTabView) view.findViewById(R.id.filter_tabv);
        compositeLine = view.findViewById(R.id.v_line_composite);
        refreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.srrv_tab_store_list);
        emptyView = view.findViewById(R.id.empty_lstv);
        // Two columns; the spacing is 8 times the display density, so a density of 3 gives 24px
        // between cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        refreshRecyclerView.setUp(gridLayoutManager, null, this);
        float density = new CommonUtils().getDisplayDensity(getActivity(), true);
        int spacing = (int) (8 * density);
        refreshRecyclerView.addItemDecoration(new GridSpacingDecoration(spacing, true));
        // Pull-to-refresh stays off, while load-more is on and calls back into onLoadMore;
        // loadProducts later turns load-more on or off based on page size.
        refreshRecyclerView.setRefreshEnabled(false);
        refreshRecyclerView.setLoadingMoreEnable(true);
        productAdapter = new ProductListAdapter2(getActivity(), this, true);
        refreshRecyclerView.setAdapter(productAdapter);

        filterTabView.showSortState(SPProductFilterTabView.SortType.composite);
        // Used later as the slide distance of the filter panel.
        slideDistance = storeHomeActivity.helper.getScreenSize(getActivity(), true);
        // Computed once here and reused by every open and close animation of the composite list.
        compositeOffset = DensityUtil.dpToPx(getContext(), 40.0f) * -3;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        // While the grid is flagged as at the top, any scroll is undone by jumping back to item 0,
        // so the activity's header, not the grid, takes the motion.
        refreshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (refreshRecyclerView.getIsTop()) {
                    atTop = true;
                }
                if (atTop) {
                    refreshRecyclerView.scrollToPosition(0);
                }

            }
        });
        refreshRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Runs on every touch event, before the atTop check decides who handles it.
                storeHomeActivity.computeTopHeight();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (refreshRecyclerView.getIsTop()) {
                        atTop = true;
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (atTop) {
                        refreshRecyclerView.scrollToPosition(0);
                    }
                }
                // Returning the activity's result lets it consume the gesture; once not at top,
                // returning false leaves the event to the grid.
                if (atTop) {
                    return storeHomeActivity.onHeaderTouch(motionEvent);
                } else {
                    return false;
                }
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
    public void initListeners() {

        // The first page loads when the listeners are set up.
        loadProducts();
    }

    /**
     * Scrolling to the end fetches the next page, not a reload from page 1.
     */
    @Override
    public void onLoadMore() {
        loadMoreProducts();
    }

    @Override
    public void onSortClick(SPProductFilterTabView.SortType sortType) {
        switch (sortType) {
            case composite:
                if (shopOrder == null || compositeIndex != -1) {
                    showCompositePopup();
                    return;
                } else {
                    compositeIndex = 0;
                    requestHref = shopOrder.getDefaultHref();
                    break;
                }
            case salenum:
                compositeIndex = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    requestHref = shopOrder.getSaleSumHref();
                }
                break;
            case price:
                compositeIndex = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    requestHref = shopOrder.getPriceHref();
                }
                break;
            case filter:
                // Snapshot compared in closeFilterPopup; the id is stored as text so it can be
                // matched with string equality.
                originalFilter = new String[]{"" + selectedFilterId, minPrice, maxPrice};
                onBannerClick();
                return;
        }
        loadProducts();
    }


    @SuppressLint("ResourceAsColor")
    public void onBannerClick() {
        filterShowing = true;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View popupView = inflater.inflate(R.layout.popup_filter, null);
        // tapping the transparent area closes the popup
        View transView = popupView.findViewById(R.id.v_trans_filter);
        filterListView = (ListView) popupView.findViewById(R.id.product_filter_lstv);
        filterPanel = (LinearLayout) popupView.findViewById(R.id.ll_popup_filter);
        popupView.findViewById(R.id.tv_popup_filter_reset).setOnClickListener(this);
        popupView.findViewById(R.id.tv_popup_filter_confirm).setOnClickListener(this);
        View defaultFilter = inflater.inflate(R.layout.header_filter_item, null);
        lowPriceEdit = (EditText) defaultFilter.findViewById(R.id.et_filter_low);
        highPriceEdit = (EditText) defaultFilter.findViewById(R.id.et_filter_tall);
        lowPriceEdit.setText(minPrice);
        highPriceEdit.setText(maxPrice);
        View footView = new View(getContext());
        // A 1dp footer view is added below the category rows.
        footView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 1)));
        filterListView.addFooterView(footView);
        // Header and footer are added before setAdapter, the order ListView needs on older
        // platforms.
        filterListView.addHeaderView(defaultFilter);
        filterAdapter = new FilterAdapter(getContext(), this);
        filterListView.setAdapter(filterAdapter);
        // filterCategories is whatever the last full load returned, and may be null before the
        // first response.
        filterAdapter.setCategories(filterCategories, selectedPosition);
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        filterPopup.showAtLocation(popupView, Gravity.RIGHT, 0, 0);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.update();

        // A dismiss that did not come from confirm, such as a back press or an outside touch,
        // still calls closeFilterPopup(false) so the typed prices are read and a reload can start.
        // After a confirm the flag is already set, so it is only cleared here.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!dismissedByConfirm) {
                    closeFilterPopup(false);
                } else
                    dismissedByConfirm = false;
            }
        });
        // Starts slideDistance to the right and moves to 0, sliding the panel in from the right
        // edge.
        TranslateAnimation animation = new TranslateAnimation((float) slideDistance, 0, 0, 0);

        startSlideAnimation(animation, filterPanel);
        transView.setOnClickListener(this);

    }

    /**
     * A case-insensitive "desc" in shopOrder sets the tab's sort state to true, and any other
     * value sets it to false; without an order or direction nothing changes.
     */
    public void updateSortState() {
        if (shopOrder == null || shopOrder.getSortAsc() == null) {
            return;
        }
        if (shopOrder.getSortAsc().equalsIgnoreCase("desc")) {
            filterTabView.setSort(true);
        } else {
            filterTabView.setSort(false);
        }
    }


    /**
     * Creates a new drop-down each time, passing the current compositeIndex so the adapter can
     * mark the active option.
     */
    public void showCompositePopup() {
        filterShowing = true;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View popupView = inflater.inflate(R.layout.popup_composite, null);

        // tapping the transparent area closes the popup
        View transView = popupView.findViewById(R.id.v_trans_composite);
        compositeRecycler = (RecyclerView) popupView.findViewById(R.id.rv_composite_list);
        compositeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        compositeAdapter = new SortAdapter(getContext(), compositeIndex, this);
        compositeRecycler.setAdapter(compositeAdapter);
        compositePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // On API 24 and later the height is the screen height minus the bottom edge of the anchor
        // line. For example, 1920 - 400 gives 1520, so the popup covers only the area below the
        // line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            compositeLine.getGlobalVisibleRect(rect);
            int h = compositeLine.getResources().getDisplayMetrics().heightPixels;
            compositePopup.setHeight(h - rect.bottom);
        }
        compositePopup.showAsDropDown(compositeLine, 0, 0);
        compositePopup.setFocusable(true);
        compositePopup.setOutsideTouchable(true);
        compositePopup.update();
        TranslateAnimation animation = new TranslateAnimation(0, 0, compositeOffset, 0);
        startSlideAnimation(animation, compositeRecycler);
        // Slides the list back up first and dismisses after 500ms, the animation's length, so the
        // motion finishes before the popup disappears.
        transView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterShowing = false;
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, compositeOffset);
                startSlideAnimation(animation, compositeRecycler);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compositePopup.dismiss();
                    }
                }, 500L);
            }
        });

    }

    /**
     * With fillAfter the view stays at the animation's end position; the 500ms here matches every
     * delayed dismiss in this class.
     */
    private void startSlideAnimation(Animation slideAnimation, View view) {
        slideAnimation.setFillAfter(true);
        slideAnimation.setDuration(500L);
        view.startAnimation(slideAnimation);
    }

    /**
     * Restarts from page 1 and shows a progress indicator. On success the product list, shopOrder
     * and filter categories are each replaced only when the response contains that key, so a
     * missing key keeps the earlier value.
     */
    public void loadProducts() {
        pageNo = 1;
        ProductQuery query = new ProductQuery();
        query.storeId = tabIndex;
        query.sort = sortKey;
        query.requestHref = requestHref;
        query.page = pageNo;
        query.keyword = keyword;
        query.order = sortOrder;
        query.minPrice = minPrice;
        query.maxPrice = maxPrice;
        if (selectedFilterId >= 0) {
            query.filterId = selectedFilterId;
        }
        showProgress();
        ApiClient.getStoreProducts(query, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object result) {
                hideProgress();
                refreshRecyclerView.setRefreshing(false);
                if (result != null) {
                    try {
                        JSONObject jsonObject = (JSONObject) result;

                        if (jsonObject.has("products")) {
                            // The result object already holds parsed model objects under these
                            // keys, so they are cast and not parsed here.
                            products = (List<SPProduct>) jsonObject.get("products");
                        }
                        if (jsonObject.has("shopOrder")) {
                            shopOrder = (SPShopOrder) jsonObject.get("shopOrder");
                        }
                        if (jsonObject.has("filter")) {
                            filterCategories = (List<FilterCategory>) jsonObject.get("filter");
                        }
                        // An empty or absent list hides the grid and shows the empty view.
                        if (products != null && products.size() > 0) {
                            productAdapter.setProducts(products);
                            refreshRecyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // Fewer than 10 items is treated as the last page, so a page of 7
                            // turns load-more off.
                            refreshRecyclerView.setLoadingMoreEnable(products.size() >= 10);
                        } else {
                            refreshRecyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message, int errorCode) {
                hideProgress();
                refreshRecyclerView.setRefreshing(false);
                showFailToast(message);
            }
        });
    }

    /**
     * Raises pageNo before the request and shows no progress indicator; the new page is appended
     * to the current list.
     */
    public void loadMoreProducts() {
        pageNo += 1;
        ProductQuery query = new ProductQuery();
        query.storeId = tabIndex;
        query.sort = sortKey;
        query.requestHref = requestHref;
        query.page = pageNo;
        query.keyword = keyword;
        query.order = sortOrder;
        query.minPrice = minPrice;
        query.maxPrice = maxPrice;
        if (selectedFilterId >= 0) {
            query.filterId = selectedFilterId;
        }
        ApiClient.getStoreProducts(query, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object result) {
                refreshRecyclerView.setLoadingMore(false);
                if (result != null) {
                    try {
                        JSONObject jsonObject = (JSONObject) result;
                        // JSONObject.get throws when the key is absent, and the catch below then
                        // skips appending that page.
                        shopOrder = (SPShopOrder) jsonObject.get("shopOrder");
                        List<SPProduct> nextProducts = (List<SPProduct>) jsonObject.get("products");
                        if (nextProducts != null) {
                            // Same 10-item rule as the first page: a short page turns load-more
                            // off.
                            refreshRecyclerView.setLoadingMoreEnable(nextProducts.size() >= 10);
                            // The full, grown list is handed to the adapter again, not just the
                            // new page.
                            products.addAll(nextProducts);
                            productAdapter.setProducts(products);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailToast(message);
                // Undoes the increment so the next load-more asks for the same page again.
                pageNo -= 1;
            }
        });
    }


    @Override
    public void onProductClick(SPProduct product) {
        goToProductDetail(product.getGoodsID());
    }

    @Override
    public void onClick(View v) {
        TranslateAnimation animation;
        switch (v.getId()) {
            // Tapping outside the panel and pressing confirm both close with confirm set to true,
            // so both apply the typed prices.
            case R.id.v_trans_filter:
                closeFilterPopup(true);
                break;
            case R.id.tv_popup_filter_reset:
                // Reset clears the tag highlight, the filter id and the price fields, and takes
                // requestHref from shopOrder. It neither closes nor reloads; the change applies
                // when the panel closes.
                selectedPosition = new int[]{-1, -1};
                filterAdapter.setCategories(filterCategories, selectedPosition);
                if (shopOrder != null) {
                    requestHref = shopOrder.getReset();
                }
                selectedFilterId = 0;
                lowPriceEdit.setText("");
                highPriceEdit.setText("");
                break;
            case R.id.tv_popup_filter_confirm:
                closeFilterPopup(true);
                break;
            case R.id.v_trans_composite:
                filterShowing = false;
                animation = new TranslateAnimation(0, 0, 0, compositeOffset);
                startSlideAnimation(animation, compositeRecycler);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compositePopup.dismiss();
                    }
                }, 500L);
                break;

        }
    }



    public void goToProductDetail(String goodsID) {
        // Opens product details, passing the id under the "goodsID" extra.
        Intent intent = new Intent(getActivity(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID", goodsID);
        startActivity(intent);
    }

    /**
     * Copies the price fields into minPrice and maxPrice, reloads through refreshHandler if
     * anything differs from the snapshot, and resets the filter tab when nothing is selected. With
     * confirm it slides the panel out and dismisses it 500ms later, which calls the dismiss
     * listener that only clears dismissedByConfirm.
     */
    private void closeFilterPopup(boolean confirm) {
        filterShowing = false;
        dismissedByConfirm = confirm;
        minPrice = lowPriceEdit.getText().toString();
        maxPrice = highPriceEdit.getText().toString();
        // Both prices must be non-blank before comparing; a bound entered as 50 and 20 is swapped
        // to min 20, max 50. Text that is not a number is left as typed, without swapping.
        if (!StringUtils.isBlank(minPrice) && !StringUtils.isBlank(maxPrice)) {
            try {
                if (Double.parseDouble(minPrice) > Double.parseDouble(maxPrice)) {
                    String temp = minPrice;
                    minPrice = maxPrice;
                    maxPrice = temp;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // For example, a snapshot of "0", "", "" and a typed min of 20 gives "20" against "", so
        // message 12 triggers a reload.
        if (!originalFilter[0].equals("" + selectedFilterId) || !originalFilter[1].equals(minPrice) || !originalFilter[2].equals(maxPrice)) {
            if (refreshHandler != null) {
                Message msg = refreshHandler.obtainMessage(12);
                refreshHandler.sendMessage(msg);
            }
        }
        // Filter id 0 with both prices blank counts as no filter, so the tab's filter indicator is
        // cleared.
        if (selectedFilterId == 0 && StringUtils.isBlank(minPrice) && StringUtils.isBlank(maxPrice)) {
            filterTabView.resetFilter();
        }
        if (confirm) {
            TranslateAnimation animation = new TranslateAnimation(0, (float) slideDistance, 0, 0);
            startSlideAnimation(animation, filterPanel);
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    filterPopup.dismiss();
                }
            }, 500L);
        }
    }

    @Override
    public void onSelect(int position) {
        compositeAdapter.setSelected(position);
        compositeIndex = position;
        switch (compositeIndex) {
            case 0:
                // The dropdown can open before shopOrder has loaded; then requestHref is kept.
                if (shopOrder != null) {
                    requestHref = shopOrder.getDefaultHref();
                }
                filterTabView.setCompositeText("综合");
                break;
            case 1:
                if (shopOrder != null) {
                    requestHref = shopOrder.getNewsHref();
                }
                filterTabView.setCompositeText("新品");
                break;
            case 2:
                if (shopOrder != null) {
                    requestHref = shopOrder.getCollectSumHref();
                }
                filterTabView.setCompositeText("收藏");
                break;
        }
        loadProducts();

        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, compositeOffset);
        startSlideAnimation(animation, compositeRecycler);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                compositePopup.dismiss();
            }
        }, 500L);
    }

    @Override
    public void onTagClick(TagView tagView, TagItem item) {
        // The tag's parent id indexes the category and its own id indexes the child, whose string
        // id is parsed into selectedFilterId. Nothing reloads here; the new id is compared with
        // the snapshot when the panel closes.
        selectedFilterId = Integer.parseInt(((FilterChild) filterCategories.get(item.getpId()).getChild().get(item.getId())).getId());
        selectedPosition = new int[]{item.getpId(), item.getId()};
        filterAdapter.setCategories(filterCategories, selectedPosition);
    }

    @Override
    public void lazyLoad(View rootView, Bundle savedInstanceState) {

    }
}
