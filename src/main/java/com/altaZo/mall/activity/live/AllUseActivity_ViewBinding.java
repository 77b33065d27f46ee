/*
 * Connects AllUseActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each id in the source view, assigns the typed view to the matching target
 * field, and wires img_close to setImgClose and img_bg to setImgBg. The one-argument constructor
 * uses the window's decor view as the source. unbind clears every field and both listeners, and it
 * can succeed only once.
 */
package com.altaZo.mall.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.altaZo.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import net.lucode.hackware.magicindicator.MagicIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllUseActivity_ViewBinding implements Unbinder {
  private AllUseActivity target;

  private View imgCloseView;

  private View imgBgView;

  @UiThread
  public AllUseActivity_ViewBinding(AllUseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllUseActivity_ViewBinding(final AllUseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names both the field and
    // the method that need the view.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    // The view is kept so that unbind can detach its listener after the target's fields are
    // cleared.
    imgCloseView = view;
    // The debouncing listener ignores repeated taps that arrive too quickly, so rapid clicks reach
    // setImgClose only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgClose();
      }
    });
    target.indicatorMenus = Utils.findRequiredViewAsType(source, R.id.indicator_menus, "field 'indicatorMenus'", MagicIndicator.class);
    target.viewpagerList = Utils.findRequiredViewAsType(source, R.id.viewpager_list, "field 'viewpagerList'", ViewPager.class);
    target.llProductLayout = Utils.findRequiredViewAsType(source, R.id.ll_product_layout, "field 'llProductLayout'", CoordinatorLayout.class);
    target.linearTopbar = Utils.findRequiredViewAsType(source, R.id.linear_topbar, "field 'linearTopbar'", Toolbar.class);
    target.ablAlluseBar = Utils.findRequiredViewAsType(source, R.id.abl_alluse_bar, "field 'ablAlluseBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.img_bg, "field 'imgBg' and method 'setImgBg'");
    target.imgBg = Utils.castView(view, R.id.img_bg, "field 'imgBg'", ImageView.class);
    imgBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgBg();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllUseActivity target = this.target;
    // Because target is set to null on the first call, a second call to unbind throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.indicatorMenus = null;
    target.viewpagerList = null;
    target.llProductLayout = null;
    target.linearTopbar = null;
    target.ablAlluseBar = null;
    target.imgBg = null;
    target.tvTitle = null;

    // Listeners are detached through the kept views, since the target's matching fields are now
    // null.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgBgView.setOnClickListener(null);
    imgBgView = null;
  }
}
