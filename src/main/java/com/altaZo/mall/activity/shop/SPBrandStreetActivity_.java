/*
 * Extends the brand street activity with view binding, a class-keyed component map and an intent
 * builder for launching it. onCreate puts its own OnViewChangedNotifier in place, registers itself
 * on it, runs the parent onCreate and then restores the previous notifier. It then sets the
 * brand_street layout. Each setContentView overload tells that notifier about the new views, which
 * calls onViewChanged, where the recycler view is looked up and initTitleBar runs.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import androidx.core.app.ActivityCompat;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPBrandStreetActivity_ extends SPBrandStreetActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Private notifier, so only this activity's listener receives its view-changed events.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Keyed by class, so putBean with a class already present replaces the earlier component.
     */
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    public static IntentBuilder intentForFragment(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentForContext(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    /**
     * registerOnViewChangedListener registers on the notifier that is current at the time, so this
     * must run while injector is in place.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return(T)(findViewById(id));
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null for any class that was never put.
        return(T) components.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T component) {
        this.components.put(clazz, component);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before the parent onCreate and swapped back afterwards, so registrations in
        // between go to this activity's notifier without affecting others.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        // Happens after the parent onCreate, so recyclerView is still null during that call.
        setContentView(R.layout.brand_street);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        // Runs again on every setContentView call, rebinding the field to the view in the newest
        // layout.
        recyclerView = ((SuperRefreshRecyclerView) finder.internalFindViewById(R.id.super_recyclerview));
        initTitleBar();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPBrandStreetActivity_.class);
        }

        /**
         * Launches through the fragment's host activity, but keeps the fragment so a result
         * started from here is delivered to it.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPBrandStreetActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPBrandStreetActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
