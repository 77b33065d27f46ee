/*
 * Wires the merchant settlement screen's web view and save button and provides a builder for
 * launching it. onCreate temporarily makes this instance's notifier current so the activity
 * registers as its listener, runs the parent onCreate, restores the old notifier and sets the
 * activity_spmerchants_settled layout. Each setContentView overload then fires onViewChanged,
 * which binds webView and saveButton by id and calls initTitleBar. The nested builder chooses
 * between support fragment, platform fragment and context launches.
 */
package com.altaZo.mall.activity.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.ProgressWebView;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import org.androidannotations.api.bean.BeanHolder;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

public final class SPMerchantsSettledActivity_ extends SPMerchantsSettledActivity implements BeanHolder, HasViews, OnViewChangedListener {
/*
 * BeanHolder implementation
 */
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    /**
     * Keyed by class, so each class holds one component and a repeated put replaces it.
     */
    @Override
    public <T> void putBean(Class<T> key, T component) {
        components.put(key, component);
    }

    /**
     * An absent class key gives null; the cast matches the type enforced when putBean stored the
     * value.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        return (T) components.get(key);
    }

    /**
     * This activity's own notifier; listeners reach it only while onCreate has made it the current
     * one.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Builder tied to the given context; an Activity context also receives the result of a result
     * launch.
     */
    public static MerchantsSettledIntentBuilder intentFor(Context context) {
        return new MerchantsSettledIntentBuilder(context);
    }

    /**
     * Creates an intent to start SPMerchantsSettledActivity_ for result with the specified Fragment (using support library if necessary).
     */
    public static MerchantsSettledIntentBuilder intentFor(androidx.fragment.app.Fragment fragment) {
        return new MerchantsSettledIntentBuilder(fragment);
    }

    /**
     * Creates an intent to start SPMerchantsSettledActivity_ for result with the specified Fragment.
     */
    public static MerchantsSettledIntentBuilder intentFor(Fragment fragment) {
        return new MerchantsSettledIntentBuilder(fragment);
    }

    /**
     * Must run while injector is current, otherwise the activity would register with some other
     * notifier and never get onViewChanged.
     */
    private void injectExtras(Bundle extras_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With injector current, registrations made here and inside the parent onCreate go to this
        // instance; the prior notifier is restored right after.
        final OnViewChangedNotifier oldInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldInjector);
        // Although the notifier swap has been undone, this call still binds the views, because
        // setContentView notifies injector itself.
        setContentView(R.layout.activity_spmerchants_settled);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying on every layout change re-binds webView and saveButton to whatever layout is
        // now set.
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

    /**
     * Gives null for an id missing from the layout; a mismatched view type throws
     * ClassCastException at the caller's cast.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Both ids must exist in activity_spmerchants_settled, or the fields stay null when
        // initTitleBar runs.
        webView = (ProgressWebView) finder.internalFindViewById(R.id.webView);
        saveButton = (Button) finder.internalFindViewById(R.id.btn_save);
        initTitleBar();
    }

    public static class MerchantsSettledIntentBuilder extends ActivityIntentBuilder<MerchantsSettledIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;
        public MerchantsSettledIntentBuilder(Context context) {
            super(context, SPMerchantsSettledActivity_.class);
        }

        /**
         * Checks the support fragment, then the platform fragment, then whether the context is an
         * Activity. A non-Activity context uses startActivity, so the request code is not
         * delivered. The support-fragment call does not forward lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if(supportFragment != null){
                supportFragment.startActivityForResult(this.intent, requestCode);
            }else if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), this.intent, requestCode, this.lastOptions);
                } else {
                    context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The context comes from the fragment's host activity at the moment the builder is built.
         */
        public MerchantsSettledIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPMerchantsSettledActivity_.class);
            this.fragment = fragment;
        }

        public MerchantsSettledIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPMerchantsSettledActivity_.class);
            this.supportFragment = fragment;
        }
    }

}
