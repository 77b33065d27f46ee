/*
 * Binds the browsing-history screen's views to the SPBrowsingHistoryActivity fields and offers
 * intent builders that start that screen. onCreate makes this activity's OnViewChangedNotifier
 * current while the parent onCreate runs, then inflates activity_spbrowsing_history. Every
 * setContentView variant tells the notifier, which calls back onViewChanged to look up the
 * recycler view and set up the title bar. getBean and putBean keep a per-activity map of objects
 * keyed by class. The nested builder chooses, at launch time, whether a support fragment, a
 * platform fragment or the context starts the activity.
 */
package com.altaZo.mall.activity.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPBrowsingHistoryActivity_ extends SPBrowsingHistoryActivity
    implements BeanHolder, HasViews, OnViewChangedListener {

  /**
   * Notifier owned by this activity; it reaches onViewChanged only because injectBundle registers
   * this activity while it is the current notifier.
   */
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

  /**
   * Objects stored by putBean, one entry per class, so a second put for the same class replaces
   * the first.
   */
  private final Map<Class<?>, Object> objectsByClass = new HashMap<Class<?>, Object>();

  private void injectBundle(Bundle bundle) {
    // Registers with whichever notifier is current, which is why onCreate installs injectionHelper
    // before calling this; the bundle itself is not read.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public <T> T getBean(Class<T> theClass) {
    // Returns null for a class that was never put; the cast is unchecked, so a wrong type only
    // fails where the caller uses the result.
    return ((T) (this.objectsByClass.get(theClass)));
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) (findViewById(id)));
  }

  @Override
  public void onViewChanged(HasViews viewFinder) {
    // The cast throws if super_recyclerview is another view type, and the field becomes null if
    // the id is absent; initTitleBar runs after the field is set, on each setContentView call.
    superRecyclerView = (SuperRefreshRecyclerView) viewFinder.internalFindViewById(R.id.super_recyclerview);
    initTitleBar();
  }

  @Override
  public <T> void putBean(Class<T> theClass, T object) {
    objectsByClass.put(theClass, object);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this activity's notifier and keeps the previous one, so registration during the
    // parent onCreate lands here and the old notifier is restored afterwards.
    OnViewChangedNotifier currentHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
    injectBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(currentHelper);

    // Inflating after the parent onCreate means the views are bound, and initTitleBar runs, only
    // once that method has returned.
    setContentView(R.layout.activity_spbrowsing_history);
  }

  @Override
  public void setContentView(int id) {
    super.setContentView(id);
    // Each overload notifies after the new content is in place, so the lookups in onViewChanged
    // find the new views.
    injectionHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injectionHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injectionHelper.notifyViewChanged(this);
  }

  /**
   * A convenient builder to create an intent to start the current activity.
   */
  public static class BrowsingHistoryIntentBuilder
      extends ActivityIntentBuilder<BrowsingHistoryIntentBuilder> {

    /**
     * Set only by the matching constructor; startForResult checks the support fragment first, then
     * this one.
     */
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public BrowsingHistoryIntentBuilder(Context context) {
      super(context, SPBrowsingHistoryActivity_.class);
    }

    public BrowsingHistoryIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), SPBrowsingHistoryActivity_.class);
      this.fragment = fragment;
    }

    public BrowsingHistoryIntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPBrowsingHistoryActivity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(
            (Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      // The returned starter wraps the builder's context, which for the fragment constructors is
      // the fragment's activity.
      return new PostActivityStarter(context);
    }
  }

  /**
   * This can be used to create an Intent to start this activity from a fragment.
   */
  public static SPBrowsingHistoryActivity_.BrowsingHistoryIntentBuilder
      intentFromFragment(Fragment fragment) {
    return new SPBrowsingHistoryActivity_.BrowsingHistoryIntentBuilder(fragment);
  }

  /**
   * This can be used to create an Intent to start this activity from a context.
   */
  public static SPBrowsingHistoryActivity_.BrowsingHistoryIntentBuilder
      intentFromContext(Context context) {
    return new SPBrowsingHistoryActivity_.BrowsingHistoryIntentBuilder(context);
  }

  /**
   * This can be used to create an Intent to start this activity from a support fragment.
   */
  public static SPBrowsingHistoryActivity_.BrowsingHistoryIntentBuilder
      intentFromSupportFragment(androidx.fragment.app.Fragment fragment) {
    return new SPBrowsingHistoryActivity_.BrowsingHistoryIntentBuilder(fragment);
  }
}
