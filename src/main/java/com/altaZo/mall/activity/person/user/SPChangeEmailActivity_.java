/*
 * Adds view binding and launch helpers to SPChangeEmailActivity. onCreate briefly makes this
 * activity's notifier current so it can register itself, and restores the previous one after
 * super.onCreate. It then inflates activity_spchange_email, whose setContentView override triggers
 * onViewChanged. That callback binds the OK button and email field and calls initTitleBar. Beans
 * live in a class-keyed map, and the nested IntentBuilder launches this subclass from a context or
 * a fragment.
 */
package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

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

public final class SPChangeEmailActivity_ extends SPChangeEmailActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Bean store keyed by exact class, one instance per class.
     */
    private final Map<Class<?>, Object> objectMap = new HashMap();
    /**
     * Notifier owned by this activity and told to fire whenever a content view is set.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    // Registers this activity for view-change callbacks
    private void injectExtras(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Intents built here target this subclass, so the OK button and email field get bound when the
     * screen opens.
     */
    public static IntentBuilder intentFromContext(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentFromFragment(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lets the notifier resolve view ids against this activity's content.
        return findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after each setContentView below; until then okButton and emailInput are null, so
        // the parent's listeners can only be attached after this point.
        this.okButton = (Button) hasViews.internalFindViewById(R.id.ok_btn);
        this.emailInput = (EditText) hasViews.internalFindViewById(R.id.txt_email_address);
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The injector is current only while injectExtras registers this activity and
        // super.onCreate runs; the previous notifier is restored before the layout is set, which
        // fires onViewChanged.
        OnViewChangedNotifier c = OnViewChangedNotifier.replaceNotifier(this.injector);
        injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(c);
        setContentView((int) R.layout.activity_spchange_email);
    }

    @Override
    public <T> T getBean(Class<T> cls) {
        // Returns null if no bean was stored for the class.
        return (T) this.objectMap.get(cls);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Every setContentView overload notifies after the views exist, so new content rebinds the
        // fields.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> cls, T t) {
        // A later bean for the same class replaces the earlier one.
        this.objectMap.put(cls, t);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    /**
     * Which fragment field is set depends on the constructor, and that decides how startForResult
     * launches.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPChangeEmailActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the context.
            super(fragment.getActivity(), SPChangeEmailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPChangeEmailActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            // The AndroidX fragment is tried first, then the platform fragment, then the context;
            // the result returns to whichever one started the screen.
            androidx.fragment.app.Fragment fragment = this.supportFragment;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, i);
            } else {
                Fragment fragment2 = this.fragment;
                if (fragment2 != null) {
                    fragment2.startActivityForResult(this.intent, i, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, i, this.lastOptions);
                    } else {
                        // Without an Activity no result can come back, so the request code is not
                        // used.
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }
    }
}
