package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass that fills in the bound view and provides intent builders for launching this screen.
 */
public final class SPBrandStreetActivity_ extends SPBrandStreetActivity
    implements dj.a_2, hj.a_2, hj.b_2
{

    private final hj.c_2 injector = new hj.c_2();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    public static IntentBuilder intentForFragment(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentForContext(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        hj.c_2.b(this);
    }

    @Override
    public <T extends View> T C(int id) {
        // Unchecked cast: if the caller's T does not match the view's actual type, a
        // ClassCastException occurs where the result is used.
        return(T)(findViewById(id));
    }

    @Override
    public <T> T r0(Class<T> clazz) {
        // Returns null when no component was stored for that class.
        return(T) components.get(clazz);
    }

    @Override
    public <T> void t(Class<T> clazz, T component) {
        // Holds one component per class; storing again replaces the earlier one.
        this.components.put(clazz, component);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is restored after super.onCreate, so the swap covers only
        // injection and the base onCreate.
        hj.c_2 previousContext = hj.c_2.c(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousContext);
        // The layout is set only after super.onCreate has finished; every setContentView variant
        // then passes this activity to the injector.
        setContentView(R.layout.brand_street);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.a(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        injector.a(this);
    }

    @Override
    public void R(final hj.a_2 finder) {
        // recyclerView is assigned before afterViews runs, so afterViews can already use it.
        recyclerView = ((SuperRefreshRecyclerView) finder.C(R.id.super_recyclerview));
        afterViews();
    }

    public static class IntentBuilder
        extends ej.a_2<IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPBrandStreetActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment must be attached, or getActivity returns null and the builder has no
            // context.
            super(fragment.getActivity(), SPBrandStreetActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPBrandStreetActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public f_2 a(int requestCode) {
            // The launch goes through the support fragment first, then the framework fragment,
            // then an Activity context, and finally a plain context.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        Activity activity = ((Activity) a);
                        y.a_2.H(activity, b, requestCode, c);
                    } else {
                        // Context.startActivity takes no request code, so requestCode is dropped
                        // and no result comes back.
                        a.startActivity(b, c);
                    }
                }
            }
            return new f_2(a);
        }

    }

}
