/*
 * Binds RankingInfoActivity's annotated fields to views found by id under a source view and routes
 * clicks on both close icons to setImgClose. unbind reverses this, nulling the fields and removing
 * the listeners, and may run only once.
 */
package com.altaZo.mall.activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RankingInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call detects this and throws.
   */
  private RankingInfoActivity target;

  private View imgCloseView;

  private View imgCloseBlackView;

  @UiThread
  public RankingInfoActivity_ViewBinding(RankingInfoActivity target) {
    // Looks the ids up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingInfoActivity_ViewBinding(final RankingInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description string is used in that error message.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'setImgClose'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    imgCloseView = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setImgClose();
      }
    });
    // Also checks the view's type and throws on a mismatch.
    target.imgBac = Utils.findRequiredViewAsType(source, R.id.img_bac, "field 'imgBac'", ImageView.class);
    target.relativeTabbar = Utils.findRequiredViewAsType(source, R.id.relative_tabbar, "field 'relativeTabbar'", RelativeLayout.class);
    target.recyclerRankList = Utils.findRequiredViewAsType(source, R.id.recycler_rank_list, "field 'recyclerRankList'", SuperRefreshRecyclerView.class);
    target.relativeRank = Utils.findRequiredViewAsType(source, R.id.relative_rank, "field 'relativeRank'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close_black, "field 'imgCloseBlack' and method 'setImgClose'");
    target.imgCloseBlack = Utils.castView(view, R.id.img_close_black, "field 'imgCloseBlack'", ImageView.class);
    imgCloseBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setImgClose();
      }
    });
    target.tvTitleBlack = Utils.findRequiredViewAsType(source, R.id.tv_title_black, "field 'tvTitleBlack'", TextView.class);
    target.relativeTabbarWhite = Utils.findRequiredViewAsType(source, R.id.relative_tabbar_white, "field 'relativeTabbarWhite'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local variable and then clearing the field makes a repeated unbind throw
    // instead of clearing twice.
    RankingInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.imgBac = null;
    target.relativeTabbar = null;
    target.recyclerRankList = null;
    target.relativeRank = null;
    target.tvTitle = null;
    target.imgCloseBlack = null;
    target.tvTitleBlack = null;
    target.relativeTabbarWhite = null;

    // Removing the listeners drops their captured reference to the activity.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgCloseBlackView.setOnClickListener(null);
    imgCloseBlackView = null;
  }
}
