/*
 * Binds the order-list screen's views to fields of an SPOrderListActivity and routes their clicks.
 * The constructor looks up each view by id under a source view and fails at once if a required
 * view is missing or has the wrong type. Seven of the views get debouncing click listeners that
 * all call setImgClose, and those views are also kept here. unbind clears the activity's fields,
 * detaches those listeners and drops its own references; a second call throws.
 */
package com.altaZo.mall.activity.person.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SPOrderListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private SPOrderListActivity target;

  /**
   * Each clickable view is kept in its own field only so unbind can remove its listener.
   */
  private View imgCloseView;

  private View tvShaixuanView;

  private View tvSetStartView;

  private View tvSetEndView;

  private View tvChongzhiView;

  private View tvSuretimeView;

  private View searchCleanView;

  @UiThread
  public SPOrderListActivity_ViewBinding(SPOrderListActivity target) {
    // Uses the window's decor view as the source, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SPOrderListActivity_ViewBinding(final SPOrderListActivity target, View source) {
    this.target = target;

    // Throws with the quoted field description if the id is missing or the view is not a
    // TabLayout.
    target.tl_order_type = Utils.findRequiredViewAsType(source, R.id.tl_order_type, "field 'tl_order_type'", TabLayout.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
    target.mEmptyRecyclerView = Utils.findRequiredViewAsType(source, R.id.empty_recyclerview, "field 'mEmptyRecyclerView'", RecyclerView.class);
    View view;
    // Looked up and cast in two steps so the untyped view can be kept and given a listener as well
    // as stored in the field.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // The debouncing listener drops clicks that arrive before it re-enables after a handled click,
    // so quick double taps reach setImgClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImgClose(v);
      }
    });
    // Each clickable view uses the same setImgClose handler, which must tell them apart by the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.tv_shaixuan, "field 'tvShaixuan' and method 'setImgClose'");
    target.tvShaixuan = Utils.castView(view, R.id.tv_shaixuan, "field 'tvShaixuan'", TextView.class);
    tvShaixuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImgClose(v);
      }
    });
    target.drawerOrder = Utils.findRequiredViewAsType(source, R.id.drawer_order, "field 'drawerOrder'", DrawerLayout.class);
    target.recyclerDrawer = Utils.findRequiredViewAsType(source, R.id.recycler_drawer, "field 'recyclerDrawer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_set_start, "field 'tvSetStart' and method 'setImgClose'");
    target.tvSetStart = Utils.castView(view, R.id.tv_set_start, "field 'tvSetStart'", TextView.class);
    tvSetStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImgClose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_end, "field 'tvSetEnd' and method 'setImgClose'");
    target.tvSetEnd = Utils.castView(view, R.id.tv_set_end, "field 'tvSetEnd'", TextView.class);
    tvSetEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImgClose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chongzhi, "field 'tvChongzhi' and method 'setImgClose'");
    target.tvChongzhi = Utils.castView(view, R.id.tv_chongzhi, "field 'tvChongzhi'", TextView.class);
    tvChongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImgClose(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suretime, "field 'tvSuretime' and method 'setImgClose'");
    target.tvSuretime = Utils.castView(view, R.id.tv_suretime, "field 'tvSuretime'", TextView.class);
    tvSuretimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImgClose(v);
      }
    });
    // The search field is bound without a click listener.
    target.searchEdtv = Utils.findRequiredViewAsType(source, R.id.search_edtv, "field 'searchEdtv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clean, "field 'searchClean' and method 'setImgClose'");
    target.searchClean = Utils.castView(view, R.id.search_clean, "field 'searchClean'", ImageView.class);
    searchCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImgClose(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SPOrderListActivity target = this.target;
    // Calling unbind twice fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding counts as unbound even if a later step throws.
    this.target = null;

    target.tl_order_type = null;
    target.refreshRecyclerView = null;
    target.mEmptyRecyclerView = null;
    target.imgClose = null;
    target.tvShaixuan = null;
    target.drawerOrder = null;
    target.recyclerDrawer = null;
    target.tvSetStart = null;
    target.tvSetEnd = null;
    target.tvChongzhi = null;
    target.tvSuretime = null;
    target.searchEdtv = null;
    target.searchClean = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, each of which holds target.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvShaixuanView.setOnClickListener(null);
    tvShaixuanView = null;
    tvSetStartView.setOnClickListener(null);
    tvSetStartView = null;
    tvSetEndView.setOnClickListener(null);
    tvSetEndView = null;
    tvChongzhiView.setOnClickListener(null);
    tvChongzhiView = null;
    tvSuretimeView.setOnClickListener(null);
    tvSuretimeView = null;
    searchCleanView.setOnClickListener(null);
    searchCleanView = null;
  }
}
