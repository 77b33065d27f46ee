package com.altaZo.mall.activity.person.catipal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import builder.ActivityResult;
import builder.IntentBuilderBase;
import compat.ActivityLauncher;

import component.ComponentHost;

import inject.InjectionHelper;
import inject.ViewBinder;
import inject.ViewFinder;

import java.util.HashMap;
import java.util.Map;

public final class AccountDetailActivity_ extends AccountDetailActivity
        implements ComponentHost, ViewFinder, ViewBinder {

    private final InjectionHelper viewNotifier = new InjectionHelper();

    /**
     * One component per class key; putComponent with the same key replaces the earlier one, and
     * getComponent returns null when none was put.
     */
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    @Override
    public <T> void putComponent(Class<T> key, T component) {
        components.put(key, component);
    }

    @Override
    public <T> T getComponent(Class<T> key) {
        return (T) components.get(key);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This screen's notifier is current only while injection and super.onCreate run. The
        // previous one is restored afterwards so an outer screen's notifier is not left replaced.
        InjectionHelper previousNotifier = InjectionHelper.swapCurrent(viewNotifier);
        injectDependencies(bundle);
        super.onCreate(bundle);
        InjectionHelper.swapCurrent(previousNotifier);
        // Runs after the restore; each setContentView overload reports the new content to this
        // screen's own notifier.
        setContentView(R.layout.activity_account_detail);
    }

    private void injectDependencies(Bundle bundle) {
        InjectionHelper.inject(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.onContentSet(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.onContentSet(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.onContentSet(this);
    }

    @Override
    public <T extends View> T findView(int id) {
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the result
        // is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void bindViews(ViewFinder finder) {
        this.topLayout = (RelativeLayout) finder.findView(R.id.rl_account_detail_top);
        this.tab1Layout = (RelativeLayout) finder.findView(R.id.rl_account_detail_1);
        this.tab1Text = (TextView) finder.findView(R.id.tv_account_detail_1);
        this.tab1Line = finder.findView(R.id.v_account_detail_1);
        this.tab2Layout = (RelativeLayout) finder.findView(R.id.rl_account_detail_2);
        this.tab2Text = (TextView) finder.findView(R.id.tv_account_detail_2);
        this.tab2Line = finder.findView(R.id.v_account_detail_2);
        this.tab3Layout = (RelativeLayout) finder.findView(R.id.rl_account_detail_3);
        this.tab3Text = (TextView) finder.findView(R.id.tv_account_detail_3);
        this.tab3Line = finder.findView(R.id.v_account_detail_3);
        this.tab4Layout = (RelativeLayout) finder.findView(R.id.rl_account_detail_4);
        this.tab4Text = (TextView) finder.findView(R.id.tv_account_detail_4);
        this.tab4Line = finder.findView(R.id.v_account_detail_4);
        this.tab5Layout = (RelativeLayout) finder.findView(R.id.rl_account_detail_5);
        this.tab5Text = (TextView) finder.findView(R.id.tv_account_detail_5);
        this.tab5Line = finder.findView(R.id.v_account_detail_5);
        this.listView = (SuperRefreshRecyclerView) finder.findView(R.id.srrv_account_detail_list);
        this.emptyLayout = (LinearLayout) finder.findView(R.id.ll_not_details);
        // All fields are assigned first so the @AfterViews initView sees every view.
        initView();
    }

    public static AccountDetailActivity_.IntentBuilder builderForFragment(Fragment fragment) {
        return new AccountDetailActivity_.IntentBuilder(fragment);
    }

    public static AccountDetailActivity_.IntentBuilder builderForContext(Context context) {
        return new AccountDetailActivity_.IntentBuilder(context);
    }

    public static AccountDetailActivity_.IntentBuilder builderForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new AccountDetailActivity_.IntentBuilder(fragment);
    }

    public static class IntentBuilder extends IntentBuilderBase<AccountDetailActivity_.IntentBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, AccountDetailActivity_.class);
        }

        /**
         * The fragment must be attached; otherwise getActivity() is null and the builder has no
         * context.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), AccountDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AccountDetailActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public ActivityResult startForResult(int requestCode) {
            // Order: support fragment, then platform fragment, then an Activity context. A plain
            // context can only start the screen, so no result comes back. The support-fragment
            // path does not pass lastOptions.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityLauncher.launch(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new ActivityResult(context);
        }
    }
}
