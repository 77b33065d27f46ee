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

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass that wires the views of SPMyShopSettingActivity and provides builders for starting it
 * from a context or a fragment.
 */
public final class SPMyShopSettingActivity_ extends SPMyShopSettingActivity implements dj.a_2, hj.a_2, hj.b_2 {
  private final hj.c_2 injector = new hj.c_2();

  private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

  private void inject(Bundle saved) {
    hj.c_2.b(this);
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

  /**
   * The cast is unchecked, so the caller's target type must match the view or a ClassCastException
   * is thrown where the result is assigned. An id missing from the content view gives null.
   */
  @Override
  public <T extends View> T C(int id) {
    return (T) findViewById(id);
  }

  /**
   * Every field is assigned before afterViews runs, so afterViews can rely on them.
   */
  @Override
  public void R(hj.a_2 handler_) {
    shopNameEdit = (EditText) handler_.C(R.id.shopName_et);
    realNameEdit = (EditText) handler_.C(R.id.realName_et);
    telEdit = (EditText) handler_.C(R.id.tel_et);
    qqEdit = (EditText) handler_.C(R.id.qq_et);
    shopImage = (ImageView) handler_.C(R.id.shop_img);
    changeButton = (Button) handler_.C(R.id.change_btn);
    afterViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // this activity's notifier is active while the base class is created, then the previous one is restored
    final hj.c_2 helper_ = hj.c_2.c(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    hj.c_2.c(helper_);
    // The layout is set only after the previous notifier has been restored.
    setContentView(R.layout.activity_spmy_shopsetting);
  }

  /**
   * Returns null for a key never stored through t. Storing a second component under the same key
   * replaces the first.
   */
  @Override
  public <T> T r0(Class<T> key) {
    return (T) components.get(key);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.a(this);
  }

  @Override
  public <T> void t(Class<T> key, T component) {
    components.put(key, component);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.a(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injector.a(this);
  }

  public static class ShopSettingIntentBuilder extends ej.a_2<SPMyShopSettingActivity_.ShopSettingIntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public ShopSettingIntentBuilder(Context context) {
      super(context, SPMyShopSettingActivity_.class);
    }

    /**
     * getActivity() is null for a detached fragment, so the fragment must be attached when the
     * builder is made.
     */
    public ShopSettingIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), SPMyShopSettingActivity_.class);
      this.fragment = fragment;
    }

    public ShopSettingIntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPMyShopSettingActivity_.class);
      this.supportFragment = fragment;
    }

    /**
     * Uses the first available target: the support fragment, then the platform fragment, then an
     * Activity context together with the request code.
     */
    @Override
    public f_2 a(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(b, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(b, requestCode, c);
        } else {
          if (a instanceof Activity) {
            y.a_2.H(((Activity) a), b, requestCode, c);
          } else {
            // A plain context cannot receive a result, so the request code goes unused here.
            a.startActivity(b, c);
          }
        }
      }
      return new f_2(a);
    }
  }
}
