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

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass that wires the views of SPMyTeamActivity and provides builders for starting it.
 */
public final class SPMyTeamActivity_ extends SPMyTeamActivity implements dj.a_2, hj.a_2, hj.b_2 {
  private final hj.c_2 injector = new hj.c_2();

  private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

  private void inject(Bundle saved) {
    hj.c_2.b(this);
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

  /**
   * The cast is unchecked, so a mismatched target type throws a ClassCastException at the
   * assignment. An id missing from the content view gives null.
   */
  @Override
  public <T extends View> T C(int id) {
    return (T) findViewById(id);
  }

  /**
   * All four views are assigned before afterViews runs.
   */
  @Override
  public void R(hj.a_2 handler_) {
    firstLevelText = (TextView) handler_.C(R.id.first_dis_txt);
    secondLevelText = (TextView) handler_.C(R.id.second_dis_txt);
    thirdLevelText = (TextView) handler_.C(R.id.third_dis_txt);
    recyclerView = (SuperRefreshRecyclerView) handler_.C(R.id.super_recyclerview);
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
    setContentView(R.layout.activity_spmy_team);
  }

  /**
   * Returns null for a key never stored through t, and t replaces any earlier component stored
   * under the same key.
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

  public static class TeamIntentBuilder extends ej.a_2<SPMyTeamActivity_.TeamIntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public TeamIntentBuilder(Context context) {
      super(context, SPMyTeamActivity_.class);
    }

    /**
     * getActivity() is null for a detached fragment, so the fragment must be attached when the
     * builder is made.
     */
    public TeamIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), SPMyTeamActivity_.class);
      this.fragment = fragment;
    }

    public TeamIntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPMyTeamActivity_.class);
      this.supportFragment = fragment;
    }

    /**
     * Uses the support fragment first, then the platform fragment, then an Activity context with
     * the request code.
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
            // A non-Activity context cannot receive a result, so the request code goes unused.
            a.startActivity(b, c);
          }
        }
      }
      return new f_2(a);
    }
  }
}
