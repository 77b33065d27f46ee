/*
 * Binds the views of BrokerageDetailsVipActivity and offers intent builders that start it.
 * onCreate makes its own notifier current, registers the activity with it, runs the parent's
 * onCreate, restores the earlier notifier and then sets the layout. Each setContentView overload
 * notifies the injector, which calls onViewChanged; that method looks up every view by ID into the
 * parent's fields and then calls initTitleBar. A per-instance map holds components keyed by class
 * for getBean and putBean. IntentBuilder starts the activity from a support fragment, a platform
 * fragment or a plain context, in that order of preference.
 */
package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class BrokerageDetailsVipActivity_ extends BrokerageDetailsVipActivity implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Notifier owned by this instance; listeners registered while it is the current notifier are
     * the ones called when the content view changes.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    private final Map<Class<?>, Object> objectMap = new HashMap<>();

    /**
     * Runs only while injector is the current notifier (see onCreate), so this activity is
     * registered with injector rather than with whichever notifier was current before.
     */
    private void injectExtras(android.os.Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Builds from the fragment's activity and remembers the fragment, so startForResult delivers
     * the result to that fragment.
     */
    public static BrokerageDetailsVipActivity_.IntentBuilder intentForFragment(Fragment fragment) {
        return new BrokerageDetailsVipActivity_.IntentBuilder(fragment);
    }

    public static BrokerageDetailsVipActivity_.IntentBuilder intentForContext(Context context) {
        return new BrokerageDetailsVipActivity_.IntentBuilder(context);
    }

    public static BrokerageDetailsVipActivity_.IntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new BrokerageDetailsVipActivity_.IntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        allLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_brokerage_details_all);
        allText = (TextView) finder.internalFindViewById(R.id.tv_brokerage_details_all);
        allView = (View) finder.internalFindViewById(R.id.v_brokerage_details_all);
        alreadyLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_brokerage_details_already);
        alreadyText = (TextView) finder.internalFindViewById(R.id.tv_brokerage_details_already);
        alreadyView = (View) finder.internalFindViewById(R.id.v_brokerage_details_already);
        undoneLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_brokerage_details_undone);
        undoneText = (TextView) finder.internalFindViewById(R.id.tv_brokerage_details_undone);
        undoneView = (View) finder.internalFindViewById(R.id.v_brokerage_details_undone);
        cancelLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_brokerage_details_cancel);
        cancelText = (TextView) finder.internalFindViewById(R.id.tv_brokerage_details_cancel);
        cancelView = (View) finder.internalFindViewById(R.id.v_brokerage_details_cancel);
        nullLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_brokerage_details_null);
        nullText = (TextView) finder.internalFindViewById(R.id.tv_brokerage_details_null);
        nullView = (View) finder.internalFindViewById(R.id.v_brokerage_details_null);
        listView = (SuperRefreshRecyclerView) finder.internalFindViewById(R.id.srrv_brokerage_details_list);
        emptyLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_not_details);
        initTitleBar();
    }

    @Override public void onCreate(android.os.Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier it displaces; keeping it lets the global
        // notifier be put back once this activity is registered.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set after super.onCreate. The overridden setContentView then runs
        // injector.notifyViewChanged(this), which fills the view fields.
        setContentView(R.layout.activity_brokerage_details_vip);
    }

    @SuppressWarnings("unchecked") 
    @Override public <T> T getBean(Class<T> clazz) {
        // Returns null when nothing was stored for clazz. Each class holds one component, and a
        // later putBean() call replaces the earlier one.
        return (T)objectMap.get(clazz);
    }

    /**
     * Every content-setting path notifies the injector, so the view fields are re-bound whatever
     * layout or view is set later.
     */
    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override public <T> void putBean(Class<T> clazz, T component) {
        objectMap.put(clazz, component);
    }

    @Override public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override public void setContentView(android.view.View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<BrokerageDetailsVipActivity_.IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, BrokerageDetailsVipActivity_.class);
        }

        /**
         * Launch source is chosen by preference: support fragment, then platform fragment, then
         * the context. A context that is not an Activity cannot receive a result, so it gets a
         * plain startActivity and requestCode is not used.
         */
        @Override public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder(Fragment fragment) {
            // fragment.getActivity() serves as the context, so the fragment must be attached to an
            // activity when the builder is created.
            super(fragment.getActivity(), BrokerageDetailsVipActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), BrokerageDetailsVipActivity_.class);
            this.supportFragment = fragment;
        }

    }

}
