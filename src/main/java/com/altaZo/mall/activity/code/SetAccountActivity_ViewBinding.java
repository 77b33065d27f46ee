/*
 * Binds SetAccountActivity's annotated fields to its layout views. It wires the close icon to
 * setImgClose and the confirm button to setTvSure, each through a debouncing click listener.
 * unbind later clears the fields and removes both listeners, and a second call throws.
 */
package com.altaZo.mall.activity.code;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetAccountActivity_ViewBinding implements Unbinder {
  private SetAccountActivity target;

  /**
   * Kept so unbind can still reach the two clickable views and clear their listeners after the
   * activity fields are nulled.
   */
  private View viewClose;

  private View viewSure;

  @UiThread
  public SetAccountActivity_ViewBinding(SetAccountActivity target) {
    // Without a root, the lookups search the window's decor view, so setContentView must have run
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAccountActivity_ViewBinding(final SetAccountActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, stored as imgClose and given its listener. A missing id or a wrong
    // type fails here with the quoted description.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImgClose();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relativeTabbar = Utils.findRequiredViewAsType(source, R.id.relative_tabbar, "field 'relativeTabbar'", RelativeLayout.class);
    target.recyclerAccountList = Utils.findRequiredViewAsType(source, R.id.recycler_account_list, "field 'recyclerAccountList'", RecyclerView.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'setTvSure'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewSure = view;
    // The debouncing listener ignores clicks that come before it re-enables itself, so a fast
    // double tap calls setTvSure once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvSure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAccountActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.tvTitle = null;
    target.relativeTabbar = null;
    target.recyclerAccountList = null;
    target.editMoney = null;
    target.tvSure = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    // Clearing the listeners drops their hold on the activity, which each one captures to call its
    // handler.
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
