/*
 * Adds view binding and launch helpers to SPAssociatedAccountActivity. During onCreate it makes
 * its own OnViewChangedNotifier the current one just long enough to register itself. It then
 * inflates activity_associated_account, and the setContentView override fires onViewChanged, which
 * binds the phone, password and bind-button fields and calls initTitleBar. A class-keyed map holds
 * beans, and the nested IntentBuilder builds intents aimed at this subclass and starts them from a
 * context, a platform fragment or an AndroidX fragment.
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

public final class SPAssociatedAccountActivity_ extends SPAssociatedAccountActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Beans keyed by their exact class, so at most one instance is kept per class.
     */
    private final Map<Class<?>, Object> objectMap = new HashMap();
    /**
     * Notifier owned by this activity; listeners registered while it is the current notifier are
     * called when the content view is set.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    // Registers this activity for view-change callbacks
    private void injectExtras(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Launch entry points; each intent targets this subclass rather than the parent, so the view
     * binding below takes place.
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
        // Used by the notifier to look up views inside this activity's current content when
        // binding fields.
        return findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after every setContentView below, so these fields are null until the layout is set,
        // and initTitleBar is only reached once they exist.
        this.phoneInput = (EditText) hasViews.internalFindViewById(R.id.et_phone);
        this.passwordInput = (EditText) hasViews.internalFindViewById(R.id.et_pwd);
        this.bindButton = (Button) hasViews.internalFindViewById(R.id.bind_btn);
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Order matters: the injector is made current so injectExtras registers this activity on
        // it, the previous notifier is restored after super.onCreate, and only then is the layout
        // set, which triggers onViewChanged.
        OnViewChangedNotifier c = OnViewChangedNotifier.replaceNotifier(this.injector);
        injectExtras(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(c);
        setContentView((int) R.layout.activity_associated_account);
    }

    @Override
    public <T> T getBean(Class<T> cls) {
        // Returns null when nothing was stored for this class.
        return (T) this.objectMap.get(cls);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Notifies after the views exist; all three setContentView overloads do this, so setting
        // new content rebinds the fields.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> cls, T t) {
        // A second put for the same class replaces the earlier bean.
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
     * Holds at most one fragment, chosen by the constructor used, and that choice decides how
     * startForResult launches.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPAssociatedAccountActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the builder's context.
            super(fragment.getActivity(), SPAssociatedAccountActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPAssociatedAccountActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            // Launch source priority is the AndroidX fragment, then the platform fragment, then
            // the context, and any result goes back to whichever one started it.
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
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and a plain start is made.
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }
    }
}
