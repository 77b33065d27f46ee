/*
 * Subclass of SPVIPTeamActivity that fills in its recycler view and empty layout from the
 * activity_vip_team layout, and provides builders for starting the screen. onCreate installs this
 * activity's notifier, registers the activity with it, runs the base onCreate, then restores the
 * previous notifier and sets the layout. Every setContentView overload fires the notifier, whose
 * callback onViewChanged looks up the two views and then calls initTitleBar. A map keyed by class
 * backs putBean and getBean. VipTeamIntentBuilder launches from a support fragment, a platform
 * fragment, an Activity or another context, trying them in that order.
 */
package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPVIPTeamActivity_ extends SPVIPTeamActivity implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Each setContentView override fires this notifier, so the two view fields are bound again
   * whenever the layout changes.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

  private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

  /**
   * Adds this activity to the notifier current at call time, which onCreate arranges to be
   * injector.
   */
  private void inject(Bundle saved) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static SPVIPTeamActivity_.VipTeamIntentBuilder intentForFragment(Fragment fragment) {
    return new SPVIPTeamActivity_.VipTeamIntentBuilder(fragment);
  }

  public static SPVIPTeamActivity_.VipTeamIntentBuilder intentForContext(Context context) {
    return new SPVIPTeamActivity_.VipTeamIntentBuilder(context);
  }

  public static SPVIPTeamActivity_.VipTeamIntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment fragment) {
    return new SPVIPTeamActivity_.VipTeamIntentBuilder(fragment);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast to the caller's expected view type; a wrong type fails at the assignment.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews handler_) {
    // Either field is null if the current layout lacks its id.
    recyclerView = (SuperRefreshRecyclerView) handler_.internalFindViewById(R.id.srrv_vip_team_list);
    emptyLayout = (LinearLayout) handler_.internalFindViewById(R.id.ll_not_details);
    // Called after both fields are set, so initTitleBar and what it leads to can rely on them.
    initTitleBar();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // this activity's notifier is active while the base class is created, then the previous one is restored
    final org.androidannotations.api.view.OnViewChangedNotifier helper_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(helper_);
    // The override fires injector, so the views are bound by the end of onCreate.
    setContentView(R.layout.activity_vip_team);
  }

  /**
   * Returns null for a key never stored through putBean, and putBean overwrites an earlier component with the
   * same key.
   */
  @Override
  public <T> T getBean(Class<T> key) {
    return (T) components.get(key);
  }

  @Override
  public void setContentView(int layoutResID) {
    // super first so the lookups in onViewChanged search the newly set view tree.
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }

  @Override
  public <T> void putBean(Class<T> key, T component) {
    components.put(key, component);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injector.notifyViewChanged(this);
  }

  /**
   * Stores at most one fragment reference; when neither is set, the context alone is used to
   * launch.
   */
  public static class VipTeamIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<SPVIPTeamActivity_.VipTeamIntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public VipTeamIntentBuilder(Context context) {
      super(context, SPVIPTeamActivity_.class);
    }

    public VipTeamIntentBuilder(Fragment fragment) {
      // The context is fragment.getActivity(), which is null until the fragment is attached, so
      // the fragment must be attached when the builder is created.
      super(fragment.getActivity(), SPVIPTeamActivity_.class);
      this.fragment = fragment;
    }

    public VipTeamIntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPVIPTeamActivity_.class);
      this.supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The support fragment is checked first, and its call takes no options bundle.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // Without an Activity no result can be returned, so the launch drops requestCode.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The same context is wrapped and returned so the caller can chain further calls.
      return new PostActivityStarter(context);
    }
  }
}
