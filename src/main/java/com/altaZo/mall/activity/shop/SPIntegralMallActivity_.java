/*
 * Fills in SPIntegralMallActivity's recycler view field and offers intent builders for starting
 * this activity, using the AndroidAnnotations runtime API. onCreate makes this instance's notifier
 * current, registers the activity as its listener, runs the parent's onCreate, restores the
 * earlier notifier and then sets the integral_mall layout. Each setContentView overload fires the
 * notifier, which calls onViewChanged to look up the view and set up the title bar.
 * IntegralMallIntentBuilder wraps a context or a fragment and chooses how the launch is made.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import androidx.core.app.ActivityCompat;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SPIntegralMallActivity_
    extends SPIntegralMallActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; it reaches onViewChanged only because onCreate registers the
     * activity while this notifier is the current one.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    /**
     * One instance per class key; calling putBean again with the same key replaces the earlier instance.
     */
    private final java.util.Map<Class<?> , java.lang.Object> instancesByClass = new java.util.HashMap<Class<?> , java.lang.Object>();

    /**
     * Registers on whichever notifier is current, so it has to run between the two replaceNotifier
     * calls in onCreate; savedInstanceState is not read.
     */
    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SPIntegralMallActivity_.IntegralMallIntentBuilder fragmentIntentBuilder(android.app.Fragment fragment) {
        return new SPIntegralMallActivity_.IntegralMallIntentBuilder(fragment);
    }

    public static SPIntegralMallActivity_.IntegralMallIntentBuilder contextIntentBuilder(android.content.Context context) {
        return new SPIntegralMallActivity_.IntegralMallIntentBuilder(context);
    }

    public static SPIntegralMallActivity_.IntegralMallIntentBuilder supportFragmentIntentBuilder(androidx.fragment.app.Fragment fragment) {
        return new SPIntegralMallActivity_.IntegralMallIntentBuilder(fragment);
    }

    /**
     * Unchecked cast: the assignment's declared type decides T, so a view of another class fails
     * with ClassCastException in onViewChanged, and an absent id gives null.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Returns null when nothing was stored under this exact class key; a subclass or superclass
     * key does not match.
     */
    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) instancesByClass.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T instance) {
        instancesByClass.put(clazz, instance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the notifier that was current so it can be put back once the parent's onCreate has
        // returned.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        // Runs after super.onCreate, so recyclerView is still null while the parent's onCreate
        // runs unless that method sets a layout itself.
        setContentView(com.altaZo.mall.R.layout.integral_mall);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the view tree is replaced, so lookups see the new layout; calling any
        // overload again rebinds recyclerView and runs initTitleBar again.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Not null-checked: a layout without super_recyclerview leaves recyclerView null and
        // initTitleBar still runs.
        recyclerView = ((SuperRefreshRecyclerView) hasViews.internalFindViewById(com.altaZo.mall.R.id.super_recyclerview));
        initTitleBar();
    }

    public static class IntegralMallIntentBuilder
        extends ActivityIntentBuilder<SPIntegralMallActivity_.IntegralMallIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntegralMallIntentBuilder(Context context) {
            super(context, SPIntegralMallActivity_.class);
        }

        public IntegralMallIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPIntegralMallActivity_.class);
            this.fragment = fragment;
        }

        public IntegralMallIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPIntegralMallActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Picks the launcher in order: support fragment (no options bundle passed), then platform
         * fragment, then an Activity context; any other context falls back to startActivity, which
         * drops requestCode. Example: built from an application Context with requestCode 5, the
         * activity opens but no result for 5 is delivered.
         */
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
            // Wraps the builder's context, which for the fragment constructors is the fragment's
            // activity at build time.
            return new PostActivityStarter(context);
        }

    }

}
