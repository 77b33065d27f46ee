/*
 * Subclass of SPMyShopActivity that wires its views and offers intent builders for starting it.
 * During onCreate it makes its own notifier current, registers itself on it, then puts back the
 * previous notifier after super.onCreate. It then sets the layout, and that setContentView call
 * makes the notifier call onViewChanged. onViewChanged looks up recyclerView by id and then runs
 * initTitleBar. IntentBuilder_ starts this activity from a Context, a platform Fragment or a
 * support Fragment, choosing the matching startActivityForResult path.
 */
package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPMyShopActivity_ extends SPMyShopActivity implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * A class-keyed object store behind getBean and putBean; this class puts nothing in it itself.
     */
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    /**
     * This activity's own notifier. Listeners registered while it is the current notifier end up
     * on it, and each setContentView override fires it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static SPMyShopActivity_.IntentBuilder_ intentFromFragment(final Fragment fragment) {
        return new SPMyShopActivity_.IntentBuilder_(fragment);
    }

    public static SPMyShopActivity_.IntentBuilder_ intentFromContext(final Context context) {
        return new SPMyShopActivity_.IntentBuilder_(context);
    }

    public static SPMyShopActivity_.IntentBuilder_ intentFromSupportFragment(final androidx.fragment.app.Fragment fragment) {
        return new SPMyShopActivity_.IntentBuilder_(fragment);
    }

    private void injectDependencies(final Bundle bundle) {
        // Registers this activity with whichever notifier is current, which is injector because
        // onCreate swaps it in just before this call.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The value returned here is passed back to replaceNotifier after super.onCreate, so what was in place
        // before this call is put back.
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
        // The content view is set only after super.onCreate; every setContentView overload then
        // calls injector.notifyViewChanged, so all three go through the same step.
        setContentView(R.layout.activity_spmy_shop);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // An unchecked cast, so a mismatched view type fails with ClassCastException at the
        // caller's use site.
        return (T) findViewById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(final Class<T> clazz) {
        // Returns null for any class that was never put.
        return (T) components.get(clazz);
    }

    @Override
    public <T> void putBean(final Class<T> clazz, final T component) {
        components.put(clazz, component);
    }

    @Override
    public void onViewChanged(final org.androidannotations.api.view.HasViews viewFinder) {
        // The view is assigned before initTitleBar, the parent's @AfterViews method, runs, so that
        // method and later setup can use recyclerView.
        recyclerView = ((SuperRefreshRecyclerView) viewFinder.internalFindViewById(R.id.super_recyclerview));
        // This runs on every notifyViewChanged, so each setContentView call runs initTitleBar
        // again.
        initTitleBar();
    }

    public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(final Context context) {
            super(context, SPMyShopActivity_.class);
        }

        public IntentBuilder_(final Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment is kept so that
            // startForResult goes through it.
            super(fragment.getActivity(), SPMyShopActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(final androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPMyShopActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(final int requestCode) {
            // Tries a support fragment first, then a platform fragment, then an Activity context;
            // the support-fragment call passes no lastOptions.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so it gets a
                        // plain start without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
