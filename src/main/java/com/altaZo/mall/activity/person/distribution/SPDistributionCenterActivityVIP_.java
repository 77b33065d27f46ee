package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaZo.mall.R;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass of SPDistributionCenterActivityVIP that sets its layout, binds its views and provides
 * VipIntentBuilder, which always targets this class.
 */
public final class SPDistributionCenterActivityVIP_ extends SPDistributionCenterActivityVIP
    implements dj.a_2, hj.a_2, hj.b_2
{

    private final hj.c_2 onViewChangedNotifier_ = new hj.c_2();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back to hj.c_2.c once super.onCreate returns, so the
        // swap covers only injection and the parent's onCreate.
        hj.c_2 previousNotifier = hj.c_2.c(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousNotifier);
        // The layout is set only after super.onCreate, so the parent's onCreate runs before any
        // view field below is assigned.
        setContentView(R.layout.activity_spdistribution_center_vip);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        hj.c_2.b(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is in place, so lookups through C see the new views. The other two
        // overloads do the same.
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
        // This is an unchecked cast. A view of another type fails with ClassCastException at the
        // assignment in R, and an id not in the layout gives null.
        return (T) findViewById(id);
    }

    @Override
    public <T> T r0(Class<T> key) {
        // Gives null for a class that was never stored.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void t(Class<T> key, T value) {
        // Holds one value per class; a second put for the same class replaces the first.
        beans_.put(key, value);
    }

    @Override
    public void R(hj.a_2 hasViews) {
        back_imgv_vip = (ImageView) hasViews.C(R.id.back_imgv_vip);
        order_rl_vip = (LinearLayout) hasViews.C(R.id.order_rl_vip);
        myteam_rl_vip = (LinearLayout) hasViews.C(R.id.myteam_rl_vip);
        detail_rl_vip = (LinearLayout) hasViews.C(R.id.detail_rl_vip);
        rl_distributionbg_vip = (LinearLayout) hasViews.C(R.id.rl_distributionbg_vip);
        tv_commission_total_vip = (TextView) hasViews.C(R.id.tv_commission_total_vip);
        tv_commission_grand_total_vip = (TextView) hasViews.C(R.id.tv_commission_grand_total_vip);
        tv_commission_title_vip = (TextView) hasViews.C(R.id.tv_commission_title_vip);
        tv_commission_sales_title_vip = (TextView) hasViews.C(R.id.tv_commission_sales_title_vip);
        tv_commission_sales_total_vip = (TextView) hasViews.C(R.id.tv_commission_sales_total_vip);
        tv_title_futrue_vip = (TextView) hasViews.C(R.id.tv_title_futrue_vip);
        tv_commission_futrue_vip = (TextView) hasViews.C(R.id.tv_commission_futrue_vip);
        tv_commission_may_vip = (TextView) hasViews.C(R.id.tv_commission_may_vip);
        tv_title_may_vip = (TextView) hasViews.C(R.id.tv_title_may_vip);
        tv_title_withdraw_vip = (TextView) hasViews.C(R.id.tv_title_withdraw_vip);
        tv_commission_withdraw_vip = (TextView) hasViews.C(R.id.tv_commission_withdraw_vip);
        // rl_distribution refers to the same view as order_rl_vip. rl_distributionbg_vip is bound
        // separately.
        rl_distribution = order_rl_vip;
        // initViews runs only after every field above has been assigned.
        initViews();
    }

    public static SPDistributionCenterActivityVIP_ .VipIntentBuilder intent(Context context) {
        return new SPDistributionCenterActivityVIP_ .VipIntentBuilder(context);
    }

    public static SPDistributionCenterActivityVIP_ .VipIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SPDistributionCenterActivityVIP_ .VipIntentBuilder(supportFragment);
    }

    public static SPDistributionCenterActivityVIP_ .VipIntentBuilder intent(android.app.Fragment fragment) {
        return new SPDistributionCenterActivityVIP_ .VipIntentBuilder(fragment);
    }

    public static class VipIntentBuilder
        extends ej.a_2<SPDistributionCenterActivityVIP_ .VipIntentBuilder>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public VipIntentBuilder(Context context) {
            super(context, SPDistributionCenterActivityVIP_ .class);
        }

        public VipIntentBuilder(android.app.Fragment fragment) {
            // getActivity() is null while the fragment is not attached, so build only from an
            // attached fragment.
            super(fragment.getActivity(), SPDistributionCenterActivityVIP_ .class);
            this.fragment = fragment;
        }

        public VipIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPDistributionCenterActivityVIP_ .class);
            this.supportFragment = supportFragment;
        }

        @Override
        public f_2 a(int requestCode) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment!= null) {
                // Only this path passes two arguments; the other paths also pass c.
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
