/*
 * Generated AndroidAnnotations subclass that carries out the injection declared on
 * PatternLockActivity. onCreate installs its own notifier and registers itself as a view-changed
 * listener. It runs the parent onCreate, restores the previous notifier, and only then inflates
 * the layout. Every setContentView overload notifies listeners; onViewChanged then looks up the
 * lock view and calls initTitleBar. A static builder makes intents that start this class from a
 * context, a platform fragment or a support fragment, with or without a result.
 */
package com.altaZo.mall.activity.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.andrognito.patternlockview.PatternLockView;
import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class PatternLockActivity_
    extends PatternLockActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier. Registration during onCreate goes to it because it is the current
     * notifier at that moment.
     */
    private final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();
    /**
     * Bean cache behind getBean and putBean, keyed by class. Asking for a class that was never put
     * returns null.
     */
    private final Map<Class<?> , Object> components = new HashMap<Class<?> , Object>();

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static PatternLockIntentBuilder buildIntentFromFragment(Fragment fragment) {
        return new PatternLockIntentBuilder(fragment);
    }

    public static PatternLockIntentBuilder buildIntent(android.content.Context context) {
        return new PatternLockIntentBuilder(context);
    }

    public static PatternLockIntentBuilder buildIntentFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new PatternLockIntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T fails with ClassCastException at the caller, not here.
        return ((T) (findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Runs on every setContentView call, so the field and the title bar are set again if the
        // layout is replaced.
        patternLockView = ((PatternLockView) viewFinder.internalFindViewById(R.id.plv_lock_view));
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap is limited to the parent onCreate. Registration inside
        // injectDependencies lands in injectHelper, and the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Inflated after the parent onCreate, so the title settings made there exist when
        // onViewChanged calls initTitleBar.
        setContentView(R.layout.pattern_lockview);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) components.get(clazz));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified after the super call, so the new views exist when onViewChanged
        // looks them up.
        injectHelper.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T comp) {
        components.put(clazz, comp);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectHelper.notifyViewChanged(this);
    }

    public static class PatternLockIntentBuilder
        extends ActivityIntentBuilder<PatternLockActivity_.PatternLockIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public PatternLockIntentBuilder(android.content.Context context) {
            super(context, PatternLockActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order: support fragment first, then platform fragment, then an Activity
            // context through ActivityCompat. A non-Activity context can only start without a
            // result, so requestCode is dropped on that path.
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

        public PatternLockIntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the context. The fragment itself is kept so
            // startForResult sends the result back to it.
            super(fragment.getActivity(), PatternLockActivity_.class);
            this.fragment = fragment;
        }

        public PatternLockIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PatternLockActivity_.class);
            this.supportFragment = fragment;
        }

    }

}
