/*
 * Shows the coupon list as a tabbed pager of coupon statuses and reacts when a coupon is chosen
 * for use. onCreate sets the title bar and then reads the store id and order amount from the
 * launching intent, which the getters expose. initViews builds the pager from the
 * coupon_status_name array and links it with the tab row.
 */
package com.altaZo.mall.activity.person;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.shop.SPCoupon;

import androidx.fragment.app.FragmentPagerAdapter;

import app.adapter.CouponAdapter3;
import app.adapter.OrderPagerAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描述	      优惠券列表
 */
@EActivity(R.layout.person_coupon_main_view)
public class SPCouponListActivity extends SPBaseActivity implements CouponAdapter3.OnCouponUseListener {
    @ViewById(R.id.magic_indicator)
    public TabLayout tabLayout;
    @ViewById(R.id.coupon_view_pager)
    public ViewPager viewPager;
    /**
     * Stays 0 when the intent has no store_id extra.
     */
    private int storeId = 0;
    private double orderMoney = 0;

    public FragmentPagerAdapter pagerAdapter;
    /**
     * Static, so the latest initViews call sets it for every instance; null until then.
     */
    public static String[] statusNames = null;

    public double getOrderMoney() {
        return orderMoney;
    }

    public int getStoreId() {
        return storeId;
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
    public void initData() {

    }

    @Override
    public void initViews() {
        statusNames = this.getResources().getStringArray(R.array.coupon_status_name);

        pagerAdapter = new OrderPagerAdapter(this.getSupportFragmentManager(), statusNames);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every status page loaded; with three statuses, all
        // three pages stay alive.
        viewPager.setOffscreenPageLimit(statusNames.length);

        tabLayout.addTab(tabLayout.newTab().setText("未使用"));
        tabLayout.addTab(tabLayout.newTab().setText("已使用"));
        tabLayout.addTab(tabLayout.newTab().setText("已到期"));

        // Links tab selection and page swipes in both directions.
        tabLayout.setupWithViewPager(viewPager);

        adjustTabPadding(tabLayout);
    }

    @Override
    public void onCouponUse(int useType, SPCoupon coupon) {
        // Only useType 0 acts: it opens the main screen with selectIndex 2 and closes this list.
        // Other values are ignored.
        if (useType == 0) {//使用
            Intent intent3 = new Intent(this, SPMainActivity.class);
            int goto_id = 2;

            intent3.putExtra("selectIndex", goto_id);
            startActivity(intent3);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Title bar settings are passed before the parent onCreate runs.
        super.setTitleBar(true, true, getString(R.string.title_coupon));
        super.onCreate(savedInstanceState);
        if (this.getIntent() != null) {
            storeId = this.getIntent().getIntExtra("store_id", 0);
            // Defaults to 0 when the intent carries no order_money extra.
            orderMoney = this.getIntent().getDoubleExtra("order_money", 0);
        }
    }
}
