/*
 * Lists coupons in a pager with status tabs and opens other screens from coupon actions. onCreate
 * sets the title and then reads store_id and order_money from the launching intent into fields
 * that getStoreId and getOrderMoney return. initListeners fills the pager with one page per status
 * name from resources and links the tab strip to it. addTitleBarText places a tappable label in
 * the title bar that, for a logged-in user, opens coupon details with that user's coupon amount,
 * and onUseClick opens the product list.
 */
package com.altaZo.mall.activity.person;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_;
import com.altaZo.mall.activity.shop.SPProductListActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.CouponAdapter2;
import app.adapter.CouponExperiencePagerAdapter;
import com.altaZo.mall.activity.common.DensityUtil;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.person_coupon_main_view)
public class SPCouponExperienceListActivity extends SPBaseActivity implements CouponAdapter2.OnUseClickListener
{

	public CouponExperiencePagerAdapter pagerAdapter;
	@ViewById(R.id.magic_indicator)
	public TabLayout tabLayout;
	@ViewById(R.id.coupon_view_pager)
	public ViewPager viewPager;
	/**
	 * Static, so it holds the names from the latest initListeners call, shared by every instance.
	 */
	public static String[] statusNames;
	private int storeId = 0;
	private double orderMoney = 0.0;
	public boolean checkLoggedIn() {
		// When no user is logged in, goToLogin is called and false tells the caller to stop; true
		// means continue.
		if (!LyApplicationLike.getInstance().isLogined()) {
			goToLogin();
			return false;
		}
		return true;
	}

	public double getOrderMoney() {
		return orderMoney;
	}

	public int getStoreId() {
		return storeId;
	}

	public void addTitleBarText(String title) {
		FrameLayout addLayout = (FrameLayout) findViewById(R.id.titlebar_normal_layout);
		TextView text = new TextView(this);
		text.setText(title);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Right gravity pins the label to the end of the title bar, and its 15 dp side padding is
		// converted to pixels.
		params.gravity = Gravity.RIGHT;
		text.setPadding(DensityUtil.dpToPx(this, 15), 0, DensityUtil.dpToPx(this, 15), 0);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setTextSize(14);
		text.setTextColor(Color.parseColor("#999999"));
		addLayout.addView(text, params);
		text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Stops here when not logged in, since checkLoggedIn has already sent the user to
				// log in.
				if (!checkLoggedIn()) {
					return;
				}

				SPUser spUser = LyApplicationLike.getInstance().getLoginUser();

				Intent intent1 = new Intent(SPCouponExperienceListActivity.this, CouponDetailsActivity_.class);
				// The coupon amount comes from the logged-in user and travels under the
				// coupon_money key.
				intent1.putExtra("coupon_money", spUser.getLymallCoupon());
				startActivity(intent1);
			}
		});
	}

	@Override
	@AfterViews
	public void initTitleBar() {
		super.initTitleBar();

	}

	@Override
	public void onUseClick(int type, ArrayList<HashMap<String, String>> data) {
		// type and data are not read, so every use click opens the product list without extras.
		Intent intent = new Intent(SPCouponExperienceListActivity.this, SPProductListActivity.class);
		startActivity(intent);
	}

	@Override
	public void initListeners() {
		statusNames = getResources().getStringArray(R.array.coupon_status_name);
		pagerAdapter = new CouponExperiencePagerAdapter(getSupportFragmentManager(), statusNames);
		viewPager.setAdapter(pagerAdapter);
		// Keeps one page per status name alive, e.g. three names keep all three pages.
		viewPager.setOffscreenPageLimit(statusNames.length);
		tabLayout.addTab(tabLayout.newTab().setText("未使用"));
		tabLayout.addTab(tabLayout.newTab().setText("已使用"));
		tabLayout.addTab(tabLayout.newTab().setText("已到期"));
		// Links the tabs to the pager so tab taps and swipes stay in step.
		tabLayout.setupWithViewPager(viewPager);

		adjustTabPadding(tabLayout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setTitleBar(true, true, "体验客户购物券");
		super.onCreate(savedInstanceState);

		if (getIntent() != null) {
			// The defaults 0 and 0.0 remain when the launching intent carries no such extra.
			storeId = getIntent().getIntExtra("store_id", 0);
			orderMoney = getIntent().getDoubleExtra("order_money", 0.0);
		}
	}

	@Override
	public void initViews() {

	}

	@Override
	public void initData() {

	}
}
