package com.altaZo.mall.activity.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.SPSearchView;
import com.zhy.view.flowlayout.TagFlowLayout;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass of SPSearchCommonActivity that fills its view fields from common_search and launches
 * it.
 */
public final class SPSearchCommonActivity_ extends SPSearchCommonActivity implements dj.a_2, hj.a_2, hj.b_2 {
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
    this.searchDeleteBtn = (ImageView) views.C(R.id.iv_search_delete);
    this.findTagsLayout = (TagFlowLayout) views.C(R.id.tfl_search_find);
    this.historyTagLayout = (TagFlowLayout) views.C(R.id.tfl_search_history);
    this.tvNotHistory = (TextView) views.C(R.id.tv_not_history);
    this.searchView = (SPSearchView) views.C(R.id.search_view);
    this.associateList = (RecyclerView) views.C(R.id.rv_associate_search);
    {
      // The delete button's click goes to onButtonClick. The null check skips the listener if the
      // layout lacks the button.
      View view = this.searchDeleteBtn;
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(android.view.View view) {
              SPSearchCommonActivity_.this.onButtonClick(view);
          }
        }
        );
      }
    }
    // init() runs only after all six view fields are assigned.
    init();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // The value returned here is restored after super.onCreate, so the swap covers only the
    // parent's onCreate.
    hj.c_2 previousHelper = hj.c_2.c(injector);
    injectInstanceState(savedInstanceState);
    super.onCreate(savedInstanceState);
    hj.c_2.c(previousHelper);
    // The layout is set after super.onCreate, so the parent's requestWindowFeature call comes
    // before any content.
    setContentView(R.layout.common_search);
  }

  @Override
  public <T> T r0(final Class<T> clazz) {
    // Returns null for a class never stored through t.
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
      super(context, SPSearchCommonActivity_.class);
    }

    @Override
    public f_2 a(int requestCode) {
      // Launch order is support fragment, then framework fragment, then the context. requestCode
      // is dropped when the context is not an Activity.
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
      super(fragment.getActivity(), SPSearchCommonActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPSearchCommonActivity_.class);
      this.supportFragment = fragment;
    }
  }
}
