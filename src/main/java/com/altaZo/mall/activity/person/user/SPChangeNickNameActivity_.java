/*
 * Binds the nickname screen's three widgets and provides ways to launch it for a result. onCreate
 * makes this instance's injector the current notifier while it registers itself and runs the
 * parent onCreate. It then restores the old notifier and sets the nickname layout. Every
 * setContentView overload notifies the injector, whose onViewChanged looks up the OK button, the
 * input and the clear button and then calls initTitleBar. A class-keyed map serves getBean and
 * putBean.
 */
package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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

public final class SPChangeNickNameActivity_ extends SPChangeNickNameActivity implements BeanHolder, HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * One entry per class: a second putBean for the same class replaces the first, and a lookup of
     * an absent class gives null.
     */
    private final Map<Class<?>, Object> componentMap = new HashMap<Class<?>, Object>();

    /**
     * Registers with the notifier that is current at call time, which onCreate makes the injector.
     * The bundle is unused.
     */
    private void initInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static LaunchIntentBuilder intentFor(Fragment fragment) {
        return new LaunchIntentBuilder(fragment);
    }

    public static LaunchIntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment supportFragment) {
        return new LaunchIntentBuilder(supportFragment);
    }

    public static LaunchIntentBuilder intentForContext(Context context) {
        return new LaunchIntentBuilder(context);
    }

    /**
     * The cast is unchecked, so the type expected at the call site decides it. A mismatch throws
     * ClassCastException there, and an unknown id gives null.
     */
    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews vf) {
        okButton = (TextView) vf.internalFindViewById(R.id.ok_btn);
        nicknameInput = (EditText) vf.internalFindViewById(R.id.ed_nickname);
        clearButton = (ImageButton) vf.internalFindViewById(R.id.img_nick_name);
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saves the previous notifier so it can be put back, while super.onCreate runs with the
        // injector current.
        OnViewChangedNotifier componentHost = OnViewChangedNotifier.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(componentHost);
        // Triggers onViewChanged through the overridden setContentView below.
        setContentView(R.layout.activity_spchange_nickname);
    }

    @Override
    public <T> T getBean(Class<T> componentClass) {
        return (T) componentMap.get(componentClass);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> componentClass, T component) {
        componentMap.put(componentClass, component);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    public static class LaunchIntentBuilder extends ActivityIntentBuilder<LaunchIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public LaunchIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPChangeNickNameActivity_.class);
            this.fragment = fragment;
        }

        public LaunchIntentBuilder(Context context) {
            super(context, SPChangeNickNameActivity_.class);
        }

        /**
         * Takes the context from the support fragment's host activity and keeps the fragment so it
         * receives the result.
         */
        public LaunchIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPChangeNickNameActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Precedence is support fragment (options not forwarded), then platform fragment, then
         * Activity context. Any other context gets a plain startActivity, which ignores
         * requestCode and returns no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
