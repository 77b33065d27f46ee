/*
 * Binds the VIP distribution-center screen's views to the fields of its parent activity and offers
 * builders that start it. onCreate installs this activity's own notifier, registers itself as
 * listener, runs the parent's onCreate, restores the previous notifier, then sets the layout. Each
 * setContentView overload then fires the notifier, which calls onViewChanged to look up every view
 * by id and finish with initTitleBar. Beans live in a per-instance map keyed by class. The static
 * intent methods return a VipIntentBuilder that remembers the fragment or context it came from and
 * starts the screen through it.
 */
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

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPDistributionCenterActivityVIP_ extends SPDistributionCenterActivityVIP
    implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Fired straight from each setContentView override; its registered listener, this activity,
     * runs onViewChanged.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Bean storage for BeanHolder, one entry per class key; putBean on an existing key replaces
     * the value, and getBean on an absent key returns null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back to OnViewChangedNotifier.replaceNotifier once super.onCreate returns, so the
        // swap covers only injection and the parent's onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The old notifier is back in place by now, yet this call still reaches onViewChanged,
        // because the setContentView overrides fire onViewChangedNotifier_ itself. The parent's
        // onCreate therefore runs before any view field is bound.
        setContentView(R.layout.activity_spdistribution_center_vip);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // The listener is added to whatever notifier is current at this moment, which onCreate has
        // just made onViewChangedNotifier_.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is in place, so lookups through internalFindViewById see the new views. The other two
        // overloads do the same.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast. A view of another type fails with ClassCastException at the
        // assignment in onViewChanged, and an id not in the layout gives null.
        return (T) findViewById(id);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; only putBean writes the map, and its signature ties each value to its
        // class key.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Every field here comes from the layout set last, so a later setContentView rebinds all
        // of them from the new views.
        backImage = (ImageView) hasViews.internalFindViewById(R.id.back_imgv_vip);
        orderLayout = (LinearLayout) hasViews.internalFindViewById(R.id.order_rl_vip);
        myTeamLayout = (LinearLayout) hasViews.internalFindViewById(R.id.myteam_rl_vip);
        detailLayout = (LinearLayout) hasViews.internalFindViewById(R.id.detail_rl_vip);
        backgroundLayout = (LinearLayout) hasViews.internalFindViewById(R.id.rl_distributionbg_vip);
        totalCommission = (TextView) hasViews.internalFindViewById(R.id.tv_commission_total_vip);
        grandTotalCommission = (TextView) hasViews.internalFindViewById(R.id.tv_commission_grand_total_vip);
        commissionTitle = (TextView) hasViews.internalFindViewById(R.id.tv_commission_title_vip);
        salesTitle = (TextView) hasViews.internalFindViewById(R.id.tv_commission_sales_title_vip);
        salesTotal = (TextView) hasViews.internalFindViewById(R.id.tv_commission_sales_total_vip);
        futureTitle = (TextView) hasViews.internalFindViewById(R.id.tv_title_futrue_vip);
        futureCommission = (TextView) hasViews.internalFindViewById(R.id.tv_commission_futrue_vip);
        maybeCommission = (TextView) hasViews.internalFindViewById(R.id.tv_commission_may_vip);
        maybeTitle = (TextView) hasViews.internalFindViewById(R.id.tv_title_may_vip);
        withdrawTitle = (TextView) hasViews.internalFindViewById(R.id.tv_title_withdraw_vip);
        withdrawCommission = (TextView) hasViews.internalFindViewById(R.id.tv_commission_withdraw_vip);
        // orderGroup refers to the same view as orderLayout. backgroundLayout is bound
        // separately.
        orderGroup = orderLayout;
        // Called last, once every view field above is assigned, so the title-bar setup can use
        // them; it runs again on each later setContentView.
        initTitleBar();
    }

    /**
     * With a plain context that is not an Activity, startForResult can only call startActivity,
     * and no result comes back.
     */
    public static SPDistributionCenterActivityVIP_ .VipIntentBuilder intent(Context context) {
        return new SPDistributionCenterActivityVIP_ .VipIntentBuilder(context);
    }

    /**
     * The support fragment's getActivity() becomes the builder's context, while the launch goes
     * through the fragment so the result returns to it.
     */
    public static SPDistributionCenterActivityVIP_ .VipIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SPDistributionCenterActivityVIP_ .VipIntentBuilder(supportFragment);
    }

    public static SPDistributionCenterActivityVIP_ .VipIntentBuilder intent(android.app.Fragment fragment) {
        return new SPDistributionCenterActivityVIP_ .VipIntentBuilder(fragment);
    }

    /**
     * Holds at most one of fragment or supportFragment, set by the constructor used;
     * startForResult checks supportFragment first, then fragment, then the context.
     */
    public static class VipIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<SPDistributionCenterActivityVIP_ .VipIntentBuilder>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public VipIntentBuilder(Context context) {
            super(context, SPDistributionCenterActivityVIP_ .class);
        }

        public VipIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SPDistributionCenterActivityVIP_ .class);
            this.fragment = fragment;
        }

        public VipIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPDistributionCenterActivityVIP_ .class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment!= null) {
                // Only this path passes two arguments; the other paths also pass lastOptions.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                Fragment fragment = this.fragment;
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result; any other context launches through
                    // startActivity, and requestCode is dropped.
                    Context context = this.context;
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context, which for the fragment constructors is the fragment's
            // activity as read when the builder was made.
            return new PostActivityStarter(context);
        }

    }

}
