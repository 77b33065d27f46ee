/*
 * Connects the main distribution-center activity to its layout and provides builders that launch
 * it. During onCreate the activity swaps in its own notifier, registers as its listener and lets
 * the parent create itself. It then puts the old notifier back and only afterwards sets
 * activity_spdistribution_center. That setContentView fires the notifier, and onViewChanged fills
 * each view field by id before calling initTitleBar. A class-keyed map backs the BeanHolder
 * methods, and CenterIntentBuilder, returned by the static intent methods, keeps the originating
 * fragment or context and starts the activity through it.
 */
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

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPDistributionCenterActivity_
    extends SPDistributionCenterActivity
    implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Owned by this activity and fired directly from the three setContentView overrides, so the
     * listener registered during onCreate receives each call.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Class-keyed bean map; a second putBean for the same class overwrites, and an unknown class
     * reads back as null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The earlier notifier is saved so it can be reinstated once super.onCreate returns;
        // meanwhile onViewChangedNotifier_ is the current one.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The content view comes after super.onCreate, so the parent's onCreate sees none of the
        // fields bound in onViewChanged.
        setContentView(R.layout.activity_spdistribution_center);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // Registers with the notifier current at this point, which onCreate has just set to
        // onViewChangedNotifier_, so its later notifications reach onViewChanged.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Called after the layout is set, so internalFindViewById finds the new views; the same applies in both other
        // overloads.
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
        // Unchecked cast. A view of the wrong type throws ClassCastException where it is assigned
        // in onViewChanged, and a missing id yields null.
        return (T) findViewById(id);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; values enter only through putBean, whose signature pairs each value with
        // its class.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        headImage = (SimpleDraweeView) hasViews.internalFindViewById(R.id.head_mimgv);
        // back_imgv is bound as a RelativeLayout here, while the VIP screen binds back_imgv_vip as
        // an ImageView; each cast has to match the view class in its own layout.
        backLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.back_imgv);
        distributeSet = (ImageView) hasViews.internalFindViewById(R.id.distribute_set);
        nicknameText = (TextView) hasViews.internalFindViewById(R.id.nickname_txtv);
        shopNameText = (TextView) hasViews.internalFindViewById(R.id.shopname_txtv);
        storeTime = (TextView) hasViews.internalFindViewById(R.id.store_time);
        orderLayout = (LinearLayout) hasViews.internalFindViewById(R.id.order_rl);
        myTeamLayout = (LinearLayout) hasViews.internalFindViewById(R.id.myteam_rl);
        myCardLayout = (LinearLayout) hasViews.internalFindViewById(R.id.mycard_rl);
        sortLayout = (LinearLayout) hasViews.internalFindViewById(R.id.sort_rl);
        newLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.new_rl);
        viewShopLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.viewshop_rl);
        detailLayout = (LinearLayout) hasViews.internalFindViewById(R.id.detail_rl);
        memberLayout = (LinearLayout) hasViews.internalFindViewById(R.id.member_rl);
        totalFutureMoney = (TextView) hasViews.internalFindViewById(R.id.total_future_money);
        totalAlreadyMoney = (TextView) hasViews.internalFindViewById(R.id.total_already_money);
        userMoney = (TextView) hasViews.internalFindViewById(R.id.user_money);
        salesVolume = (TextView) hasViews.internalFindViewById(R.id.sales_volume);
        achieveMoney = (TextView) hasViews.internalFindViewById(R.id.achieve_money);
        distributeLayout = (LinearLayout) hasViews.internalFindViewById(R.id.distribute_ll);
        distributeImage = (ImageView) hasViews.internalFindViewById(R.id.distribute_image);
        addDistributeButton = (Button) hasViews.internalFindViewById(R.id.add_distribute_btn);
        // Here backgroundLayout is its own RelativeLayout from rl_distributionbg, not the order row
        // as on the VIP screen.
        backgroundLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_distributionbg);
        // Runs only after every field above is set, including backgroundLayout, and again on any
        // later setContentView.
        initTitleBar();
    }

    /**
     * A non-Activity context can only start the screen with startActivity, so a request code given
     * to startForResult has no effect there.
     */
    public static SPDistributionCenterActivity_ .CenterIntentBuilder intent(Context context) {
        return new SPDistributionCenterActivity_ .CenterIntentBuilder(context);
    }

    /**
     * Uses fragment.getActivity() as the context; the launch itself goes through the fragment so
     * its onActivityResult gets the result.
     */
    public static SPDistributionCenterActivity_ .CenterIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new SPDistributionCenterActivity_ .CenterIntentBuilder(fragment);
    }

    public static SPDistributionCenterActivity_ .CenterIntentBuilder intent(android.app.Fragment fragment) {
        return new SPDistributionCenterActivity_ .CenterIntentBuilder(fragment);
    }

    /**
     * Whichever constructor is used decides whether startForResult launches from supportFragment,
     * fragment or context, checked in that order.
     */
    public static class CenterIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<SPDistributionCenterActivity_ .CenterIntentBuilder>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public CenterIntentBuilder(Context context) {
            super(context, SPDistributionCenterActivity_ .class);
        }

        public CenterIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SPDistributionCenterActivity_ .class);
            this.fragment = fragment;
        }

        public CenterIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPDistributionCenterActivity_ .class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment!= null) {
                // Options set on the builder are not handed to this call.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                Fragment fragment = this.fragment;
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        // ActivityCompat routes the result back to the calling activity's
                        // onActivityResult.
                        androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter wraps the builder's context, which for the fragment constructors is the
            // activity captured when the builder was made.
            return new PostActivityStarter(context);
        }

    }

}
