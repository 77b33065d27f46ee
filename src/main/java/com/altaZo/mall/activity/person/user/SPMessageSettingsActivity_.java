/*
 * Binds the views of SPMessageSettingsActivity and builds intents to start it, using
 * AndroidAnnotations. In onCreate the activity registers itself with its own view-change notifier
 * and then sets the message_settings layout. Each setContentView override fires that notifier,
 * which calls onViewChanged. onViewChanged looks up listView and then runs initTitleBar, so the
 * title bar is set up only after the list is bound. A class-keyed map holds beans, and
 * IntentBuilder starts the activity from a context, a platform fragment or a support fragment.
 */
package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPMessageSettingsActivity_ extends SPMessageSettingsActivity implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Notifier owned by this activity. onCreate makes it current only while the listener is
     * registered, and every setContentView override then fires it directly, so onViewChanged runs
     * again after each content change.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Holds getBean/putBean objects with one entry per class key: putting the same class again
     * replaces the earlier object, and getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> objectsByClass = new HashMap<>();

    public static SPMessageSettingsActivity_.IntentBuilder fromFragment(Fragment fragment) {
        return new SPMessageSettingsActivity_.IntentBuilder(fragment);
    }

    public static SPMessageSettingsActivity_.IntentBuilder fromContext(Context context) {
        return new SPMessageSettingsActivity_.IntentBuilder(context);
    }

    public static SPMessageSettingsActivity_.IntentBuilder fromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPMessageSettingsActivity_.IntentBuilder(fragment);
    }

    private void initInjection(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return this.findViewById(i);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.listView = (ListView)hasViews.internalFindViewById(R.id.message_settings_lstv);
        this.initTitleBar();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        // Making viewInjector current first means the registration in initInjection attaches this
        // activity to it. super.onCreate runs while it is current, and then the earlier notifier
        // is restored. The later setContentView does not depend on which notifier is current,
        // because it calls viewInjector itself.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        initInjection(paramBundle);
        super.onCreate(paramBundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.message_settings);
    }

    @Override
    public <T> T getBean(Class<T> paramClass) {
        return (T)this.objectsByClass.get(paramClass);
    }

    @Override
    public void setContentView(int paramInt) {
        super.setContentView(paramInt);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> paramClass, T paramT) {
        this.objectsByClass.put(paramClass, paramT);
    }

    @Override
    public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        super.setContentView(paramView, paramLayoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View paramView) {
        super.setContentView(paramView);
        this.viewInjector.notifyViewChanged(this);
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<SPMessageSettingsActivity_.IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPMessageSettingsActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPMessageSettingsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPMessageSettingsActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Picks the launcher in this order: the support fragment (without lastOptions), then the
         * platform fragment, then the context through ActivityCompat if it is an Activity. Any
         * other context falls back to a plain startActivity, where the request code is not used.
         */
        @Override
        public PostActivityStarter startForResult(int paramInt) {
            androidx.fragment.app.Fragment currentSupportFragment = this.supportFragment;
            if (currentSupportFragment != null) {
                currentSupportFragment.startActivityForResult(this.intent, paramInt);
            } else {
                Fragment currentFragment = this.fragment;
                if (currentFragment != null) {
                    currentFragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult((Activity)context, this.intent, paramInt, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }

            return new PostActivityStarter(this.context);
        }
    }
}
