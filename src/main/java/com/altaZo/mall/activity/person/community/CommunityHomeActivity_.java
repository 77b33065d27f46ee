package com.altaZo.mall.activity.person.community;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.widget.RoundTextView;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated subclass that binds the community home views and supplies the intent builders. Views
 * are assigned in R, which then calls init().
 */
public final class CommunityHomeActivity_ extends CommunityHomeActivity
  implements dj.a_2, hj.a_2, hj.b_2
{
  /**
   * One notifier per instance. It is passed to hj.c_2.c in onCreate and called from every
   * setContentView overload.
   */
  private final hj.c_2 onViewChangedNotifier_ = new hj.c_2();
  /**
   * Keyed by class, so each type holds at most one value.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  private void init_(Bundle savedInstanceState)
  {
    hj.c_2.b(this);
  }

  public static IntentBuilder builderForActivity(Context context)
  {
    return new IntentBuilder(context);
  }

  public static IntentBuilder builderForFragment(Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }

  public static IntentBuilder builderForSupportFragment(androidx.fragment.app.Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }

  /**
   * For this activity, hasViews.C in R comes down to findViewById, so it only finds views once a
   * layout has been set.
   */
  @Override
  public <T extends View> T C(int id)
  {
    return findViewById(id);
  }

  /**
   * Each cast must match the widget type in the layout, or a ClassCastException is thrown. init()
   * runs only after all eleven fields are assigned.
   */
  @Override
  public void R(hj.a_2 hasViews)
  {
    this.rlHomeLayout = (RelativeLayout) hasViews.C(com.altaZo.mall.R.id.rl_home_layout);
    this.ivHomeClose = (ImageView) hasViews.C(com.altaZo.mall.R.id.iv_home_close);
    this.sdvHomeTitleImage = (SimpleDraweeView) hasViews.C(com.altaZo.mall.R.id.sdv_home_title_image);
    this.rtvHomeHelp = (RoundTextView) hasViews.C(com.altaZo.mall.R.id.rtv_home_help);
    this.vHomeLine = hasViews.C(com.altaZo.mall.R.id.v_home_line);
    this.srrvHomeList = (SuperRefreshRecyclerView) hasViews.C(com.altaZo.mall.R.id.srrv_home_list);
    this.rtvReleaseMaterial = (TextView) hasViews.C(com.altaZo.mall.R.id.rtv_release_material);
    this.llHomeTitle = (LinearLayout) hasViews.C(com.altaZo.mall.R.id.ll_home_title);
    this.linearRecyclerview = (LinearLayout) hasViews.C(com.altaZo.mall.R.id.linear_recyclerview);
    this.rlHomeHeadAll = (RelativeLayout) hasViews.C(com.altaZo.mall.R.id.rl_home_head_all);
    this.recyclerviewHeader = (RecyclerView) hasViews.C(com.altaZo.mall.R.id.recyclerview_header);
    init();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    // The returned value is passed back to hj.c_2.c after super.onCreate. Keep init_ and
    // super.onCreate between these two calls.
    hj.c_2 previousNotifier = hj.c_2.c(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    hj.c_2.c(previousNotifier);
    // The layout is set after the previous value is put back, so the view lookup starts from
    // setContentView, not from the code above.
    setContentView(com.altaZo.mall.R.layout.activity_community_home);
  }

  /**
   * Returns null for a class that was never stored. The cast is unchecked.
   */
  @Override
  public <T> T r0(Class<T> key)
  {
    return (T) this.beans_.get(key);
  }

  /**
   * A second value stored under the same class replaces the first.
   */
  @Override
  public <T> void t(Class<T> key, T value)
  {
    this.beans_.put(key, value);
  }

  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.a(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.a(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.a(this);
  }

  public static class IntentBuilder extends ej.a_2<CommunityHomeActivity_.IntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context)
    {
      super(context, CommunityHomeActivity_.class);
    }

    /**
     * getActivity() is null while the fragment is not attached, so build from an attached
     * fragment.
     */
    public IntentBuilder(Fragment fragment)
    {
      super(fragment.getActivity(), CommunityHomeActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(androidx.fragment.app.Fragment supportFragment)
    {
      super(supportFragment.getActivity(), CommunityHomeActivity_.class);
      this.supportFragment = supportFragment;
    }

    @Override
    public f_2 a(int requestCode)
    {
      // Checked in order: support fragment, then fragment, then an Activity context. Only the
      // first match starts the activity.
      if (this.supportFragment != null)
        this.supportFragment.startActivityForResult(this.b, requestCode);
      else if (this.fragment != null)
        this.fragment.startActivityForResult(this.b, requestCode, this.c);
      else if (this.a instanceof Activity)
        y.a_2.H((Activity) this.a, this.b, requestCode, this.c);
      else
        this.a.startActivity(this.b, this.c);
      return new f_2(this.a);
    }
  }
}
