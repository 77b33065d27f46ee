/*
 * Binds the views of SPModifyPasswordActivity and builds intents to start it, using
 * AndroidAnnotations. In onCreate the activity registers itself with its own view-change notifier
 * and then sets the modify_password layout. Each setContentView override fires that notifier,
 * which runs onViewChanged. onViewChanged looks up the three password fields, the three eye
 * buttons and the OK button, routes OK clicks to onViewClick and then calls initTitleBar. A
 * class-keyed map holds beans, and IntentBuilder starts the activity from a context, a platform
 * fragment or a support fragment.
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

import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPModifyPasswordActivity_ extends SPModifyPasswordActivity implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Notifier owned by this activity. It is current only during listener registration in
     * onCreate, and each setContentView override fires it to rebind the views.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectsByClass = new HashMap<>();

    public static SPModifyPasswordActivity_.IntentBuilder fromFragment(Fragment fragment) {
        return new SPModifyPasswordActivity_.IntentBuilder(fragment);
    }

    public static SPModifyPasswordActivity_.IntentBuilder fromContext(Context context) {
        return new SPModifyPasswordActivity_.IntentBuilder(context);
    }

    public static SPModifyPasswordActivity_.IntentBuilder fromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPModifyPasswordActivity_.IntentBuilder(fragment);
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
        // Views are looked up in the layout just set. An id that is not found leaves its field
        // null, and the OK listener below is attached only when the button exists.
        this.oldPasswordEdit = (EditText)hasViews.internalFindViewById(R.id.old_password_edtv);
        this.passwordEdit = (EditText)hasViews.internalFindViewById(R.id.password_edtv);
        this.repasswordEdit = (EditText)hasViews.internalFindViewById(R.id.repassword_edtv);
        this.oldPasswordImg = (ImageButton)hasViews.internalFindViewById(R.id.old_password_img);
        this.passwordImg = (ImageButton)hasViews.internalFindViewById(R.id.password_img);
        this.repasswordImg = (ImageButton)hasViews.internalFindViewById(R.id.repassword_img);
        this.okButton = (TextView)hasViews.internalFindViewById(R.id.ok_btn);
        TextView okView = this.okButton;
        if (okView != null) {
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    SPModifyPasswordActivity_.this.onViewClick(clickedView);
                }
            });
        }

        // Runs last, so the title-bar setup sees every bound view.
        this.initTitleBar();
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        // The order matters. This activity's notifier is made current so initInjection registers
        // the activity on it, super.onCreate runs, the earlier notifier is restored, and only then
        // is the layout set, which triggers onViewChanged.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        initInjection(paramBundle);
        super.onCreate(paramBundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.modify_password);
    }

    /**
     * The unchecked cast returns whatever putBean stored for this class key, or null if nothing
     * was stored.
     */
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

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<SPModifyPasswordActivity_.IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPModifyPasswordActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPModifyPasswordActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPModifyPasswordActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Launches from the support fragment first (without lastOptions), then the platform
         * fragment, then an Activity context via ActivityCompat. A non-Activity context uses a
         * plain startActivity, so the request code goes unused.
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
