/*
 * Lets the user pick a recent contact and returns the choice to the caller as an activity result.
 * loadContacts fetches the list once, fills the adapter and switches between the list and the
 * empty view. A tap returns the chosen entry under "result" with RESULT_OK and closes the screen.
 */
package com.altaZo.mall.activity.person.catipal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.CouponContactsAdapter;
import app.adapter.GridDividerDecoration2;
import app.api.VipPointsApi;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import callback.ErrorCallback;
import callback.SuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择最近联系人
 * 
 */
@EActivity(R.layout.activity_coupon_contacts)
public class CouponContactsActivity extends SPBaseActivity implements CouponContactsAdapter.OnItemClickListener {

    @ViewById(R.id.super_recyclerview)
    public SuperRefreshRecyclerView recyclerView;
    @ViewById(R.id.empty_lstv)
    public LinearLayout emptyView;

    /**
     * The list last returned by the server. Adapter positions index into it, so it must be the
     * same list that was given to setItems.
     */
    private ArrayList<HashMap<String,String>> contacts;
    private CouponContactsAdapter adapter;

    @Override
    public void initData() {
        // The success callback writes into adapter, so initViews must have created the adapter
        // before a response arrives.
        loadContacts();
    }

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
        // 设置空页控制器
        recyclerView.setEmptyView(emptyView);
        // 设置布局管理器
        recyclerView.setUp(new LinearLayoutManager(this), null, null);
        // 设置分割线
        Drawable drawable = getResources().getDrawable(R.drawable.divider_rectangle_f0f0f0);
        recyclerView.addItemDecoration(new GridDividerDecoration2(drawable));
        // 禁用刷新功能
        recyclerView.setRefreshEnabled(false);
        // 禁用加载更多功能
        recyclerView.setLoadingMoreEnable(false);
        adapter = new CouponContactsAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // The HashMap goes in as a Serializable extra, and the caller reads it back under
        // "result".
        intent.putExtra("result", contacts.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title bar settings are supplied before super.onCreate.
        setTitleBar(true, true, "选择最近联系人");
        super.onCreate(savedInstanceState);
    }

    /**
     * 获取最近联系人
     * 
     */
    private void loadContacts() {
        SuccessCallback successCallback = new SuccessCallback() {
            @Override
            public void onSuccess(String eventSource, Object obj) {
                contacts = (ArrayList<HashMap<String,String>>) obj;
                // A null or empty list shows the empty view instead of the list.
                if(contacts!=null&&contacts.size()>0){
                    adapter.setItems(contacts);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        };
        ErrorCallback errorCallback = new ErrorCallback() {
            @Override
            public void onError(String code, int msgCode) {
                dismissLoadingDialog();
                // A failed request also hides the list and shows the empty view.
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        };
        VipPointsApi.loadRecentContacts(this, successCallback, errorCallback);
    }

}
