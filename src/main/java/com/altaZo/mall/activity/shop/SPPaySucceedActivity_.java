/*
 * AndroidAnnotations subclass of SPPaySucceedActivity that binds its views, keeps a bean map and
 * builds launch intents. onCreate installs viewHelper as the current notifier, registers this
 * activity on it, runs the base onCreate, restores the previous notifier and only then sets the
 * layout. Each setContentView overload notifies viewHelper, which calls onViewChanged to look up
 * the nine views by id and then run initTitleBar. IntentBuilder starts this class from a Context
 * or from either kind of Fragment, and componentMap is the per-activity store behind getBean and
 * putBean.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public final class SPPaySucceedActivity_
    extends SPPaySucceedActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in injectExtras; the setContentView overloads notify it, so
     * view lookups happen only after a layout exists.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Keyed by class, so it holds at most one component per class.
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
        // The value returned here goes back into OnViewChangedNotifier.replaceNotifier after super.onCreate, so keep the pair
        // wrapped around it. The base onCreate reads the intent extras before the layout is set
        // below.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Runs while viewHelper is the current notifier, so the registration lands on viewHelper
        // and not on the notifier restored two lines later.
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
        // Setting the layout last is what fires onViewChanged; until this line every view field is
        // still null.
        setContentView(R.layout.activity_pay_succeed);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super.setContentView so that findViewById can already see
        // the new view hierarchy.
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
        // The cast is unchecked: a wrong T surfaces at the caller as a ClassCastException, and an
        // id missing from the layout yields null.
        return ((T)(findViewById(id)));
    }

    @Override
    public <T> T getBean(Class<T> klass) {
        // Null for a class never registered through putBean; putBean replaces any earlier component of the
        // same class.
        return ((T)(componentMap.get(klass)));
    }

    @Override
    public <T> void putBean(Class<T> klass, T component) {
        componentMap.put(klass, component);
    }

    /**
     * Entry points for launching this activity; the builder targets SPPaySucceedActivity_ rather
     * than the base class, so this binding code runs.
     */
    public static SPPaySucceedActivity_.IntentBuilder intent(Context context) {
        return new SPPaySucceedActivity_.IntentBuilder(context);
    }

    @SuppressWarnings("deprecation")
    public static SPPaySucceedActivity_.IntentBuilder intent(Fragment fragment) {
        return new SPPaySucceedActivity_.IntentBuilder(fragment);
    }

    public static SPPaySucceedActivity_.IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new SPPaySucceedActivity_.IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each id is looked up in the current layout; an id absent from it leaves that field null.
        closeButton = ((ImageView) finder.internalFindViewById(R.id.iv_pay_succeed_close));
        moneyText = ((TextView) finder.internalFindViewById(R.id.tv_pay_succeed_money));
        orderNumText = ((TextView) finder.internalFindViewById(R.id.tv_pay_succeed_order_num));
        homeText = ((TextView) finder.internalFindViewById(R.id.tv_pay_succeed_home));
        orderText = ((TextView) finder.internalFindViewById(R.id.tv_pay_succeed_order));
        lotteryText = ((TextView) finder.internalFindViewById(R.id.tv_pay_succeed_lottery));
        titleText = ((TextView) finder.internalFindViewById(R.id.tv_title));
        numberText = ((TextView) finder.internalFindViewById(R.id.tv_pay_succeed_number));
        lotteryLayout = ((LinearLayout) finder.internalFindViewById(R.id.linear_lottery));
        // initTitleBar runs only after all nine fields are assigned, so anything it reaches can
        // use them.
        initTitleBar();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<SPPaySucceedActivity_.IntentBuilder>
    {

        @SuppressWarnings("deprecation")
        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPPaySucceedActivity_.class);
        }

        @SuppressWarnings("deprecation")
        public IntentBuilder(android.app.Fragment fragment) {
            // The fragment must be attached, so that getActivity() returns its host activity to
            // serve as the builder's context.
            super(fragment.getActivity(), SPPaySucceedActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPPaySucceedActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // supportFragment wins, then fragment; each constructor sets at most one. An Activity
            // context goes through ActivityCompat.startActivityForResult with requestCode. Any other context starts without it,
            // so no result comes back.
            if (supportFragment!= null) {
                // Unlike the other branches, the support-fragment call passes no lastOptions.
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
            // The returned starter wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
