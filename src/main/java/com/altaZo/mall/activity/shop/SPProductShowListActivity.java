/*
 * Shows the products held in the application instance's list, opens a detail screen with the
 * tapped product's id, and flags matching products with a comment value of 1 when a result with
 * code 101 arrives. The adapter, the shown list and the click handler are all set up in the base
 * class's init hooks.
 */
package com.altaZo.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;

import app.adapter.ProductShowAdapter;

import app.storage.StringUtils;

import java.util.List;

import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(value = R.layout.product_show_list)
public class SPProductShowListActivity extends SPBaseActivity {

    @ViewById(value = R.id.product_listv)
    ListView listView;

    @Override
    public void initViews() {
    }

    ProductShowAdapter adapter;
    List<SPProduct> products;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setTitleBar(true, true,
                getString(R.string.title_product_list));
        super.onCreate(savedInstanceState);
    }

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void initListeners() {
        adapter = new ProductShowAdapter(this,
                _handler);
        listView.setAdapter(adapter);
        // Assignment shares the application's list object rather than copying it, so the flag
        // changes made in onActivityResult also change that shared list.
        products = LyApplicationLike.getInstance().list;
        // With a null list the adapter is never given products, and onActivityResult skips its
        // update.
        if (products != null) {
            adapter.setProducts(products);
        }

    }

    @Override
    public void initData() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {

                // The position indexes the adapter's data, and the returned item is cast to
                // SPProduct to read its id.
                SPProduct sp = (SPProduct) adapter.getItem(position);
                Intent intent = new Intent(SPProductShowListActivity.this,
                        SPProductDetailActivity_.class);
                intent.putExtra("goodsID", sp.getGoodsID());
                startActivity(intent);
            }
        });
    }

    /**
     * Handed to the adapter; handleMessage only calls the default, so messages sent here have no
     * effect.
     */
    Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 101) {
            String goodsId = data.getStringExtra("goodsId");
            // Every product whose id matches is flagged, and a blank id or missing list changes
            // nothing.
            if (!StringUtils.isBlank(goodsId) && products != null) {
                for (SPProduct p : products) {
                    if (goodsId.equals(p.getGoodsID())) {
                        p.setIsComment(1);
                    }
                }
                // Hands the modified list back to the adapter so the rows reflect the new flags.
                adapter.setProducts(products);
            }

        }
    }



}
