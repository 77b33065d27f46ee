/*
 * Extends the product gallery with view binding and an intent builder for launching it. In
 * onCreate it installs its own notifier and registers itself as that notifier's listener. It then
 * lets the parent load the image source and start index, puts the previous notifier back, and
 * finally sets the image_preview layout. Any of the three setContentView overloads triggers
 * onViewChanged, which binds the pager and dot row and calls afterViews to build the gallery.
 * Callers launch it through builderForContext, builderForFragment or builderForSupportFragment.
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

public final class SPImageProductActivity_ extends SPImageProductActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its listener and is notified on each setContentView call.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    /**
     * Static registration targets the notifier that is current at call time, which is
     * injectionHelper only inside onCreate.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Binds image_pager and pointer_layout, then hands off to afterViews; a later setContentView
     * call would run pager setup again.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        imagePager = (ViewPager) finder.internalFindViewById(R.id.image_pager);

        pointerLayout = (ViewGroup) finder.internalFindViewById(R.id.pointer_layout);
        afterViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved here and restored once the parent onCreate has run.
        OnViewChangedNotifier oldHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldHelper);
        // Layout comes last, after the parent has read the data the pager depends on.
        setContentView(R.layout.image_preview);
    }

    @Override
    public <T> T getBean(Class<T> componentType) {
        // Returns null for a class never passed to putBean; the cast is unchecked.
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

    public static SPImageProductActivity_.ImageProductIntentBuilder builderForFragment(Fragment fragment) {
        return new SPImageProductActivity_.ImageProductIntentBuilder(fragment);
    }

    public static SPImageProductActivity_.ImageProductIntentBuilder builderForContext(Context context) {
        return new SPImageProductActivity_.ImageProductIntentBuilder(context);
    }

    public static SPImageProductActivity_.ImageProductIntentBuilder builderForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPImageProductActivity_.ImageProductIntentBuilder(fragment);
    }

    public static class ImageProductIntentBuilder
            extends ActivityIntentBuilder<SPImageProductActivity_.ImageProductIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ImageProductIntentBuilder(Context context) {
            super(context, SPImageProductActivity_.class);
        }

        public ImageProductIntentBuilder(Fragment fragment) {
            // Launch context is the fragment's activity, while the fragment itself is kept for
            // result delivery.
            super(fragment.getActivity(), SPImageProductActivity_.class);
            this.fragment = fragment;
        }

        public ImageProductIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPImageProductActivity_.class);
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
            // Returned whichever path was taken, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

    }
}
