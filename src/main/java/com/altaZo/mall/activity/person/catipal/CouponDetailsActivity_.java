/*
 * Subclass of CouponDetailsActivity that binds its view fields and offers intent builders for
 * starting the screen. onCreate swaps in this instance's OnViewChangedNotifier, registers the
 * activity with it, runs the parent onCreate, restores the earlier notifier and then sets
 * activity_coupon_details as content. Each setContentView overload fires the notifier, which calls
 * onViewChanged to look up every view by id and then run initTitleBar. The static builderFrom
 * methods return a CouponDetailsIntentBuilder, and the constructor used decides how startForResult
 * launches.
 */
package com.altaZo.mall.activity.person.catipal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.TextEditImageView;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class CouponDetailsActivity_ extends com.altaZo.mall.activity.person.catipal.CouponDetailsActivity implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Notifier owned by this instance; onCreate makes it the current one only while
     * injectDependencies and super.onCreate run, and the setContentView overloads fire it so
     * onViewChanged runs.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Beans keyed by their class; a later putBean for the same class replaces the earlier
     * instance.
     */
    private final Map<java.lang.Class<?>,Object> instanceMap = new HashMap<>();

    private void injectDependencies(Bundle bundle) {
        // Registers with whichever notifier is current, which onCreate has just set to injector,
        // so this activity receives onViewChanged.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public<T> void putBean(Class<T> clazz, T instance){
        instanceMap.put(clazz, instance);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz){
        // Returns null when no bean was put for the class; the cast is unchecked, so a type
        // mismatch only shows where the caller uses the result.
        return (T) instanceMap.get(clazz);
    }

    public static com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder builderFromFragment(Fragment fragment){
        return new com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder(fragment);
    }

    public static com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder builderFromContext(Context context){
        return new com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder(context);
    }

    public static com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment fragment){
        return new com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier hands back the previously current notifier so it can be restored after
        // super.onCreate; the swap must come before injectDependencies so that registration goes
        // to this instance's injector.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        this.injectDependencies(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set after the notifier is restored, yet binding still happens because the
        // setContentView override fires injector directly.
        setContentView(R.layout.activity_coupon_details);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Every content change reruns onViewChanged, so fields are rebound and initTitleBar runs
        // again on each call.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params){
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view){
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Unchecked cast: a view of another type throws ClassCastException at the caller's cast or
        // assignment, and an id missing from the content yields null.
        return (T)findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder) {
        // Each field is filled from the current content by id; an id absent from the layout leaves
        // its field null.
        this.backButton = ((android.widget.ImageButton) viewFinder.internalFindViewById(R.id.btn_coupon_back));
        this.moneyText = ((android.widget.TextView) viewFinder.internalFindViewById(R.id.tv_coupon_money));
        this.qrCodeText = ((android.widget.TextView) viewFinder.internalFindViewById(R.id.tv_coupon_qr_code));
        this.payoutLayout = ((android.widget.LinearLayout) viewFinder.internalFindViewById(R.id.ll_coupon_payout));
        this.payoutIcon = ((android.widget.ImageView) viewFinder.internalFindViewById(R.id.iv_coupon_payout));
        this.payoutText = ((android.widget.TextView) viewFinder.internalFindViewById(R.id.tv_coupon_payout));
        this.detailsLayout = ((android.widget.LinearLayout) viewFinder.internalFindViewById(R.id.ll_coupon_details));
        this.detailsIcon = ((android.widget.ImageView) viewFinder.internalFindViewById(R.id.iv_coupon_details));
        this.couponDetailsText = ((android.widget.TextView) viewFinder.internalFindViewById(R.id.tv_coupon_details));
        // These two keep the plain View type, so no cast is applied.
        this.payoutView = viewFinder.internalFindViewById(R.id.v_coupon_payout);
        this.detailsView = viewFinder.internalFindViewById(R.id.v_coupon_details);
        this.payoutItemLayout = ((android.widget.LinearLayout) viewFinder.internalFindViewById(R.id.ll_coupon_payout_item));
        this.moneyItem = ((TextEditImageView) viewFinder.internalFindViewById(R.id.tei_coupon_money_item));
        this.accountItem = ((TextEditImageView) viewFinder.internalFindViewById(R.id.tei_coupon_account_item));
        this.nameItem = ((TextEditImageView) viewFinder.internalFindViewById(R.id.tei_coupon_name_item));
        this.scanItem = ((android.widget.TextView) viewFinder.internalFindViewById(R.id.tv_coupon_scan_item));
        this.detailsList = ((com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView) viewFinder.internalFindViewById(R.id.srrv_coupon_details_list));
        this.payoutButton = ((android.widget.TextView) viewFinder.internalFindViewById(R.id.btn_coupon_payout));
        this.helpText = ((android.widget.TextView) viewFinder.internalFindViewById(R.id.tv_coupon_help));
        this.emptyLayout = ((android.widget.LinearLayout) viewFinder.internalFindViewById(R.id.ll_not_details));
        // Runs only after every field above is assigned, so the title bar setup can use any of
        // them.
        this.initTitleBar();
    }

    /**
     * The parent builder holds intent, context and lastOptions; this class adds the optional
     * fragment that startForResult launches from.
     */
    public static class CouponDetailsIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<com.altaZo.mall.activity.person.catipal.CouponDetailsActivity_.CouponDetailsIntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public CouponDetailsIntentBuilder(Context context) {
            super(context, CouponDetailsActivity_.class);
        }

        public CouponDetailsIntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, so the fragment must be
            // attached when the builder is made.
            super(fragment.getActivity(), CouponDetailsActivity_.class);
            this.fragment = fragment;
        }

        public CouponDetailsIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CouponDetailsActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int code) {
            // Launch order is support fragment, then platform fragment, then an Activity context;
            // with a fragment the result comes back to that fragment.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, code);
            } else {
                if (this.fragment!= null) {
                    fragment.startActivityForResult(intent, code, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        androidx.core.app.ActivityCompat
                            .startActivityForResult(activity, intent, code, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the intent
                        // is started plainly and code is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
