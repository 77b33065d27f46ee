/*
 * Shows one store's goods categories in a sticky-header grid and opens that store's product list
 * when a category is tapped. initViews creates the adapter with this activity as its click
 * listener. initData reads the store id from the launching intent and fetches the categories
 * through ApiClient under a loading dialog. It then puts a built "all categories" entry at the
 * front and hands the list to the adapter. Parent and child clicks both pass the tapped category's
 * store id and id on to SPStoreProductListActivity.
 */
package com.altaZo.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.SPStoreGoodsClass;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import app.adapter.StoreGoodsClassAdapter;

import callback.ErrorCallback;
import callback.SuccessCallback;

import api.ApiClient;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 店铺商品分类
 */
@EActivity(R.layout.store_goods_class)
public class SPStoreGoodsClassActivity extends SPBaseActivity implements StoreGoodsClassAdapter.OnClassClickListener {

    @ViewById(R.id.store_goods_class_gdv)
    public StickyGridHeadersGridView goodsGridView;
    public StoreGoodsClassAdapter adapter;
    public List<SPStoreGoodsClass> goodsClasses;

    private int storeId;

    @Override
    public void onCreate(Bundle bundle) {
        setTitleBar(true, true, getString(R.string.title_store_goods_class));
        super.onCreate(bundle);
    }

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initListeners() {

    }

    /**
     * 设置适配器
     */
    @Override
    public void initViews() {
        // Turning stickiness off lets section headers scroll away with their items instead of
        // staying pinned at the top.
        goodsGridView.setAreHeadersSticky(false);
        adapter = new StoreGoodsClassAdapter(this, this);
        goodsGridView.setAdapter(adapter);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // With no "storeId" extra this falls back to 0, and the request is still sent with that
        // value.
        storeId = getIntent().getIntExtra("storeId", 0);
        showLoadingDialog();
        ApiClient.getGoodsClasses(storeId, this, new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                SPStoreGoodsClassActivity.this.dismissLoadingDialog();
                if (data != null) {
                    // The result list is changed in place by the add below, so the list the
                    // callback delivers must allow inserts; with null data the adapter is left
                    // untouched.
                    goodsClasses = (List<SPStoreGoodsClass>) data;
                    SPStoreGoodsClass allGoodsClass = buildAllGoodsClass();
                    // Index 0 puts the built entry ahead of every fetched category, so it is
                    // always shown first.
                    goodsClasses.add(0, allGoodsClass);
                    adapter.setClasses(goodsClasses);
                }
            }
        }, new ErrorCallback(this) {
            @Override
            public void onError(String message, int code) {
                // The dialog is closed on failure as well, so it never stays up after a failed
                // request.
                SPStoreGoodsClassActivity.this.dismissLoadingDialog();
                SPStoreGoodsClassActivity.this.showToast(message);
            }
        });
    }

    /**
     * The entry carries only the store id and a display name; no category id is set on it, so a
     * click on it sends whatever getId returns for an unset id.
     */
    public SPStoreGoodsClass buildAllGoodsClass() {
        SPStoreGoodsClass goodsClass = new SPStoreGoodsClass();
        goodsClass.setStoreId(storeId);
        goodsClass.setName("全部分类");
        return goodsClass;
    }

    /**
     * 分类父点击监听
     */
    @Override
    public void onParentClick(SPStoreGoodsClass goodsClass) {
        // The store id comes from the clicked category, not from the storeId field, which matches
        // it for the built entry.
        Intent intent = new Intent(SPStoreGoodsClassActivity.this, SPStoreProductListActivity.class);
        intent.putExtra("storeId", goodsClass.getStoreId());
        intent.putExtra("catId", goodsClass.getId());
        startActivity(intent);
    }

    /**
     * 分类子点击监听
     */
    @Override
    public void onChildClick(SPStoreGoodsClass goodsClass) {
        // Same target and extras as a parent click, so the product list cannot tell a child tap
        // from a parent tap.
        Intent intent = new Intent(SPStoreGoodsClassActivity.this, SPStoreProductListActivity.class);
        intent.putExtra("storeId", goodsClass.getStoreId());
        intent.putExtra("catId", goodsClass.getId());
        startActivity(intent);
    }
}
