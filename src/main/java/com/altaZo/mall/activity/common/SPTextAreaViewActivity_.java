package com.altaZo.mall.activity.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altaZo.mall.R;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass of SPTextAreaViewActivity that fills its view fields from text_area and launches it.
 */
public final class SPTextAreaViewActivity_ extends SPTextAreaViewActivity implements dj.a_2, hj.a_2, hj.b_2 {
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
    this.valueEdtv = (EditText) views.C(R.id.value_edtv);
    this.limitTxtv = (TextView) views.C(R.id.limit_txtv);
    {
      // ok_btn is not kept in a field; only its click is wired to onButtonClick. It is skipped
      // when the layout lacks it.
      View view = views.C(R.id.ok_btn);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(android.view.View view) {
              SPTextAreaViewActivity_.this.onButtonClick(view);
          }
        }
        );
      }
    }
    // init() runs after valueEdtv and limitTxtv are assigned and the button listener is attached.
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
    // This goes through the override below, so injector.a(this) runs after inflation.
    setContentView(R.layout.text_area);
  }

  @Override
  public <T> T r0(final Class<T> clazz) {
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
      super(context, SPTextAreaViewActivity_.class);
    }

    @Override
    public f_2 a(int requestCode) {
      // Launch order is support fragment, then framework fragment, then the context. From a
      // non-Activity context no result comes back.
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
      super(fragment.getActivity(), SPTextAreaViewActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SPTextAreaViewActivity_.class);
      this.supportFragment = fragment;
    }
  }
}
