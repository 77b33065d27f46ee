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

import e.i_2;
import e.w0_2;

import v2.c_2;
import v2.g_2;

/**
 * Binds SPOrderListActivity's views by id and sends clicks on all seven clickable views to
 * setImgClose.
 */
public class SPOrderListActivity_ViewBinding implements Unbinder {
  private SPOrderListActivity target;

  private View imgCloseView;

  private View tvShaixuanView;

  private View tvSetStartView;

  private View tvSetEndView;

  private View tvChongzhiView;

  private View tvSuretimeView;

  private View searchCleanView;

  @w0_2
  public SPOrderListActivity_ViewBinding(SPOrderListActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @w0_2
  public SPOrderListActivity_ViewBinding(final SPOrderListActivity target, View source) {
    this.target = target;

    target.tl_order_type = g_2.f(source, R.id.tl_order_type, "field 'tl_order_type'", TabLayout.class);
    target.refreshRecyclerView = g_2.f(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
    target.mEmptyRecyclerView = g_2.f(source, R.id.empty_recyclerview, "field 'mEmptyRecyclerView'", RecyclerView.class);
    View view;
    // All seven clickable views share setImgClose, which receives the clicked view and must tell
    // them apart by it.
    view = g_2.e(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
    target.imgClose = g_2.c(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    // The view is kept here because unbind needs it to remove the listener after the target's
    // fields are nulled.
    imgCloseView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.setImgClose(v);
      }
    });
    view = g_2.e(source, R.id.tv_shaixuan, "field 'tvShaixuan' and method 'setImgClose'");
    target.tvShaixuan = g_2.c(view, R.id.tv_shaixuan, "field 'tvShaixuan'", TextView.class);
    tvShaixuanView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.setImgClose(v);
      }
    });
    target.drawerOrder = g_2.f(source, R.id.drawer_order, "field 'drawerOrder'", DrawerLayout.class);
    target.recyclerDrawer = g_2.f(source, R.id.recycler_drawer, "field 'recyclerDrawer'", RecyclerView.class);
    view = g_2.e(source, R.id.tv_set_start, "field 'tvSetStart' and method 'setImgClose'");
    target.tvSetStart = g_2.c(view, R.id.tv_set_start, "field 'tvSetStart'", TextView.class);
    tvSetStartView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.setImgClose(v);
      }
    });
    view = g_2.e(source, R.id.tv_set_end, "field 'tvSetEnd' and method 'setImgClose'");
    target.tvSetEnd = g_2.c(view, R.id.tv_set_end, "field 'tvSetEnd'", TextView.class);
    tvSetEndView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.setImgClose(v);
      }
    });
    view = g_2.e(source, R.id.tv_chongzhi, "field 'tvChongzhi' and method 'setImgClose'");
    target.tvChongzhi = g_2.c(view, R.id.tv_chongzhi, "field 'tvChongzhi'", TextView.class);
    tvChongzhiView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.setImgClose(v);
      }
    });
    view = g_2.e(source, R.id.tv_suretime, "field 'tvSuretime' and method 'setImgClose'");
    target.tvSuretime = g_2.c(view, R.id.tv_suretime, "field 'tvSuretime'", TextView.class);
    tvSuretimeView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.setImgClose(v);
      }
    });
    target.searchEdtv = g_2.f(source, R.id.search_edtv, "field 'searchEdtv'", EditText.class);
    view = g_2.e(source, R.id.search_clean, "field 'searchClean' and method 'setImgClose'");
    target.searchClean = g_2.c(view, R.id.search_clean, "field 'searchClean'", ImageView.class);
    searchCleanView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View v) {
        target.setImgClose(v);
      }
    });
  }

  @Override
  @i_2
  public void unbind() {
    SPOrderListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails at the check above.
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

    // Listeners are removed through the saved views, since the target's fields were already set to
    // null above.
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
