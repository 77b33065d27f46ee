/*
 * Binds WithdrawQueryFragment's recycler from the inflated layout and nulls that field on unbind.
 * The lookup throws if the id is absent or the view has another type.
 */
package com.altaZo.mall.fragment.capital;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class WithdrawQueryFragment_ViewBinding implements Unbinder {
  private WithdrawQueryFragment target;

  @UiThread
  public WithdrawQueryFragment_ViewBinding(WithdrawQueryFragment target, View source) {
    this.target = target;

    target.recyclerWithdrawqueryList = Utils.findRequiredViewAsType(source, R.id.recycler_withdrawquery_list, "field 'recyclerWithdrawqueryList'", SuperRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawQueryFragment target = this.target;
    // A second unbind throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's request callbacks check this field for null before touching the view.
    target.recyclerWithdrawqueryList = null;
  }
}
