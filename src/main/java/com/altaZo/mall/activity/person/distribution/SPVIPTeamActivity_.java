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

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass that wires the views of SPVIPTeamActivity and provides builders for starting it.
 */
public final class SPVIPTeamActivity_ extends SPVIPTeamActivity implements dj.a_2, hj.a_2, hj.b_2 {
  private final hj.c_2 injector = new hj.c_2();

  private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

  private void inject(Bundle saved) {
    hj.c_2.b(this);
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

  /**
   * The cast is unchecked, so a mismatched target type throws a ClassCastException at the
   * assignment. A missing id gives null.
   */
  @Override
  public <T extends View> T C(int id) {
    return (T) findViewById(id);
  }

  /**
   * Both views are assigned before afterViews runs.
   */
  @Override
  public void R(hj.a_2 handler_) {
    recyclerView = (SuperRefreshRecyclerView) handler_.C(R.id.srrv_vip_team_list);
    emptyLayout = (LinearLayout) handler_.C(R.id.ll_not_details);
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
    setContentView(R.layout.activity_vip_team);
  }

  /**
   * Returns null for a key never stored through t, and t overwrites an earlier component with the
   * same key.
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

  public static class VipTeamIntentBuilder extends ej.a_2<SPVIPTeamActivity_.VipTeamIntentBuilder> {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public VipTeamIntentBuilder(Context context) {
      super(context, SPVIPTeamActivity_.class);
    }

    /**
     * getActivity() is null for a detached fragment, so the fragment must be attached when the
     * builder is made.
     */
    public VipTeamIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), SPVIPTeamActivity_.class);
      this.fragment = fragment;
    }

    public VipTeamIntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPVIPTeamActivity_.class);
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
