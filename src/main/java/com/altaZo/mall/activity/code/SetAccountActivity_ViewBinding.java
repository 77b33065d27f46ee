package com.altaZo.mall.activity.code;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import marker.BindingMarker;
import marker.CallSuperMarker;

import v2.ClickCallback;
import v2.ViewFinder;

/**
 * Binds the account-setting screen's views and its close and confirm clicks.
 */
public class SetAccountActivity_ViewBinding implements Unbinder {
  private SetAccountActivity target;

  private View viewClose;

  private View viewSure;

  /**
   * Uses the decor view as the root for every lookup.
   */
  @BindingMarker
  public SetAccountActivity_ViewBinding(SetAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @BindingMarker
  public SetAccountActivity_ViewBinding(final SetAccountActivity target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
    target.imgClose = ViewFinder.castViewAs(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    // Kept so unbind can remove this listener.
    viewClose = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onViewClicked(View v) {
        target.setImgClose();
      }
    });
    target.tvTitle = ViewFinder.findViewAs(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relativeTabbar = ViewFinder.findViewAs(source, R.id.relative_tabbar, "field 'relativeTabbar'", RelativeLayout.class);
    target.recyclerAccountList = ViewFinder.findViewAs(source, R.id.recycler_account_list, "field 'recyclerAccountList'", RecyclerView.class);
    target.editMoney = ViewFinder.findViewAs(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    view = ViewFinder.findView(source, R.id.tv_sure, "field 'tvSure' and method 'setTvSure'");
    target.tvSure = ViewFinder.castViewAs(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onViewClicked(View v) {
        target.setTvSure();
      }
    });
  }

  @Override
  @CallSuperMarker
  public void unbind() {
    SetAccountActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.tvTitle = null;
    target.relativeTabbar = null;
    target.recyclerAccountList = null;
    target.editMoney = null;
    target.tvSure = null;

    // Listeners are removed so the views no longer hold the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
