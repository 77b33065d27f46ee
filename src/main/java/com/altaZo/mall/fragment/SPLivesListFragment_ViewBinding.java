/*
 * Binds SPLivesListFragment's recycler and red marker view from the inflated layout, and nulls
 * both fields on unbind. Each lookup throws if its id is absent or, for the recycler, has another
 * type.
 */
package com.altaZo.mall.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPLivesListFragment_ViewBinding implements Unbinder {
  private SPLivesListFragment target;

  @UiThread
  public SPLivesListFragment_ViewBinding(SPLivesListFragment target, View source) {
    this.target = target;

    target.recyclerLivesList = Utils.findRequiredViewAsType(source, R.id.recycler_lives_list, "field 'recyclerLivesList'", SuperRefreshRecyclerView.class);
    target.viewRed = Utils.findRequiredView(source, R.id.view_red, "field 'viewRed'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SPLivesListFragment target = this.target;
    // A second unbind throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's callbacks test this field for null before touching the view.
    target.recyclerLivesList = null;
    target.viewRed = null;
  }
}
