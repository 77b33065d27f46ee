/*
 * Adds view binding and launch helpers to SPBindAccountActivity. onCreate briefly makes this
 * activity's notifier the current one so it can register itself, then restores the previous
 * notifier. It then inflates activity_bind_account, and the setContentView override triggers
 * onViewChanged. That callback binds the head image, account type and name texts, register and
 * bind buttons and three text views, then calls initTitleBar. Beans are kept in a class-keyed map,
 * and the nested IntentBuilder starts this subclass from a context, a platform fragment or an
 * AndroidX fragment.
 */
package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPBindAccountActivity_ extends SPBindAccountActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * One bean per exact class; lookups by a superclass or interface do not match.
     */
    private final Map<Class<?>, Object> objectMap = new HashMap();
    /**
     * Receives this activity's registration in onCreate and later tells it when the content view
     * has been set.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    // Registers this activity for view-change callbacks
    private void injectExtras(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each intent built here names this subclass, so the launched screen gets its views bound.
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
        // Callback the notifier uses to find views in this activity's content while binding.
        return findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Called after each setContentView below; the fields stay null before the layout is set,
        // and initTitleBar runs only after all eight are assigned.
        this.headImage = (SimpleDraweeView) hasViews.internalFindViewById(R.id.head_mimgv);
        this.accountTypeText = (TextView) hasViews.internalFindViewById(R.id.account_type);
        this.accountNameText = (TextView) hasViews.internalFindViewById(R.id.account_name);
        this.registerButton = (Button) hasViews.internalFindViewById(R.id.regist_btn);
        this.text1 = (TextView) hasViews.internalFindViewById(R.id.text1);
        this.text2 = (TextView) hasViews.internalFindViewById(R.id.text2);
        this.text3 = (TextView) hasViews.internalFindViewById(R.id.text3);
        this.bindButton = (Button) hasViews.internalFindViewById(R.id.bind_btn);
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The injector must be current while injectExtras registers this activity, the old
        // notifier is put back after super.onCreate, and the layout is set last so onViewChanged
        // fires on this activity's injector.
        OnViewChangedNotifier c = OnViewChangedNotifier.replaceNotifier(this.injector);
        injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(c);
        setContentView((int) R.layout.activity_bind_account);
    }

    @Override
    public <T> T getBean(Class<T> cls) {
        // Null when no bean was stored for the class.
        return (T) this.objectMap.get(cls);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // The views exist by this point; each overload notifies, so replacing the content rebinds
        // every field.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> cls, T t) {
        // Putting a second bean for the same class overwrites the first.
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
     * Only one of the two fragment fields is set, by the constructor used, and startForResult
     * checks them in turn.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPBindAccountActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the builder's context.
            super(fragment.getActivity(), SPBindAccountActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPBindAccountActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            // Tries the AndroidX fragment first, then the platform fragment, then the context, so
            // the result is delivered to whichever one started the screen.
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
                        // A non-Activity context has nowhere to deliver a result, so the request
                        // code is ignored here.
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }
    }
}
