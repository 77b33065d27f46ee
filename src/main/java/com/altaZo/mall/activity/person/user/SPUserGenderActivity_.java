/*
 * Extends SPUserGenderActivity to look up its two gender radio buttons and to offer intent
 * builders that start it. onCreate makes this class's notifier the current one, registers the
 * activity as a view-change listener, runs the superclass creation, restores the previous notifier
 * and then sets the layout. Every setContentView override fires the notifier, which calls
 * onViewChanged to look up the buttons and set up the title bar. A class-keyed map holds
 * components stored with putBean and returned by getBean. IntentBuilder starts the activity from a
 * Context, a platform Fragment or an androidx Fragment.
 */
package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPUserGenderActivity_
        extends SPUserGenderActivity
        implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier, and the setContentView
     * overrides fire it.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Keyed by class, so putBean with the same class replaces the earlier component, and getBean
     * returns null for a class never stored.
     */
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object> ();

    /**
     * Reads no extras; it only registers this activity with whichever notifier is current, which
     * is injector because onCreate swaps it in first.
     */
    private void injectExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each factory returns a new builder bound to its caller, from which the activity is started.
     */
    public static SPUserGenderActivity_.IntentBuilder builderFromFragment(Fragment fragment) {
        return new SPUserGenderActivity_.IntentBuilder(fragment);
    }

    public static SPUserGenderActivity_.IntentBuilder builderFromContext(Context context) {
        return new SPUserGenderActivity_.IntentBuilder(context);
    }

    public static SPUserGenderActivity_.IntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPUserGenderActivity_.IntentBuilder(fragment);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // If the layout lacks these ids, findViewById returns null and the fields end up null.
        maleRadioButton = ((RadioButton) finder.internalFindViewById(R.id.rad_male));
        femaleRadioButton = ((RadioButton) finder.internalFindViewById(R.id.rad_female));
        // initTitleBar() runs only after both radio buttons are assigned, so it can rely on them.
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier while the superclass is created, then restore the previous one
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // This call reaches the setContentView override below, so onViewChanged runs inside
        // onCreate, after super.onCreate has returned.
        setContentView(R.layout.activity_user_gender);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> kclass) {
        return ((T) components.get(kclass));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change notifies again, so the buttons are looked up again and initTitleBar
        // runs once per call.
        injector.notifyViewChanged(this);
    }

    @Override
    public<T> void putBean(Class<T> kclass, T component) {
        components.put(kclass, component);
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
            extends org.androidannotations.api.builder.ActivityIntentBuilder<SPUserGenderActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, com.altaZo.mall.activity.person.user.SPUserGenderActivity_.class);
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
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity supplies the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), com.altaZo.mall.activity.person.user.SPUserGenderActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), com.altaZo.mall.activity.person.user.SPUserGenderActivity_.class);
            supportFragment = fragment;
        }

    }

}
