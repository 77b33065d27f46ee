/*
 * Subclass that binds this activity's two views and builds intents that start it. onCreate makes
 * viewInjector the current notifier while the parent onCreate runs and registers the activity on
 * it, then restores the previous notifier and sets the layout. Each setContentView overload
 * notifies listeners, and onViewChanged then assigns the list and the empty view and calls
 * initTitleBar. IntentBuilder points intents at this subclass and starts them from a context, a
 * framework fragment or a support fragment.
 */
package com.altaZo.mall.activity.person.catipal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CouponContactsActivity_ extends CouponContactsActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this activity; it alone receives the registration made in initInjections.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean and putBean; putting a second component for the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> objectMap = new HashMap<>();

    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder intentForFragment(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentForContext(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type fails only where the caller casts the
        // result.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The layout must contain both ids with these view types, or the casts fail.
        recyclerView = (SuperRefreshRecyclerView) finder.internalFindViewById(R.id.super_recyclerview);
        emptyView = (LinearLayout) finder.internalFindViewById(R.id.empty_lstv);
        // Runs only after both fields are set, so the title bar step sees bound views.
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers only super.onCreate, so the registration in initInjections goes to this
        // activity's notifier and the previous one is restored afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout triggers the override below, which binds the views.
        setContentView(R.layout.activity_coupon_contacts);
    }

    @Override
    public <T> T getBean(Class<T> componentClass) {
        // Returns null for a class that was never stored.
        return (T) objectMap.get(componentClass);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after the layout is in place, so the lookups can find the views.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> componentClass, T component) {
        objectMap.put(componentClass, component);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        /**
         * At most one of these is set, chosen by the constructor used; neither is set for a plain
         * context.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, CouponContactsActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CouponContactsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CouponContactsActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order is support fragment, then framework fragment, then an activity
            // context, since these can receive a result. Any other context starts the activity
            // plainly and the request code is unused.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }
}
