/*
 * Connects GivecouponActivity's annotated fields to views under a root view and installs debounced
 * click listeners for the close button, the two mode tabs and the records row; unbind reverses all
 * of it. Views that carry a listener are kept in their own fields so unbind can detach them, while
 * views without one are only assigned. Both tabs forward the clicked view to setChangeState, which
 * tells them apart by id. unbind may run once, and a second call throws.
 */
package com.altaZo.mall.activity.code;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GivecouponActivity_ViewBinding implements Unbinder {
  private GivecouponActivity target;

  private View viewImgClose;

  private View viewTvFuquan;

  private View viewTvShouquan;

  private View viewRelativeJilu;

  @UiThread
  public GivecouponActivity_ViewBinding(GivecouponActivity target) {
    // Searches the window's decor view, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GivecouponActivity_ViewBinding(final GivecouponActivity target, View source) {
    this.target = target;

    View view;
    // A missing required view makes the lookup fail at bind time, and the quoted text names the
    // field and method involved.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgClose();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relativeTabbar = Utils.findRequiredViewAsType(source, R.id.relative_tabbar, "field 'relativeTabbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_fuquan, "field 'tvFuquan' and method 'setChangeState'");
    target.tvFuquan = Utils.castView(view, R.id.tv_fuquan, "field 'tvFuquan'", TextView.class);
    viewTvFuquan = view;
    // The listener passes the clicked view through so that setChangeState can read its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChangeState(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shouquan, "field 'tvShouquan' and method 'setChangeState'");
    target.tvShouquan = Utils.castView(view, R.id.tv_shouquan, "field 'tvShouquan'", TextView.class);
    viewTvShouquan = view;
    // Uses the same handler as the other tab; only the view passed along differs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setChangeState(p0);
      }
    });
    target.cardCoupon = Utils.findRequiredViewAsType(source, R.id.card_coupon, "field 'cardCoupon'", CardView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.relativeAll = Utils.findRequiredViewAsType(source, R.id.relative_all, "field 'relativeAll'", RelativeLayout.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    // The records row is both a field and a click source, so it is kept for unbind like the other
    // clickable views.
    view = Utils.findRequiredView(source, R.id.relative_jilu, "field 'relativeJilu' and method 'setRelativeJilu'");
    target.relativeJilu = Utils.castView(view, R.id.relative_jilu, "field 'relativeJilu'", RelativeLayout.class);
    viewRelativeJilu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRelativeJilu();
      }
    });
    target.tvJilu = Utils.findRequiredViewAsType(source, R.id.tv_jilu, "field 'tvJilu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GivecouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before any field is touched, so a second unbind stops at the check above.
    this.target = null;

    target.imgClose = null;
    target.tvTitle = null;
    target.relativeTabbar = null;
    target.tvFuquan = null;
    target.tvShouquan = null;
    target.cardCoupon = null;
    target.tvTips = null;
    target.relativeAll = null;
    target.imgCode = null;
    target.relativeJilu = null;
    target.tvJilu = null;

    // Detaching each listener drops the anonymous listeners, which hold the target, and the kept
    // view references are cleared after that.
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewTvFuquan.setOnClickListener(null);
    viewTvFuquan = null;
    viewTvShouquan.setOnClickListener(null);
    viewTvShouquan = null;
    viewRelativeJilu.setOnClickListener(null);
    viewRelativeJilu = null;
  }
}
