/*
 * Subclass of SPMyTeamActivity that assigns its three level labels and its refreshable recycler
 * view from the activity_spmy_team layout, and offers builders for starting the screen. During
 * onCreate a notifier owned by this activity is swapped in, the activity registers as its
 * listener, the base onCreate runs, and the earlier notifier is put back before the layout is set.
 * Each setContentView overload then notifies, and onViewChanged does the lookups before calling
 * initTitleBar. putBean and getBean share a map keyed by class. TeamIntentBuilder starts the
 * activity from a support fragment, a platform fragment, an Activity or a plain context, in that
 * order of preference.
 */
package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPMyTeamActivity_ extends SPMyTeamActivity implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Fired by every setContentView override below, so a new layout always leads to a fresh lookup
   * of the view fields.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

  private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

  /**
   * Registration goes to the notifier installed at call time, so onCreate must install injector
   * first.
   */
  private void inject(Bundle saved) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static SPMyTeamActivity_.TeamIntentBuilder intentForFragment(Fragment fragment) {
    return new SPMyTeamActivity_.TeamIntentBuilder(fragment);
  }

  public static SPMyTeamActivity_.TeamIntentBuilder intentForContext(Context context) {
    return new SPMyTeamActivity_.TeamIntentBuilder(context);
  }

  public static SPMyTeamActivity_.TeamIntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment fragment) {
    return new SPMyTeamActivity_.TeamIntentBuilder(fragment);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The returned view is cast to whatever type the caller assigns it to, unchecked.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews handler_) {
    // An id missing from the layout yields null, so a layout without one of these ids leaves that
    // field null.
    firstLevelText = (TextView) handler_.internalFindViewById(R.id.first_dis_txt);
    secondLevelText = (TextView) handler_.internalFindViewById(R.id.second_dis_txt);
    thirdLevelText = (TextView) handler_.internalFindViewById(R.id.third_dis_txt);
    recyclerView = (SuperRefreshRecyclerView) handler_.internalFindViewById(R.id.super_recyclerview);
    // initTitleBar comes last so the four fields are already set when it runs.
    initTitleBar();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // this activity's notifier is active while the base class is created, then the previous one is restored
    final org.androidannotations.api.view.OnViewChangedNotifier helper_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(helper_);
    // Setting the layout here fires injector, which binds the views before onCreate returns.
    setContentView(R.layout.activity_spmy_team);
  }

  /**
   * Returns null for a key never stored through putBean, and putBean replaces any earlier component stored
   * under the same key.
   */
  @Override
  public <T> T getBean(Class<T> key) {
    return (T) components.get(key);
  }

  @Override
  public void setContentView(int layoutResID) {
    // The view tree is replaced before notifying, so the lookups find the new views.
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
   * Holds at most one fragment reference; with neither, launching depends only on the context.
   */
  public static class TeamIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<SPMyTeamActivity_.TeamIntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public TeamIntentBuilder(Context context) {
      super(context, SPMyTeamActivity_.class);
    }

    public TeamIntentBuilder(Fragment fragment) {
      // Uses fragment.getActivity() as the context, which is null for a detached fragment, so the
      // fragment must be attached.
      super(fragment.getActivity(), SPMyTeamActivity_.class);
      this.fragment = fragment;
    }

    public TeamIntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPMyTeamActivity_.class);
      this.supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The support fragment path takes precedence and passes no options bundle.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A non-Activity context cannot deliver a result, so requestCode is ignored on this
            // path.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Wraps the context used for the launch so the caller can chain further calls.
      return new PostActivityStarter(context);
    }
  }
}
