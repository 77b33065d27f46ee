/*
 * Shows a two-column (switchable to one-column) product list fetched through ProductApi, and lets
 * the user re-sort it, filter it by category tag and price range, and page further results in by
 * scrolling to the bottom. Sort taps, the composite popup and the filter popup only change the
 * fields href, filterId, minPrice and maxPrice. loadData then builds a fresh page-1 ProductQuery
 * from those fields and replaces the list, either directly or through refreshHandler message 12.
 * loadMore sends the same fields with the next page number and appends to the shared products
 * list. Every response may replace shopOrder, which supplies the hrefs for later sort choices and
 * the ascending/descending arrow. onSortClick must store filterSnapshot before the filter popup
 * opens, because applyFilter compares against it.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPSearchCommonActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.global.LyApplicationLike;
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

import org.json.JSONObject;

import app.adapter.FilterAdapter;
import app.adapter.GridSpacingDecoration;
import app.adapter.ProductListAdapter2;
import app.adapter.SortTabAdapter;
import api.ProductApi;
import callback.ErrorCallback;
import callback.SuccessCallback;
import app.storage.CommonUtils;
import app.ui.ProductSpecDialog;
import com.altaZo.mall.activity.common.DensityUtil;
import query.ProductQuery;
import refresh.OnRefreshListener;
import com.altaZo.mall.widget.tagview.TagItem;
import app.storage.StringUtils;
import app.util.StatusBarUtils;

/**
 * Serves as the listener for its own widgets and adapters: product and cart taps from the list
 * adapter, sort taps from the tab view, tag taps from the filter list, row taps in the composite
 * popup, and plain view clicks that onClick routes by id.
 */
