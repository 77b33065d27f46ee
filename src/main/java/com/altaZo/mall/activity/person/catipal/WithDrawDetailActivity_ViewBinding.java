/*
 * ButterKnife binding for WithDrawDetailActivity. The constructor assigns each annotated field
 * from the given view tree and attaches the close click handler, and unbind reverses both. The
 * one-argument constructor searches the window's decor view, so it must run after the layout is
 * set.
 */
package com.altaZo.mall.activity.person.catipal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WithDrawDetailActivity_ViewBinding implements Unbinder {
  private WithDrawDetailActivity target;

  private View imgCloseView;

  @UiThread
  public WithDrawDetailActivity_ViewBinding(WithDrawDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawDetailActivity_ViewBinding(final WithDrawDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another class; the quoted text names the field in that message.
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.tvCardPerson = Utils.findRequiredViewAsType(source, R.id.tv_card_person, "field 'tvCardPerson'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTaxfee = Utils.findRequiredViewAsType(source, R.id.tv_taxfee, "field 'tvTaxfee'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    // Kept separately so unbind can detach the listener even though the target's imgClose field is
    // cleared first.
    imgCloseView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // post has run on the main thread, so a fast double tap calls setImgClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgClose();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerStatus = Utils.findRequiredViewAsType(source, R.id.recycler_status, "field 'recyclerStatus'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice; target is nulled first so the binding
    // stops referencing the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBank = null;
    target.tvCardNum = null;
    target.tvCardPerson = null;
    target.tvMoney = null;
    target.tvTaxfee = null;
    target.tvTime = null;
    target.tvRemark = null;
    target.imgClose = null;
    target.tvTitle = null;
    target.recyclerStatus = null;

    // Removing the listener drops the reference that the view holds, through the anonymous class,
    // to the activity.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
