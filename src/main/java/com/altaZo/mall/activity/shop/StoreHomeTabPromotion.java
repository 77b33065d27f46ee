/*
 * Lists one store tab's products in a two-column grid that loads page by page, and lets the user
 * change the sort order and filter by category and price range. loadProducts fetches the first
 * page and loadMoreProducts appends the next one. Both build their query from shared fields:
 * tabId, orderHref, sortField, sortOrder, keyword, the price bounds and filterId. The sort bar
 * either switches to a sales or price href or opens a composite popup that reports back through
 * onSelect. The filter tab opens a right-side panel: tag clicks set filterId, and confirm, reset
 * or dismissal end in applyFilter. Sort hrefs are read from the shopOrder of the latest response,
 * so a sort chosen before any response arrives leaves orderHref as it was.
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
import refresh.OnLoadMoreListener;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.altaZo.mall.widget.tagview.TagItem;
import com.altaZo.mall.widget.tagview.TagListView;
import com.altaZo.mall.widget.tagview.TagView;

import app.adapter.FilterAdapter;
import app.adapter.GridSpacingDecoration;
import app.adapter.ProductListAdapter2;
import app.adapter.SortAdapter;

import callback.ErrorCallback;
import callback.SuccessCallback;

import api.ApiClient;
import query.ProductQuery;

import app.storage.StringUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the callback for the sort bar, the list's load-more, the filter tags, the composite sort
 * list and product taps, so each of these interfaces routes back into this one instance.
 */
