/*
 * Adds view binding and launch helpers on top of ScanResultActivity. During onCreate it makes its
 * own notifier current, registers itself as a listener on it, lets the superclass initialize, then
 * restores the previous notifier and sets the layout. Each setContentView override fires that
 * notifier, which calls onViewChanged to bind resultTextView and run initTitleBar. Beans are kept
 * in a class-keyed map, and the nested IntentBuilder starts the activity from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.altaZo.mall.zxing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public final class ScanResultActivity_ extends ScanResultActivity implements BeanHolder, HasViews, OnViewChangedListener
{
    /**
     * Notifier owned by this activity; listeners registered while it is the current notifier are
     * called back every time the content view is set.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Holds one bean per class key: putBean with an existing key replaces the old bean, and
     * getBean returns null for a key never put.
     */
    private final Map<Class<?>, Object> instances = new HashMap<>();

    private void inject(Bundle bundle) {
        // Registers with whichever notifier is current, so it must run after onCreate has swapped
        // in injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static ScanResultActivity_.IntentBuilder intentBuilderFromFragment(Fragment fragment) {
        return new ScanResultActivity_.IntentBuilder(fragment);
    }

    public static ScanResultActivity_.IntentBuilder intentBuilder(Context context) {
        return new ScanResultActivity_.IntentBuilder(context);
    }

    public static ScanResultActivity_.IntentBuilder intentBuilderFromSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new ScanResultActivity_.IntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Runs after every setContentView, so setting the layout again rebinds the view and calls
        // initTitleBar again.
        resultTextView = (TextView) viewFinder.internalFindViewById(R.id.tv_scan_result);
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Use this activity's notifier while the superclass initializes, then restore the previous one
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(injector);
        // Order matters: inject must follow the swap so the listener lands on injector, and the
        // restore after super.onCreate leaves the earlier notifier in place for other objects.
        inject(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(old);
        // Called after the restore, so the override below notifies injector; resultTextView is
        // therefore still unbound while super.onCreate runs.
        setContentView(R.layout.activity_scan_result);
    }

    @Override
    public <T> T getBean(Class<T> componentClass) {
        return (T) instances.get(componentClass);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        injector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> componentClass, T component) {
        instances.put(componentClass, component);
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

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ScanResultActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch target is chosen in order: support fragment, then platform fragment, then an
            // Activity context, and otherwise a plain start in which requestCode is not used.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), ScanResultActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ScanResultActivity_.class);
            this.supportFragment = fragment;
        }
    }
}
