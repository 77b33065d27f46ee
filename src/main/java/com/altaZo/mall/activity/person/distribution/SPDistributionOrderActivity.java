/*
 * Shows the user's distribution orders in a refreshable, paged list filtered by one of three
 * status tabs. loadOrders resets to page 1 and replaces the list, while loadMoreOrders requests
 * the next page and appends to it. Both send the same status, page and version parameters through
 * CollectApi.getDistributeOrders and handle replies in success and error callbacks. Tab clicks set
 * status, recolour the tabs and reload with a loading dialog; pull-to-refresh reloads without one.
 * The shared orders list and page counter tie the two loaders together, and their callbacks use
 * the adapter and list that initViews creates.
 */
package com.altaZo.mall.activity.person.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.distribute.SPDistributeOrder;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import app.adapter.DistributeOrderAdapter;

import app.api.CollectApi;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_spditribution_center)
public class SPDistributionOrderActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener{

    @ViewById(R.id.no_pay_txt)
    public TextView noPayTxt;
    @ViewById(R.id.pay_txt)
    public TextView payTxt;
    @ViewById(R.id.done_txt)
    public TextView doneTxt;

    @ViewById(R.id.super_recyclerview)
    public SuperRefreshRecyclerView superRecyclerView;

    private DistributeOrderAdapter adapter;

    /**
     * Page last requested: 1 after loadOrders, raised before each load-more request and lowered
     * again if that request fails.
     */
    public int page = 1;
    private List<SPDistributeOrder> orders;
    /**
     * Status sent with every request: 0, 1 or 2, set in onClick by the no_pay_txt, pay_txt and
     * done_txt tabs.
     */
    private int status=0;

    /**
     * Only the first true flag takes effect, painting that tab light_red and the other two
     * person_info_text; all false leaves the colours unchanged.
     */
    private void highlightTab(boolean isNoPay, boolean isPay, boolean isDoneTxt) {
        if (isNoPay) {
            noPayTxt.setTextColor(getResources().getColor(R.color.light_red));
            payTxt.setTextColor(getResources().getColor(R.color.person_info_text));
            doneTxt.setTextColor(getResources().getColor(R.color.person_info_text));
        } else if (isPay) {
            noPayTxt.setTextColor(getResources().getColor(R.color.person_info_text));
            payTxt.setTextColor(getResources().getColor(R.color.light_red));
            doneTxt.setTextColor(getResources().getColor(R.color.person_info_text));
        } else if (isDoneTxt) {
            noPayTxt.setTextColor(getResources().getColor(R.color.person_info_text));
            payTxt.setTextColor(getResources().getColor(R.color.person_info_text));
            doneTxt.setTextColor(getResources().getColor(R.color.light_red));
        }
    }

    /**
     * 加载第一页订单信息
     */
    private void loadOrders(final boolean showDialog) {
        // Resetting here means the next load-more asks for page 2.
        page = 1;
        RequestParams requestParams = new RequestParams();
        requestParams.put("status",status);
        requestParams.put("p", page);
        requestParams.put("version",1);
        if(showDialog){
            showLoadingDialog();
        }
        CollectApi.getDistributeOrders(requestParams, SPDistributionOrderActivity.this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object response) {
                dismissLoadingDialog();
                superRecyclerView.setRefreshing(false);
                // Null, a non-list or an empty list shows the empty view and leaves orders
                // untouched.
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size()>0) {
                    // The response list itself becomes orders, so later load-more pages are
                    // appended to it.
                    orders = (List<SPDistributeOrder>) response;
                    superRecyclerView.showContent();
                } else {
                    superRecyclerView.showEmptyView();
                }

                adapter.setOrders(orders);
            }
        }, new ErrorCallback(SPDistributionOrderActivity.this) {

            @Override
            public void onError(String errMsg, int statusCode) {
                dismissLoadingDialog();
                superRecyclerView.setRefreshing(false);
                showToast(errMsg);
            }
        });
    }

    public void loadMoreOrders() {
        // Incremented before the request so the parameters carry the new page; for example, after
        // loadOrders has fetched page 1, this asks for page 2.
        page++;
        RequestParams requestParams = new RequestParams();
        requestParams.put("status",status);
        requestParams.put("p", page);
        requestParams.put("version",1);
        CollectApi.getDistributeOrders(requestParams, SPDistributionOrderActivity.this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object response) {
                superRecyclerView.setLoadingMore(false);
                // An empty or non-list reply appends nothing and keeps the incremented page.
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size()>0) {
                    orders.addAll((List<SPDistributeOrder>) response);
                    adapter.setOrders(orders);
                }
            }
        }, new ErrorCallback(SPDistributionOrderActivity.this) {

            @Override
            public void onError(String errMsg, int statusCode) {
                superRecyclerView.setLoadingMore(false);
                showToast(errMsg);
                // Undoes the increment so a retry asks for the same page; a failed page 3 puts
                // page back to 2, and the next attempt requests 3 again.
                page--;
            }
        });
    }


    @Override
    @AfterViews
    public void initTitleBar(){
        super.initTitleBar();
    }

    @Override
    public void initListeners() {
        noPayTxt.setOnClickListener(this);
        payTxt.setOnClickListener(this);
        doneTxt.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        View emptyView = findViewById(R.id.empty_lstv);
        superRecyclerView.setEmptyView(emptyView);
        // This activity is passed for both listener arguments, since it implements
        // OnRefreshListener and OnLoadMoreListener; onRefresh and onLoadMore below receive those
        // gestures.
        superRecyclerView.setUp(new LinearLayoutManager(this), this, this);
        superRecyclerView.setRefreshEnabled(true);
        superRecyclerView.setLoadingMoreEnable(true);
        // The adapter starts with this empty list; loadOrders later hands it the response list
        // through setOrders.
        orders = new ArrayList<>();
        adapter = new DistributeOrderAdapter(this, orders);
        superRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadOrders(true);
    }

    @Override
    public void onLoadMore() {
        loadMoreOrders();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar settings come before super.onCreate so they are already set when the base
        // class's onCreate runs.
        setTitleBar(true, true, "分销订单");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Each tab sets status before loadOrders, which reads it into the request; clicks on any
        // other view id do nothing.
        switch (v.getId()) {
            case R.id.no_pay_txt:
                status=0;
                highlightTab(true, false, false);
                loadOrders(true);
                break;
            case R.id.pay_txt:
                status=1;
                highlightTab(false, true, false);
                loadOrders(true);
                break;
            case R.id.done_txt:
                status=2;
                highlightTab(false, false, true);
                loadOrders(true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads page 1 without the dialog; both callbacks stop the refresh indicator.
        loadOrders(false);
    }

}
