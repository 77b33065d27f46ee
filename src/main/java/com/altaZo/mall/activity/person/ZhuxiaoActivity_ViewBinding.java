/*
 * Connects ZhuxiaoActivity's annotated fields to views in the given source view. Clicks on the
 * back icon, the agreement checkbox, the agreement link and the cancel button are sent to
 * setViewClick. Each of those four views is also kept in its own field, so unbind can detach its
 * listener after the target fields are cleared. unbind may run only once per binding.
 */
package com.altaZo.mall.activity.person;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ZhuxiaoActivity_ViewBinding<T extends ZhuxiaoActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  private View viewImgLeft;

  private View viewIconXieyi;

  private View viewTvXieyiYinsi;

  private View viewBtnZhuxiao;

  @UiThread
  public ZhuxiaoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing or mistyped view can be traced
    // from the thrown error.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'setViewClick'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    viewImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewClick(v);
      }
    });
    // tvTitle has no click handler, so it is found and cast in one call and is not kept for
    // unbinding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_xieyi, "field 'iconXieyi' and method 'setViewClick'");
    target.iconXieyi = Utils.castView(view, R.id.icon_xieyi, "field 'iconXieyi'", ImageView.class);
    viewIconXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi_yinsi, "field 'tvXieyiYinsi' and method 'setViewClick'");
    target.tvXieyiYinsi = Utils.castView(view, R.id.tv_xieyi_yinsi, "field 'tvXieyiYinsi'", TextView.class);
    viewTvXieyiYinsi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zhuxiao, "field 'btnZhuxiao' and method 'setViewClick'");
    target.btnZhuxiao = Utils.castView(view, R.id.btn_zhuxiao, "field 'btnZhuxiao'", TextView.class);
    viewBtnZhuxiao = view;
    // Debouncing keeps a quick double tap on the cancel button from reaching setViewClick twice
    // and sending two cancel requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvTitle = null;
    target.iconXieyi = null;
    target.tvXieyiYinsi = null;
    target.btnZhuxiao = null;

    // Listeners are removed through the stored views, because the target's fields are already null
    // at this point.
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewIconXieyi.setOnClickListener(null);
    viewIconXieyi = null;
    viewTvXieyiYinsi.setOnClickListener(null);
    viewTvXieyiYinsi = null;
    viewBtnZhuxiao.setOnClickListener(null);
    viewBtnZhuxiao = null;
  }
}
