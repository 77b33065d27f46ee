/*
 * Subclass that binds the comment screen's views and provides launch helpers. onCreate installs
 * its own notifier, registers itself as the listener, runs base creation, restores the earlier
 * notifier and then sets the layout. Every setContentView variant notifies, so onViewChanged looks
 * up tabLayout and viewPager by id and calls initTitleBar. A map keyed by class backs the bean
 * getters, and IntentBuilder starts the activity from a Context, a platform Fragment or a support
 * Fragment.
 */
package com.altaZo.mall.activity.person.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPCommentCenterActivity_
    extends SPCommentCenterActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Held by each instance so that setContentView calls reach the listener registered during
     * onCreate.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Keyed by class: putBean overwrites any bean already stored for that class, and getBean
     * returns null when none was put.
     */
    private final Map<Class< ? > , Object> components = new HashMap<>();

    /**
     * Registers with the current notifier, which is injector because onCreate swaps it in first;
     * savedInstanceState is not read.
     */
    private void bindInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // Unchecked cast: a wrong target type shows up as a ClassCastException where the caller
        // uses the view.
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
        // These lookups return null if the current layout lacks these ids.
        this.tabLayout = (TabLayout) finder.internalFindViewById(R.id.magic_indicator);
        this.viewPager = (ViewPager) finder.internalFindViewById(R.id.order_view_pager);
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaced, and that notifier is restored after
        // base creation so later registrations go to it.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        bindInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout fires notifyViewChanged, which binds the views and calls initTitleBar().
        // initTitleBar() therefore runs after the base onCreate work, with views already bound.
        setContentView(R.layout.activity_order_center);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Every setContentView call rebinds the views and runs initTitleBar() again.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View viewGroup, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(viewGroup, layoutParams);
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

        public IntentBuilder(Context context) {
            super(context, SPCommentCenterActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context and keeps the fragment so that the
         * result returns to it.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPCommentCenterActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPCommentCenterActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Picks the launcher in this order: support fragment, then platform fragment, then an
         * Activity context, then a plain Context. Only the last delivers no result, because
         * startActivity takes no requestCode. The support fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }

    }

}
