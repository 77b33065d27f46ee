package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Launch through the intent(...) builders, which target this class, so the setup below runs for
 * SPProductDetailActivity.
 */
public final class SPProductDetailActivity_
    extends SPProductDetailActivity
    implements dj.a_2, hj.a_2, hj.b_2
{

    private final hj.c_2 viewHelper = new hj.c_2();
    private final Map<Class<?>, Object> componentMap = new HashMap<Class<?>, Object>();

    /**
     * extras_ is not read; the method only hands this to hj.c_2.b.
     */
    private void injectExtras(Bundle extras_) {
        hj.c_2.b(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned value is restored by the second hj.c_2.c call, so keep the pair around
        // super.onCreate.
        hj.c_2 previousValue = hj.c_2.c(viewHelper);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousValue);
        // Set after super.onCreate, so views from product_details_sec are not available while the
        // base onCreate runs.
        setContentView(R.layout.product_details_sec);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload calls viewHelper.a(this) after the content is set.
        super.setContentView(layoutResID);
        viewHelper.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.a(this);
    }

    @Override
    public <T extends View> T C(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public <T> T r0(Class<T> klass) {
        // Null for a class never registered through t.
        return ((T)(componentMap.get(klass)));
    }

    @Override
    public <T> void t(Class<T> klass, T component) {
        componentMap.put(klass, component);
    }

    public static SPProductDetailActivity_.IntentBuilder intent(Context context) {
        return new SPProductDetailActivity_.IntentBuilder(context);
    }

    @SuppressWarnings("deprecation")
    public static SPProductDetailActivity_.IntentBuilder intent(Fragment fragment) {
        return new SPProductDetailActivity_.IntentBuilder(fragment);
    }

    public static SPProductDetailActivity_.IntentBuilder intent2(androidx.fragment.app.Fragment fragment) {
        return new SPProductDetailActivity_.IntentBuilder(fragment);
    }

    @Override
    public void R(hj.a_2 finder) {
        // No view fields are assigned here; only initViews runs.
        initViews();
    }

    public static class IntentBuilder
        extends ej.a_2<SPProductDetailActivity_.IntentBuilder>
    {

        @SuppressWarnings("deprecation")
        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPProductDetailActivity_.class);
        }

        @SuppressWarnings("deprecation")
        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SPProductDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPProductDetailActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public f_2 a(int requestCode) {
            // supportFragment wins, then fragment. Only an Activity context passes requestCode on;
            // any other context starts without it.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        y.a_2.H(((Activity) a), b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new f_2(a);
        }

    }

}
