/*
 * Lists the goods of one campaign menu entry in a two-column grid. The goods are fetched page by
 * page through the campaign request, with the campaign code and, when a menu is set, its cate_id.
 * The first load happens in lazyLoad with a progress dialog; pull-to-refresh and load-more go
 * through the same loadPage without it. Each reply clears the dialog and both list indicators
 * first; then page 1 replaces the goods list and later non-empty pages append to it.
 */
package com.altaZo.mall.fragment.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.entity.ActivityAllBean;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ProductListAdapter2;
import app.api.CollectApi;
import app.fragment.BaseFragment;
import callback.ErrorCallback;
import callback.SuccessCallback;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

/**
 * One tab page of the campaign page (AllUseActivity): the goods of one menu entry of the campaign,
 * two per row, 20 a page. Pull to refresh reloads page 1, scrolling to the end loads the next page.
 * The host turns pull-to-refresh off through recyclerMenusList while its header is collapsed.
 */
public class MenuListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, ProductListAdapter2.OnProductClickListener {

    /**
     * Sent as page_size with every request.
     */
    private static final int PAGE_SIZE = 20;

    public SuperRefreshRecyclerView recyclerMenusList;

    private ActivityAllBean.MenuListBean menu;
    private String activityCode;
    private ProductListAdapter2 adapter;
    private List<SPProduct> products = new ArrayList<>();
    private int page = 1;

    /**
     * The menu entry and campaign code are kept in this instance's fields, like the live list
     * pages.
     */
    public static MenuListFragment newInstance(ActivityAllBean.MenuListBean menu, String code) {
        // menu and activityCode go only into fields, not into an arguments Bundle, so an instance
        // made by the no-argument constructor has both null.
        MenuListFragment fragment = new MenuListFragment();
        fragment.menu = menu;
        fragment.activityCode = code;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is the list itself, built in code with no layout file.
        recyclerMenusList = new SuperRefreshRecyclerView(getActivity());
        super.setupView(recyclerMenusList);
        return recyclerMenusList;
    }

    @Override
    public void initViews(View view) {
        recyclerMenusList.setUp(new GridLayoutManager(getActivity(), 2), this, this);
        recyclerMenusList.setRefreshEnabled(true);
        recyclerMenusList.setLoadingMoreEnable(true);
        adapter = new ProductListAdapter2(getActivity(), this, true);
        recyclerMenusList.setAdapter(adapter);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad(View view, Bundle savedInstanceState) {
        loadPage(1, true);
    }

    @Override
    public void onRefresh() {
        loadPage(1, false);
    }

    @Override
    public void onLoadMore() {
        loadPage(page + 1, false);
    }

    @Override
    public void onProductClick(SPProduct product) {
        Intent intent = new Intent(getActivity(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID", product.getGoodsID());
        startActivity(intent);
    }

    /**
     * Asks the campaign request for one page of this menu's goods. Page 1 replaces the list, a
     * later page is appended; an empty later page leaves the page number where it was.
     */
    private void loadPage(final int p, boolean showProgress) {
        if (showProgress) {
            showProgressDialog();
        }
        RequestParams params = new RequestParams();
        params.put("p", p);
        params.put("page_size", PAGE_SIZE);
        params.put("activity_code", activityCode);
        if (menu != null) {
            // Without a menu only p, page_size and activity_code are sent.
            params.put("cate_id", menu.getCate_id());
        }
        CollectApi.getActivityAllInfo(null, params, getActivity(), new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                // The dialog and the indicators are cleared before the checks below, so a reply
                // without "product" still stops them.
                dismissProgressDialog();
                stopLoading();
                // The request hands back a JSONObject whose "product" value is already a List of
                // SPProduct.
                JSONObject json = (JSONObject) data;
                if (json == null || !json.has("product") || adapter == null) {
                    return;
                }
                try {
                    List<SPProduct> list = (List<SPProduct>) json.get("product");
                    // Page 1 starts a new list object, so even an empty first page clears the grid
                    // and shows the empty view.
                    if (p == 1) {
                        products = new ArrayList<>();
                    } else if (list == null || list.isEmpty()) {
                        return;
                    }
                    if (list != null) {
                        products.addAll(list);
                    }
                    page = p;
                    // The adapter is given the whole accumulated list each time.
                    adapter.setProducts(products);
                    if (recyclerMenusList != null && products.isEmpty()) {
                        recyclerMenusList.showEmptyView();
                    } else if (recyclerMenusList != null) {
                        recyclerMenusList.showContent();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                // On failure the same clean-up runs before the message is shown.
                dismissProgressDialog();
                stopLoading();
                showToast(msg);
            }
        });
    }

    /** The view may be gone when a reply arrives. */
    private void stopLoading() {
        // Both indicators are stopped, whichever of refresh or load-more started the request.
        if (recyclerMenusList != null) {
            recyclerMenusList.setRefreshing(false);
            recyclerMenusList.setLoadingMore(false);
        }
    }
}
