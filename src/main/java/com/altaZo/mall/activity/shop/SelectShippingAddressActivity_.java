/*
 * Subclass of SelectShippingAddressActivity that sets its layout and hooks up view callbacks and
 * launching. During onCreate this instance's notifier is made current so restoreState can register
 * the activity on it. The prior notifier returns after super.onCreate, and then
 * activity_select_shipping_address is set as the content view. Any setContentView overload fires
 * the notifier, and onViewChanged answers by calling initTitleBar. Beans are kept in a class-keyed
 * map, and IntentBuilder launches the screen from a context or from either kind of fragment.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

public final class SelectShippingAddressActivity_
    extends SelectShippingAddressActivity
    implements BeanHolder, OnViewChangedListener, HasViews
{

    /**
     * Component registry keyed by class. getBean returns null for a type never put, and casts
     * without checking.
     */
    private final Map<Class<?>, Object> instanceMap = new HashMap<Class<?> , Object>();
    /**
     * Notifier private to this instance. Every setContentView overload fires it, and it calls back
     * onViewChanged.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private void restoreState(Bundle savedInstanceState) {
        // Registers this activity on the notifier current at the time, which onCreate has set to
        // injector. The bundle is ignored.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Static entry points that wrap the matching IntentBuilder constructors.
     */
    public static SelectShippingAddressActivity_.IntentBuilder builderFromContext(Context context) {
        return new SelectShippingAddressActivity_.IntentBuilder(context);
    }

    public static SelectShippingAddressActivity_.IntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment supportFragment) {
        return new SelectShippingAddressActivity_.IntentBuilder(supportFragment);
    }

    public static SelectShippingAddressActivity_.IntentBuilder builderFromFragment(android.app.Fragment fragment) {
        return new SelectShippingAddressActivity_.IntentBuilder(fragment);
    }

    @Override
    public <T> T getBean(Class<T> type) {
        return ((T) instanceMap.get(type));
    }

    @Override
    public <T> void putBean(Class<T> type, T instance) {
        instanceMap.put(type, instance);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // The result is cast to whatever view type the caller asks for, with no check at this
        // point.
        return ((T) findViewById(viewId));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // No fields are bound here; only initTitleBar runs once the content view exists.
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers around super.onCreate confines the registration in restoreState to
        // this instance's injector.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set only after the previous notifier is back, and the overridden
        // setContentView then notifies injector.
        setContentView(R.layout.activity_select_shipping_address);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification follows the content change, so initTitleBar runs against the new views.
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

    public static class IntentBuilder
        extends ActivityIntentBuilder<SelectShippingAddressActivity_.IntentBuilder>
    {

        /**
         * Whichever constructor ran sets at most one of these. With neither set, startForResult
         * falls back to the context.
         */
        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, SelectShippingAddressActivity_.class);
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            // The host activity becomes the builder's context, and the fragment is remembered for
            // starting for result.
            super(supportFragment.getActivity(), SelectShippingAddressActivity_.class);
            this.supportFragment = supportFragment;
        }

        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SelectShippingAddressActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

    }

}
