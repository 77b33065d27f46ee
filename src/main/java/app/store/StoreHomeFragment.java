/*
 * Shows a store's home tab: a vertical list of ad images, with a header holding a horizontal strip
 * of recommended products. The ads and products are handed in by newInstance instead of being
 * fetched. onCreateView inflates the header and gets the activity before setupView; initViews then
 * picks an adapter depending on whether products exist, and initData binds both lists and chooses
 * between the list and the empty view. As in the all-products tab, touches and scrolls are handed
 * to the host activity while the list is at its top.
 */
package app.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.shop.SPStoreHomeActivity;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.fragment.BaseFragment;
import app.adapter.HomeAcrossAdapter;
import app.adapter.StoreImageAdapter;
import app.util.AppUtils;
import app.recycler.HeaderAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class StoreHomeFragment extends BaseFragment implements HomeAcrossAdapter.OnProductClickListener, StoreImageAdapter.ImageClickListener {
    public SuperRefreshRecyclerView refreshList;
    private View emptyView;
    private LinearLayoutManager layoutManager;
    private SPStoreHomeActivity storeActivity;
    private View headerView;
    private TextView titleView;
    private RecyclerView recommendRecycler;
    private ArrayList<HashMap<String, String>> adList;
    private List<SPProduct> products;
    private StoreImageAdapter adapter;
    /**
     * Set to true when the list reports it is at the top; while true, scrolling snaps to item 0
     * and touches go to the activity's header handler.
     */
    public boolean atTop = true;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListeners() {
        refreshList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (refreshList.getIsTop()) {
                    atTop = true;
                }
                if (atTop) {
                    refreshList.scrollToItem(0);
                }
            }
        });
        refreshList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                storeActivity.computeTopHeight();
                if (event.getAction() == MotionEvent.ACTION_UP && refreshList.getIsTop()) {
                    atTop = true;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE && atTop) {
                    refreshList.scrollToItem(0);
                }

                // At the top, the activity's header handler decides whether the touch is consumed;
                // otherwise the list handles it normally.
                return atTop ? storeActivity.onHeaderTouch(event) : false;
            }
        });
    }

    @Override
    public void initViews(View view) {
        refreshList = (SuperRefreshRecyclerView) view.findViewById(R.id.srrv_tab_store_list);
        emptyView = view.findViewById(R.id.empty_lstv);
        // initViews dereferences headerView, so onCreateView must inflate it before this method
        // runs.
        recommendRecycler = (RecyclerView) headerView.findViewById(R.id.rv_tab_store_home_recommend);
        titleView = (TextView) headerView.findViewById(R.id.tv_tab_store_home_title);
        titleView.setText("店长推荐");
        layoutManager = new LinearLayoutManager(getContext());
        refreshList.setUp(layoutManager, null, null);
        refreshList.setRefreshEnabled(false);
        refreshList.setLoadingMoreEnable(false);
        adapter = new StoreImageAdapter(getContext(), this);
        // The recommendation header is added only when there are products, so with no products the
        // list shows just the ad images.
        if (null != products && products.size() > 0) {
            HeaderAdapter headerAdapter = new HeaderAdapter(adapter);
            headerAdapter.addHeaderView(headerView);
            refreshList.setAdapter(headerAdapter);
        } else {
            refreshList.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_store_home_home, null, false);
        headerView = inflater.inflate(R.layout.tab_store_home_top, null);
        storeActivity = (SPStoreHomeActivity) getActivity();
        super.setupView(view);
        return view;
    }

    @Override
    public void initData() {
        LinearLayoutManager recommendManger = new LinearLayoutManager(getContext());
        recommendManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecycler.setLayoutManager(recommendManger);
        HomeAcrossAdapter hotAdapter = new HomeAcrossAdapter(getContext(), products, this);
        recommendRecycler.setAdapter(hotAdapter);
        // The empty view appears only when both the ad list and the product list are null or
        // empty.
        if ((null != adList && adList.size() > 0) || (null != products && products.size() > 0)) {
            adapter.setImages(adList);
            refreshList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            refreshList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lazyLoad(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onProductClick(SPProduct product) {
        Intent proIntent = new Intent(getActivity(), SPProductDetailActivity_.class);
        proIntent.putExtra("goodsID", product.getGoodsID());
        startActivity(proIntent);
    }

    @Override
    public void onImageClick(int position) {
        HashMap<String, String> adMap = adList.get(position);
        // The ad's "ad_link" value is a JSON object, parsed into a string map.
        HashMap<String, String> adLink = JSON.parseObject(adMap.get("ad_link"), new TypeReference<HashMap<String, String>>() {
        });
        // A link whose store_id is this store and whose media_type is 61 switches the activity to
        // tab 1 and selects the linked cart_id category. Any other ad goes to
        // AppUtils.openAdTarget.
        if (AppUtils.getIntFromStringMap(adLink, "store_id") == storeActivity.storeId && AppUtils.getIntFromStringMap(adMap, "media_type") == 61) {
            storeActivity.setCurrentItem(1);
            storeActivity.adapter.selectCategory(AppUtils.getIntFromStringMap(adLink, "cart_id"));
        } else {
            AppUtils.openAdTarget(getContext(), adMap);
        }
    }

    /**
     * Stores the activity and the data lists directly on the new fragment, to be read later by
     * initViews and initData.
     */
    public static StoreHomeFragment newInstance(Activity activity, ArrayList<HashMap<String, String>> adList, List<SPProduct> products) {
        StoreHomeFragment homeF = new StoreHomeFragment();
        homeF.storeActivity = (SPStoreHomeActivity) activity;
        homeF.adList = adList;
        homeF.products = products;
        return homeF;
    }
}
