/*
 * Wires AllCodeActivity's annotated fields to views found under a root view and routes clicks on
 * the close button to setImgClose; unbind undoes both. The binding keeps the target and the close
 * view so that unbind can clear the fields and detach the listener. unbind may run once, and a
 * second call throws.
 */
package com.altaZo.mall.activity.code;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllCodeActivity_ViewBinding implements Unbinder {
  private AllCodeActivity target;

  private View viewImgClose;

  @UiThread
  public AllCodeActivity_ViewBinding(AllCodeActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCodeActivity_ViewBinding(final AllCodeActivity target, View source) {
    this.target = target;

    View view;
    // The close view is looked up once and kept, because it is both the field and the click source
    // that unbind must detach.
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
    target.superRecycler = Utils.findRequiredViewAsType(source, R.id.super_recycler, "field 'superRecycler'", SuperRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCodeActivity target = this.target;
    // Clearing target right after this check makes a repeated unbind fail here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.tvTitle = null;
    target.relativeTabbar = null;
    target.superRecycler = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
