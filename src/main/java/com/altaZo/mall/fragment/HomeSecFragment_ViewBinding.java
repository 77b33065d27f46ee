/*
 * Connects a HomeSecFragment to its inflated layout. The constructor finds each required view by
 * ID, casts it and stores it in the fragment's fields. On nine clickable views it installs a
 * debouncing listener that forwards to target.setOnButtClick, and it keeps those nine views in its
 * own fields. unbind later clears the fragment's fields and detaches the listeners, and it may run
 * only once.
 */
package com.altaZo.mall.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class HomeSecFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses its null value to detect a second call.
   */
  private HomeSecFragment target;

  /**
   * Clickable views are kept here as well as in the fragment so unbind can detach their listeners
   * even after the fragment's fields are nulled.
   */
  private View viewTopIbtn;

  private View viewScanRl;

  private View viewCityTv;

  private View viewImageRight;

  private View viewTvSearchOne;

  private View viewTvSearchTwo;

  private View viewTvSearchThree;

  private View viewTvSearchFour;

  private View viewImgNewPerson;

  @UiThread
  public HomeSecFragment_ViewBinding(final HomeSecFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so the found view can be both cast into the fragment and
    // stored for unbinding.
    View view;
    // findRequiredViewAsType throws if the ID is absent from source or the view has the wrong
    // type. The quoted description is used in that error message.
    target.superRecyclerview = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'superRecyclerview'", SuperRefreshRecyclerView.class);
    // The description names both the field and the handler so a missing-view error identifies both
    // uses.
    view = Utils.findRequiredView(source, R.id.top_ibtn, "field 'topIbtn' and method 'setOnButtClick'");
    target.topIbtn = Utils.castView(view, R.id.top_ibtn, "field 'topIbtn'", ImageView.class);
    viewTopIbtn = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap normally reaches
    // setOnButtClick once. The handler receives the tapped view and must tell callers apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnButtClick(p0);
      }
    });
    target.glLogo = Utils.findRequiredViewAsType(source, R.id.gl_logo, "field 'glLogo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scan_rl, "field 'scanRl' and method 'setOnButtClick'");
    // castView checks that the found view is an ImageView and throws otherwise, whatever the ID
    // suggests.
    target.scanRl = Utils.castView(view, R.id.scan_rl, "field 'scanRl'", ImageView.class);
    viewScanRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnButtClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_tv, "field 'cityTv' and method 'setOnButtClick'");
    target.cityTv = Utils.castView(view, R.id.city_tv, "field 'cityTv'", TextView.class);
    viewCityTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnButtClick(p0);
      }
    });
    target.searchkeyEdtv = Utils.findRequiredViewAsType(source, R.id.searchkey_edtv, "field 'searchkeyEdtv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_right, "field 'imageRight' and method 'setOnButtClick'");
    target.imageRight = Utils.castView(view, R.id.image_right, "field 'imageRight'", ImageView.class);
    viewImageRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnButtClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_one, "field 'tvSearchOne' and method 'setOnButtClick'");
    target.tvSearchOne = Utils.castView(view, R.id.tv_search_one, "field 'tvSearchOne'", TextView.class);
    viewTvSearchOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnButtClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_two, "field 'tvSearchTwo' and method 'setOnButtClick'");
    target.tvSearchTwo = Utils.castView(view, R.id.tv_search_two, "field 'tvSearchTwo'", TextView.class);
    viewTvSearchTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnButtClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_three, "field 'tvSearchThree' and method 'setOnButtClick'");
    target.tvSearchThree = Utils.castView(view, R.id.tv_search_three, "field 'tvSearchThree'", TextView.class);
    viewTvSearchThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnButtClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_four, "field 'tvSearchFour' and method 'setOnButtClick'");
    target.tvSearchFour = Utils.castView(view, R.id.tv_search_four, "field 'tvSearchFour'", TextView.class);
    viewTvSearchFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnButtClick(p0);
      }
    });
    target.linearHotSearch = Utils.findRequiredViewAsType(source, R.id.linear_hot_search, "field 'linearHotSearch'", LinearLayout.class);
    // Bound as a plain View, so no cast check is applied.
    target.vHomeTitleLine = Utils.findRequiredView(source, R.id.v_home_title_line, "field 'vHomeTitleLine'");
    target.toprela = Utils.findRequiredViewAsType(source, R.id.toprela, "field 'toprela'", RelativeLayout.class);
    target.goResearch = Utils.findRequiredViewAsType(source, R.id.go_research, "field 'goResearch'", FloatingActionButton.class);
    // This view's field keeps its snake_case name, and both the description and the unbind step
    // use that spelling.
    view = Utils.findRequiredView(source, R.id.img_new_person, "field 'img_new_person' and method 'setOnButtClick'");
    target.img_new_person = Utils.castView(view, R.id.img_new_person, "field 'img_new_person'", ImageView.class);
    viewImgNewPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnButtClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSecFragment target = this.target;
    // Makes unbind single-use: a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment's fields, so the binding no longer references the fragment.
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view tree be collected even while the
    // fragment object lives on.
    target.superRecyclerview = null;
    target.topIbtn = null;
    target.glLogo = null;
    target.scanRl = null;
    target.cityTv = null;
    target.searchkeyEdtv = null;
    target.imageRight = null;
    target.tvSearchOne = null;
    target.tvSearchTwo = null;
    target.tvSearchThree = null;
    target.tvSearchFour = null;
    target.linearHotSearch = null;
    target.vHomeTitleLine = null;
    target.toprela = null;
    target.goResearch = null;
    target.img_new_person = null;

    // Removing each listener drops the anonymous listener, which captures target, so the views no
    // longer reach the fragment.
    viewTopIbtn.setOnClickListener(null);
    viewTopIbtn = null;
    viewScanRl.setOnClickListener(null);
    viewScanRl = null;
    viewCityTv.setOnClickListener(null);
    viewCityTv = null;
    viewImageRight.setOnClickListener(null);
    viewImageRight = null;
    viewTvSearchOne.setOnClickListener(null);
    viewTvSearchOne = null;
    viewTvSearchTwo.setOnClickListener(null);
    viewTvSearchTwo = null;
    viewTvSearchThree.setOnClickListener(null);
    viewTvSearchThree = null;
    viewTvSearchFour.setOnClickListener(null);
    viewTvSearchFour = null;
    viewImgNewPerson.setOnClickListener(null);
    viewImgNewPerson = null;
  }
}
