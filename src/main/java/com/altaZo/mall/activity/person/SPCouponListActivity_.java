/*
 * Wires the coupon list screen's views and provides a builder for starting it. During onCreate
 * this instance's notifier is made current so the activity can register as its listener, and the
 * previous notifier is restored once the parent onCreate returns. Setting the
 * person_coupon_main_view layout then fires the notifier, and onViewChanged binds the tab row and
 * pager before calling initTitleBar. The nested builder launches the screen through a support
 * fragment, a platform fragment or the starting context, in that order of preference.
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

public final class SPCouponListActivity_ extends SPCouponListActivity implements BeanHolder, HasViews, OnViewChangedListener {
/*
 * BeanHolder implementation
 */
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    /**
     * A second put with the same class key overwrites the first; the map holds at most one
     * component per class.
     */
    @Override
    public <T> void putBean(Class<T> key, T component) {
        components.put(key, component);
    }

    /**
     * Missing keys yield null; the cast is unchecked but matches what putBean stored under that
     * key.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        return (T) components.get(key);
    }

    /**
     * Held per activity, so listeners registered here are not shared with other instances.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Builder bound to the given context, which also serves as the caller of a result launch when
     * it is an Activity.
     */
    public static CouponListIntentBuilder intentFor(Context context) {
        return new CouponListIntentBuilder(context);
    }

    /**
     * Creates an intent to start SPCouponListActivity_ for result with the specified Fragment (using support library if necessary).
     */
    public static CouponListIntentBuilder intentFor(androidx.fragment.app.Fragment fragment) {
        return new CouponListIntentBuilder(fragment);
    }

    /**
     * Creates an intent to start SPCouponListActivity_ for result with the specified Fragment.
     */
    public static CouponListIntentBuilder intentFor(Fragment fragment) {
        return new CouponListIntentBuilder(fragment);
    }

    /**
     * Registration goes to the notifier current at call time, which is why onCreate calls this
     * only while injector is swapped in.
     */
    private void injectExtras(Bundle extras_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making injector current first means the parent onCreate also registers with this
        // instance; restoring the old notifier afterwards leaves the static state as it was.
        final OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInjector);
        // Runs after the parent onCreate, so view binding and initTitleBar happen once the parent
        // setup is done.
        setContentView(R.layout.person_coupon_main_view);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change re-runs onViewChanged, keeping tabLayout and viewPager tied to the
        // views now shown.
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

    /**
     * Returns null when the id is not in the current layout; a wrong view type surfaces as
     * ClassCastException at the assignment.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The ids must match views in person_coupon_main_view, or the fields end up null before
        // initTitleBar uses them.
        tabLayout = (TabLayout) finder.internalFindViewById(R.id.magic_indicator);
        viewPager = (ViewPager) finder.internalFindViewById(R.id.coupon_view_pager);
        initTitleBar();
    }

    public static class CouponListIntentBuilder extends ActivityIntentBuilder<CouponListIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;
        public CouponListIntentBuilder(Context context) {
            super(context, SPCouponListActivity_.class);
        }

        /**
         * A support fragment wins over a platform fragment, which wins over an Activity context. A
         * plain context falls back to startActivity, so no result comes back. Only the
         * support-fragment path omits lastOptions.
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
         * The builder's context is taken from the fragment's host activity when the builder is
         * constructed.
         */
        public CouponListIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPCouponListActivity_.class);
            this.fragment = fragment;
        }

        public CouponListIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPCouponListActivity_.class);
            this.supportFragment = fragment;
        }
    }

}
