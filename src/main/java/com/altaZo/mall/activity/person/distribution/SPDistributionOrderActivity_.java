/*
 * Wires the distribution-order list activity to its layout and supplies builders to start it.
 * onCreate installs this instance's notifier just long enough to register itself and run the
 * parent's onCreate, then sets activity_spditribution_center. Every setContentView overload
 * notifies, and onViewChanged binds the three tab texts and the recycler view before calling
 * initTitleBar. BeanHolder lookups use a class-keyed map. OrderIntentBuilder, from the static
 * intent methods, remembers its fragment or context and launches through it in startForResult.
 */
package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPDistributionOrderActivity_
    extends SPDistributionOrderActivity
    implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Fired directly by the setContentView overrides, so it still reaches onViewChanged after
     * onCreate restores the earlier notifier.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Handed back to OnViewChangedNotifier.replaceNotifier after super.onCreate, so the swap spans injection and the
        // parent's onCreate only.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because this follows super.onCreate, the parent's onCreate runs with noPayTxt, payTxt,
        // doneTxt and superRecyclerView still unbound.
        setContentView(R.layout.activity_spditribution_center);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // The listener goes to the notifier current at this moment, which onCreate has set to
        // onViewChangedNotifier_.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Follows the layout change so internalFindViewById resolves views from the new layout; the other overloads
        // match.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An unchecked cast. The wrong view type throws ClassCastException in onViewChanged, and a missing id
        // gives null.
        return (T) findViewById(id);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast; only putBean writes the map, and its signature ties each value to its
        // class key.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        // One value per class; a repeat put replaces it, and getBean returns null for a class never
        // stored.
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // These are the @ViewById fields of SPDistributionOrderActivity, each read with the id its
        // annotation names.
        noPayTxt = (TextView) hasViews.internalFindViewById(R.id.no_pay_txt);
        payTxt = (TextView) hasViews.internalFindViewById(R.id.pay_txt);
        doneTxt = (TextView) hasViews.internalFindViewById(R.id.done_txt);
        superRecyclerView = (SuperRefreshRecyclerView) hasViews.internalFindViewById(R.id.super_recyclerview);
        // This call is how the @AfterViews annotation on initTitleBar takes effect: it runs once
        // the four fields above are assigned.
        initTitleBar();
    }

    /**
     * With a non-Activity context, startForResult can only call startActivity, so no result is
     * returned.
     */
    public static SPDistributionOrderActivity_ .OrderIntentBuilder intent(Context context) {
        return new SPDistributionOrderActivity_ .OrderIntentBuilder(context);
    }

    /**
     * Takes fragment.getActivity() as the context and launches through the fragment, so its
     * onActivityResult gets the result.
     */
    public static SPDistributionOrderActivity_ .OrderIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new SPDistributionOrderActivity_ .OrderIntentBuilder(fragment);
    }

    public static SPDistributionOrderActivity_ .OrderIntentBuilder intent(android.app.Fragment fragment) {
        return new SPDistributionOrderActivity_ .OrderIntentBuilder(fragment);
    }

    /**
     * startForResult picks exactly one launch source: supportFragment if set, else fragment, else
     * context.
     */
    public static class OrderIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<SPDistributionOrderActivity_ .OrderIntentBuilder>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public OrderIntentBuilder(Context context) {
            super(context, SPDistributionOrderActivity_ .class);
        }

        public OrderIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SPDistributionOrderActivity_ .class);
            this.fragment = fragment;
        }

        public OrderIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPDistributionOrderActivity_ .class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment supportFragment = this.supportFragment;
            if (supportFragment!= null) {
                // lastOptions is not forwarded on this path.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                Fragment fragment = this.fragment;
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context; for the fragment constructors that is the activity read
            // when the builder was created.
            return new PostActivityStarter(context);
        }

    }

}
