/*
 * Connects a LivesFragment to its layout. The constructor finds the indicator and the pager by ID,
 * checks their types and assigns them to the fragment. unbind nulls both fields and throws if
 * called again.
 */
package com.altaZo.mall.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altaZo.mall.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LivesFragment_ViewBinding implements Unbinder {
  private LivesFragment target;

  @UiThread
  public LivesFragment_ViewBinding(LivesFragment target, View source) {
    this.target = target;

    target.indicatorLives = Utils.findRequiredViewAsType(source, R.id.indicator_lives, "field 'indicatorLives'", MagicIndicator.class);
    target.viewpagerLive = Utils.findRequiredViewAsType(source, R.id.viewpager_live, "field 'viewpagerLive'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivesFragment target = this.target;
    // A second unbind fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorLives = null;
    target.viewpagerLive = null;
  }
}
