/*
 * Subclass of SPMyShopSettingActivity that fills its view fields from the layout and provides
 * builders that start this screen. onCreate puts this activity's own notifier in place, registers
 * the activity as its listener, runs the base onCreate, restores the previous notifier and then
 * sets the layout. Every setContentView overload fires the notifier, which calls onViewChanged to
 * look up the shop name, real name, phone and qq inputs, the shop image and the change button, and
 * then call initTitleBar. The components map holds objects keyed by class through putBean and
 * getBean. The static intentFor methods return a ShopSettingIntentBuilder tied to a Context, a
 * platform Fragment or a support Fragment, and startForResult launches through whichever one was
 * given.
 */
package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPMyShopSettingActivity_ extends SPMyShopSettingActivity implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  /**
   * Notifier owned by this activity; each setContentView override fires it, so the view fields are
   * looked up again after any layout change.
   */
  private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

  private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

  /**
   * registerOnViewChangedListener adds the listener to whichever notifier is installed at that
   * moment, which is why onCreate installs injector before calling this.
   */
  private void inject(Bundle saved) {
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static SPMyShopSettingActivity_.ShopSettingIntentBuilder intentForFragment(Fragment fragment) {
    return new SPMyShopSettingActivity_.ShopSettingIntentBuilder(fragment);
  }

  public static SPMyShopSettingActivity_.ShopSettingIntentBuilder intentForContext(Context context) {
    return new SPMyShopSettingActivity_.ShopSettingIntentBuilder(context);
  }

  public static SPMyShopSettingActivity_.ShopSettingIntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment fragment) {
    return new SPMyShopSettingActivity_.ShopSettingIntentBuilder(fragment);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the caller's target type decides the result, and a mismatch fails with
    // ClassCastException where the result is assigned.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews handler_) {
    // findViewById returns null for an id that is not in the current layout, so each field may be
    // null if the layout lacks that view.
    shopNameEdit = (EditText) handler_.internalFindViewById(R.id.shopName_et);
    realNameEdit = (EditText) handler_.internalFindViewById(R.id.realName_et);
    telEdit = (EditText) handler_.internalFindViewById(R.id.tel_et);
    qqEdit = (EditText) handler_.internalFindViewById(R.id.qq_et);
    shopImage = (ImageView) handler_.internalFindViewById(R.id.shop_img);
    changeButton = (Button) handler_.internalFindViewById(R.id.change_btn);
    // Runs only after all six fields are assigned, so code reached from initTitleBar can use them.
    initTitleBar();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // this activity's notifier is active while the base class is created, then the previous one is restored
    final org.androidannotations.api.view.OnViewChangedNotifier helper_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(helper_);
    // Called after the previous notifier is restored; the override below still fires injector, so
    // the view fields are bound here.
    setContentView(R.layout.activity_spmy_shopsetting);
  }

  /**
   * Returns null for a key never stored through putBean. Storing a second component under the same key
   * replaces the first.
   */
  @Override
  public <T> T getBean(Class<T> key) {
    return (T) components.get(key);
  }

  @Override
  public void setContentView(int layoutResID) {
    // super runs first so the new view tree exists before onViewChanged looks ids up in it.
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
   * Keeps at most one of the two fragment kinds; when neither is set, the builder starts the
   * activity from the context alone.
   */
  public static class ShopSettingIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<SPMyShopSettingActivity_.ShopSettingIntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public ShopSettingIntentBuilder(Context context) {
      super(context, SPMyShopSettingActivity_.class);
    }

    public ShopSettingIntentBuilder(Fragment fragment) {
      // The context comes from fragment.getActivity(), which is null while the fragment is not
      // attached, so the fragment must be attached when the builder is made.
      super(fragment.getActivity(), SPMyShopSettingActivity_.class);
      this.fragment = fragment;
    }

    public ShopSettingIntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPMyShopSettingActivity_.class);
      this.supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch preference: support fragment, then platform fragment, then an Activity context; the
      // support fragment call passes no options bundle.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            // A context that is not an Activity cannot receive a result, so requestCode is dropped
            // and a plain startActivity is used.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Returned so the caller can chain further calls against the same context.
      return new PostActivityStarter(context);
    }
  }
}
