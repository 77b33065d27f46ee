/*
 * Binds the coupon-experience screen's views and provides a builder that launches it. onCreate
 * installs this instance's view-change notifier, registers the activity as its listener, runs the
 * parent onCreate, restores the previous notifier and then sets the person_coupon_main_view
 * layout. Each setContentView overload fires the notifier, which calls onViewChanged to look up
 * the tab row and pager by id and then run initTitleBar. The nested builder picks the launch route
 * from whichever fragment or context it was built with.
 */
package com.altaZo.mall.activity.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import org.androidannotations.api.bean.BeanHolder;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

public final class SPCouponExperienceListActivity_ extends SPCouponExperienceListActivity implements BeanHolder, HasViews, OnViewChangedListener {
/*
 * BeanHolder implementation
 */
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    /**
     * Stores one component per class key; putting the same key again replaces the earlier
     * component.
     */
    @Override
    public <T> void putBean(Class<T> key, T component) {
        components.put(key, component);
    }

    /**
     * Returns null for a class that was never put; the unchecked cast holds because putBean only
     * accepts a value of the key's own type.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        return (T) components.get(key);
    }

    /**
     * Per-instance notifier; it only collects listeners while onCreate has swapped it in as the
     * current notifier.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * The given context builds the intent and, when it is an Activity, is also the caller for a
     * result launch.
     */
    public static CouponExperienceIntentBuilder intentFor(Context context) {
        return new CouponExperienceIntentBuilder(context);
    }

    /**
     * Creates an intent to start SPCouponExperienceListActivity_ for result with the specified Fragment (using support library if necessary).
     */
    public static CouponExperienceIntentBuilder intentFor(androidx.fragment.app.Fragment fragment) {
        return new CouponExperienceIntentBuilder(fragment);
    }

    /**
     * Creates an intent to start SPCouponExperienceListActivity_ for result with the specified Fragment.
     */
    public static CouponExperienceIntentBuilder intentFor(Fragment fragment) {
        return new CouponExperienceIntentBuilder(fragment);
    }

    /**
     * Registers this activity with whichever notifier is current, so it must run after the swap in
     * onCreate and before that swap is undone.
     */
    private void injectExtras(Bundle extras_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap the static notifier for this instance's own, so that the registration below and any
        // made during the parent onCreate land on injector; the old notifier is put back right
        // after.
        final OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInjector);
        // The layout is set after the notifier is restored and still reaches onViewChanged,
        // because the overridden setContentView notifies injector directly.
        setContentView(R.layout.person_coupon_main_view);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every layout change re-binds the view fields, so a later setContentView
        // call points them at the new views.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // findViewById gives null for an id absent from the layout; a view of another type fails
        // with ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Both fields are assigned before afterViews, so it works on the current layout's views.
        tabLayout = (TabLayout) finder.internalFindViewById(R.id.magic_indicator);
        viewPager = (ViewPager) finder.internalFindViewById(R.id.coupon_view_pager);
        initTitleBar();
    }

    public static class CouponExperienceIntentBuilder extends ActivityIntentBuilder<CouponExperienceIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;
        public CouponExperienceIntentBuilder(Context context) {
            super(context, SPCouponExperienceListActivity_.class);
        }

        /**
         * Route order: support fragment, then platform fragment, then an Activity context. Any
         * other context starts the activity without a result, so requestCode has no effect there.
         * The support-fragment call passes no launch options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if(supportFragment != null){
                supportFragment.startActivityForResult(this.intent, requestCode);
            }else if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), this.intent, requestCode, this.lastOptions);
                } else {
                    context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The builder's context is the fragment's host activity, read once at construction.
         */
        public CouponExperienceIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPCouponExperienceListActivity_.class);
            this.fragment = fragment;
        }

        public CouponExperienceIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPCouponExperienceListActivity_.class);
            this.supportFragment = fragment;
        }
    }

}
