package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import ej.f_2;

/**
 * Launched in place of SPIntegralMallActivity; all three builder factories below target this
 * class.
 */
public final class SPIntegralMallActivity_
    extends SPIntegralMallActivity
    implements dj.a_2, hj.a_2, hj.b_2
{

    private final hj.c_2 injectionHelper = new hj.c_2();
    /**
     * One instance per class key; calling t again with the same key replaces the earlier instance.
     */
    private final java.util.Map<Class<?> , java.lang.Object> instancesByClass = new java.util.HashMap<Class<?> , java.lang.Object>();

    private void injectFields(Bundle savedInstanceState) {
        hj.c_2.b(this);
    }

    public static SPIntegralMallActivity_.IntegralMallIntentBuilder fragmentIntentBuilder(android.app.Fragment fragment) {
        return new SPIntegralMallActivity_.IntegralMallIntentBuilder(fragment);
    }

    public static SPIntegralMallActivity_.IntegralMallIntentBuilder contextIntentBuilder(android.content.Context context) {
        return new SPIntegralMallActivity_.IntegralMallIntentBuilder(context);
    }

    public static SPIntegralMallActivity_.IntegralMallIntentBuilder supportFragmentIntentBuilder(androidx.fragment.app.Fragment fragment) {
        return new SPIntegralMallActivity_.IntegralMallIntentBuilder(fragment);
    }

    @Override
    public<T extends View> T C(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public <T> T r0(Class<T> clazz) {
        // Returns null when nothing was stored for clazz.
        return ((T) instancesByClass.get(clazz));
    }

    @Override
    public <T> void t(Class<T> clazz, T instance) {
        instancesByClass.put(clazz, instance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back right after super.onCreate, so this swap covers
        // only injectFields and the parent's onCreate.
        hj.c_2 previousContext = hj.c_2.c(injectionHelper);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousContext);
        // Views from integral_mall exist only from this line on, not during super.onCreate.
        setContentView(com.altaZo.mall.R.layout.integral_mall);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Called after super so the new content is already attached when injectionHelper.a runs.
        injectionHelper.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.a(this);
    }

    @Override
    public void R(hj.a_2 hasViews) {
        // Throws ClassCastException if super_recyclerview is not a SuperRefreshRecyclerView;
        // bindContent runs only after the field is set.
        recyclerView = ((SuperRefreshRecyclerView) hasViews.C(com.altaZo.mall.R.id.super_recyclerview));
        bindContent();
    }

    public static class IntegralMallIntentBuilder
        extends ej.a_2<SPIntegralMallActivity_.IntegralMallIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntegralMallIntentBuilder(Context context) {
            super(context, SPIntegralMallActivity_.class);
        }

        public IntegralMallIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPIntegralMallActivity_.class);
            this.fragment = fragment;
        }

        public IntegralMallIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPIntegralMallActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public f_2 a(int requestCode) {
            // Launch precedence is support fragment, then framework fragment, then an Activity
            // context. Any other context starts the activity without a request code, so no result
            // comes back.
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
