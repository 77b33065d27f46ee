package com.altaZo.mall.activity.code;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import e.i_2;
import e.w0_2;

import v2.c_2;
import v2.g_2;

/**
 * Binds the activity's views and sends four views' clicks to setTvBarCode; unbind reverses both.
 */
public class StoreQCodeActivity_ViewBinding implements Unbinder {
	private StoreQCodeActivity target;
	
	private View barCodeView;
	private View closeView;
	private View setMsgView;
	private View setAccountView;
	
	@w0_2
	public StoreQCodeActivity_ViewBinding(StoreQCodeActivity target) {
		// Uses the window's decor view as the source for every id.
		this(target, target.getWindow().getDecorView());
	}
	
	@Override
	@i_2
	public void unbind() {
		StoreQCodeActivity target = this.target;
		// A second unbind throws, because target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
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
		
		// Each listener holds the activity, so it is removed from its view here.
		barCodeView.setOnClickListener(null);
		barCodeView = null;
		closeView.setOnClickListener(null);
		closeView = null;
		setMsgView.setOnClickListener(null);
		setMsgView = null;
		setAccountView.setOnClickListener(null);
		setAccountView = null;
	}
	
	@w0_2
	public StoreQCodeActivity_ViewBinding(final StoreQCodeActivity target, View source) {
		this.target = target;
		
		target.headMimgv = g_2.f(source, R.id.head_mimgv, "field 'headMimgv'", SimpleDraweeView.class);
		target.imgBarCode = g_2.f(source, R.id.img_bar_code, "field 'imgBarCode'", ImageView.class);
		View view =
			g_2.e(source, R.id.tv_bar_code, "field 'tvBarCode' and method 'setTvBarCode'");
		target.tvBarCode = g_2.c(view, R.id.tv_bar_code, "field 'tvBarCode'", TextView.class);
		// Kept so unbind can remove this listener.
		barCodeView=view;
		view.setOnClickListener(new c_2() {
			@Override
			public void a(View clicked) {
				// setTvBarCode switches on the view id, so all four views share this one method.
				target.setTvBarCode(clicked);
			}
		});
		target.imgQCode = g_2.f(source, R.id.img_q_code, "field 'imgQCode'", ImageView.class);
		target.tvMobile = g_2.f(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
		target.tvMsg = g_2.f(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
		view =
			g_2.e(source, R.id.img_close, "field 'imgClose' and method 'setTvBarCode'");
		target.imgClose = g_2.c(view, R.id.img_close, "field 'imgClose'", ImageView.class);
		closeView=view;
		view.setOnClickListener(new c_2() {
			@Override
			public void a(View clicked) {
				target.setTvBarCode(clicked);
			}
		});
		target.tvTitle = g_2.f(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.relativeTabbar = g_2.f(source, R.id.relative_tabbar, "field 'relativeTabbar'", RelativeLayout.class);
		target.linearAllBac = g_2.f(source, R.id.linear_all_bac, "field 'linearAllBac'", LinearLayout.class);
		target.tvStatus = g_2.f(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
		view =
			g_2.e(source, R.id.tv_set_msg, "field 'tvSetMsg' and method 'setTvBarCode'");
		target.tvSetMsg = g_2.c(view, R.id.tv_set_msg, "field 'tvSetMsg'", TextView.class);
		setMsgView=view;
		view.setOnClickListener(new c_2() {
			@Override
			public void a(View clicked) {
				target.setTvBarCode(clicked);
			}
		});
		view =
			g_2.e(source, R.id.linear_set_account, "field 'linearSetAccount' and method 'setTvBarCode'");
		target.linearSetAccount = g_2.c(view, R.id.linear_set_account, "field 'linearSetAccount'", LinearLayout.class);
		setAccountView=view;
		view.setOnClickListener(new c_2() {
			@Override
			public void a(View clicked) {
				target.setTvBarCode(clicked);
			}
		});
	}
}
