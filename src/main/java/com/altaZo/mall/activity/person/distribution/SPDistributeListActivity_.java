/*
 * Starts SPDistributeListActivity with a notifier of its own and offers intent builders for
 * launching it. onCreate makes its own notifier current, registers the activity, runs the parent's
 * onCreate, restores the earlier notifier and then sets the layout. Each setContentView overload
 * notifies the injector, whose onViewChanged binds no fields and only calls initTitleBar. The
 * parent looks up its own views with findViewById. A per-instance map keeps components by class
 * for getBean and putBean.
 */
package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPDistributeListActivity_ extends SPDistributeListActivity implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

  private final Map<Class<?>, Object> objectMap = new HashMap<>();

  /**
   * Called only while injector is current, so the activity registers with this instance's
   * notifier.
   */
  private void injectExtras(android.os.Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static SPDistributeListActivity_.IntentBuilder intentForFragment(Fragment fragment) {
    return new SPDistributeListActivity_.IntentBuilder(fragment);
  }

  public static SPDistributeListActivity_.IntentBuilder intentForContext(Context context) {
    return new SPDistributeListActivity_.IntentBuilder(context);
  }

  public static SPDistributeListActivity_.IntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment fragment) {
    return new SPDistributeListActivity_.IntentBuilder(fragment);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
    // Runs after each setContentView, so initTitleBar runs again whenever content is replaced.
    initTitleBar();
  }

  @Override public void onCreate(android.os.Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
    injectExtras(savedInstanceState);
    super.onCreate(savedInstanceState);
    // The global notifier is restored before the layout is set; notifyViewChanged is called on
    // injector directly, so registration is unaffected.
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    setContentView(R.layout.activity_spditribute_list);
  }

  @SuppressWarnings("unchecked") 
  @Override public <T> T getBean(Class<T> clazz) {
    // Returns null for a class that was never stored; a later putBean for the same class replaces
    // the earlier component.
    return (T)objectMap.get(clazz);
  }

  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }

  @Override public <T> void putBean(Class<T> clazz, T component) {
    objectMap.put(clazz, component);
  }

  @Override public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.notifyViewChanged(this);
  }

  @Override public void setContentView(android.view.View view) {
    super.setContentView(view);
    injector.notifyViewChanged(this);
  }

  public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<SPDistributeListActivity_.IntentBuilder> {

    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, SPDistributeListActivity_.class);
    }

    /**
     * Prefers the support fragment, then the platform fragment, then the context. A context that
     * is not an Activity gets a plain start, so no result comes back.
     */
    @Override public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (context instanceof Activity) {
          androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }
      return new PostActivityStarter(context);
    }

    public IntentBuilder(Fragment fragment) {
      // The fragment's activity becomes the context, so the fragment must already be attached.
      super(fragment.getActivity(), SPDistributeListActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPDistributeListActivity_.class);
      this.supportFragment = fragment;
    }

  }

}