@SuppressWarnings("ResourceType")
public class StoreHomeTabPromotion extends SPBaseFragment implements View.OnClickListener,
        SPProductFilterTabView.OnSortClickListener, OnLoadMoreListener, TagListView.OnTagClickListener, SortAdapter.OnSortSelectListener, ProductListAdapter2.OnProductClickListener {
    /**
     * Category id chosen through onTagClick, or 0 after a reset; it is sent as classID whenever it
     * is not negative, and the int default of 0 applies before any tag is picked.
     */
    int filterId;
    /**
     * Replaced by the "filter" entry of a first-page response, then indexed first by tag pId and
     * then by child id in onTagClick.
     */
    List<FilterCategory> filterCategories;
    SPProductFilterTabView filterTabView;
    private EditText lowPriceInput;
    private EditText highPriceInput;
    private LinearLayout filterContainer;
    private PopupWindow filterPopup;
    private ListView filterListView;
    private FilterAdapter filterAdapter;
    private SuperRefreshRecyclerView refreshRecyclerView;
    private ProductListAdapter2 productAdapter;
    private RecyclerView compositeList;
    private SortAdapter compositeAdapter;
    private View compositeLine;
    private PopupWindow compositePopup;
    private View emptyView;
    private SPStoreHomeActivity storeHomeActivity;
    /**
     * Horizontal slide distance for the filter panel, so it enters from this offset and leaves
     * back to it.
     */
    private double filterOffset;
    /**
     * Vertical start of the composite list's slide-in, three 40dp rows above its place; at density
     * 2 that is 80 px * -3 = -240 px.
     */
    private int compositeOffset;
    public boolean scrollToTop = true;

    private int tabId;
    /**
     * Sort or reset href taken from shopOrder and sent as query.href; it stays null until a sort,
     * reset or composite choice sets it.
     */
    private String orderHref;
    private List<SPProduct> products;

    private SPShopOrder shopOrder;
    private String sortField = "is_hot";
    private String keyword = "";
    private int pageNo = 1;
    private String sortOrder = "asc";
    /**
     * Snapshot {filterId, lowPrice, highPrice} taken as the filter panel opens; applyFilter
     * compares against it and reloads only on a change.
     */
    private String[] originalFilter;
    public boolean popupShowing = false;
    /**
     * 0, 1 and 2 are the composite choices handled in onSelect; -1 marks that sales or price was
     * chosen from the sort bar.
     */
    private int sortType = 0;
    private String lowPrice = "";
    private String highPrice = "";
    /**
     * Set by applyFilter(true) just before the panel is dismissed, so the dismiss listener skips a
     * second apply and clears the flag instead.
     */
    private boolean filterConfirmed = false;
    /**
     * {category index, child index} of the selected tag, with {-1, -1} meaning nothing is
     * selected.
     */
    private int[] selectedPath = {-1, -1};

    /**
     * The activity is cast to SPStoreHomeActivity, so any other host throws ClassCastException
     * here; tabId later becomes query.productID.
     */
    public static StoreHomeTabPromotion create(Activity activity, int tabId) {
        LyApplicationLike.getInstance().isFilterShow=true;
        StoreHomeTabPromotion fragment = new StoreHomeTabPromotion();
        fragment.storeHomeActivity = (SPStoreHomeActivity) activity;
        fragment.tabId = tabId;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater initInflater, ViewGroup initContainer, Bundle initSavedInstanceState) {
        // Inflated with no parent and handed to the base class setupView.
        View contentView = initInflater.inflate(R.layout.tab_store_home_promotion,
                null, false);
        super.setupView(contentView);
        return contentView;
    }

    @Override
    public void initViews(View mView) {

        filterTabView = (SPProductFilterTabView) mView.findViewById(R.id.filter_tabv);
        compositeLine = mView.findViewById(R.id.v_line_composite);
        refreshRecyclerView = (SuperRefreshRecyclerView) mView.findViewById(R.id.srrv_tab_store_list);
        emptyView = mView.findViewById(R.id.empty_lstv);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        // Passing this as the listener makes onLoadMore fire when the user pulls up at the end of
        // the grid.
        refreshRecyclerView.setUp(layoutManager,null,this);

        // 8dp converted to pixels for the grid gaps; for example, density 3 gives 24 px.
        int spacingInPixels = (int) (8 * new CommonUtils().getDisplayDensity(getActivity(), true));

        refreshRecyclerView.addItemDecoration(new GridSpacingDecoration(spacingInPixels,true));

        /**
         * 设置禁止下拉
         */
        refreshRecyclerView.setRefreshEnabled(false);

        /**
         * 设置允许上拉
         */
        refreshRecyclerView.setLoadingMoreEnable(true);

        productAdapter = new ProductListAdapter2(getActivity(),this,true);
        refreshRecyclerView.setAdapter(productAdapter);

        // Starts with the composite state shown, matching the initial sortType of 0.
        filterTabView.showSortState(SPProductFilterTabView.SortType.composite);

        filterOffset = storeHomeActivity.helper.getScreenSize(getActivity(), true);
        compositeOffset = DensityUtil.dpToPx(getContext(),40) * -3;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        // Once the list reports that it is at the top, scrollToTop latches true, and each later
        // scroll snaps it back to item 0 while the flag stays set.
        refreshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(refreshRecyclerView.getIsTop()){
                    scrollToTop = true;
                }
                if(scrollToTop){
                    refreshRecyclerView.scrollToPosition(0);
                }
            }
        });

        // Each touch makes the host recompute its header height first. While scrollToTop is set,
        // the event goes to the host's onHeaderTouch, whose result decides consumption; otherwise
        // false lets the list scroll normally.
        refreshRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                storeHomeActivity.computeTopHeight();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if(refreshRecyclerView.getIsTop()){
                        scrollToTop = true;
                    }
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if(scrollToTop){
                        refreshRecyclerView.scrollToPosition(0);
                    }
                }
                return scrollToTop ? storeHomeActivity.onHeaderTouch(event) : false;
            }
        });
        filterTabView.setOnSortClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LyApplicationLike.getInstance().isFilterShow=true;
    }

    @Override
    public void initListeners() {
        // The first page load starts here rather than from lazyLoad.
        loadProducts();
    }

    @Override
    public void onLoadMore() {
        loadMoreProducts();
    }

    @Override
    public void onSortClick(SPProductFilterTabView.SortType type) {
        switch (type){
            case composite:
                // A second tap on composite while it is already active opens the popup instead of
                // reloading; tapping it after sales or price restores the default href and
                // reloads.
                if (shopOrder != null && sortType == -1){
                    sortType = 0;
                    orderHref = shopOrder.getDefaultHref();
                }else {
                    showCompositePopup();
                    return;
                }
                break;
            case salenum:
                sortType = -1;
                filterTabView.setCompositeText("\u7efc\u5408");
                if (shopOrder != null)
                    orderHref = shopOrder.getSaleSumHref();
                break;
            case price:
                sortType = -1;
                filterTabView.setCompositeText("\u7efc\u5408");
                if (shopOrder != null)
                    orderHref = shopOrder.getPriceHref();
                break;
            case filter:
                // Example: filterId 5 with a low price of "10" and no high price gives the
                // snapshot {"5", "10", ""}.
                originalFilter = new String[]{filterId + "", lowPrice, highPrice};
                onBannerClick();
                return;
            default:break;

        }

        loadProducts();
    }

    @SuppressLint("ResourceAsColor")
    public void onBannerClick() {
        popupShowing = true;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.popup_filter,
                null);
        View trans = view.findViewById(R.id.v_trans_filter);
        filterListView = (ListView) view.findViewById(R.id.product_filter_lstv);
        filterContainer = (LinearLayout) view.findViewById(R.id.ll_popup_filter);
        view.findViewById(R.id.tv_popup_filter_reset).setOnClickListener(this);
        view.findViewById(R.id.tv_popup_filter_confirm).setOnClickListener(this);

        View hView = inflater.inflate(R.layout.header_filter_item,null);

        lowPriceInput = (EditText) hView.findViewById(R.id.et_filter_low);
        highPriceInput = (EditText) hView.findViewById(R.id.et_filter_tall);
        lowPriceInput.setText(lowPrice);
        highPriceInput.setText(highPrice);

        //添加foot
        View view1 =  new View(getContext());
        // 设置ListView中view的尺寸，第一个参数为宽，第二个为高，单位为像素
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(getContext(),1));
        view1.setLayoutParams(param);
        // The header and footer are added before setAdapter, because ListView on platform versions
        // before KitKat rejects them afterwards.
        filterListView.addFooterView(view1);

        filterListView.addHeaderView(hView);

        filterAdapter = new FilterAdapter(getContext(),this);
        filterListView.setAdapter(filterAdapter);
        // Passing selectedPath lets the adapter highlight the previously chosen tag.
        filterAdapter.setCategories(filterCategories,selectedPath);

        filterPopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A full-screen popup anchored to the right; focus and outside touch are enabled after
        // showing, and update() makes them take effect.
        filterPopup.showAtLocation(view, Gravity.RIGHT,0,0);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.update();

        //未确认就关闭时也应用筛选条件
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A back press or outside touch closes the panel without the confirm path, so the
                // typed values are still applied here, without the closing animation.
                if(!filterConfirmed){
                    applyFilter(false);
                }else {
                    filterConfirmed = false;
                }

            }
        });
        // 开启筛选动画
        runAnimation(new TranslateAnimation((float) filterOffset,0,0,0),filterContainer);

        trans.setOnClickListener(this);
    }

    /**
     * A case-insensitive "desc" sets the descending indicator and any other value clears it; a
     * null shopOrder or null sortAsc leaves the bar unchanged.
     */
    public void updateSortState(){
        if(shopOrder != null && shopOrder.getSortAsc() != null){
            if(shopOrder.getSortAsc().equalsIgnoreCase("desc")){
                filterTabView.setSort(true);
            }else {
                filterTabView.setSort(false);
            }
        }
    }

    /**
     * Builds the composite popup as a fresh drop-down under compositeLine, with the current
     * sortType preselected in the SortAdapter.
     */
    public void showCompositePopup(){
        popupShowing = true;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.popup_composite,null);
        View trans = view.findViewById(R.id.v_trans_composite);
        compositeList = (RecyclerView) view.findViewById(R.id.rv_composite_list);
        compositeList.setLayoutManager(new LinearLayoutManager(getContext()));

        compositeAdapter = new SortAdapter(getContext(),sortType,this);
        compositeList.setAdapter(compositeAdapter);

        compositePopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // On API 24 and later the height is set explicitly to the screen height minus the line's
        // bottom edge; for example, 1920 - 400 gives 1520 px, filling the area below the line.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            compositeLine.getGlobalVisibleRect(rect);
            int h = compositeLine.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            compositePopup.setHeight(h);
        }
        compositePopup.showAsDropDown(compositeLine,0,0);
        compositePopup.setFocusable(true);
        compositePopup.setOutsideTouchable(true);
        compositePopup.update();

        // The list slides down from compositeOffset to its resting place.
        runAnimation(new TranslateAnimation(0, 0, compositeOffset,0),compositeList);

        //填充透明区域可点击取消筛选
        trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowing = false;
                TranslateAnimation am = new TranslateAnimation(0, 0, 0,compositeOffset);
                runAnimation(am,compositeList);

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
     * setFillAfter keeps the view at the animation's end position, and the 500 ms duration matches
     * every postDelayed dismissal that follows a closing slide.
     */
    private void runAnimation(Animation animation,View view) {
        animation.setFillAfter(true);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * Always restarts from page 1 with the current sort, keyword, price and category state; a
     * successful result replaces the grid's contents.
     */
    public void loadProducts() {
        pageNo = 1;
        ProductQuery query = new ProductQuery();
        query.productID = tabId;
        query.order = sortField;
        query.href = orderHref;
        query.pageNo = pageNo;
        query.keyword = keyword;
        query.sortOrder = sortOrder;
        query.lowPrice = lowPrice;
        query.highPrice = highPrice;
        if (filterId >= 0)
            query.classID = filterId;

        showProgress();
        ApiClient.getStoreProducts(query, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object o) {
                hideProgress();
                refreshRecyclerView.setRefreshing(false);
                // Only the keys present replace their fields, so a response without "filter" keeps
                // the earlier categories.
                if (o != null) {
                    try {
                        JSONObject data = (JSONObject) o;
                        if (data.has("products"))
                            products = (List<SPProduct>) data.get("products");
                        if (data.has("shopOrder"))
                            shopOrder = (SPShopOrder) data.get("shopOrder");
                        if (data.has("filter"))
                            filterCategories = (List<FilterCategory>) data.get("filter");

                        if( products != null && products.size() > 0 ) {
                            productAdapter.setProducts(products);
                            refreshRecyclerView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // A page with at least 10 items keeps load-more on; fewer items are
                            // treated as the last page.
                            refreshRecyclerView.setLoadingMoreEnable( products.size() >= 10 ? true : false );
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
     * pageNo is raised before the request; the error path lowers it again, so a failed page 2
     * sends pageNo back to 1 and the next pull asks for 2 again.
     */
    public void loadMoreProducts() {
        pageNo++;
        ProductQuery query = new ProductQuery();
        query.productID = tabId;
        query.order = sortField;
        query.href = orderHref;
        query.pageNo = pageNo;
        query.keyword = keyword;
        query.sortOrder = sortOrder;
        query.lowPrice = lowPrice;
        query.highPrice = highPrice;
        if (filterId >= 0)
            query.classID = filterId;
        ApiClient.getStoreProducts(query, this, getContext(), new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object o) {
                refreshRecyclerView.setLoadingMore(false);
                if (o != null) {
                    try {
                        JSONObject data = (JSONObject) o;
                        // Each extra page also replaces shopOrder, so later sort hrefs come from
                        // the newest response.
                        shopOrder = (SPShopOrder) data.get("shopOrder");

                        List<SPProduct> morePro = (List<SPProduct>) data.get("products");
                        if(morePro != null){
                            refreshRecyclerView.setLoadingMoreEnable( morePro.size() >= 10 ? true : false );
                            // New items are appended to the list from loadProducts, and the
                            // adapter is given the whole combined list.
                            products.addAll(morePro);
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
                pageNo--;
            }
        });
    }

    @Override
    public void lazyLoad(View rootView, Bundle saveState) {

    }

    @Override
    public void onProductClick(SPProduct product) {
        openProductDetail(product.getGoodsID());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Reset clears the selection, the price fields and filterId, and restores the reset
            // href, but neither reloads nor closes the panel; the stored prices change only when
            // applyFilter reads the inputs.
            case R.id.tv_popup_filter_reset:
                selectedPath = new int[]{-1, -1};
                filterAdapter.setCategories(filterCategories,selectedPath);
                if (shopOrder != null) {
                    orderHref = shopOrder.getReset();
                }
                filterId = 0;
                lowPriceInput.setText("");
                highPriceInput.setText("");
                break;
            case R.id.tv_popup_filter_confirm:
                applyFilter(true);
                break;
            // A tap on the dimmed area outside the panel is handled the same as Confirm.
            case R.id.v_trans_filter:
                applyFilter(true);
                break;
            case R.id.v_trans_composite:
                popupShowing = false;
                TranslateAnimation am = new TranslateAnimation(0, 0, 0,compositeOffset);
                runAnimation(am,compositeList);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        compositePopup.dismiss();
                    }
                },500);
                break;
            default:break;
        }
    }

    public void openProductDetail(String goodsID) {
        Intent intent = new Intent(getActivity(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID", goodsID);
        startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==12){
                loadProducts();
            }
        }
    };

    /**
     * isHidden true means the panel is being closed by this call, with animation; false means it
     * is already being dismissed.
     */
    private void applyFilter(boolean isHidden) {
        popupShowing = false;
        filterConfirmed = isHidden;
        lowPrice = lowPriceInput.getText().toString();
        highPrice = highPriceInput.getText().toString();
        // When both bounds are present and numeric they are ordered, so "200" and "50" become low
        // "50" and high "200"; non-numeric text is kept as typed.
        if(!StringUtils.isBlank(lowPrice) && !StringUtils.isBlank(highPrice)){
            try {
                if(Double.parseDouble(lowPrice) > Double.parseDouble(highPrice)){
                    String temp = lowPrice;
                    lowPrice = highPrice;
                    highPrice = temp;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A reload happens only if the category or either price differs from the snapshot taken
        // when the panel opened.
        if(!originalFilter[0].equals(filterId + "") || !originalFilter[1].equals(lowPrice) || !originalFilter[2].equals(highPrice)){
            if(handler!=null){
                Message message=handler.obtainMessage(12);
                handler.sendMessage(message);
            }
        }

        // With no category and no prices left, the filter tab's display goes back to its reset
        // state.
        if(filterId == 0 && StringUtils.isBlank(lowPrice) && StringUtils.isBlank(highPrice)){
            filterTabView.resetFilter();
        }
        if(isHidden){
            // The panel slides out to filterOffset, and it is dismissed only after the 500 ms
            // slide, by which time filterConfirmed is already true.
            TranslateAnimation am = new TranslateAnimation(0, (float) filterOffset,0,0);
            runAnimation(am,filterContainer);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filterPopup.dismiss();
                }
            },500);
        }

    }

    /**
     * Maps choices 0, 1 and 2 to the default, news and collect hrefs and to their labels. Any
     * other value only updates sortType before the reload with the current href. The popup then
     * slides up and closes.
     */
    @Override
    public void onSelect(int type) {
        compositeAdapter.setSelected(type);
        sortType = type;
        switch (sortType) {
            case 0:
                if (shopOrder != null) {
                    orderHref = shopOrder.getDefaultHref();
                }
                filterTabView.setCompositeText("\u7efc\u5408");
                break;
            case 1:
                if (shopOrder != null) {
                    orderHref = shopOrder.getNewsHref();
                }
                filterTabView.setCompositeText("\u65b0\u54c1");
                break;
            case 2:
                if (shopOrder != null) {
                    orderHref = shopOrder.getCollectSumHref();
                }
                filterTabView.setCompositeText("\u6536\u85cf");
                break;
            default:break;
        }
        loadProducts();
        TranslateAnimation am = new TranslateAnimation(0, 0, 0,compositeOffset);
        runAnimation(am,compositeList);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                compositePopup.dismiss();
            }
        },500);
    }

    @Override
    public void onTagClick(TagView view, TagItem tag) {
        // The tag's pId picks the category and its id picks the child within it; the child's id
        // string must parse as an int, or NumberFormatException is thrown.
        filterId = Integer.parseInt(((FilterChild) filterCategories.get(tag.getpId()).getChild().get(tag.getId())).getId());
        selectedPath = new int[]{tag.getpId(), tag.getId()};
        // Only the highlight and filterId change here; products reload when applyFilter later sees
        // filterId differ from the snapshot.
        filterAdapter.setCategories(filterCategories,selectedPath);
    }

}
