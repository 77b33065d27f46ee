/*
 * Binds FquanSelectProductActivity's views from a root view, wires its two click handlers, and
 * clears everything in unbind. Each lookup fails at bind time if the id is missing or the view has
 * another type. The two clickable views are kept so their listeners can be removed later.
 */
package com.altaZo.mall.activity.person.community;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FquanSelectProductActivity_ViewBinding implements Unbinder {
  private FquanSelectProductActivity target;

  private View imgCloseView;

  private View tvFinishView;

  @UiThread
  public FquanSelectProductActivity_ViewBinding(FquanSelectProductActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FquanSelectProductActivity_ViewBinding(final FquanSelectProductActivity target,
      View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling setImgClose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setImgClose();
      }
    });
    target.searchEdtv = Utils.findRequiredViewAsType(source, R.id.search_edtv, "field 'searchEdtv'", EditText.class);
    target.searchClean = Utils.findRequiredViewAsType(source, R.id.search_clean, "field 'searchClean'", ImageView.class);
    target.searchBoxLayout = Utils.findRequiredViewAsType(source, R.id.search_box_layout, "field 'searchBoxLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'setTvFinish'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setTvFinish();
      }
    });
    target.relativeTabbar = Utils.findRequiredViewAsType(source, R.id.relative_tabbar, "field 'relativeTabbar'", RelativeLayout.class);
    target.recyclerSelectedProduct = Utils.findRequiredViewAsType(source, R.id.recycler_selected_product, "field 'recyclerSelectedProduct'", RecyclerView.class);
    target.recyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'recyclerProduct'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FquanSelectProductActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.searchEdtv = null;
    target.searchClean = null;
    target.searchBoxLayout = null;
    target.tvFinish = null;
    target.relativeTabbar = null;
    target.recyclerSelectedProduct = null;
    target.recyclerProduct = null;

    // Removing the listeners drops their captured reference to the activity from the views.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
