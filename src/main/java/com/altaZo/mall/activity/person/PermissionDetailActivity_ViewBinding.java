/*
 * Generated ButterKnife binder for PermissionDetailActivity. It fills tvDetail and imgLeft from
 * the given root and routes debounced clicks on the left icon to setImgLeft. unbind clears those
 * fields and the listener.
 */
package com.altaZo.mall.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altaZo.mall.R;

public class PermissionDetailActivity_ViewBinding implements Unbinder {
  private PermissionDetailActivity target;

  private View viewImgLeft;

  @UiThread
  public PermissionDetailActivity_ViewBinding(PermissionDetailActivity target) {
    // Uses the window's decor view as the root, so it only finds the views after the layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionDetailActivity_ViewBinding(final PermissionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    // Looked up untyped so the same view can be cast into the field and also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'setImgLeft'");
    target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
    viewImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.setImgLeft();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionDetailActivity target = this.target;
    // target marks the binding as live and is cleared first, so a repeated unbind is detected and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetail = null;
    target.imgLeft = null;

    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
  }
}
