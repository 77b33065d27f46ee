/*
 * Subclass of SPProductShowListActivity that hooks up its views and lifecycle through
 * AndroidAnnotations and provides a builder for launching it. onCreate registers this activity on
 * its own OnViewChangedNotifier, runs the parent onCreate, and only then sets the
 * product_show_list layout. Each setContentView overload fires that notifier, which calls
 * onViewChanged. A per-instance map backs the bean holder. IntentBuilder_ decides how to start the
 * activity for a result, depending on whether it was built from a context, a platform fragment or
 * an AndroidX fragment.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.altaZo.mall.R;

import androidx.core.app.ActivityCompat;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPProductShowListActivity_ extends SPProductShowListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Every setContentView call fires it, so the view fields are reassigned
     * from whichever layout is current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bean cache keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Order matters here. registerOnViewChangedListener adds to whichever notifier replaceNotifier
     * last installed, so this notifier must be swapped in before init_ and the previous one
     * restored after super.onCreate. The layout is set last, so listView is still null while the
     * parent onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.product_show_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException at the
     * caller's assignment. An id absent from the current layout yields null.
     */
    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the list view is bound, and initTitleBar runs after the field is assigned.
        listView = ((ListView) hasViews.internalFindViewById(R.id.product_listv));
        initTitleBar();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        return ((T) beans_.get(key));
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    public static SPProductShowListActivity_ .IntentBuilder_ intent(Context context) {
        return new SPProductShowListActivity_ .IntentBuilder_(context);
    }

    public static SPProductShowListActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SPProductShowListActivity_ .IntentBuilder_(fragment);
    }

    public static SPProductShowListActivity_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SPProductShowListActivity_ .IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, SPProductShowListActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SPProductShowListActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPProductShowListActivity_ .class);
            supportFragment_ = fragment;
        }

        /**
         * Picks the starter in priority order. An AndroidX fragment comes first and is called
         * without options; next an Activity context when no platform fragment was given; then a
         * platform fragment. With none of these, for example a plain application context, it falls
         * back to startActivity, which drops the request code, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                        return new PostActivityStarter(context);
                    }
                }
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
