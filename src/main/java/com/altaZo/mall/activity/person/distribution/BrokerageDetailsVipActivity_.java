package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass of BrokerageDetailsVipActivity that fills its view fields once a layout is set and
 * offers builders for starting it from a context, a platform fragment or a support fragment.
 */
public final class BrokerageDetailsVipActivity_ extends BrokerageDetailsVipActivity implements dj.a_2, hj.a_2, hj.b_2 {

    private final hj.c_2 injector = new hj.c_2();

    private final Map<Class<?>, Object> objectMap = new HashMap<>();

    private void injectExtras(android.os.Bundle savedInstanceState) {
        hj.c_2.b(this);
    }

    public static BrokerageDetailsVipActivity_.IntentBuilder intentForFragment(Fragment fragment) {
        return new BrokerageDetailsVipActivity_.IntentBuilder(fragment);
    }

    public static BrokerageDetailsVipActivity_.IntentBuilder intentForContext(Context context) {
        return new BrokerageDetailsVipActivity_.IntentBuilder(context);
    }

    public static BrokerageDetailsVipActivity_.IntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new BrokerageDetailsVipActivity_.IntentBuilder(fragment);
    }

    @Override
    public <T extends View> T C(int id) {
        // The cast is unchecked: a wrong target type fails at the caller's assignment, not here,
        // and an id missing from the current layout yields null.
        return (T) findViewById(id);
    }

    @Override
    public void R(hj.a_2 finder) {
        // Each cast must match the view type in activity_brokerage_details_vip, or a
        // ClassCastException is thrown. All fields are assigned before afterViews() so it can use
        // any of them.
        allLayout = (RelativeLayout) finder.C(R.id.rl_brokerage_details_all);
        allText = (TextView) finder.C(R.id.tv_brokerage_details_all);
        allView = (View) finder.C(R.id.v_brokerage_details_all);
        alreadyLayout = (RelativeLayout) finder.C(R.id.rl_brokerage_details_already);
        alreadyText = (TextView) finder.C(R.id.tv_brokerage_details_already);
        alreadyView = (View) finder.C(R.id.v_brokerage_details_already);
        undoneLayout = (RelativeLayout) finder.C(R.id.rl_brokerage_details_undone);
        undoneText = (TextView) finder.C(R.id.tv_brokerage_details_undone);
        undoneView = (View) finder.C(R.id.v_brokerage_details_undone);
        cancelLayout = (RelativeLayout) finder.C(R.id.rl_brokerage_details_cancel);
        cancelText = (TextView) finder.C(R.id.tv_brokerage_details_cancel);
        cancelView = (View) finder.C(R.id.v_brokerage_details_cancel);
        nullLayout = (RelativeLayout) finder.C(R.id.rl_brokerage_details_null);
        nullText = (TextView) finder.C(R.id.tv_brokerage_details_null);
        nullView = (View) finder.C(R.id.v_brokerage_details_null);
        listView = (SuperRefreshRecyclerView) finder.C(R.id.srrv_brokerage_details_list);
        emptyLayout = (LinearLayout) finder.C(R.id.ll_not_details);
        afterViews();
    }

    @Override public void onCreate(android.os.Bundle savedInstanceState) {
        // The injector installed here is handed back after super.onCreate, so it applies only
        // while the superclass's onCreate runs.
        hj.c_2 previousInjector = hj.c_2.c(injector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousInjector);
        // The layout is set after super.onCreate. The overridden setContentView then runs
        // injector.a(this), which fills the view fields.
        setContentView(R.layout.activity_brokerage_details_vip);
    }

    @SuppressWarnings("unchecked") 
    @Override public <T> T r0(Class<T> clazz) {
        // Returns null when nothing was stored for clazz. Each class holds one component, and a
        // later t() call replaces the earlier one.
        return (T)objectMap.get(clazz);
    }

    /**
     * Every setContentView overload runs the injector only after the layout is attached, so the
     * views can be found.
     */
    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.a(this);
    }

    @Override public <T> void t(Class<T> clazz, T component) {
        objectMap.put(clazz, component);
    }

    @Override public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a(this);
    }

    @Override public void setContentView(android.view.View view) {
        super.setContentView(view);
        injector.a(this);
    }

    public static class IntentBuilder extends ej.a_2<BrokerageDetailsVipActivity_.IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, BrokerageDetailsVipActivity_.class);
        }

        /**
         * A support fragment takes precedence, then a platform fragment, then the context. A
         * non-Activity context uses startActivity, so requestCode is dropped and no result comes
         * back.
         */
        @Override public f_2 a(int requestCode) {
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
            // Use only an attached fragment: otherwise getActivity() returns null and that null
            // becomes the builder's context.
            super(fragment.getActivity(), BrokerageDetailsVipActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), BrokerageDetailsVipActivity_.class);
            this.supportFragment = fragment;
        }

    }

}
