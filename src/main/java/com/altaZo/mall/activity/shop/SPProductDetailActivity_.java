/*
 * AndroidAnnotations subclass of SPProductDetailActivity that sets the product_details_sec layout
 * and offers launch builders. onCreate swaps viewHelper in as the current notifier, registers this
 * activity on it, runs the base onCreate, restores the previous notifier and then sets the layout.
 * Every setContentView overload then notifies viewHelper, and its only effect here is to call
 * initTitleBar through onViewChanged. IntentBuilder launches this class from a Context or from
 * either Fragment type, and componentMap backs getBean and putBean.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public final class SPProductDetailActivity_
    extends SPProductDetailActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener in injectExtras; the setContentView overloads notify
     * it, which leads to onViewChanged.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Keyed by class, so at most one component is stored per class.
     */
    private final Map<Class<?>, Object> componentMap = new HashMap<Class<?>, Object>();

    /**
     * extras_ is not read; the method only hands this to OnViewChangedNotifier.registerOnViewChangedListener.
     */
    private void injectExtras(Bundle extras_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned value is restored by the second OnViewChangedNotifier.replaceNotifier call, so keep the pair around
        // super.onCreate.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Registration happens while viewHelper is the current notifier, so this activity is
        // attached to viewHelper and not to the notifier restored afterwards.
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // Goes through the overridden setContentView, which fires onViewChanged and therefore
        // initTitleBar once the layout exists.
        setContentView(R.layout.product_details_sec);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload calls viewHelper.notifyViewChanged(this) after the content is set.
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a mismatched T fails at the caller, and an id not in the layout
        // returns null.
        return ((T)(findViewById(id)));
    }

    @Override
    public <T> T getBean(Class<T> klass) {
        // Null for a class never registered through putBean.
        return ((T)(componentMap.get(klass)));
    }

    @Override
    public <T> void putBean(Class<T> klass, T component) {
        // A second put for the same class replaces the earlier component.
        componentMap.put(klass, component);
    }

    /**
     * Entry points for launching this activity; the builder targets SPProductDetailActivity_ so
     * that the layout and notifier setup in onCreate run.
     */
    public static SPProductDetailActivity_.IntentBuilder intent(Context context) {
        return new SPProductDetailActivity_.IntentBuilder(context);
    }

    @SuppressWarnings("deprecation")
    public static SPProductDetailActivity_.IntentBuilder intent(Fragment fragment) {
        return new SPProductDetailActivity_.IntentBuilder(fragment);
    }

    public static SPProductDetailActivity_.IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new SPProductDetailActivity_.IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // No view fields are assigned here; only initTitleBar runs.
        initTitleBar();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<SPProductDetailActivity_.IntentBuilder>
    {

        @SuppressWarnings("deprecation")
        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPProductDetailActivity_.class);
        }

        @SuppressWarnings("deprecation")
        public IntentBuilder(android.app.Fragment fragment) {
            // The fragment must be attached, so that getActivity() supplies its host activity as
            // the context.
            super(fragment.getActivity(), SPProductDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPProductDetailActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks supportFragment first, then fragment, and each constructor sets at most one
            // of them. An Activity context passes requestCode through ActivityCompat, while any
            // other context starts without it, so no result comes back.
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
            // The returned starter wraps the same context that built the intent.
            return new PostActivityStarter(context);
        }

    }

}
