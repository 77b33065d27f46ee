/*
 * Lists the user's VIP team members in pages of 10 fetched through CollectApi.getVipTeamList, and
 * opens BrokerageDetailsVipActivity_ with a member's uid when a row is tapped. initData wires the
 * recycler view and adapter and loads the first page behind a loading dialog. The field page holds
 * the next page to request: it is advanced after a successful load and reset to 1 by a refresh,
 * which also re-enables load-more. Each response is read as a map with a data_list of string maps
 * plus nowPage and totalPages entries.
 */
package com.altaZo.mall.activity.person.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import app.adapter.VipTeamAdapter;
import app.api.CollectApi;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 会员团队
 */

@EActivity(R.layout.activity_vip_team)
public class SPVIPTeamActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, VipTeamAdapter.OnItemClickListener{

    /**
     * Both views are assigned by the subclass before initTitleBar runs.
     */
    @ViewById(R.id.srrv_vip_team_list) public SuperRefreshRecyclerView recyclerView;
    @ViewById(R.id.ll_not_details) public LinearLayout emptyLayout;

    /**
     * Created on the first successful load and handed to the adapter, so row positions index into
     * it directly.
     */
    private ArrayList<HashMap<String, String>> vipList;
    /**
     * Next page to request, starting at 1; loadVips reads it without changing it before the
     * request.
     */
    private int page = 1;
    private int pageSize = 10;
    private VipTeamAdapter adapter;

    @AfterViews
    @Override
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onItemClick(int position) {
        // The position indexes vipList, and the member's "uid" value is passed on as the "uId"
        // extra.
        HashMap<String, String> vip = vipList.get(position);
        Intent intent = new Intent(this, BrokerageDetailsVipActivity_.class);
        intent.putExtra("uId", vip.get("uid"));
        startActivity(intent);
    }

    @Override
    public void initData() {
        // The list is set up here because initViews is empty.
        recyclerView.setUp(new LinearLayoutManager(this), this, this);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadingMoreEnable(true);
        adapter = new VipTeamAdapter(this, this);
        recyclerView.setAdapter(adapter);
        loadVips(true);
    }

    private void loadVips(boolean loading) {

        if (loading) {
            showLoadingDialog();
        }

        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);

        CollectApi.getVipTeamList(params, SPVIPTeamActivity.this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                dismissLoadingDialog();
                // The cast assumes the response data is a map; any other type throws
                // ClassCastException inside the callback.
                HashMap<String, Object> obj = (HashMap<String, Object>) data;
                if (vipList == null) {
                    vipList = new ArrayList<HashMap<String, String>>();
                }
                // On page 1 the whole list is emptied first, so a refresh replaces the old rows
                // instead of appending after them.
                if (page == 1) {
                    vipList.removeAll(vipList);
                }

                vipList.addAll((ArrayList<HashMap<String, String>>) obj.get("data_list"));

                // The test is on the accumulated list, not on this page. Example: page 1 brings 10
                // rows and page becomes 2; page 2 brings 0 rows, the size is still 10 and page
                // becomes 3.
                if (vipList.size() > 0) {
                    adapter.setItems(vipList);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    page++;
                } else {
                    if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                recyclerView.setRefreshing(false);
                recyclerView.setLoadingMore(false);

                // Load-more is switched off when the two map values compare equal with ==;
                // onRefresh switches it back on.
                if (obj.get("nowPage") == obj.get("totalPages")) {
                    recyclerView.setLoadingMoreEnable(false);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message, int cancellation) {
                dismissLoadingDialog();
                // The empty layout appears only if the first page fails; later failures keep the
                // rows shown and leave page unchanged, so a retry requests the same page.
                if (page == 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                recyclerView.setRefreshing(false);
                recyclerView.setLoadingMore(false);
                showErrorToast(message);
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        recyclerView.setLoadingMoreEnable(true);
        loadVips(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the page already advanced by the last successful load.
        loadVips(false);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar is configured before super.onCreate so the settings exist while the base
        // class builds the screen.
        setTitleBar(true,true,"我的客户");
        super.onCreate(savedInstanceState);
    }

}
