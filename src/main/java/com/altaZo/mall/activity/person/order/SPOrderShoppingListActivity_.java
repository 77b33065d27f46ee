package com.altaZo.mall.activity.person.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds view notification, bean storage and launch helpers to the shipping-choice screen. onCreate
 * swaps in stateHolder, registers this activity, runs the parent's onCreate, restores the earlier
 * notifier, then sets the layout. Each setContentView override then calls onViewChanged, which
 * only sets up the title bar, because this screen binds no view fields. IntentBuilder starts the
 * screen from a context, a platform fragment or an androidx fragment.
 */
public final class SPOrderShoppingListActivity_ extends SPOrderShoppingListActivity implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Holds the single listener added in injectDependencies, which is this activity itself.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier stateHolder = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * One object per class key; putting the same class again replaces the earlier value.
     */
    private final Map<Class<?>, Object> objectsByType = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Registration must happen while stateHolder is the current notifier, so it sits between
        // this swap and the restore below.
        org.androidannotations.api.view.OnViewChangedNotifier previousHolder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(stateHolder);
        injectDependencies(savedInstanceState);
        // The parent's onCreate reads the intent extras here, before any layout exists;
        // initTitleBar runs later from onViewChanged.
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHolder);
        // The layout is set after the parent's onCreate. Each setContentView override then calls
        // stateHolder.notifyViewChanged(this).
        setContentView(R.layout.order_confirm_shopping);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T> T getBean(Class<T> componentType) {
        // Returns null for a type never stored through putBean. The cast is unchecked.
        return ((T) objectsByType.get(componentType));
    }

    @Override
    public <T> void putBean(Class<T> componentType, T component) {
        objectsByType.put(componentType, component);
    }

    /**
     * Notifying after super.setContentView ensures initTitleBar runs against the views just
     * inflated.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        stateHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        stateHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        stateHolder.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null for an absent id; the cast is unchecked.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Runs again on every setContentView call, so calling it more than once sets up the title
        // bar more than once.
        initTitleBar();
    }

    /**
     * Uses the fragment's host activity as context; startForResult then delivers the result to
     * that fragment.
     */
    public static SPOrderShoppingListActivity_.IntentBuilder builderFromFragment(Fragment fragment) {
        return new SPOrderShoppingListActivity_.IntentBuilder(fragment);
    }

    public static SPOrderShoppingListActivity_.IntentBuilder builderFromContext(Context context) {
        return new SPOrderShoppingListActivity_.IntentBuilder(context);
    }

    public static SPOrderShoppingListActivity_.IntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPOrderShoppingListActivity_.IntentBuilder(fragment);
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<SPOrderShoppingListActivity_.IntentBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPOrderShoppingListActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPOrderShoppingListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPOrderShoppingListActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Picks the launcher in this order: androidx fragment, platform fragment, Activity
         * context, plain context. The screen's 105 result reaches a caller only in the first three
         * cases.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else
            if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                // A context that is not an Activity gets no result back, so requestCode has no
                // effect here.
                context.startActivity(intent, lastOptions);
            }
            // The returned object wraps the context.
            return new PostActivityStarter(context);
        }
    }
}
