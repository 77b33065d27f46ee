/*
 * Subclass of SPUserDetailsActivity that binds its widget fields from the activity_spuser_details
 * layout and provides intent builders to launch it. During onCreate it swaps in its own
 * OnViewChangedNotifier, registers itself as the listener, runs the parent's onCreate, restores
 * the previous notifier, and then sets the layout. Each setContentView overload notifies the
 * listener, whose onViewChanged looks up every widget by id and then calls initTitleBar. A map
 * keyed by class holds components stored through the BeanHolder methods.
 */
package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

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

public final class SPUserDetailsActivity_
    extends SPUserDetailsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Holds one component per class. A second putBean with the same class replaces the first, and
     * getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> components = new HashMap<Class<?> , Object>();

    private void injectDependencies(Bundle savedInstanceState) {
        // Registers with whichever notifier is current. onCreate has just made that viewInjector,
        // so this call must stay between its two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder intentFromFragment(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentFromContext(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A caller expecting the wrong widget type fails with
        // ClassCastException where the result is assigned.
        return ((T)(findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs only when a setContentView overload fires the notifier. During the parent's
        // onCreate these fields are still unset, because the layout is applied afterwards.
        // initTitleBar is called last so it can use the bound fields.
        headImage = ((com.facebook.drawee.view.SimpleDraweeView) finder.internalFindViewById(R.id.head_mimgv));
        headLayout = ((android.widget.RelativeLayout) finder.internalFindViewById(R.id.rl_head_mimgv));
        phoneNum = ((android.widget.TextView) finder.internalFindViewById(R.id.phone_num_txt));
        nickname = ((android.widget.TextView) finder.internalFindViewById(R.id.nickname_txtv));
        sex = ((android.widget.TextView) finder.internalFindViewById(R.id.sex_txtv));
        age = ((android.widget.TextView) finder.internalFindViewById(R.id.age_txtv));
        mail = ((android.widget.TextView) finder.internalFindViewById(R.id.mail_detail_txt));
        modifyPwdTitle = ((android.widget.TextView) finder.internalFindViewById(R.id.modify_pwd_title_txt));
        payPwdTitle = ((android.widget.TextView) finder.internalFindViewById(R.id.pay_pwd_title_txt));
        addressTitle = ((android.widget.TextView) finder.internalFindViewById(R.id.address_title_txt));
        saveButton = ((android.widget.Button) finder.internalFindViewById(R.id.btn_save));
        exitText = ((android.widget.TextView) finder.internalFindViewById(R.id.tv_person_setting_exit));
        initTitleBar();
    }

    @Override
    public <T> void putBean(Class<T> componentType, T component) {
        components.put(componentType, component);
    }

    @Override
    public <T> T getBean(Class<T> componentType) {
        return ((T) components.get(componentType));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced. Putting that one back at the end
        // keeps this activity's listener registration confined to its own setup.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Called after the parent's onCreate, so the views are bound only once the parent's setup
        // has finished.
        setContentView(R.layout.activity_spuser_details);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Records whether a support fragment, a platform fragment, or a plain context created it, so
     * that startForResult can deliver the result back to that caller.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPUserDetailsActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPUserDetailsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPUserDetailsActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in order: support fragment, then platform fragment, then an Activity
            // context. A context that is not an Activity cannot receive a result, so the activity
            // is only started and requestCode goes unused.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
