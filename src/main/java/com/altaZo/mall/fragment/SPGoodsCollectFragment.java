/*
 * Loads the user's collected goods page by page into one list that is handed whole to
 * CollectAdapter. Page 1 is loaded on every resume and on pull-to-refresh and replaces the list;
 * load-more asks for page + 1 and appends. page moves only when a page brings rows, so after an
 * empty reply the next load-more asks for the same page again. Removing an item reloads from page
 * 1.
 */
package com.altaZo.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.model.shop.SPCollect;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CollectAdapter;
import app.api.CollectApi;
import app.util.ToastUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

/**
 * 商品收藏 page of the favourites screen: the collected goods, paged; a row opens the goods, its
 * delete button removes it from the favourites.
 */
public class SPGoodsCollectFragment extends Fragment
        implements OnRefreshListener, OnLoadMoreListener, CollectAdapter.CollectListener {

    private SuperRefreshRecyclerView recyclerView;
    private CollectAdapter adapter;
    private final List<SPCollect> collects = new ArrayList<>();
    /**
     * Number of the last page that returned rows; starts at 1.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_list, container, false);
        recyclerView = view.findViewById(R.id.super_recyclerview);
        recyclerView.setEmptyView(view.findViewById(R.id.empty_lstv));
        recyclerView.setUp(new LinearLayoutManager(getActivity()), this, this);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(true);
        adapter = new CollectAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this page reloads from page 1, dropping any further pages loaded before.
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
        CollectApi.getGoodsCollectList(p, getActivity(), new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                // recyclerView is set only in onCreateView; a reply that arrives before that is
                // dropped.
                if (recyclerView == null) {
                    return;
                }
                recyclerView.setRefreshing(false);
                recyclerView.setLoadingMore(false);
                // Page 1 clears the list even when its reply is empty, and the empty view then
                // shows.
                if (p == 1) {
                    collects.clear();
                }
                // Example: with pages 1 and 2 loaded, page = 2; load-more asks for 3, and an empty
                // reply keeps page = 2 and leaves the list unchanged.
                if (data instanceof List && !((List) data).isEmpty()) {
                    collects.addAll((List<SPCollect>) data);
                    page = p;
                }
                adapter.setCollects(collects);
                if (collects.isEmpty()) {
                    recyclerView.showEmptyView();
                } else {
                    recyclerView.showContent();
                }
            }
        }, new ErrorCallback(getActivity()) {
            @Override
            public void onError(String msg, int code) {
                // Both indicators are stopped on failure too; the list keeps the rows it had.
                if (recyclerView != null) {
                    recyclerView.setRefreshing(false);
                    recyclerView.setLoadingMore(false);
                }
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }

    @Override
    public void onCollectClick(SPCollect collect) {
        Intent intent = new Intent(getActivity(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID", collect.getGoodsID());
        startActivity(intent);
    }

    @Override
    public void onCollectDeleteClick(SPCollect collect) {
        // The toggle request is sent for an item already in the favourites, so it removes it; on
        // success the list reloads from page 1, so rows and paging start over.
        CollectApi.toggleGoodsCollect(this, collect.getGoodsID(), getActivity(), new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                ToastUtils.showToast(getActivity(), "已取消收藏");
                load(1);
            }
        }, new ErrorCallback(getActivity()) {
            @Override
            public void onError(String msg, int code) {
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }
}
