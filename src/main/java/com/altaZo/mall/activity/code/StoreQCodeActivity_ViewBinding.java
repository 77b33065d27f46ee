/*
 * Connects StoreQCodeActivity's annotated fields to views in its layout and sends clicks on four
 * of them to setTvBarCode; unbind undoes both. The constructor looks up each view by id under a
 * root view, failing if one is missing or has the wrong type. It keeps the four clickable views so
 * their listeners can be cleared later. unbind may run only once for each binding.
 */
package com.altaZo.mall.activity.code;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StoreQCodeActivity_ViewBinding implements Unbinder {
	/**
	 * Cleared in unbind; null means the bindings were already released.
	 */
	private StoreQCodeActivity target;
	
	/**
	 * Kept only so unbind can remove the click listeners.
	 */
	private View barCodeView;
	private View closeView;
	private View setMsgView;
	private View setAccountView;
	
	@UiThread
	public StoreQCodeActivity_ViewBinding(StoreQCodeActivity target) {
		// Uses the window's decor view as the root, so the whole activity layout is searched.
		this(target, target.getWindow().getDecorView());
	}
	
	@Override
	@CallSuper
	public void unbind() {
		StoreQCodeActivity target = this.target;
		// A second unbind call fails here instead of clearing fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		// Nulling the fields releases the views from the activity.
		target.headMimgv = null;
		target.imgBarCode = null;
		target.tvBarCode = null;
		target.imgQCode = null;
		target.tvMobile = null;
		target.tvMsg = null;
		target.imgClose = null;
		target.tvTitle = null;
		target.relativeTabbar = null;
		target.linearAllBac = null;
		target.tvStatus = null;
		target.tvSetMsg = null;
		target.linearSetAccount = null;
		
		// Removing the listeners stops later clicks from reaching the released activity.
		barCodeView.setOnClickListener(null);
		barCodeView = null;
		closeView.setOnClickListener(null);
		closeView = null;
		setMsgView.setOnClickListener(null);
		setMsgView = null;
		setAccountView.setOnClickListener(null);
		setAccountView = null;
	}
	
	@UiThread
	public StoreQCodeActivity_ViewBinding(final StoreQCodeActivity target, View source) {
		this.target = target;
		
		// Each required lookup fails with the quoted description if the id is missing or the view
		// has another type.
		target.headMimgv = Utils.findRequiredViewAsType(source, R.id.head_mimgv, "field 'headMimgv'", SimpleDraweeView.class);
		target.imgBarCode = Utils.findRequiredViewAsType(source, R.id.img_bar_code, "field 'imgBarCode'", ImageView.class);
		// Views that are both fields and click targets are found once as View, then cast, so one
		// lookup serves both the field and the listener.
		View view =
			Utils.findRequiredView(source, R.id.tv_bar_code, "field 'tvBarCode' and method 'setTvBarCode'");
		target.tvBarCode = Utils.castView(view, R.id.tv_bar_code, "field 'tvBarCode'", TextView.class);
		barCodeView=view;
		// The debouncing listener drops rapid repeat clicks before calling the activity's handler.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.setTvBarCode(clicked);
			}
		});
		target.imgQCode = Utils.findRequiredViewAsType(source, R.id.img_q_code, "field 'imgQCode'", ImageView.class);
		target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
		target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
		// Same pattern for the close button, which finishes the activity through setTvBarCode.
		view =
			Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setTvBarCode'");
		target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
		closeView=view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.setTvBarCode(clicked);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.relativeTabbar = Utils.findRequiredViewAsType(source, R.id.relative_tabbar, "field 'relativeTabbar'", RelativeLayout.class);
		target.linearAllBac = Utils.findRequiredViewAsType(source, R.id.linear_all_bac, "field 'linearAllBac'", LinearLayout.class);
		target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
		view =
			Utils.findRequiredView(source, R.id.tv_set_msg, "field 'tvSetMsg' and method 'setTvBarCode'");
		target.tvSetMsg = Utils.castView(view, R.id.tv_set_msg, "field 'tvSetMsg'", TextView.class);
		setMsgView=view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.setTvBarCode(clicked);
			}
		});
		// Last clickable view; its listener opens account settings through the same handler.
		view =
			Utils.findRequiredView(source, R.id.linear_set_account, "field 'linearSetAccount' and method 'setTvBarCode'");
		target.linearSetAccount = Utils.castView(view, R.id.linear_set_account, "field 'linearSetAccount'", LinearLayout.class);
		setAccountView=view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.setTvBarCode(clicked);
			}
		});
	}
}
