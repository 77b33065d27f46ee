/*
 * Extends SPApplySeriverActivity so that its view fields are filled in after a layout is set, and
 * provides a builder for starting it. onCreate makes a private OnViewChangedNotifier current so
 * that init_ registers this activity on it. Each setContentView overload then fires onViewChanged,
 * which looks up every view by id into the superclass fields. beans_ backs the BeanHolder lookups
 * for this instance.
 */
package com.altaZo.mall.activity.person.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPApplySeriverActivity_
        extends SPApplySeriverActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap both init_ and super.onCreate so the registration lands on this
        // instance's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the view fields are still null
        // while the superclass onCreate runs.
        setContentView(R.layout.activity_apply);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change rebinds the fields, so they always refer to the most recently set
        // content.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched view type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) findViewById(id);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null when nothing was stored under the key.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        // A second put with the same key replaces the earlier bean.
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the id is absent from the current layout.
        goodImg = hasViews.internalFindViewById(R.id.goodImg);
        goodName = hasViews.internalFindViewById(R.id.goodName);
        goodNum = hasViews.internalFindViewById(R.id.goodNum);
        arvService = hasViews.internalFindViewById(R.id.arv_service);
        arvReason = hasViews.internalFindViewById(R.id.arv_reason);
        arvRefundMoney = hasViews.internalFindViewById(R.id.arv_refund_money);
        arvProblem = hasViews.internalFindViewById(R.id.arv_problem);
        problemEt = hasViews.internalFindViewById(R.id.problemEt);
        storeAddress = hasViews.internalFindViewById(R.id.store_address);
        servicePhone = hasViews.internalFindViewById(R.id.service_phone);
        btnNumMinus = hasViews.internalFindViewById(R.id.btn_num_minus);
        tvNumCount = hasViews.internalFindViewById(R.id.tv_num_count);
        btnNumPlus = hasViews.internalFindViewById(R.id.btn_num_plus);
        tvNumMax = hasViews.internalFindViewById(R.id.tv_num_max);
        picGrid = hasViews.internalFindViewById(R.id.picGrid);
        tvSubmitApply = hasViews.internalFindViewById(R.id.tv_submit_apply);
        vLineMoney = hasViews.internalFindViewById(R.id.v_line_money);
        // Runs only after every field is assigned, so the title bar code can use any of them.
        initTitleBar();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPApplySeriverActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // getActivity supplies the context, so the fragment must already be attached.
            super(fragment.getActivity(), SPApplySeriverActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPApplySeriverActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority, then a framework fragment, then an Activity
            // context, so the result goes back to whoever built the intent.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A non-Activity context cannot receive a result, so requestCode is dropped and
                // the screen is simply started.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }

    /**
     * Use when launching from an Activity or another Context.
     */
    public static IntentBuilder builderFromContext(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder builderFromFragment(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    /**
     * Use when launching from an androidx fragment so that fragment receives the result.
     */
    public static IntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

}
