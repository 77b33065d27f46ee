/*
 * Subclass that binds the preview screen's views and provides an intent builder for launching it.
 * onCreate makes its own notifier current and registers itself on it. It then runs the parent
 * onCreate so the image source and start index are loaded, restores the previous notifier, and
 * only then sets the layout. Every setContentView variant notifies listeners, which calls
 * onViewChanged to look up the pager and dot container and then afterViews, so the pager is built
 * after the data exists. The static builder methods wrap a Context, a platform Fragment or a
 * support Fragment.
 */
package com.altaZo.mall.activity.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPImagePreviewActivity_ extends SPImagePreviewActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier that holds this activity as its listener; each setContentView fires it.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    /**
     * Per-instance bean store keyed by class, read and written through getBean and putBean.
     */
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    /**
     * Registration goes to whichever notifier is current, so this must run while injectionHelper
     * is installed in onCreate.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Runs once the layout is set: binds both views by id, then starts pager setup through
     * afterViews.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        imagePager = (ViewPager) finder.internalFindViewById(R.id.image_pager);

        pointerLayout = (ViewGroup) finder.internalFindViewById(R.id.pointer_layout);
        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier scopes the registration to this activity; the old one is put back
        // right after the parent onCreate.
        OnViewChangedNotifier oldHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldHelper);
        // Set after super.onCreate so the lists and index are loaded before onViewChanged builds
        // the pager.
        setContentView(R.layout.image_preview);
    }

    @Override
    public <T> T getBean(Class<T> componentType) {
        // Unchecked cast; yields null when no bean was stored for the class.
        return (T) components.get(componentType);
    }

    @Override
    public <T> void putBean(Class<T> componentType, T component) {
        components.put(componentType, component);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static SPImagePreviewActivity_.ImagePreviewIntentBuilder builderForFragment(Fragment fragment) {
        return new SPImagePreviewActivity_.ImagePreviewIntentBuilder(fragment);
    }

    public static SPImagePreviewActivity_.ImagePreviewIntentBuilder builderForContext(Context context) {
        return new SPImagePreviewActivity_.ImagePreviewIntentBuilder(context);
    }

    public static SPImagePreviewActivity_.ImagePreviewIntentBuilder builderForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPImagePreviewActivity_.ImagePreviewIntentBuilder(fragment);
    }

    public static class ImagePreviewIntentBuilder
            extends ActivityIntentBuilder<SPImagePreviewActivity_.ImagePreviewIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ImagePreviewIntentBuilder(Context context) {
            super(context, SPImagePreviewActivity_.class);
        }

        public ImagePreviewIntentBuilder(Fragment fragment) {
            // Takes the fragment's host activity as the launch context and keeps the fragment for
            // result delivery.
            super(fragment.getActivity(), SPImagePreviewActivity_.class);
            this.fragment = fragment;
        }

        public ImagePreviewIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPImagePreviewActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // Returned on every path, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

    }
}