public class ProductListFragment extends BaseFragment implements OnRefreshListener,
        ProductListAdapter2.OnProductClickListener, View.OnClickListener,
        SPProductFilterTabView.OnSortClickListener, TagListView.OnTagClickListener, SortTabAdapter.TabClickListener,
        ProductListAdapter2.OnCartClickListener {

    public SuperRefreshRecyclerView recyclerView;
    public ProductListAdapter2 productAdapter;
    public ImageView backToTopButton;
    public TextView listIndexText;
    public ImageView layoutToggleImage;
    public ImageView backImage;
    public EditText searchEdit;
    public SPProductFilterTabView filterTabView;
    public AppBarLayout appBar;
    public RelativeLayout searchHeader;
    public TextView sortSynthesisText;
    public TextView sortSalesText;
    public TextView sortPriceText;
    /**
     * Sort block from the latest response that contained "order". It stays null until such a
     * response arrives, so every href assignment first checks it.
     */
    public SPShopOrder shopOrder;
    /**
     * Passed unchanged into every query to choose the server-side ordering. It stays null until a
     * sort choice or a reset sets it.
     */
    public String href;
    /**
     * Replaced by each successful loadData. loadMore appends to this same list in place and hands
     * it back to the adapter.
     */
    public List<SPProduct> products;
    /**
     * Set only by getInstance, which fills it on first use.
     */
    public static ProductListFragment instance;
    public List<FilterCategory> filterCategories;
    private static final int PAGE_SIZE = 20;
    /**
     * Zero means no category filter; queries include only values above zero.
     */
    public int filterId = 0;
    public int mode = -1;
    public String keyword = "";
    /**
     * Reset to 1 by loadData, raised before each loadMore request, and lowered again when that
     * request fails.
     */
    public int page = 1;
    public String sortOrder = "asc";
    /**
     * Holds the category id as text plus the low and high price, taken when the filter popup
     * opens. applyFilter reads it without a null check, so it must be set before the popup can
     * call back.
     */
    private String[] filterSnapshot;
    /**
     * Holds the {category index, child index} of the chosen tag, or {-1, -1} for none.
     * FilterAdapter uses it to highlight the selection.
     */
    private int[] selectedFilterPos = {-1, -1};
    private PopupWindow filterPopup;
    private ListView filterListView;
    private LinearLayout filterPopupLayout;
    private double screenWidth;
    private PopupWindow compositePopup;
    private RecyclerView compositeRecyclerView;
    private int compositeIndex = 0;
    private boolean firstLoad = true;
    private GridLayoutManager gridLayoutManager;
    private GridSpacingDecoration itemDecoration;
    private boolean canLoadMore = true;
    private View emptyView;
    /**
     * Price bounds kept as the raw text typed into the filter header. An empty string means no
     * bound.
     */
    private String minPrice = "";
    private String maxPrice = "";
    private CommonUtils screenUtil = new CommonUtils();
    private EditText priceLowEdit;
    private EditText priceHighEdit;
    private FilterAdapter filterAdapter;
    private SortTabAdapter compositeAdapter;
    /**
     * Holds -1 when the composite tab is not the active sort, for example after a sales or price
     * tap. Otherwise it is the index (0 to 2) of the chosen composite popup row.
     */
    private int selectedCompositeTab = -1;
    private View dividerView;
    /**
     * Vertical pixel offset, minus three times 40dp. Both composite animations use it as their
     * off-screen point, sliding in from it and out to it.
     */
    private int popupOffset;
    private ProductSpecDialog shareDialog;
    private Context hostActivity;
    /**
     * Set true when either popup opens. Set false when applyFilter runs or the composite popup's
     * transparent area is tapped.
     */
    public boolean compositePopupShowing = false;
    public static boolean needRefresh;
    /**
     * Tells the filter popup's dismiss listener that applyFilter(true) has already run, so closing
     * the popup does not apply the filter a second time.
     */
    public boolean filterDismissing = false;

    @Override
    public void lazyLoad(View view, Bundle savedInstanceState) {

    }

    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //刷新数据
                case 12:
                    loadData(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fill-after keeps the view at its end position. The 500 ms duration matches the postDelayed
     * delays before each popup dismiss, so a popup closes just as its slide-out ends.
     */
    private void startAnimation(Animation anim, View targetView) {
        anim.setFillAfter(true);
        anim.setDuration(500);
        targetView.startAnimation(anim);
    }

    private void showSearchHeader() {
        searchHeader.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2));
    }

    /**
     * These static accessors take the fragment explicitly. The anonymous callbacks call them with
     * ProductListFragment.this.
     */
    public static boolean isCanLoadMore(ProductListFragment fragment) {
        return fragment.canLoadMore;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setCanLoadMore(ProductListFragment fragment, boolean canLoadMore) {
        return fragment.canLoadMore = canLoadMore;
    }

    public static View getEmptyView(ProductListFragment fragment) {
        return fragment.emptyView;
    }

    public static void applyFilterFromPopup(ProductListFragment fragment, boolean isDismiss) {
        fragment.applyFilter(isDismiss);
    }

    public static PopupWindow getCompositePopup(ProductListFragment fragment) {
        return fragment.compositePopup;
    }

    public static PopupWindow getFilterPopup(ProductListFragment fragment) {
        return fragment.filterPopup;
    }

    /**
     * Copies both price edits into minPrice and maxPrice and swaps them if they are reversed. It
     * reloads only when the category or either bound differs from filterSnapshot, and clears the
     * tab's filter mark when nothing is set. When isDismiss is true, it also slides the panel off
     * to the right and dismisses the popup.
     */
    private void applyFilter(boolean isDismiss) {
        compositePopupShowing = false;
        filterDismissing = isDismiss;
        minPrice = priceLowEdit.getText().toString();
        maxPrice = priceHighEdit.getText().toString();
        // For example, low "50" and high "20" become min "20" and max "50". If either text is not
        // a number, parsing throws, the exception is caught, and both keep their typed text.
        if (!StringUtils.isEmpty(minPrice) && !StringUtils.isEmpty(maxPrice)) {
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
        // filterId is compared as text because the snapshot stores it as a string. Reopening and
        // confirming the same values therefore sends no request.
        if (!filterSnapshot[0].equals(filterId + "") || !filterSnapshot[1].equals(minPrice) || !filterSnapshot[2].equals(maxPrice)) {
            if (refreshHandler != null) {
                Message message = refreshHandler.obtainMessage();
                message.what = 12;
                refreshHandler.sendMessage(message);
            }
        }
        // No category and no price bound means no active filter, so the tab view drops its filter
        // mark.
        if (filterId == 0 && StringUtils.isEmpty(minPrice) && StringUtils.isEmpty(maxPrice)) {
            filterTabView.resetFilter();
        }
        // isDismiss is false only when the call comes from the dismiss listener. In that case the
        // popup is already closing, so no slide-out runs.
        if (isDismiss) {
            Animation dismissAnim = new TranslateAnimation(0, (float)screenWidth, 0, 0);
            startAnimation(dismissAnim, filterPopupLayout);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This dismiss fires the dismiss listener. Because filterDismissing was set
                    // above, the listener skips applying again and just clears the flag.
                    getFilterPopup(ProductListFragment.this).dismiss();
                }
            }, 500);
        }
    }

    private void hideSearchHeader() {
        searchHeader.animate().translationY(-searchHeader.getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    /**
     * Creates the shared fragment on the first call and returns that same object on every later
     * call.
     */
    public static ProductListFragment getInstance() {
        if (instance == null) {
            instance = new ProductListFragment();
        }
        return instance;
    }

    /**
     * Builds a new popup on each call. The adapter receives selectedCompositeTab so it can mark
     * the current row, and the list slides down from popupOffset to 0 below the divider. Taps on
     * the transparent area reach onClick through v_trans_composite.
     */
    public void showCompositePopup() {
        compositePopupShowing = true;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View compositeLayout = inflater.inflate(R.layout.popup_composite, null);
        View dismissView = compositeLayout.findViewById(R.id.v_trans_composite);
        compositeRecyclerView = (RecyclerView) compositeLayout.findViewById(R.id.rv_composite_list);
        compositeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        compositeAdapter = new SortTabAdapter(getContext(), selectedCompositeTab, this);
        compositeRecyclerView.setAdapter(compositeAdapter);
        compositePopup = new PopupWindow(compositeLayout);
        compositePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        compositePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // From Android N the height is limited to the space below the divider. For example, a 1920
        // px screen with the divider's bottom at 400 gives a height of 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            dividerView.getGlobalVisibleRect(rect);
            int vHeight = dividerView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            compositePopup.setHeight(vHeight);
        }
        compositePopup.showAsDropDown(dividerView, 0, 0);
        // These flags are changed after the popup is shown, and PopupWindow applies such changes
        // only after the following update().
        compositePopup.setFocusable(true);
        compositePopup.setOutsideTouchable(true);
        compositePopup.update();
        Animation showAnimation = new TranslateAnimation(0, 0, popupOffset, 0);
        startAnimation(showAnimation, compositeRecyclerView);
        dismissView.setOnClickListener(this);
    }

    /**
     * Builds the side panel: a header holding the current price bounds, the category list driven
     * by FilterAdapter, and a 1dp footer. The panel is shown full screen at the right edge and
     * slides in from screenWidth. Reset and confirm buttons and the transparent area all route to
     * onClick.
     */
    @SuppressLint("ResourceAsColor")
    public void showFilterPopup() {
        compositePopupShowing = true;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View filterLayout = inflater.inflate(R.layout.popup_filter, null);
        View dismissView = filterLayout.findViewById(R.id.v_trans_filter);
        filterListView = (ListView) filterLayout.findViewById(R.id.product_filter_lstv);
        filterPopupLayout = (LinearLayout) filterLayout.findViewById(R.id.ll_popup_filter);
        filterLayout.findViewById(R.id.tv_popup_filter_reset).setOnClickListener(this);
        filterLayout.findViewById(R.id.tv_popup_filter_confirm).setOnClickListener(this);
        View headerView = inflater.inflate(R.layout.header_filter_item, null);
        priceLowEdit = (EditText) headerView.findViewById(R.id.et_filter_low);
        priceHighEdit = (EditText) headerView.findViewById(R.id.et_filter_tall);
        priceLowEdit.setText(minPrice);
        priceHighEdit.setText(maxPrice);
        // hostActivity comes from onAttach, so this needs the fragment to be attached.
        View footerView = new View(hostActivity);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(hostActivity, 1)));
        filterListView.addHeaderView(headerView);
        filterListView.addFooterView(footerView);
        filterAdapter = new FilterAdapter(getActivity(), this);
        filterListView.setAdapter(filterAdapter);
        // FilterAdapter received this fragment in its constructor. Its tags call back into
        // onTagClick, which updates selectedFilterPos and redraws through this same method.
        filterAdapter.setCategories(filterCategories, selectedFilterPos);
        filterPopup = new PopupWindow(filterLayout);
        filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.showAtLocation(filterLayout, Gravity.RIGHT, 0, 0);
        // Handles closes that bypass applyFilter(true), such as the back key or an outside touch.
        // It applies the typed values without animation, so they are not lost.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!filterDismissing) {
                    applyFilterFromPopup(ProductListFragment.this, false);
                } else {
                    filterDismissing = false;
                }
            }
        });
        Animation showAnimation = new TranslateAnimation((float)screenWidth, 0, 0, 0);
        startAnimation(showAnimation, filterPopupLayout);
        dismissView.setOnClickListener(this);
    }

    public void openProductDetail(String goodsId) {
        Intent intent = new Intent(getActivity(), SPProductDetailActivity_.class);
        // The detail screen reads the product id from the "goodsID" extra.
        intent.putExtra("goodsID", goodsId);
        startActivity(intent);
    }

    @Override
    public void onTagClick(TagView tag, TagItem tagItem) {
        // getpId gives the category index and getId the child index. For example, pId 1 and id 2
        // select filterCategories[1].getChild()[2]. Nothing reloads until applyFilter runs.
        int parentIndex = tagItem.getpId();
        int childPosition = tagItem.getId();
        FilterCategory category = filterCategories.get(parentIndex);
        FilterChild filterChild = category.getChild().get(childPosition);
        // parseInt throws NumberFormatException if the child id is not a plain integer.
        filterId = Integer.parseInt(filterChild.getId());
        selectedFilterPos = new int[]{parentIndex, childPosition};
        filterAdapter.setCategories(filterCategories, selectedFilterPos);
    }

    @Override
    public void onSortClick(SPProductFilterTabView.SortType sortType) {
        switch (sortType) {

            case composite:
                // The first composite tap, once an order block exists, selects the default href
                // and reloads. Later taps, or taps before any order has loaded, open the popup
                // without reloading.
                if (shopOrder != null && selectedCompositeTab == -1) {
                    selectedCompositeTab = 0;
                    href = shopOrder.getDefaultHref();
                } else {
                    showCompositePopup();
                    return;
                }
                break;
            case salenum:
                // Choosing sales or price leaves the composite tab inactive and puts back its
                // default label, so the next composite tap reselects the default sort.
                selectedCompositeTab = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    href = shopOrder.getSaleSumHref();
                }
                break;
            case price:
                selectedCompositeTab = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    href = shopOrder.getPriceHref();
                }
                break;
            case filter:
                // Saved before the popup opens so applyFilter can tell whether anything changed.
                // Returning here skips the reload.
                filterSnapshot = new String[]{"" + filterId, minPrice, maxPrice};
                showFilterPopup();
                return;
            default:
                break;
        }
        loadData(true);
    }

    //计算recycleview滑动距离
    public int getScrollOffset() {
        // Estimates the scrolled distance as if every item were as tall as the first visible one.
        // For example, position 6 with a 300 px view whose top is -50 gives 6 × 300 + 50 = 1850.
        GridLayoutManager layoutManager = (GridLayoutManager) (recyclerView.getLayoutManager());
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(firstPosition);
        return firstPosition * firstView.getHeight() - firstView.getTop();
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Kept for dp conversion and for building the filter footer view.
        hostActivity = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.top_ibtn:
                // Scrolls to the top, hides the button and expands the app bar so the search
                // header shows again.
                recyclerView.scrollToItem(0);
                backToTopButton.setVisibility(View.GONE);
                appBar.setExpanded(true);
                break;
            case R.id.iv_product_list_change:
                // The tag is true while the grid shows two columns. Going from true: no spacing,
                // tag false, span 2 per item in the 2-span grid (one column), and the adapter gets
                // 3 - 2 = 1. Going from false: 8dp spacing, tag true, span 1 (two columns), and
                // the adapter gets 2.
                boolean state = (boolean) layoutToggleImage.getTag();
                int layoutType = 2;
                // The old decoration is removed first; otherwise the spacings would stack on every
                // toggle.
                recyclerView.removeItemDecoration(itemDecoration);
                if (state) {
                    itemDecoration = new GridSpacingDecoration(0, false);
                    layoutToggleImage.setTag(false);
                    layoutToggleImage.setImageResource(R.drawable.ic_product_grid_single);
                } else {
                    itemDecoration = new GridSpacingDecoration(DensityUtil.dpToPx(hostActivity, 8), false);
                    layoutToggleImage.setTag(true);
                    layoutToggleImage.setImageResource(R.drawable.ic_product_list_single);
                    layoutType = 1;
                }
                recyclerView.addItemDecoration(itemDecoration);
                // Copied because layoutType is reassigned, and the anonymous lookup can only
                // capture an effectively final local.
                int spanCount = layoutType;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return spanCount;
                    }
                });
                productAdapter.setLayoutType(3 - layoutType);
                break;
            // Clears the selection, category and price text, and switches href to the reset link.
            // No reload happens here: the next applyFilter reads these cleared values and reloads
            // if they differ from the snapshot.
            case R.id.tv_popup_filter_reset:
                selectedFilterPos = new int[]{-1, -1};
                filterAdapter.setCategories(filterCategories, selectedFilterPos);
                if (shopOrder != null) {
                    href = shopOrder.getReset();
                }
                filterId = 0;
                priceLowEdit.setText("");
                priceHighEdit.setText("");
                break;
            case R.id.v_trans_filter:
                applyFilter(true);
                break;
            case R.id.tv_popup_filter_confirm:
                applyFilter(true);
                break;
            // Slides the list back up to popupOffset and dismisses the popup once the 500 ms
            // animation ends.
            case R.id.v_trans_composite:
                compositePopupShowing = false;
                Animation showAnimation = new TranslateAnimation(0, 0, 0, popupOffset);
                startAnimation(showAnimation, compositeRecyclerView);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCompositePopup(ProductListFragment.this).dismiss();
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    /**
     * Rows 0, 1 and 2 map to the default, newest and collect-count hrefs. Each also sets the
     * composite tab's label. The list then reloads and the popup slides out before it closes.
     */
    @Override
    public void onTabClick(int position) {
        compositeAdapter.setSelected(position);
        selectedCompositeTab = position;
        switch (position) {
            case 0:
                if (shopOrder != null) {
                    href = shopOrder.getDefaultHref();
                }
                filterTabView.setCompositeText("综合");
                break;
            case 1:
                if (shopOrder != null) {
                    href = shopOrder.getNewsHref();
                }
                filterTabView.setCompositeText("新品");
                break;
            case 2:
                if (shopOrder != null) {
                    href = shopOrder.getCollectSumHref();
                }
                filterTabView.setCompositeText("收藏");
                break;
            default:
                break;
        }
        loadData(true);
        Animation showAnimation = new TranslateAnimation(0, 0, 0, popupOffset);
        startAnimation(showAnimation, compositeRecyclerView);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCompositePopup(ProductListFragment.this).dismiss();
            }
        }, 500);
    }

    @Override
    public void onProductClick(SPProduct product) {
        openProductDetail(product.getGoodsID());
    }

    @Override
    public void initListeners() {
        backToTopButton.setOnClickListener(this);
        layoutToggleImage.setOnClickListener(this);
        // The edit box is unfocusable, so a tap opens the search screen instead of the keyboard.
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SPSearchCommonActivity_.class);
                startActivity(intent);
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView v, int dx, int dy) {
                super.onScrolled(v, dx, dy);
                // The back-to-top button shows once the estimated offset reaches 550 px.
                if (getScrollOffset() >= 550) {
                    backToTopButton.setVisibility(View.VISIBLE);
                } else {
                    backToTopButton.setVisibility(View.GONE);
                }
                //实现下拉加载更多
                if (recyclerView.isGridAtBottom() && isCanLoadMore(ProductListFragment.this)) {
                    // Cleared before the request so that further onScrolled calls at the bottom do
                    // not start the same page again. Only a non-empty loadMore result, a failed
                    // loadMore or loadData turns it back on.
                    setCanLoadMore(ProductListFragment.this, false);
                    loadMore();
                }
            }
        });
    }

    /**
     * The grid is set to two spans with a default span size of 1, so it starts with two columns,
     * matching the true tag below. The library's own load-more is turned off because the scroll
     * listener handles paging. screenWidth and popupOffset are computed here for the popup slide
     * animations.
     */
    @Override
    public void initViews(View view) {
        filterTabView = (SPProductFilterTabView) view.findViewById(R.id.filter_tabv);
        filterTabView.setOnSortClickListener(this);
        recyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.super_recyclerview);
        backToTopButton = (ImageView) view.findViewById(R.id.top_ibtn);
        searchHeader = (RelativeLayout) view.findViewById(R.id.re_search_header);
        emptyView = view.findViewById(R.id.empty_lstv);
        listIndexText = (TextView) view.findViewById(R.id.tv_list_index);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setUp(gridLayoutManager, this, null);
        // 8 multiplied by the display density, roughly 8dp in pixels.
        int spacing = (int) (new CommonUtils().getDisplayDensity(getActivity(), true) * 8.0F);
        itemDecoration = new GridSpacingDecoration(spacing, false);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(false);
        productAdapter = new ProductListAdapter2(getActivity(), this, this, true);
        recyclerView.setAdapter(productAdapter);
        sortSynthesisText = (TextView) view.findViewById(R.id.sort_button_synthesis);
        sortSalesText = (TextView) view.findViewById(R.id.sort_button_salenum);
        sortPriceText = (TextView) view.findViewById(R.id.sort_button_price);
        searchEdit = (EditText) view.findViewById(R.id.search_edtv);
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
        backImage = (ImageView) view.findViewById(R.id.title_back_imgv);
        layoutToggleImage = (ImageView) view.findViewById(R.id.iv_product_list_change);
        //设置双列显示
        layoutToggleImage.setTag(true);
        backImage.setVisibility(View.GONE);
        appBar = (AppBarLayout) view.findViewById(R.id.abl_product_bar);
        LyApplicationLike.getInstance().productListType = 1;
        dividerView = view.findViewById(R.id.v_line_composite);
        screenWidth = screenUtil.getScreenSize(getActivity(), true);
        // For example, at density 3, 40dp is 120 px, which gives -360.
        popupOffset = DensityUtil.dpToPx(getContext(), 40) * -3;
    }

    @Override
    public void initData() {
        // The first load shows no progress dialog, the same as a pull-to-refresh.
        loadData(false);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }


    //加载产品数据
    public void loadData(boolean showToast) {
        canLoadMore = true;
        page = 1;
        ProductQuery query = new ProductQuery();
        query.mode = this.mode;
        query.href = this.href;
        query.page = 1;
        query.keyword = this.keyword;
        query.sortOrder = this.sortOrder;
        query.minPrice = minPrice;
        query.maxPrice = maxPrice;
        // A category id is added only when one is chosen; zero sends none.
        if (filterId > 0) {
            query.filterId = filterId;
        }
        if (showToast) {
            showProgressDialog();
        }
        ProductApi.getProductList(null, this, query, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object object) {
                dismissProgressDialog();
                recyclerView.setRefreshing(false);
                try {
                    jsonData = (JSONObject) object;
                    if (jsonData != null) {
                        if (jsonData.has("product")) {
                            products = (List<SPProduct>) jsonData.get("product");
                        } else {
                            products = new ArrayList<>();
                        }
                        if (jsonData.has("order")) {
                            shopOrder = (SPShopOrder) jsonData.get("order");
                        }
                        if (jsonData.has("filter")) {
                            filterCategories = (List<FilterCategory>) jsonData.get("filter");
                        }
                        // An empty result hides the list and shows the empty view in its place.
                        if (products != null && products.size() > 0) {
                            productAdapter.setProducts(products);
                            recyclerView.setVisibility(View.VISIBLE);
                            getEmptyView(ProductListFragment.this).setVisibility(View.GONE);
                        } else {
                            if (page >= 2) {
                                showToast("没有了");
                            }
                            recyclerView.setVisibility(View.GONE);
                            getEmptyView(ProductListFragment.this).setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs after every parsed response so the sort arrow follows the latest order
                    // block.
                    updateSortState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissProgressDialog();
                recyclerView.setRefreshing(false);
                showErrorToast(msg);
            }
        });
    }

    //加载更多
    public void loadMore() {
        page++;
        ProductQuery query = new ProductQuery();
        query.mode = this.mode;
        query.href = this.href;
        query.page = this.page;
        query.keyword = this.keyword;
        query.sortOrder = this.sortOrder;
        query.minPrice = minPrice;
        query.maxPrice = maxPrice;
        if (filterId > 0) {
            query.filterId = filterId;
        }
        ProductApi.getProductList(null, this, query, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object object) {
                recyclerView.setLoadingMore(false);
                try {
                    jsonData = (JSONObject) object;
                    if (jsonData != null) {
                        if (jsonData.has("order")) {
                            shopOrder = (SPShopOrder) jsonData.get("order");
                        }
                        // JSONObject.get throws when "product" is absent. The catch below then
                        // leaves canLoadMore false.
                        List<SPProduct> products = (List<SPProduct>) jsonData.get("product");
                        if (products != null && products.size() > 0) {
                            // With no list from an earlier loadData, the new page is dropped and
                            // paging stays off.
                            if (ProductListFragment.this.products != null) {
                                ProductListFragment.this.products.addAll(products);
                                productAdapter.setProducts(ProductListFragment.this.products);
                                setCanLoadMore(ProductListFragment.this, true);
                            }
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
                showErrorToast(msg);
                page--;
                setCanLoadMore(ProductListFragment.this, true);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupView is called before returning the root view.
        View rootView = inflater.inflate(R.layout.fragment_product_list, null, false);
        setupView(rootView);
        return rootView;
    }

    @Override
    public void onCartClick(SPProduct product) {
        // Opens the spec dialog for the tapped product. It is kept in a field so onDestroy can
        // dismiss it.
        shareDialog = new ProductSpecDialog.ProductSpecBuilder().init(product, getActivity()).build();
        shareDialog.show(getFragmentManager(), "tag");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the status bar is reset to white.
        if (!hidden) {
            StatusBarUtils.setStatusBarColor(getActivity(), Color.WHITE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any code can set this static flag to force one reload on the next resume. It is cleared
        // before loading so the reload runs only once.
        if (needRefresh) {
            needRefresh = false;
            loadData(false);
        }
        // The edit box is null until initViews has run, so the check avoids touching it before
        // then.
        if (searchEdit != null) {
            searchEdit.setFocusable(false);
            searchEdit.setFocusableInTouchMode(false);
        }
    }

    public void updateSortState() {
        // "desc" in any letter case calls setSort(true), and any other non-null value calls
        // setSort(false). A missing order block or value leaves the tab unchanged.
        if (shopOrder != null && shopOrder.getSortAsc() != null) {
            if (shopOrder.getSortAsc().equalsIgnoreCase("desc")) {
                filterTabView.setSort(true);
            } else {
                filterTabView.setSort(false);
            }
        }
    }
}
