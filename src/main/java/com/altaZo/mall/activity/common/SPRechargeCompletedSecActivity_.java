package com.altaZo.mall.activity.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.altaZo.mall.R;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass of SPRechargeCompletedSecActivity that fills its view fields from the layout and builds
 * intents to launch it.
 */
public final class SPRechargeCompletedSecActivity_ extends SPRechargeCompletedSecActivity implements dj.a_2, hj.a_2, hj.b_2 {
  private final hj.c_2 injector = new hj.c_2();

  private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

  private void injectInstanceState(final Bundle savedInstanceState) {
    hj.c_2.b(this);
  }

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
  public <T extends View> T C(final int id) {
    return (T) findViewById(id);
  }

  @Override
  public void R(final hj.a_2 views) {
    this.checkOrderBtn = (Button) views.C(R.id.check_order_btn);
    this.payMoneyTxtv = (TextView) views.C(R.id.pay_money_txtv);
    // Both view fields are assigned before init() runs, so init() can use checkOrderBtn and
    // payMoneyTxtv.
    init();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // The value returned here is handed back to hj.c_2.c after super.onCreate, so the swap covers
    // only the parent's onCreate.
    hj.c_2 previousHelper = hj.c_2.c(injector);
    injectInstanceState(savedInstanceState);
    super.onCreate(savedInstanceState);
    hj.c_2.c(previousHelper);
    // This goes through the override below, so injector.a(this) runs only once the layout exists.
    setContentView(R.layout.activity_sprecharge_completed);
  }

  @Override
  public <T> T r0(final Class<T> clazz) {
    // Returns null for any class never stored through t.
    return (T) components.get(clazz);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.a(this);
  }

  @Override
  public <T> void t(final Class<T> clazz, T component) {
    components.put(clazz, component);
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

  public static class IntentBuilder extends ej.a_2<IntentBuilder> {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, SPRechargeCompletedSecActivity_.class);
    }

    @Override
    public f_2 a(int requestCode) {
      // Launch order is support fragment, then framework fragment, then the context. A plain
      // Context cannot receive a result, so requestCode is dropped in the last branch.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(b, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(b, requestCode, c);
      } else {
        if (a instanceof Activity) {
          y.a_2.H((Activity) a, b, requestCode, c);
        } else {
          a.startActivity(b, c);
        }
      }
      return new f_2(a);
    }

    public IntentBuilder(Fragment fragment) {
      // getActivity() is null for a detached fragment, so build this only from an attached one.
      super(fragment.getActivity(), SPRechargeCompletedSecActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPRechargeCompletedSecActivity_.class);
      this.supportFragment = fragment;
    }
  }
}
