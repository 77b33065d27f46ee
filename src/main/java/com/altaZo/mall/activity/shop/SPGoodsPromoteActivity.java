/*
 * Shows promoted goods in a two-column grid with pull-to-refresh and load-more, and opens the
 * product detail screen when an item is tapped. initData and onRefresh both go through loadData,
 * which resets the page counter to 1 and replaces the list. onLoadMore goes through loadMorePage,
 * which advances the counter and appends to the list. Both paths share pageIndex, promoteGoods and
 * the adapter, and each callback clears the recycler's refresh or load-more indicator before it
 * looks at the result.
 */
package com.altaZo.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.shop.SPPromoteGood;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import app.adapter.GridDividerDecoration2;
import app.adapter.PromoteGoodsAdapter;

import api.ProductApi;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import app.storage.StringUtils;

@EActivity(R.layout.good_promote_list)
public class SPGoodsPromoteActivity extends SPBaseActivity implements OnRefreshListener,
        OnLoadMoreListener, PromoteGoodsAdapter.GoodsClickListener {

    @ViewById(R.id.super_recyclerview)
    public SuperRefreshRecyclerView recyclerView;

    /**
     * Last page number requested: loadData sets it to 1, and loadMorePage raises it before each
     * request and lowers it again when that request fails.
     */
    private int pageIndex;
    private PromoteGoodsAdapter adapter;
    /**
     * Backing list handed to the adapter; after a first-page load it is the response list object
     * itself, so later pages are appended to that same object.
     */
    public List<SPPromoteGood> promoteGoods;

    @Override
    public void initViews() {
        View emptyView = findViewById(R.id.empty_lstv);
        recyclerView.setEmptyView(emptyView);

        // Two columns; the activity itself is passed to setUp for the refresh and load-more
        // callbacks.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setUp(layoutManager, this, this);
        recyclerView.addItemDecoration(new GridDividerDecoration2(this));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(true);

        adapter = new PromoteGoodsAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void openGoodsDetail(String goodsId, String itemId) {
        Intent intent = new Intent(this, SPProductDetailActivity_.class);
        intent.putExtra("goodsID", goodsId);
        // The itemID extra is added only when StringUtils.isEmpty says itemId has content, so
        // otherwise the detail screen gets no itemID key at all.
        if (!StringUtils.isEmpty(itemId))
            intent.putExtra("itemID", itemId);
        startActivity(intent);
    }

    //--------------------------------网络操作
    @Override
    public void initData() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // Same reload as initData but without the loading dialog; the pull-to-refresh indicator is
        // cleared in both callbacks.
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        loadMorePage();
    }

    private void loadMorePage() {
        // Pre-increment: with pageIndex at 1 this asks for page 2 and leaves the counter at 2.
        ProductApi.getPromoteGoods(++pageIndex, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object response) {
                recyclerView.setLoadingMore(false);

                // A null, non-list or empty page returns early but leaves pageIndex advanced, so
                // the next load-more asks for the page after it.
                if (response == null || !(response instanceof ArrayList) || ((ArrayList) response).size() <= 0)
                    return;

                // Appends to the backing list (started here if page 1 gave none) and hands the
                // whole list back to the adapter.
                if (promoteGoods == null)
                    promoteGoods = new ArrayList<>();
                promoteGoods.addAll((List) response);
                adapter.setGoods(promoteGoods);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String code, int error) {
                // Example: page 2 fails, so the decrement below brings the counter back to 1, and
                // the next load-more asks for page 2 again.
                recyclerView.setLoadingMore(false);
                showToast(code);

                // the page was not loaded, so the next attempt asks for it again
                pageIndex--;
            }
        });
    }

    private void loadData(boolean showLoading) {
        // Paging restarts before the request is sent, so a load-more that starts afterwards asks
        // for page 2.
        pageIndex = 1;
        if (showLoading) showLoadingDialog();

        ProductApi.getPromoteGoods(pageIndex, this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object response) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);

                // An empty or non-list first page only switches to the empty view; promoteGoods
                // and the adapter keep what they already held.
                if (response == null || !(response instanceof ArrayList) || ((ArrayList) response).size() <= 0) {
                    recyclerView.showEmptyView();
                    return;
                }

                promoteGoods = (List) response;
                adapter.setGoods(promoteGoods);
                recyclerView.showContent();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String code, int error) {
                dismissLoadingDialog();
                recyclerView.setRefreshing(false);
                showToast(code);
            }
        });
    }

    @AfterViews
    @Override
    public void initTitleBar() {
        // Runs from the subclass's onViewChanged once the layout is set and recyclerView is bound.
        super.initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Title bar options are set before super.onCreate, and so before initTitleBar runs after
        // the layout is set.
        setTitleBar(true, true, getString(R.string.title_goods_promote));
        super.onCreate(savedInstanceState);
    }
}
