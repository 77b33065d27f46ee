/*
 * Loads the visit log page by page through CollectApi, keeps every loaded day in one list and
 * hands the whole list to the adapter after each answer. The first load and pull-to-refresh both
 * ask for page 1, which replaces the list. Pull-up asks for the page after the last one that
 * returned rows. The adapter reports row and 找相似 taps back through BrowsingListener, and each tap
 * opens another screen.
 */
package com.altaZo.mall.activity.person;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.shop.SPProductListActivity;
import com.altaZo.mall.model.SPBrowItem;
import com.altaZo.mall.model.SPBrowingProduct;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BrowsingHistoryAdapter;
import app.api.CollectApi;
import callback.ErrorCallback;
import callback.SuccessCallback;
import rd.JsonConverter;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

/**
 * 我的足迹: the goods the user looked at, grouped by day, paged by pull-up. A row opens the goods,
 * its 找相似 button the goods list of its category.
 */
public class SPBrowsingHistoryActivity extends SPBaseActivity
        implements OnRefreshListener, OnLoadMoreListener, BrowsingHistoryAdapter.BrowsingListener {

    public SuperRefreshRecyclerView superRecyclerView;

    private BrowsingHistoryAdapter adapter;
    private final List<SPBrowingProduct> products = new ArrayList<>();
    /**
     * This is the last page that returned rows. It only moves forward on a non-empty answer, so a
     * failed or empty pull-up asks for the same next page again.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true, "我的足迹");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        superRecyclerView.setUp(new LinearLayoutManager(this), this, this);
        superRecyclerView.setRefreshEnabled(true);
        superRecyclerView.setLoadingMoreEnable(true);
        adapter = new BrowsingHistoryAdapter(this, this);
        superRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Only the first load shows the blocking dialog. Refresh and pull-up rely on the list's
        // own indicators, which every callback stops.
        showLoadingDialog();
        load(1);
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        load(page + 1);
    }

    private void load(final int p) {
        CollectApi.getVisitLog(p, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                superRecyclerView.setRefreshing(false);
                superRecyclerView.setLoadingMore(false);
                // Any answer that is not a List counts as empty.
                List<SPBrowingProduct> result = data instanceof List ? (List<SPBrowingProduct>) data : null;
                // Page 1 replaces the list, so a refresh drops the pages already loaded. The clear
                // happens even when page 1 comes back empty, and the empty view then shows.
                if (p == 1) {
                    products.clear();
                }
                if (result != null && result.size() > 0) {
                    for (SPBrowingProduct product : result) {
                        // the day's goods may come as raw JSON only
                        if (product.getVisitList() == null && product.getVisitListArray() != null) {
                            product.setVisitList(JsonConverter.toList(product.getVisitListArray(), SPBrowItem.class));
                        }
                    }
                    products.addAll(result);
                    page = p;
                } else if (p > 1) {
                    showToast("没有更多了");
                }
                // The whole accumulated list is handed over each time, not just the new page.
                adapter.setProducts(products);
                if (products.isEmpty()) {
                    superRecyclerView.showEmptyView();
                } else {
                    superRecyclerView.showContent();
                }
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                superRecyclerView.setRefreshing(false);
                superRecyclerView.setLoadingMore(false);
                // On failure the list and page are left as they were.
                showFailure(msg);
            }
        });
    }

    @Override
    public void onItemClick(SPBrowItem item) {
        Intent intent = new Intent(this, SPProductDetailActivity_.class);
        // The detail screen takes the goods id as a String extra.
        intent.putExtra("goodsID", String.valueOf(item.getGoodsID()));
        startActivity(intent);
    }

    @Override
    public void onMoreClick(int catId) {
        Intent intent = new Intent(this, SPProductListActivity.class);
        intent.putExtra("category_id", catId);
        startActivity(intent);
    }
}
