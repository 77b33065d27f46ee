/*
 * Binds the views that AccountDetailActivity declares with @ViewById and provides builders for
 * intents that start it. onCreate installs this activity's view notifier and registers the
 * activity as its listener, then runs the parent onCreate and sets the layout. Every
 * setContentView overload fires the notifier, and its onViewChanged callback looks up each view by
 * id and then calls initTitleBar. IntentBuilder starts the activity from a context, a platform
 * fragment or a support fragment.
 */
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

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import androidx.core.app.ActivityCompat;

import org.androidannotations.api.bean.BeanHolder;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import java.util.HashMap;
import java.util.Map;

public final class AccountDetailActivity_ extends AccountDetailActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Holds listeners registered while onCreate has it installed; each setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * One component per class key; putBean with the same key replaces the earlier one, and
     * getBean returns null when none was put.
     */
    private final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    @Override
    public <T> void putBean(Class<T> key, T component) {
        components.put(key, component);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) components.get(key);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier hands back the notifier that was active, so the registration in
        // injectDependencies goes to viewNotifier, and the old one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        injectDependencies(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent onCreate, so the view fields are still null
        // while AccountDetailActivity.onCreate runs.
        setContentView(R.layout.activity_account_detail);
    }

    private void injectDependencies(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged on this activity, which fills the view fields from the layout just
        // set.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each cast assumes the layout's view at that id has the declared type; a different type
        // throws ClassCastException here.
        this.topLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_account_detail_top);
        this.tab1Layout = (RelativeLayout) finder.internalFindViewById(R.id.rl_account_detail_1);
        this.tab1Text = (TextView) finder.internalFindViewById(R.id.tv_account_detail_1);
        this.tab1Line = finder.internalFindViewById(R.id.v_account_detail_1);
        this.tab2Layout = (RelativeLayout) finder.internalFindViewById(R.id.rl_account_detail_2);
        this.tab2Text = (TextView) finder.internalFindViewById(R.id.tv_account_detail_2);
        this.tab2Line = finder.internalFindViewById(R.id.v_account_detail_2);
        this.tab3Layout = (RelativeLayout) finder.internalFindViewById(R.id.rl_account_detail_3);
        this.tab3Text = (TextView) finder.internalFindViewById(R.id.tv_account_detail_3);
        this.tab3Line = finder.internalFindViewById(R.id.v_account_detail_3);
        this.tab4Layout = (RelativeLayout) finder.internalFindViewById(R.id.rl_account_detail_4);
        this.tab4Text = (TextView) finder.internalFindViewById(R.id.tv_account_detail_4);
        this.tab4Line = finder.internalFindViewById(R.id.v_account_detail_4);
        this.tab5Layout = (RelativeLayout) finder.internalFindViewById(R.id.rl_account_detail_5);
        this.tab5Text = (TextView) finder.internalFindViewById(R.id.tv_account_detail_5);
        this.tab5Line = finder.internalFindViewById(R.id.v_account_detail_5);
        this.listView = (SuperRefreshRecyclerView) finder.internalFindViewById(R.id.srrv_account_detail_list);
        this.emptyLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_not_details);
        // Called only after every field is assigned, which is what the @AfterViews mark on
        // initTitleBar requires.
        initTitleBar();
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

    public static class IntentBuilder extends ActivityIntentBuilder<AccountDetailActivity_.IntentBuilder> {

        /**
         * Only one of fragment and supportFragment is set, chosen by the constructor; a
         * context-only builder leaves both null.
         */
        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, AccountDetailActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), AccountDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AccountDetailActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context; any other context starts the activity without a result, ignoring
            // requestCode.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
