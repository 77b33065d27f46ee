/*
 * Lists withdrawal log entries for one query key, fetched page by page through
 * UserApi.getWithdrawList. lazyLoad and pull-to-refresh call refresh, which loads page 1 and
 * replaces logs. Reaching the last visible item calls fetchNextPage, which appends the next page
 * to the same list. page and hasMore are shared by both requests and the scroll listener, which
 * clears hasMore before each next-page request so only one runs at a time. Tapping an entry hands
 * that entry, serialized, to the withdrawal detail screen.
 */
package com.altaZo.mall.fragment.capital;

import app.fragment.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.person.catipal.WithDrawDetailActivity;
import com.altaZo.mall.model.person.WithDrawQueryBean;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import app.util.JsonUtils;

import app.api.UserApi;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import refresh.OnRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import withdrawal.WithdrawQueryAdapter;

/**
 * 提现查询界面
 */
public class WithdrawQueryFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.recycler_withdrawquery_list)
    public SuperRefreshRecyclerView recyclerWithdrawqueryList;

    /**
     * Set only by newInstance and not stored in arguments; passed to every list request.
     */
    private String queryKey;
    /**
     * The list the adapter shows and item clicks index into. refresh replaces it with the
     * response's list, and fetchNextPage appends to it.
     */
    private List<WithDrawQueryBean.ResultBean.WithdrawalsLogBean> logs = new ArrayList<>();
    private WithdrawQueryAdapter adapter;

    /**
     * One-based page index. fetchNextPage increments it before its request and decrements it on
     * error, so page 2 failing leaves page at 1 and the next scroll asks for 2 again.
     */
    private int page = 1;
    /**
     * Acts as a latch: the scroll listener clears it before fetchNextPage, and that request sets
     * it again when it ends, on success with a response or on error.
     */
    private boolean hasMore = true;

    public static WithdrawQueryFragment newInstance(String queryKey) {
        WithdrawQueryFragment withdrawQueryFragment = new WithdrawQueryFragment();
        withdrawQueryFragment.queryKey = queryKey;
        return withdrawQueryFragment;
    }

    @Override
    public void initData() {

    }

    private void refresh(boolean isShowProgress) {
        // Restarts paging at page 1 and rearms the latch.
        hasMore = true;
        page = 1;
        if (isShowProgress)
            showProgressDialog();
        UserApi.getWithdrawList(getActivity(), queryKey, page, new SuccessCallback() {
            @Override
            public void onSuccess(String successMsg, Object object) {
                dismissProgressDialog();
                if (recyclerWithdrawqueryList != null)
                    recyclerWithdrawqueryList.setRefreshing(false);
                if (object != null) {
                    WithDrawQueryBean withDrawQueryBean = JsonUtils.fromJson(object.toString(), WithDrawQueryBean.class);
                    // Replaces the list reference; notifyAdapter then gives the adapter this new
                    // list.
                    logs = withDrawQueryBean.getResult().getWithdrawals_log();
                    notifyAdapter();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                dismissProgressDialog();
                if (recyclerWithdrawqueryList != null)
                    recyclerWithdrawqueryList.setRefreshing(false);
                showToast(errorMsg);
            }
        });
    }

    /**
     * BaseQuickAdapter.setNewData replaces the adapter's data with the given list and redraws, so
     * the adapter always tracks the current logs.
     */
    private void notifyAdapter() {
        adapter.setNewData(logs);
    }

    private void fetchNextPage() {
        page++;
        UserApi.getWithdrawList(getActivity(), queryKey, page, new SuccessCallback() {
            @Override
            public void onSuccess(String successMsg, Object object) {
                if (recyclerWithdrawqueryList != null)
                    recyclerWithdrawqueryList.setLoadingMore(false);
                if (object != null) {
                    WithDrawQueryBean withDrawQueryBean = JsonUtils.fromJson(object.toString(), WithDrawQueryBean.class);
                    // Appends in place to the list the adapter already holds, then redraws it.
                    logs.addAll(withDrawQueryBean.getResult().getWithdrawals_log());
                    notifyAdapter();
                    // Rearmed after any non-null response, so the next reach of the end requests
                    // the following page.
                    hasMore = true;
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                if (recyclerWithdrawqueryList != null)
                    recyclerWithdrawqueryList.setLoadingMore(false);
                // Undoes the increment so the retry asks for the same page again.
                page--;
                hasMore = true;
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerWithdrawqueryList.setUp(linearLayoutManager, this, null);
        recyclerWithdrawqueryList.setRefreshEnabled(true);
        // The widget's built-in load-more stays off; the scroll listener below does the paging.
        recyclerWithdrawqueryList.setLoadingMoreEnable(false);

        adapter = new WithdrawQueryAdapter(R.layout.item_withdraw_query_list, logs);
        recyclerWithdrawqueryList.setAdapter(adapter);
        // The empty layout is shown while logs is empty.
        adapter.setEmptyView(R.layout.layout_empty_withdraw_query, recyclerWithdrawqueryList);

        recyclerWithdrawqueryList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires on every scroll step; clearing hasMore before fetchNextPage
                // makes one request per reach of the end.
                if (recyclerWithdrawqueryList.isLastItemVisible() && hasMore) {
                    hasMore = false;
                    fetchNextPage();
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WithDrawDetailActivity.class);
                // The entry is passed as a Serializable extra under "bean".
                intent.putExtra("bean",(Serializable) logs.get(position));
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void lazyLoad(View view, Bundle savedInstanceState) {
        refresh(true);
    }

    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_withdrawquery, null);
        unbinder = ButterKnife.bind(this, view);
        super.setupView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the recycler field, which the request callbacks test before use.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh shows the progress dialog and reloads from page 1.
        refresh(true);
    }
}
