/*
 * Binds the change-mobile screen's widget fields and provides ways to launch it. onCreate makes
 * this instance's notifier the current one and registers the activity with it. It then runs the
 * parent onCreate, restores the previous notifier and sets the layout. Each setContentView
 * overload then fires the notifier, whose onViewChanged callback looks up every widget by id and
 * calls initTitleBar. A class-keyed map backs getBean and putBean, and the nested builder starts
 * the screen from a fragment, a support fragment or a context.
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
import android.widget.ImageView;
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

public final class SPChangeMobileActivity_ extends SPChangeMobileActivity implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier. Only listeners registered while it is the current notifier, which
     * onCreate arranges, receive its view-changed calls.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Holds one component per class. A putBean with the same class overwrites the earlier entry,
     * and getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> componentMap = new HashMap<Class<?>, Object>();

    /**
     * The bundle is not read. Registration goes to whichever notifier is current at call time,
     * which onCreate makes the injector.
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
     * The cast is unchecked, so the caller's target type decides it: a wrong widget type fails
     * with ClassCastException at the assignment, and an id with no view gives null.
     */
    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    /**
     * Assigns all widget fields from the layout and calls initTitleBar only after every field is
     * set. It runs again on each setContentView call, rebinding the fields.
     */
    @Override
    public void onViewChanged(HasViews vf) {
        textView7 = (TextView) vf.internalFindViewById(R.id.textView7);
        textView6 = (TextView) vf.internalFindViewById(R.id.textView6);
        phoneNumberText = (TextView) vf.internalFindViewById(R.id.txt_phone_number);
        newPhoneInput = (EditText) vf.internalFindViewById(R.id.txt_new_phone);
        verificationCodeInput = (EditText) vf.internalFindViewById(R.id.edit_verification_code);
        picCodeInput = (EditText) vf.internalFindViewById(R.id.edit_pic_code);
        verificationCodeButton = (Button) vf.internalFindViewById(R.id.btn_verification_code);
        submitButton = (TextView) vf.internalFindViewById(R.id.btn_submit);
        randCodeImage = (ImageView) vf.internalFindViewById(R.id.txt_rand_code);
        line = vf.internalFindViewById(R.id.line);
        line1 = vf.internalFindViewById(R.id.line1);
        mobileHintText = (TextView) vf.internalFindViewById(R.id.tv_mobile_hint);
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is kept so it can be
        // restored after super.onCreate. Any listener registered in between goes to this injector
        // instead of the outer notifier.
        OnViewChangedNotifier componentHost = OnViewChangedNotifier.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(componentHost);
        // The layout is set after the outer notifier is restored. This overload then notifies the
        // injector, which triggers onViewChanged.
        setContentView(R.layout.activity_spchange_mobile);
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

        /**
         * Uses the fragment's host activity as the context and keeps the fragment so the result
         * returns to it.
         */
        public LaunchIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPChangeMobileActivity_.class);
            this.fragment = fragment;
        }

        public LaunchIntentBuilder(Context context) {
            super(context, SPChangeMobileActivity_.class);
        }

        public LaunchIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPChangeMobileActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Picks the starter in this order: support fragment (no options bundle passed), platform
         * fragment, Activity context, and otherwise a plain startActivity, where requestCode is
         * dropped and no result is delivered.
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
