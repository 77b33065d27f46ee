package com.altaZo.mall.activity.person.order;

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
 * Subclass of SPOrderShoppingListActivity that sets its layout and provides builders for starting
 * it.
 */
public final class SPOrderShoppingListActivity_ extends SPOrderShoppingListActivity implements dj.a_2, hj.a_2, hj.b_2 {

    private final hj.c_2 stateHolder = new hj.c_2();

    private final Map<Class<?>, Object> objectsByType = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The returned value goes back into the same call after super.onCreate, so the earlier
        // state is put back once the parent has run.
        hj.c_2 previousHolder = hj.c_2.c(stateHolder);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousHolder);
        // The layout is set after the parent's onCreate. Each setContentView override then calls
        // stateHolder.a(this).
        setContentView(R.layout.order_confirm_shopping);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        hj.c_2.b(this);
    }

    @Override
    public <T> T r0(Class<T> componentType) {
        // Returns null for a type never stored through t. The cast is unchecked.
        return ((T) objectsByType.get(componentType));
    }

    @Override
    public <T> void t(Class<T> componentType, T component) {
        // One entry per class, and a later put replaces the earlier component.
        objectsByType.put(componentType, component);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        stateHolder.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        stateHolder.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        stateHolder.a(this);
    }

    @Override
    public <T extends View> T C(int id) {
        // Unchecked cast. An absent id yields null.
        return ((T) findViewById(id));
    }

    @Override
    public void R(hj.a_2 hasViews) {
        // No fields are bound here; the activity finds its views itself in setupRecyclerView.
        initViews();
    }

    public static SPOrderShoppingListActivity_.IntentBuilder builderFromFragment(Fragment fragment) {
        return new SPOrderShoppingListActivity_.IntentBuilder(fragment);
    }

    public static SPOrderShoppingListActivity_.IntentBuilder builderFromContext(Context context) {
        return new SPOrderShoppingListActivity_.IntentBuilder(context);
    }

    public static SPOrderShoppingListActivity_.IntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPOrderShoppingListActivity_.IntentBuilder(fragment);
    }

    public static class IntentBuilder extends ej.a_2<SPOrderShoppingListActivity_.IntentBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPOrderShoppingListActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment must be attached, because its activity is used as the context.
            super(fragment.getActivity(), SPOrderShoppingListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPOrderShoppingListActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public f_2 a(int requestCode) {
            // Support fragment first, then platform fragment, then Activity context. Only a plain
            // context drops requestCode, so no result returns from that branch.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else
            if (fragment!= null) {
                fragment.startActivityForResult(b, requestCode, c);
            } else
            if (a instanceof Activity) {
                y.a_2.H(((Activity) a), b, requestCode, c);
            } else {
                a.startActivity(b, c);
            }
            return new f_2(a);
        }
    }
}
