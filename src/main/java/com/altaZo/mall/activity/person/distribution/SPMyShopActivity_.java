package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass that binds the annotated view field and keeps a component map keyed by class.
 */
public final class SPMyShopActivity_ extends SPMyShopActivity implements dj.a_2, hj.a_2, hj.b_2 {

    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    private final hj.c_2 injector = new hj.c_2();

    public static SPMyShopActivity_.IntentBuilder_ intentFromFragment(final Fragment fragment) {
        return new SPMyShopActivity_.IntentBuilder_(fragment);
    }

    public static SPMyShopActivity_.IntentBuilder_ intentFromContext(final Context context) {
        return new SPMyShopActivity_.IntentBuilder_(context);
    }

    public static SPMyShopActivity_.IntentBuilder_ intentFromSupportFragment(final androidx.fragment.app.Fragment fragment) {
        return new SPMyShopActivity_.IntentBuilder_(fragment);
    }

    private void injectDependencies(final Bundle bundle) {
        hj.c_2.b(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The value returned here is passed back to c after super.onCreate, so what was in place
        // before this call is put back.
        hj.c_2 previous = hj.c_2.c(injector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        hj.c_2.c(previous);
        // The content view is set only after super.onCreate; every setContentView overload then
        // calls injector.a, so all three go through the same step.
        setContentView(R.layout.activity_spmy_shop);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        injector.a(this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a(this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        injector.a(this);
    }

    @Override
    public <T extends View> T C(final int id) {
        return (T) findViewById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T r0(final Class<T> clazz) {
        return (T) components.get(clazz);
    }

    @Override
    public <T> void t(final Class<T> clazz, final T component) {
        components.put(clazz, component);
    }

    @Override
    public void R(final hj.a_2 viewFinder) {
        // Only recyclerView is bound here; the header views come from initViews. afterViews runs
        // after the assignment so it sees the field set.
        recyclerView = ((SuperRefreshRecyclerView) viewFinder.C(R.id.super_recyclerview));
        afterViews();
    }

    public static class IntentBuilder_ extends ej.a_2<IntentBuilder_> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(final Context context) {
            super(context, SPMyShopActivity_.class);
        }

        public IntentBuilder_(final Fragment fragment) {
            // The fragment must be attached, or getActivity() returns null.
            super(fragment.getActivity(), SPMyShopActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(final androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPMyShopActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public f_2 a(final int requestCode) {
            // Tries the support fragment, then the framework fragment, then an Activity. A plain
            // Context cannot receive a result, so it is started without the request code.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if ((a instanceof Activity)) {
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
