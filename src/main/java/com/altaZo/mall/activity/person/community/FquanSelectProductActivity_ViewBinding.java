package com.altaZo.mall.activity.person.community;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.altaZo.mall.R;

import e.i_2;
import e.w0_2;

import v2.c_2;
import v2.g_2;

/**
 * Binds FquanSelectProductActivity fields and click handlers. unbind() undoes them.
 */
public class FquanSelectProductActivity_ViewBinding implements Unbinder {
  private FquanSelectProductActivity target;

  /**
   * The two clickable views are kept so unbind() can remove their listeners.
   */
  private View imgCloseView;

  private View tvFinishView;

  @w0_2
  public FquanSelectProductActivity_ViewBinding(FquanSelectProductActivity target) {
    // Binding from an activity starts the lookups at its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @w0_2
  public FquanSelectProductActivity_ViewBinding(final FquanSelectProductActivity target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up once and then used for both the field and the click
    // listener.
    view = g_2.e(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
    target.imgClose = g_2.c(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clicked) {
        target.setImgClose();
      }
    });
    target.searchEdtv = g_2.f(source, R.id.search_edtv, "field 'searchEdtv'", EditText.class);
    target.searchClean = g_2.f(source, R.id.search_clean, "field 'searchClean'", ImageView.class);
    target.searchBoxLayout = g_2.f(source, R.id.search_box_layout, "field 'searchBoxLayout'", RelativeLayout.class);
    view = g_2.e(source, R.id.tv_finish, "field 'tvFinish' and method 'setTvFinish'");
    target.tvFinish = g_2.c(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new c_2() {
      @Override
      public void a(View clicked) {
        target.setTvFinish();
      }
    });
    target.relativeTabbar = g_2.f(source, R.id.relative_tabbar, "field 'relativeTabbar'", RelativeLayout.class);
    target.recyclerSelectedProduct = g_2.f(source, R.id.recycler_selected_product, "field 'recyclerSelectedProduct'", RecyclerView.class);
    target.recyclerProduct = g_2.f(source, R.id.recycler_product, "field 'recyclerProduct'", RecyclerView.class);
  }

  @Override
  @i_2
  public void unbind() {
    FquanSelectProductActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call hits the check above even if a later line
    // fails.
    this.target = null;

    target.imgClose = null;
    target.searchEdtv = null;
    target.searchClean = null;
    target.searchBoxLayout = null;
    target.tvFinish = null;
    target.relativeTabbar = null;
    target.recyclerSelectedProduct = null;
    target.recyclerProduct = null;

    // Listeners are removed so the views no longer hold handlers that call into the activity.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
