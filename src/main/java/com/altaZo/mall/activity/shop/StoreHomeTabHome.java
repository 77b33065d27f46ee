/*
 * Shows a store's home tab from data passed to create, with no request of its own. Ad banners fill
 * a vertical list. When products exist, a header above the banners shows them in a horizontal
 * recommended row. Scroll and touch events coordinate with the host activity's header through
 * autoScroll, as in the other tab. A banner tap either switches the host to tab 1 and refreshes
 * all tabs with a cart id, or hands the banner map to AppUtils.openAdTarget.
 */
package com.altaZo.mall.activity.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.altaZo.mall.R;
import com.altaZo.mall.fragment.SPBaseFragment;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import app.recycler.HeaderAdapter;

import app.adapter.StoreHomeImageAdapter;
import app.adapter.HomeAcrossAdapter;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreHomeTabHome extends SPBaseFragment implements StoreHomeImageAdapter.OnImageClickListener, HomeAcrossAdapter.OnProductClickListener {

    public SuperRefreshRecyclerView productListView;

    private View emptyView;

    private View headerView;
    private RecyclerView recommendList;
    private TextView titleView;

    private LinearLayoutManager layoutManager;
    /**
     * While true, scroll and move events pin the list at position 0 so the host header takes the
     * drag. It turns back on whenever the list is at its top.
     */
    public boolean autoScroll = true;

    private SPStoreHomeActivity homeActivity;

    private ArrayList<HashMap<String, String>> adBanners;
    private List<SPProduct> products;
    private StoreHomeImageAdapter bannerAdapter;

    /**
     * Keeps the given banner and product lists as they are, without checking them.
     */
    public static StoreHomeTabHome create(Activity homeActivity, ArrayList<HashMap<String, String>> banners, List<SPProduct> products){
        StoreHomeTabHome tabHome = new StoreHomeTabHome();
        tabHome.homeActivity = (SPStoreHomeActivity)homeActivity;
        tabHome.adBanners = banners;
        tabHome.products = products;
        return tabHome;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_store_home_home, null, false);
        // Replaces the reference from create with the attached activity, cast to
        // SPStoreHomeActivity.
        homeActivity = (SPStoreHomeActivity) getActivity();
        // initViews reads recommendList and titleView from headerView, so headerView has to be
        // inflated first.
        headerView = inflater.inflate(R.layout.tab_store_home_top, null);
        super.setupView(rootView);
        return rootView;
    }

    @Override
    public void initViews(View rootView) {
        productListView = (SuperRefreshRecyclerView) rootView.findViewById(R.id.srrv_tab_store_list);
        emptyView = rootView.findViewById(R.id.empty_lstv);

        recommendList = (RecyclerView) headerView.findViewById(R.id.rv_tab_store_home_recommend);
        titleView = (TextView) headerView.findViewById(R.id.tv_tab_store_home_title);
        titleView.setText("店长推荐");

        layoutManager = new LinearLayoutManager(getContext());
        productListView.setUp(layoutManager, null, null);
        productListView.setRefreshEnabled(false);
        productListView.setLoadingMoreEnable(false);


        // 广告条
        bannerAdapter = new StoreHomeImageAdapter(getContext(), this);
        // The header with the recommended row is added only when products is non-empty. Otherwise
        // the list shows banners alone.
        if (products != null && products.size() > 0) {
            HeaderAdapter parallaxHeaderAdapter = new HeaderAdapter(bannerAdapter);
            parallaxHeaderAdapter.addHeaderView(headerView);
            productListView.setAdapter(parallaxHeaderAdapter);
        }else{
            productListView.setAdapter(bannerAdapter);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListeners() {
        productListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (productListView.getIsTop()){
                    autoScroll = true;
                }

                if (autoScroll) productListView.scrollToPosition(0);
            }
        });

        productListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Header height is recomputed on every event. The event is consumed only while
                // autoScroll is on and onHeaderTouch returns true.
                homeActivity.computeTopHeight();

                if (motionEvent.getAction() == MotionEvent.ACTION_UP && productListView.getIsTop()){
                    autoScroll = true;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && autoScroll){
                    productListView.scrollToPosition(0);
                }

                return autoScroll && homeActivity.onHeaderTouch(motionEvent);
            }
        });
    }

    @Override
    public void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendList.setLayoutManager(manager);
        // The horizontal adapter receives products even when it is null or empty.
        recommendList.setAdapter(new HomeAcrossAdapter(getContext(), products, this));

        // The list shows when either banners or products are present. For example, 0 banners and 3
        // products still shows the header, and setItems gets the empty banner list.
        if ((adBanners != null && adBanners.size() > 0) || (products != null && products.size() > 0)) {
            bannerAdapter.setItems(adBanners);
            productListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            productListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lazyLoad(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onProductClick(SPProduct product) {
        Intent intent = new Intent(getActivity(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID", product.getGoodsID());
        startActivity(intent);
    }

    /**
     * 首页Banner图片选择事件
     * @param position
     */
    @Override
    public void onImageClick(int position){
        // ad_link is parsed as a JSON string map. When its store_id equals the activity's storeId
        // and media_type is 61, the host switches to tab 1 and refreshes all tabs with cart_id.
        // Any other banner goes to openAdTarget.
        final HashMap<String, String> map = adBanners.get(position);
        HashMap<String, String> aidHashMap = JSON.parseObject(map.get("ad_link"), new TypeReference<HashMap<String, String>>(){});
        if (AppUtils.getIntFromStringMap(aidHashMap, "store_id") == homeActivity.storeId
                && AppUtils.getIntFromStringMap(map, "media_type") == 61){
            homeActivity.setCurrentItem(1);
            homeActivity.adapter.refreshAllTab(AppUtils.getIntFromStringMap(aidHashMap, "cart_id"));
        }else{
            AppUtils.openAdTarget(getContext(), map);
        }
    }
}
