/*
 * Loads the stores the user follows page by page into one list that CollectStoreAdapter shows in
 * full. onResume and pull-to-refresh fetch page 1 and replace the list, while load-more fetches
 * page + 1 and appends it. The page counter advances only when a page returns stores, so after an
 * empty reply the next load-more retries the same number. Unfollowing a store goes through
 * ApiClient and then reloads from page 1.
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
import com.altaZo.mall.activity.shop.SPStoreHomeActivity_;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.adapter.CollectStoreAdapter;
import app.api.CollectApi;
import app.util.ToastUtils;
import callback.ErrorCallback;
import callback.SuccessCallback;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

/**
 * 店铺关注 page of the favourites screen: the followed stores, paged; a row opens the store, its
 * delete button unfollows it.
 */
public class SPStoreCollectFragment extends Fragment
        implements OnRefreshListener, OnLoadMoreListener, CollectStoreAdapter.CollectStoreListener {

    private SuperRefreshRecyclerView recyclerView;
    private CollectStoreAdapter adapter;
    private final List<SPStore> stores = new ArrayList<>();
    /**
     * Last page that brought stores; load-more asks for the one after it.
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
        adapter = new CollectStoreAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page 1, so stores loaded from further pages are dropped.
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
        CollectApi.getStoreCollectList(p, getActivity(), new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                // recyclerView is assigned only in onCreateView; a reply arriving before that is
                // ignored.
                if (recyclerView == null) {
                    return;
                }
                recyclerView.setRefreshing(false);
                recyclerView.setLoadingMore(false);
                // Page 1 empties the list even if the reply holds no stores, and the empty view
                // then shows.
                if (p == 1) {
                    stores.clear();
                }
                // Example: with pages 1 to 3 loaded, page = 3; if page 4 comes back empty, page
                // stays 3 and the next load-more asks for 4 again.
                if (data instanceof List && !((List) data).isEmpty()) {
                    stores.addAll((List<SPStore>) data);
                    page = p;
                }
                adapter.setStores(stores);
                if (stores.isEmpty()) {
                    recyclerView.showEmptyView();
                } else {
                    recyclerView.showContent();
                }
            }
        }, new ErrorCallback(getActivity()) {
            @Override
            public void onError(String msg, int code) {
                // Failure stops both indicators as well; the list keeps what it had.
                if (recyclerView != null) {
                    recyclerView.setRefreshing(false);
                    recyclerView.setLoadingMore(false);
                }
                ToastUtils.showToast(getActivity(), msg);
            }
        });
    }

    @Override
    public void onStoreClick(SPStore store) {
        Intent intent = new Intent(getActivity(), SPStoreHomeActivity_.class);
        intent.putExtra("storeId", store.getStoreId());
        startActivity(intent);
    }

    @Override
    public void onStoreDeleteClick(SPStore store) {
        // Sent for a store the user follows, the toggle unfollows it; on success the list reloads
        // from page 1 and paging restarts.
        ApiClient.toggleStoreFollow(this, getActivity(), store.getStoreId(), new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                ToastUtils.showToast(getActivity(), "已取消关注");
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
