/*
 * Subclass of SPSearchCommonActivity that binds its six view fields, hooks the delete icon and
 * provides launch builders. onCreate makes its own notifier current during super.onCreate so this
 * activity registers with it, restores the previous notifier, then sets common_search. Every
 * setContentView override fires the notifier, which calls onViewChanged to look the views up by
 * id, attach onButtonClick to the delete icon and call initTitleBar. getBean and putBean share a
 * per-instance map keyed by class, and IntentBuilder launches from a support fragment, a platform
 * fragment or a context.
 */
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

import androidx.core.app.ActivityCompat;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.SPSearchView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPSearchCommonActivity_ extends SPSearchCommonActivity implements BeanHolder, HasViews, OnViewChangedListener {
  /**
   * Only listeners registered while this is the current notifier receive its notifyViewChanged
   * calls.
   */
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  /**
   * One component per class; putBean for a class already present replaces it.
   */
  private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

  private void injectInstanceState(final Bundle savedInstanceState) {
    // Runs while injector is current, so this activity becomes injector's listener; the bundle is
    // not read.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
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
  public <T extends View> T internalFindViewById(final int id) {
    // Unchecked cast; a missing id gives null and a wrong type fails where the result is assigned.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(final HasViews views) {
    this.searchDeleteBtn = (ImageView) views.internalFindViewById(R.id.iv_search_delete);
    this.findTagsLayout = (TagFlowLayout) views.internalFindViewById(R.id.tfl_search_find);
    this.historyTagLayout = (TagFlowLayout) views.internalFindViewById(R.id.tfl_search_history);
    this.tvNotHistory = (TextView) views.internalFindViewById(R.id.tv_not_history);
    this.searchView = (SPSearchView) views.internalFindViewById(R.id.search_view);
    this.associateList = (RecyclerView) views.internalFindViewById(R.id.rv_associate_search);
    {
      // The listener is attached only if the id was found; the same view is also kept in
      // searchDeleteBtn.
      View view = this.searchDeleteBtn;
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(android.view.View view) {
              // Clicks reach onButtonClick, which clears the search text and the stored history.
              SPSearchCommonActivity_.this.onButtonClick(view);
          }
        }
        );
      }
    }
    // initTitleBar() runs only after all six view fields are assigned.
    initTitleBar();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Swapping in injector makes injectInstanceState register this activity on it rather than on
    // whatever notifier was current.
    OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injector);
    injectInstanceState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousHelper);
    // Setting the layout only after super.onCreate keeps it after the parent's
    // requestWindowFeature call, which would throw once content is set.
    setContentView(R.layout.common_search);
  }

  @Override
  public <T> T getBean(final Class<T> clazz) {
    // Returns null for a class never stored through putBean.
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
      super(context, SPSearchCommonActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        // No lastOptions on this path; the result goes back to the support fragment.
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
        } else {
          // A non-Activity context cannot receive a result, so requestCode goes unused here.
          context.startActivity(intent, lastOptions);
        }
      }
      return new PostActivityStarter(context);
    }

    public IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), SPSearchCommonActivity_.class);
      // Keeping the fragment sends startForResult through it, so the result returns to the
      // fragment.
      this.fragment = fragment;
    }

    public IntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPSearchCommonActivity_.class);
      this.supportFragment = fragment;
    }
  }
}
