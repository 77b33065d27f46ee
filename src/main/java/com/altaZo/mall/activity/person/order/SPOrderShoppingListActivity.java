/*
 * Shows a list of shipping options and returns the one the user picks. onCreate sets the title,
 * then parses the "shippingAreaList" extra into a JSON array and reads the store id. initData and
 * onRefresh push that array into the adapter. Picking an option sets result code 105 with the
 * choice and the store id, then closes the screen.
 */
package com.altaZo.mall.activity.person.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import refresh.OnRefreshListener;
import app.adapter.GridDividerDecoration2;
import app.adapter.ShippingPluginAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 选择物流页面
 */
@EActivity(R.layout.order_confirm_shopping)
public class SPOrderShoppingListActivity extends SPBaseActivity implements OnRefreshListener, ShippingPluginAdapter.PluginSelectListener {
    /**
     * Empty, not null, after onCreate if the extra cannot be parsed as an array; stays null if
     * getIntent() returned null.
     */
    public JSONArray shippingAreas;
    /**
     * Stays 0 when the intent carries no "store_id" extra.
     */
    private int storeId = 0;

    /**
     * Needs initViews to have run first, since adapter and recyclerView are only set there.
     */
    public void reloadData() {
        adapter.setItems(shippingAreas);
        recyclerView.showContent();
    }

    private SuperRefreshRecyclerView recyclerView;
    private ShippingPluginAdapter adapter;

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.super_recyclerview);
        View emptyView = findViewById(R.id.empty_lstv);
        recyclerView.setEmptyView(emptyView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setUp(linearLayoutManager, this, null);
        Drawable mDivider = getResources().getDrawable(R.drawable.divider_white_large);
        recyclerView.addItemDecoration(new GridDividerDecoration2(mDivider));
        // Refresh and load-more are both turned off, so the whole list comes from the intent extra
        // alone.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadingMoreEnable(false);
        adapter = new ShippingPluginAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onPluginSelected(String plugin, String name) {
        Intent intent = new Intent();
        intent.putExtra("shippingName", plugin);
        intent.putExtra("shippingCode", name);
        intent.putExtra("storeId", storeId);
        // The caller must check for 105 to receive the shipping choice.
        setResult(105, intent);
        finish();
    }

    @Override
    public void initData() {
        reloadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title is set before the parent's onCreate, which runs afterwards.
        super.setTitleBar(true, true, "选择物流");
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            try {
                // Wraps the raw array text in an object so it can be parsed. For example "[{...}]"
                // becomes {"0":[{...}]}, and get("0") returns the array. A missing extra gives
                // {"0":null}, whose value is not a JSONArray, so the cast throws and the catch
                // supplies an empty array.
                String jsonStr = "{\"0\":" + getIntent().getStringExtra("shippingAreaList") + "}";
                shippingAreas = (JSONArray) new JSONObject(jsonStr).get("0");
            } catch (Exception e) {
                shippingAreas = new JSONArray();
            }
            storeId = getIntent().getIntExtra("store_id", 0);
        }
    }

    @Override
    public void onRefresh() {
        reloadData();
    }
}
