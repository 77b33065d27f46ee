/*
 * ButterKnife binding for WithdrawQueryActivity. The constructor finds the close button, title,
 * tab strip and pager in the view tree and sets their fields, routing close clicks to setImgClose
 * through a debouncing listener. unbind clears those fields and removes the listener.
 */
package com.altaZo.mall.activity.person.catipal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import net.lucode.hackware.magicindicator.MagicIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WithdrawQueryActivity_ViewBinding implements Unbinder {
  private WithdrawQueryActivity target;

  private View imgCloseView;

  @UiThread
  public WithdrawQueryActivity_ViewBinding(WithdrawQueryActivity target) {
    // Searches the window's decor view, so the activity's layout must be set first or the
    // required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawQueryActivity_ViewBinding(final WithdrawQueryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    // Held so that unbind can remove the click listener after the field itself has been nulled.
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgClose();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.indicatorWithdraw = Utils.findRequiredViewAsType(source, R.id.indicator_withdraw, "field 'indicatorWithdraw'", MagicIndicator.class);
    target.viewpagerWithdraw = Utils.findRequiredViewAsType(source, R.id.viewpager_withdraw, "field 'viewpagerWithdraw'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawQueryActivity target = this.target;
    // Calling unbind twice throws; the target is released before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.tvTitle = null;
    target.indicatorWithdraw = null;
    target.viewpagerWithdraw = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
