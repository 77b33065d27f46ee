/*
 * Launchable form of the group list screen: it binds recyclerView and runs initTitleBar whenever
 * the content view changes, holds a per-type component map, and provides a Builder for starting
 * the screen from a context, a platform fragment or a support fragment. onCreate installs its own
 * notifier as the current one, registers on it, runs the parent onCreate and then restores the
 * previous notifier. Only then does it set the group_list layout, and that call triggers
 * onViewChanged.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public final class SPGroupListActivity_
    extends SPGroupListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notified by each setContentView override; current only during the registration and parent
     * onCreate steps of onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * One component per class key; a second putBean for the same class overwrites the first.
     */
    private final Map<Class<?>, Object> components = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.group_list);
    }

    @Override
    public <T> void putBean(Class<T> componentType, T component) {
        components.put(componentType, component);
    }

    @Override
    public <T> T getBean(Class<T> componentType) {
        // The stored value is cast to the requested type without a check; an unknown class yields
        // null.
        return ((T) components.get(componentType));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Triggers onViewChanged, so every layout change re-binds the recycler and re-runs
        // initTitleBar; the view-based overloads behave the same.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void injectFields(Bundle savedInstanceState) {
        // Registers on the notifier that is current at this moment, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast to whatever type the caller expects; a wrong type fails only at the
        // caller's assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.recyclerView = ((SuperRefreshRecyclerView) hasViews.internalFindViewById(R.id.super_recyclerview));
        // The recycler field is assigned before initTitleBar, so the title bar set-up sees the
        // bound view.
        initTitleBar();
    }

    public static SPGroupListActivity_ .Builder builderForContext(Context context) {
        return new SPGroupListActivity_ .Builder(context);
    }

    public static SPGroupListActivity_ .Builder builderForFragment(Fragment fragment) {
        return new SPGroupListActivity_ .Builder(fragment);
    }

    public static SPGroupListActivity_ .Builder builderForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPGroupListActivity_ .Builder(fragment);
    }

    public static class Builder
        extends ActivityIntentBuilder<SPGroupListActivity_ .Builder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, SPGroupListActivity_ .class);
        }

        public Builder(Fragment fragment) {
            // The context comes from the fragment's getActivity() when the builder is created, and
            // the fragment is kept to receive the result.
            super(fragment.getActivity(), SPGroupListActivity_ .class);
            this.fragment = fragment;
        }

        public Builder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPGroupListActivity_ .class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then an Activity context;
            // any other context falls back to startActivity, which returns no result. lastOptions
            // is not passed on the support-fragment path.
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
            return new PostActivityStarter(context);
        }

    }

}
