/*
 * Subclass of SPRechargeCompletedSecActivity that binds its views and offers builders for starting
 * it. onCreate makes its own OnViewChangedNotifier current around super.onCreate, so this activity
 * registers as that notifier's listener, then sets activity_sprecharge_completed. Each
 * setContentView override fires the notifier, which calls onViewChanged to look up check_order_btn
 * and pay_money_txtv. getBean and putBean share a per-instance map keyed by class. IntentBuilder
 * chooses how to launch from what it was built with: a support fragment, a platform fragment or a
 * plain context.
 */
package com.altaZo.mall.activity.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPRechargeCompletedSecActivity_ extends SPRechargeCompletedSecActivity implements BeanHolder, HasViews, OnViewChangedListener {
  /**
   * Per-instance notifier; only listeners registered while it is the current notifier, which
   * happens during onCreate, receive its notifyViewChanged calls.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  /**
   * Backs getBean and putBean with one entry per class; a later putBean for the same class
   * replaces the earlier component.
   */
  private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

  /**
   * Runs while injector is the current notifier, so this activity becomes injector's listener;
   * savedInstanceState is not read.
   */
  private void injectInstanceState(final Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Each factory returns a new builder; the fragment forms use the fragment's host activity as the
   * launch context.
   */
  public static IntentBuilder intentForFragment(final Fragment fragment) {
    return new IntentBuilder(fragment);
  }

  public static IntentBuilder intentForContext(final Context context) {
    return new IntentBuilder(context);
  }

  public static IntentBuilder intentForSupportFragment(final androidx.fragment.app.Fragment fragment) {
    return new IntentBuilder(fragment);
  }

  @Override
  public <T extends View> T internalFindViewById(final int id) {
    // Unchecked cast: a wrong target type fails with ClassCastException where the result is
    // assigned, and an id missing from the layout gives null.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(final HasViews views) {
    this.checkOrderBtn = (Button) views.internalFindViewById(R.id.check_order_btn);
    this.payMoneyTxtv = (TextView) views.internalFindViewById(R.id.pay_money_txtv);
    // Both view fields are assigned before initTitleBar() runs, so initTitleBar() can use checkOrderBtn and
    // payMoneyTxtv.
    initTitleBar();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // The value returned here is handed back to OnViewChangedNotifier.replaceNotifier after super.onCreate, so the swap covers
    // only the parent's onCreate.
    OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injector);
    injectInstanceState(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restoring the earlier notifier keeps registrations made after onCreate from landing on
    // injector.
    OnViewChangedNotifier.replaceNotifier(previousHelper);
    // This goes through the override below, so injector.notifyViewChanged(this) runs only once the layout exists.
    setContentView(R.layout.activity_sprecharge_completed);
  }

  @Override
  public <T> T getBean(final Class<T> clazz) {
    // Returns null for any class never stored through putBean.
    return (T) components.get(clazz);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }

  @Override
  public <T> void putBean(final Class<T> clazz, T component) {
    components.put(clazz, component);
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

  public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, SPRechargeCompletedSecActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        // The support-fragment path passes no lastOptions; the result is delivered to that
        // fragment.
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
          // A non-Activity context cannot receive a result, so the activity is started plainly and
          // requestCode goes unused.
          context.startActivity(intent, lastOptions);
        }
      }
      return new PostActivityStarter(context);
    }

    public IntentBuilder(Fragment fragment) {
      // The platform fragment is kept so startForResult launches through it and the result returns
      // to the fragment rather than its activity.
      super(fragment.getActivity(), SPRechargeCompletedSecActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPRechargeCompletedSecActivity_.class);
      // Setting supportFragment gives this builder the first branch in startForResult.
      this.supportFragment = fragment;
    }
  }
}
