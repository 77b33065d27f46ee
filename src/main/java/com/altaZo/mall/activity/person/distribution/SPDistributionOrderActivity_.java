package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass that sets the order layout, binds the tab and list views and provides
 * OrderIntentBuilder for SPDistributionOrderActivity.
 */
public final class SPDistributionOrderActivity_
    extends SPDistributionOrderActivity
    implements dj.a_2, hj.a_2, hj.b_2
{

    private final hj.c_2 onViewChangedNotifier_ = new hj.c_2();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Handed back to hj.c_2.c after super.onCreate, so the swap spans injection and the
        // parent's onCreate only.
        hj.c_2 previousNotifier = hj.c_2.c(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousNotifier);
        // Set after super.onCreate, so initTitleBar and the base onCreate run before these views
        // are bound.
        setContentView(R.layout.activity_spditribution_center);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        hj.c_2.b(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Follows the layout change so C resolves views from the new layout; the other overloads
        // match.
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a(this);
    }

    @Override
    public <T extends View> T C(int id) {
        // An unchecked cast. The wrong view type throws ClassCastException in R, and a missing id
        // gives null.
        return (T) findViewById(id);
    }

    @Override
    public <T> T r0(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void t(Class<T> key, T value) {
        // One value per class; a repeat put replaces it, and r0 returns null for a class never
        // stored.
        beans_.put(key, value);
    }

    @Override
    public void R(hj.a_2 hasViews) {
        noPayTxt = (TextView) hasViews.C(R.id.no_pay_txt);
        payTxt = (TextView) hasViews.C(R.id.pay_txt);
        doneTxt = (TextView) hasViews.C(R.id.done_txt);
        superRecyclerView = (SuperRefreshRecyclerView) hasViews.C(R.id.super_recyclerview);
        // initViews runs only after all four views are assigned.
        initViews();
    }

    public static SPDistributionOrderActivity_ .OrderIntentBuilder intent(Context context) {
        return new SPDistributionOrderActivity_ .OrderIntentBuilder(context);
    }

    public static SPDistributionOrderActivity_ .OrderIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new SPDistributionOrderActivity_ .OrderIntentBuilder(fragment);
    }

    public static SPDistributionOrderActivity_ .OrderIntentBuilder intent(android.app.Fragment fragment) {
        return new SPDistributionOrderActivity_ .OrderIntentBuilder(fragment);
    }

    public static class OrderIntentBuilder
        extends ej.a_2<SPDistributionOrderActivity_ .OrderIntentBuilder>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public OrderIntentBuilder(Context context) {
            super(context, SPDistributionOrderActivity_ .class);
        }

        public OrderIntentBuilder(android.app.Fragment fragment) {
            // Needs an attached fragment; otherwise getActivity() hands a null context to the base
            // builder.
            super(fragment.getActivity(), SPDistributionOrderActivity_ .class);
            this.fragment = fragment;
        }

        public OrderIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPDistributionOrderActivity_ .class);
            this.supportFragment = supportFragment;
        }

        @Override
        public f_2 a(int requestCode) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                Fragment fragment = this.fragment;
                if (fragment!= null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    Context context = a;
                    if (context instanceof Activity) {
                        y.a_2.H((Activity) context, b, requestCode, c);
                    } else {
                        context.startActivity(b, c);
                    }
                }
            }
            return new f_2(a);
        }

    }

}
