package com.altaZo.mall.activity.code;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import annotation.BindingMarker;
import annotation.CallSuperMarker;

import binding.ClickCallback;
import binding.ViewFinder;

/**
 * Finds the views of GivecouponActivity and wires four click targets. unbind detaches them.
 */
public class GivecouponActivity_ViewBinding implements Unbinder {
  private GivecouponActivity target;

  private View viewImgClose;

  private View viewTvFuquan;

  private View viewTvShouquan;

  private View viewRelativeJilu;

  @BindingMarker
  public GivecouponActivity_ViewBinding(GivecouponActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @BindingMarker
  public GivecouponActivity_ViewBinding(final GivecouponActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
    target.imgClose = ViewFinder.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    viewImgClose = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View p0) {
        target.setImgClose();
      }
    });
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relativeTabbar = ViewFinder.findRequiredViewAsType(source, R.id.relative_tabbar, "field 'relativeTabbar'", RelativeLayout.class);
    // Both tabs call setChangeState with the clicked view. That method branches on the view id.
    view = ViewFinder.findRequiredView(source, R.id.tv_fuquan, "field 'tvFuquan' and method 'setChangeState'");
    target.tvFuquan = ViewFinder.castView(view, R.id.tv_fuquan, "field 'tvFuquan'", TextView.class);
    viewTvFuquan = view;
    // Passes p0, the clicked view, which setChangeState needs in order to tell the two tabs apart.
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View p0) {
        target.setChangeState(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_shouquan, "field 'tvShouquan' and method 'setChangeState'");
    target.tvShouquan = ViewFinder.castView(view, R.id.tv_shouquan, "field 'tvShouquan'", TextView.class);
    viewTvShouquan = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View p0) {
        target.setChangeState(p0);
      }
    });
    target.cardCoupon = ViewFinder.findRequiredViewAsType(source, R.id.card_coupon, "field 'cardCoupon'", CardView.class);
    target.tvTips = ViewFinder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.relativeAll = ViewFinder.findRequiredViewAsType(source, R.id.relative_all, "field 'relativeAll'", RelativeLayout.class);
    target.imgCode = ViewFinder.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    // relative_jilu opens the records screen for the current mode.
    view = ViewFinder.findRequiredView(source, R.id.relative_jilu, "field 'relativeJilu' and method 'setRelativeJilu'");
    target.relativeJilu = ViewFinder.castView(view, R.id.relative_jilu, "field 'relativeJilu'", RelativeLayout.class);
    // Each clickable view is kept separately so unbind can remove its listener after the target
    // fields are nulled.
    viewRelativeJilu = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void doClick(View p0) {
        target.setRelativeJilu();
      }
    });
    target.tvJilu = ViewFinder.findRequiredViewAsType(source, R.id.tv_jilu, "field 'tvJilu'", TextView.class);
  }

  @Override
  @CallSuperMarker
  public void unbind() {
    GivecouponActivity target = this.target;
    // A second unbind throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Listeners are removed through the stored views, because the target fields are already null
    // here.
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
