/*
 * Subclass of the coupon-list activity that supplies its layout and launch helpers. onCreate swaps
 * in this instance's notifier, registers itself, runs base creation, restores the previous
 * notifier and then sets order_coupon_list. Each setContentView overload then notifies, which runs
 * onViewChanged. Beans are stored in a map keyed by class, and IntentBuilder starts the activity
 * from a Context, a platform Fragment or a support Fragment.
 */
package com.altaZo.mall.activity.person.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPOrderCouponListActivity_
    extends SPOrderCouponListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance; the setContentView overloads fire it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * getBean returns null for a class never passed to putBean, and a second putBean for the same
     * class replaces the first.
     */
    private final Map<Class< ? > , Object> components = new HashMap<>();

    private void bindInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The earlier notifier is saved so it can be restored once this activity's listener is
        // registered and base creation has finished.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        bindInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set only after base creation; this fires onViewChanged and thus initTitleBar().
        setContentView(R.layout.order_coupon_list);
    }

    public static IntentBuilder builderFor(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder builderForFragment(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder builderForSupportFragment(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Casts without checking, so the type the caller expects must match the view that is
        // found.
        return ((T) findViewById(viewId));
    }

    @Override
    public < T > T getBean(Class< T > componentClass) {
        return (T) components.get(componentClass);
    }

    @Override
    public < T > void putBean(Class< T > componentClass, T component) {
        components.put(componentClass, component);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // No view fields are bound here. initTitleBar() runs once the content view exists, and again after
        // any later setContentView.
        initTitleBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base call means onViewChanged runs with the new content already in
        // place.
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
        extends ActivityIntentBuilder< IntentBuilder >
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        /**
         * Start from a plain Context; startForResult falls back to startActivity when this context
         * is not an Activity.
         */
        public IntentBuilder(Context context) {
            super(context, SPOrderCouponListActivity_.class);
        }

        /**
         * The fragment's host activity builds the intent, while the fragment itself is kept so it
         * can start the activity for a result.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPOrderCouponListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPOrderCouponListActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority over a platform fragment, and either one takes
            // priority over the context; the support path passes no lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            }
            else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                }
                else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }
                    else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context whichever branch did the launch.
            return new PostActivityStarter(context);
        }

    }

}
