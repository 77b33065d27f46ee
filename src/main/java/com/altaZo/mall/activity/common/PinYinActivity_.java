/*
 * Extends PinYinActivity to find its views and build launch intents through the AndroidAnnotations
 * API. onCreate makes its own notifier current, registers this activity as a listener during
 * super.onCreate, then restores the previous notifier. Every setContentView overload fires that
 * notifier, so onViewChanged assigns sideBar and textDialog and then calls initTitleBar once the
 * layout exists. IntentBuilder starts the activity from a Context, a platform Fragment or an
 * AndroidX Fragment, and componentMap stores one bean per class for getBean and putBean.
 */
package com.altaZo.mall.activity.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.SideBar;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class PinYinActivity_
    extends PinYinActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives listeners registered while it is the current notifier; notifyViewChanged forwards
     * to each of them.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentMap = new HashMap<Class<?>, Object>();

    private void injectDependencies(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is injectionHelper because onCreate
        // swaps it in before calling this.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder intentForContext(Context context) {
        return new com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder(context);
    }

    public static com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder intentForFragment(Fragment supportFragment) {
        return new com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder(supportFragment);
    }

    public static com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder(fragment);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails at the caller's
        // assignment with a ClassCastException.
        return (T)findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Until a setContentView call reaches this method, sideBar and textDialog stay null;
        // initTitleBar runs only after both are assigned.
        sideBar = ((SideBar) finder.internalFindViewById(R.id.sidrbar));
        textDialog = ((TextView) finder.internalFindViewById(R.id.mTextDialog));
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, so restoring it afterwards limits
        // registration to this activity's super.onCreate.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Runs after the previous notifier is restored; the overridden setContentView then
        // notifies injectionHelper, which triggers onViewChanged.
        setContentView(R.layout.activity_pin_yin);
    }

    @Override
    public<T> T getBean(Class<T> componentClass) {
        // Returns null for a class never registered through putBean.
        return (T) componentMap.get(componentClass);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public<T> void putBean(Class<T> componentClass, T component) {
        // The map keeps one component per class, so a second put for the same class replaces the
        // first.
        componentMap.put(componentClass, component);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<com.altaZo.mall.activity.common.PinYinActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch source is chosen in order: AndroidX fragment, then platform fragment,
            // then an Activity context. Any other context uses plain startActivity, which takes no
            // requestCode, so no result comes back.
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
            // The returned starter is built from the context given to the constructor.
            return new PostActivityStarter(context);
        }

        public IntentBuilder(Context context) {
            super(context, PinYinActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), PinYinActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PinYinActivity_.class);
            supportFragment = fragment;
        }

    }

}
