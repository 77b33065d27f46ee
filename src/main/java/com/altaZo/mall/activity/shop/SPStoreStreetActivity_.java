/*
 * Subclass of SPStoreStreetActivity that wires its view injection and launching. onCreate makes
 * this instance's OnViewChangedNotifier current around super.onCreate, so restoreState registers
 * the activity on it. It then restores the previous notifier and sets the store_street layout.
 * Each setContentView overload fires that injector, and its onViewChanged callback binds
 * recyclerView and runs initTitleBar. A per-instance map stores beans by class, and the nested
 * IntentBuilder starts the activity from a context, a support fragment or a platform fragment.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.androidannotations.api.bean.BeanHolder;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

public final class SPStoreStreetActivity_
    extends SPStoreStreetActivity
    implements BeanHolder, OnViewChangedListener, HasViews
{

    /**
     * Component registry keyed by class. getBean returns null for a type that was never put,
     * and casts without checking.
     */
    private final Map<Class<?>, Object> instanceMap = new HashMap<Class<?> , Object>();
    /**
     * This instance owns the notifier. It receives the listener registered in restoreState and is
     * fired by every setContentView overload.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private void restoreState(Bundle savedInstanceState) {
        // Adds this activity to whichever notifier is current, which during onCreate is injector.
        // The saved state itself is not read.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Factory methods matching the three IntentBuilder constructors.
     */
    public static SPStoreStreetActivity_.IntentBuilder builderFromContext(Context context) {
        return new SPStoreStreetActivity_.IntentBuilder(context);
    }

    public static SPStoreStreetActivity_.IntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment supportFragment) {
        return new SPStoreStreetActivity_.IntentBuilder(supportFragment);
    }

    public static SPStoreStreetActivity_.IntentBuilder builderFromFragment(android.app.Fragment fragment) {
        return new SPStoreStreetActivity_.IntentBuilder(fragment);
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
        // The cast is unchecked, so a caller expecting the wrong view type gets a
        // ClassCastException where the result is used.
        return ((T) findViewById(viewId));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // recyclerView is bound from the inflated layout, and initTitleBar() runs after it is set.
        this.recyclerView = ((SuperRefreshRecyclerView) finder.internalFindViewById(R.id.super_recyclerview));
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored right after super.onCreate, so registrations outside
        // this span go to it rather than to this instance.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout here goes through the override below, which fires onViewChanged.
        setContentView(R.layout.store_street);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the view is set, so the bindings see the new
        // hierarchy.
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
        extends ActivityIntentBuilder<SPStoreStreetActivity_.IntentBuilder>
    {

        /**
         * At most one of these is set, by whichever constructor was used. When both are null, the
         * activity is launched from the context.
         */
        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, SPStoreStreetActivity_.class);
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            // The builder's context is the fragment's host activity, while the fragment itself is
            // kept so it can start for result.
            super(supportFragment.getActivity(), SPStoreStreetActivity_.class);
            this.supportFragment = supportFragment;
        }

        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SPStoreStreetActivity_.class);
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
