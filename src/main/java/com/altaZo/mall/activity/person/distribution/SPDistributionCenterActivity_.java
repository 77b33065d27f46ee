package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass of SPDistributionCenterActivity that sets its layout, binds its views and provides
 * CenterIntentBuilder, which always starts this class.
 */
public final class SPDistributionCenterActivity_
    extends SPDistributionCenterActivity
    implements dj.a_2, hj.a_2, hj.b_2
{

    private final hj.c_2 onViewChangedNotifier_ = new hj.c_2();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned value is restored after super.onCreate, which limits the swap to injection
        // and the parent's onCreate.
        hj.c_2 previousNotifier = hj.c_2.c(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        hj.c_2.c(previousNotifier);
        // The content view comes after super.onCreate, so the parent's onCreate sees none of the
        // fields bound in R.
        setContentView(R.layout.activity_spdistribution_center);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        hj.c_2.b(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Called after the layout is set, so C finds the new views; the same applies in both other
        // overloads.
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
        // Unchecked cast. A view of the wrong type throws ClassCastException where it is assigned
        // in R, and a missing id yields null.
        return (T) findViewById(id);
    }

    @Override
    public <T> T r0(Class<T> key) {
        // Returns null for a class with no stored value.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void t(Class<T> key, T value) {
        // Keyed by class, so storing again under the same class overwrites the earlier value.
        beans_.put(key, value);
    }

    @Override
    public void R(hj.a_2 hasViews) {
        head_mimgv = (SimpleDraweeView) hasViews.C(R.id.head_mimgv);
        back_imgv = (RelativeLayout) hasViews.C(R.id.back_imgv);
        distribute_set = (ImageView) hasViews.C(R.id.distribute_set);
        nickname_txtv = (TextView) hasViews.C(R.id.nickname_txtv);
        shopname_txtv = (TextView) hasViews.C(R.id.shopname_txtv);
        store_time = (TextView) hasViews.C(R.id.store_time);
        order_rl = (LinearLayout) hasViews.C(R.id.order_rl);
        myteam_rl = (LinearLayout) hasViews.C(R.id.myteam_rl);
        mycard_rl = (LinearLayout) hasViews.C(R.id.mycard_rl);
        sort_rl = (LinearLayout) hasViews.C(R.id.sort_rl);
        new_rl = (RelativeLayout) hasViews.C(R.id.new_rl);
        viewshop_rl = (RelativeLayout) hasViews.C(R.id.viewshop_rl);
        detail_rl = (LinearLayout) hasViews.C(R.id.detail_rl);
        member_rl = (LinearLayout) hasViews.C(R.id.member_rl);
        total_future_money = (TextView) hasViews.C(R.id.total_future_money);
        total_already_money = (TextView) hasViews.C(R.id.total_already_money);
        user_money = (TextView) hasViews.C(R.id.user_money);
        sales_volume = (TextView) hasViews.C(R.id.sales_volume);
        achieve_money = (TextView) hasViews.C(R.id.achieve_money);
        distribute_ll = (LinearLayout) hasViews.C(R.id.distribute_ll);
        distribute_image = (ImageView) hasViews.C(R.id.distribute_image);
        add_distribute_btn = (Button) hasViews.C(R.id.add_distribute_btn);
        // Here rl_distribution is its own RelativeLayout from rl_distributionbg, not the order row
        // as on the VIP screen.
        rl_distribution = (RelativeLayout) hasViews.C(R.id.rl_distributionbg);
        // initViews is called only once all the fields above are assigned.
        initViews();
    }

    public static SPDistributionCenterActivity_ .CenterIntentBuilder intent(Context context) {
        return new SPDistributionCenterActivity_ .CenterIntentBuilder(context);
    }

    public static SPDistributionCenterActivity_ .CenterIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new SPDistributionCenterActivity_ .CenterIntentBuilder(fragment);
    }

    public static SPDistributionCenterActivity_ .CenterIntentBuilder intent(android.app.Fragment fragment) {
        return new SPDistributionCenterActivity_ .CenterIntentBuilder(fragment);
    }

    public static class CenterIntentBuilder
        extends ej.a_2<SPDistributionCenterActivity_ .CenterIntentBuilder>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public CenterIntentBuilder(Context context) {
            super(context, SPDistributionCenterActivity_ .class);
        }

        public CenterIntentBuilder(android.app.Fragment fragment) {
            // A detached fragment's getActivity() is null, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), SPDistributionCenterActivity_ .class);
            this.fragment = fragment;
        }

        public CenterIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPDistributionCenterActivity_ .class);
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
