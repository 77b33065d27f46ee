/*
 * Wires the coupon-center screen's indicator and pager into the SPCouponCenterActivity fields and
 * supplies intent builders to open it. onCreate makes this activity's notifier current for the
 * duration of the parent onCreate, which already starts the coupon fetch, and then inflates
 * coupon_center. Each setContentView overload fires the notifier, and onViewChanged looks up the
 * indicator and pager and sets up the title bar. getBean and putBean share one class-keyed map,
 * and the nested builder routes the launch through a support fragment, a platform fragment or the
 * context.
 */
package com.altaZo.mall.activity.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class SPCouponCenterActivity_ extends SPCouponCenterActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier private to this activity; injectBundle hooks this activity onto it while it is
     * current.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Class-keyed store for putBean and getBean, where a repeated class overwrites its earlier
     * object.
     */
    private final Map<Class<?>, Object> objectsByClass = new HashMap<Class<?>, Object>();

    private void injectBundle(Bundle bundle) {
        // Registration targets the notifier current at call time, which onCreate has just set to
        // injectionHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T> T getBean(Class<T> theClass) {
        // Returns null when no object was put for the class; the cast is unchecked.
        return ((T) (this.objectsByClass.get(theClass)));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) (findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // The indicator is found under magic_indicator and cast to MagicIndicator, and the pager
        // under coupon_center_pager; setupTabs dereferences both fields, so it depends on this
        // having run.
        magicIndicator = (MagicIndicator) viewFinder.internalFindViewById(R.id.magic_indicator);
        viewPager = (ViewPager) viewFinder.internalFindViewById(R.id.coupon_center_pager);
        // Called after both fields are set, on every setContentView call.
        initTitleBar();
    }

    @Override
    public <T> void putBean(Class<T> theClass, T object) {
        objectsByClass.put(theClass, object);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saves the previously current notifier so the parent onCreate, including its loadCoupons
        // call, runs with injectionHelper current and the old one is restored afterwards.
        OnViewChangedNotifier currentHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(currentHelper);

        // Content is set only after the parent onCreate has started loadCoupons, so the fetch is
        // already under way before the views exist.
        setContentView(R.layout.coupon_center);
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // Notifying after super.setContentView means onViewChanged sees the new hierarchy.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    /**
     * A convenient builder to create an intent to start the current activity.
     */
    public static class CouponCenterIntentBuilder extends ActivityIntentBuilder<CouponCenterIntentBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public CouponCenterIntentBuilder(Context context) {
            super(context, SPCouponCenterActivity_.class);
        }

        public CouponCenterIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPCouponCenterActivity_.class);
            this.fragment = fragment;
        }

        public CouponCenterIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPCouponCenterActivity_.class);
            supportFragment = fragment;
        }

        @Override public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first and the platform fragment second; without
            // either, an Activity context starts for a result and any other context starts the
            // activity plainly, so no result comes back.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            // The starter is built from the context, which is the fragment's activity when a
            // fragment constructor was used.
            return new PostActivityStarter(context);
        }

    }

    /**
     * This can be used to create an Intent to start this activity from a fragment.
     */
    public static SPCouponCenterActivity_.CouponCenterIntentBuilder intentFromFragment(Fragment fragment) {
        return new SPCouponCenterActivity_.CouponCenterIntentBuilder(fragment);
    }

    /**
     * This can be used to create an Intent to start this activity from a context.
     */
    public static SPCouponCenterActivity_.CouponCenterIntentBuilder intentFromContext(Context context) {
        return new SPCouponCenterActivity_.CouponCenterIntentBuilder(context);
    }

    /**
     * This can be used to create an Intent to start this activity from a support fragment.
     */
    public static SPCouponCenterActivity_.CouponCenterIntentBuilder intentFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPCouponCenterActivity_.CouponCenterIntentBuilder(fragment);
    }

}
