package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.altaZo.mall.R;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass of SPDistributeListActivity. R binds no fields and only calls afterViews(), because the
 * parent looks up its own views with findViewById.
 */
public final class SPDistributeListActivity_ extends SPDistributeListActivity implements dj.a_2, hj.a_2, hj.b_2 {

  private final hj.c_2 injector = new hj.c_2();

  private final Map<Class<?>, Object> objectMap = new HashMap<>();

  private void injectExtras(android.os.Bundle savedInstanceState) {
    hj.c_2.b(this);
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
  public <T extends View> T C(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void R(hj.a_2 finder) {
    afterViews();
  }

  @Override public void onCreate(android.os.Bundle savedInstanceState) {
    // The injector installed here is handed back after super.onCreate, so it applies only during
    // the superclass's onCreate.
    hj.c_2 previousInjector = hj.c_2.c(injector);
    injectExtras(savedInstanceState);
    super.onCreate(savedInstanceState);
    hj.c_2.c(previousInjector);
    // This layout must match the one named on the parent's class annotation.
    setContentView(R.layout.activity_spditribute_list);
  }

  @SuppressWarnings("unchecked") 
  @Override public <T> T r0(Class<T> clazz) {
    return (T)objectMap.get(clazz);
  }

  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.a(this);
  }

  @Override public <T> void t(Class<T> clazz, T component) {
    objectMap.put(clazz, component);
  }

  @Override public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.a(this);
  }

  @Override public void setContentView(android.view.View view) {
    super.setContentView(view);
    injector.a(this);
  }

  public static class IntentBuilder extends ej.a_2<SPDistributeListActivity_.IntentBuilder> {

    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, SPDistributeListActivity_.class);
    }

    /**
     * A support fragment takes precedence, then a platform fragment, then the context. A
     * non-Activity context drops requestCode, so no result returns.
     */
    @Override public f_2 a(int requestCode) {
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
      // Requires an attached fragment, because getActivity() is null otherwise.
      super(fragment.getActivity(), SPDistributeListActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPDistributeListActivity_.class);
      this.supportFragment = fragment;
    }

  }

}
