/*
 * Binds the community home screen's views into the parent activity's fields and offers builders
 * that start this activity. onCreate installs a per-instance notifier and registers the activity
 * as its listener. Each setContentView overload then fires that notifier, which calls
 * onViewChanged to look up every view by id and finish with initTitleBar(). A class-keyed map
 * holds beans for getBean and putBean, and IntentBuilder chooses how to launch from the support
 * fragment, platform fragment or context it was built with.
 */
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

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated subclass that binds the community home views and supplies the intent builders. Views
 * are assigned in onViewChanged, which then calls initTitleBar().
 */
public final class CommunityHomeActivity_ extends CommunityHomeActivity
  implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
  /**
   * One notifier per instance. It is passed to OnViewChangedNotifier.replaceNotifier in onCreate and called from every
   * setContentView overload.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
  /**
   * Bean store keyed by class: putBean overwrites an earlier value for the same key, and getBean
   * returns null for a key that was never put.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<>();

  /**
   * Registers this activity with whichever notifier is current, so it must run while onCreate has
   * onViewChangedNotifier_ installed; that is what ties onViewChanged to this instance's own
   * notifier.
   */
  private void init_(Bundle savedInstanceState)
  {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static IntentBuilder builderForActivity(Context context)
  {
    return new IntentBuilder(context);
  }

  /**
   * The platform fragment is kept so startForResult can deliver the result to it; the builder's
   * context is the fragment's host activity.
   */
  public static IntentBuilder builderForFragment(Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }

  /**
   * Same as the platform variant but for an androidx fragment, which startForResult checks before
   * any other source.
   */
  public static IntentBuilder builderForSupportFragment(androidx.fragment.app.Fragment fragment)
  {
    return new IntentBuilder(fragment);
  }

  /**
   * For this activity, hasViews.internalFindViewById in onViewChanged comes down to findViewById, so it only finds views once a
   * layout has been set.
   */
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }

  /**
   * Each cast must match the widget type in the layout, or a ClassCastException is thrown. initTitleBar()
   * runs only after all eleven fields are assigned.
   */
  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews)
  {
    this.homeLayout = (RelativeLayout) hasViews.internalFindViewById(com.altaZo.mall.R.id.rl_home_layout);
    this.closeIcon = (ImageView) hasViews.internalFindViewById(com.altaZo.mall.R.id.iv_home_close);
    this.titleImage = (SimpleDraweeView) hasViews.internalFindViewById(com.altaZo.mall.R.id.sdv_home_title_image);
    this.helpButton = (RoundTextView) hasViews.internalFindViewById(com.altaZo.mall.R.id.rtv_home_help);
    // No cast is needed here because the field's type fixes the generic return type of
    // internalFindViewById.
    this.homeLine = hasViews.internalFindViewById(com.altaZo.mall.R.id.v_home_line);
    this.homeList = (SuperRefreshRecyclerView) hasViews.internalFindViewById(com.altaZo.mall.R.id.srrv_home_list);
    this.releaseButton = (TextView) hasViews.internalFindViewById(com.altaZo.mall.R.id.rtv_release_material);
    this.titleBar = (LinearLayout) hasViews.internalFindViewById(com.altaZo.mall.R.id.ll_home_title);
    this.recyclerContainer = (LinearLayout) hasViews.internalFindViewById(com.altaZo.mall.R.id.linear_recyclerview);
    this.headAllLayout = (RelativeLayout) hasViews.internalFindViewById(com.altaZo.mall.R.id.rl_home_head_all);
    this.headerRecyclerView = (RecyclerView) hasViews.internalFindViewById(com.altaZo.mall.R.id.recyclerview_header);
    // Runs after every setContentView overload, so setting content a second time looks up all
    // views again and calls initTitleBar() again.
    initTitleBar();
  }

  public void onCreate(Bundle savedInstanceState)
  {
    // The returned value is passed back to OnViewChangedNotifier.replaceNotifier after super.onCreate. Keep init_ and
    // super.onCreate between these two calls.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the previous notifier is restored, yet onViewChanged still fires because
    // setContentView calls the instance notifier directly; during super.onCreate every view field
    // was still unassigned.
    setContentView(com.altaZo.mall.R.layout.activity_community_home);
  }

  @Override
  public <T> T getBean(Class<T> key)
  {
    // Unchecked cast: a value stored under a key is assumed to have that key's type.
    return (T) this.beans_.get(key);
  }

  @Override
  public <T> void putBean(Class<T> key, T value)
  {
    this.beans_.put(key, value);
  }

  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifies only after the layout is attached, so the lookups in onViewChanged can find the
    // views.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<CommunityHomeActivity_.IntentBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context)
    {
      super(context, CommunityHomeActivity_.class);
    }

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
    public PostActivityStarter startForResult(int requestCode)
    {
      // Tries the support fragment, then the platform fragment, then an Activity context; only
      // these routes return a result to a caller. Any other context gets a plain startActivity and
      // requestCode is dropped, so a builder made from an application context with
      // startForResult(5) just starts the activity.
      if (this.supportFragment != null)
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      else if (this.fragment != null)
        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
      else if (this.context instanceof Activity)
        androidx.core.app.ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
      else
        this.context.startActivity(this.intent, this.lastOptions);
      return new PostActivityStarter(this.context);
    }
  }
}
