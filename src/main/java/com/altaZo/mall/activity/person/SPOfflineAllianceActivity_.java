/*
 * Extends SPOfflineAllianceActivity and binds six image views from the activity_spoffline_alliance
 * layout, then runs initTitleBar. During onCreate its own OnViewChangedNotifier is made current
 * while the activity registers as a listener and the superclass sets up, and the previous notifier
 * is restored afterwards. The layout is then set, and each setContentView overload triggers
 * onViewChanged through that notifier. IntentBuilder launches the activity from a Context or from
 * either Fragment type.
 */
package com.altaZo.mall.activity.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

/**
 * These suppressions cover the unchecked casts in getBean and internalFindViewById and the deprecated platform Fragment
 * API.
 */
@SuppressWarnings({"unchecked","deprecation"}) 
public final class SPOfflineAllianceActivity_
    extends SPOfflineAllianceActivity
    implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    // Owned per activity; notifyViewChanged on it calls the listener registered during onCreate.
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();
    // Class-keyed bean store with at most one entry per class.
    private final Map<Class<?>, Object> components = new HashMap< >();

    @Override
    public <T> T getBean(Class<T> type) {
        // Null when nothing was stored for the class; the cast matches the type putBean accepted.
        return ((T) components.get(type));
    }

    @Override
    public <T> void putBean(Class<T> type, T component) {
        // A repeated class key overwrites the stored bean.
        components.put(type, component);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned by replaceNotifier is restored after super.onCreate, so this injector is in place
        // only during that setup.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        // Done before the superclass setup so a setContentView call there still binds the fields.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Without this, the current notifier would stay this activity's injector after onCreate
        // returns.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // This goes through the override below, so injector.notifyViewChanged(this) runs once the layout exists.
        setContentView(R.layout.activity_spoffline_alliance);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // The lookups need the inflated views, so notification must follow the super call.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // Adds this activity to the current notifier, which is the injector at this point of
        // onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Looks up a view of this activity by id.
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A mismatched view type surfaces in the explicit casts of onViewChanged, not here.
        return ((T) findViewById(id));
    }

    // Binds the layout's views to the fields once the content view is set.
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Repeats on every setContentView, rebinding the fields to the latest views.
        nationalMallImage = ((ImageView) finder.internalFindViewById(R.id.national_mall_image));
        localMallImage = ((ImageView) finder.internalFindViewById(R.id.local_mall_image));
        jobHuntingImage = ((ImageView) finder.internalFindViewById(R.id.job_hunting_image));
        couponCenterImage = ((ImageView) finder.internalFindViewById(R.id.coupon_center_image));
        localNewsImage = ((ImageView) finder.internalFindViewById(R.id.local_news_image));
        fightGroupsImage = ((ImageView) finder.internalFindViewById(R.id.fight_groups_image));
        // Runs after the image fields are set so the title bar setup can use them.
        initTitleBar();
    }

    public static SPOfflineAllianceActivity_ .IntentBuilder newIntentBuilder(Fragment fragment) {
        return new SPOfflineAllianceActivity_ .IntentBuilder(fragment);
    }

    public static SPOfflineAllianceActivity_ .IntentBuilder newIntentBuilder(Context context) {
        return new SPOfflineAllianceActivity_ .IntentBuilder(context);
    }

    public static SPOfflineAllianceActivity_ .IntentBuilder newIntentBuilder(androidx.fragment.app.Fragment fragment) {
        return new SPOfflineAllianceActivity_ .IntentBuilder(fragment);
    }

    @SuppressWarnings("all") 
    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder< SPOfflineAllianceActivity_ .IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPOfflineAllianceActivity_ .class);
        }

        public IntentBuilder(Fragment fragment) {
            // Takes the fragment's host activity at construction time as the context.
            super(fragment.getActivity(), SPOfflineAllianceActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPOfflineAllianceActivity_ .class);
            this.supportFragment = fragment;
        }

        // Launches through the support fragment, else the platform fragment, else the context.
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment!= null) {
                this.supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (this.fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can get a result back, so ActivityCompat handles that case
                    // with lastOptions.
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context gets a plain start, and requestCode has no
                        // effect.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned on every branch, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
