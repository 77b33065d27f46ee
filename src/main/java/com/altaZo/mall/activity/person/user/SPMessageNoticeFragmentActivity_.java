/*
 * Subclass that carries out the annotated startup hook of SPMessageNoticeFragmentActivity and
 * supplies intent builders for launching it. onCreate makes its own OnViewChangedNotifier current
 * while the parent's onCreate runs, so that the registration in injectFields goes to it, then
 * restores the previous notifier and sets the layout. Each setContentView overload notifies the
 * injector, and onViewChanged answers by running initTitleBar. getBean and putBean store objects
 * by class in a map owned by each instance.
 */
package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPMessageNoticeFragmentActivity_
    extends SPMessageNoticeFragmentActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this notifier is current are called when the content view
     * changes.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Keyed by class: a putBean with the same class replaces the earlier object, and getBean
     * returns null for a class never stored.
     */
    private final Map<Class<?>, Object> objectMap = new HashMap();

    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The static entry points build an IntentBuilder for this class from a platform fragment, a
     * context, or an androidx fragment.
     */
    public static SPMessageNoticeFragmentActivity_.IntentBuilder builderForFragment(Fragment fragment) {
        return new SPMessageNoticeFragmentActivity_.IntentBuilder(fragment);
    }

    public static SPMessageNoticeFragmentActivity_.IntentBuilder builderForContext(Context context) {
        return new SPMessageNoticeFragmentActivity_.IntentBuilder(context);
    }

    public static SPMessageNoticeFragmentActivity_.IntentBuilder builderForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPMessageNoticeFragmentActivity_.IntentBuilder(fragment);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // There are no view fields to bind here, so a view change only triggers initTitleBar().
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap is undone right after super.onCreate, so later registrations go to the notifier
        // that was current before.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // The layout is set after super.onCreate, so initTitleBar() runs once the fragment container
        // exists.
        setContentView(R.layout.message_notice_fragment_activity);
    }

    @Override
    public <T> T getBean(Class<T> tClass) {
        return ((T) objectMap.get(tClass));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies so initTitleBar() runs after every content change.
        injector.notifyViewChanged(this);
    }

    @Override
    public<T> void putBean(Class<T> tClass, T object) {
        objectMap.put(tClass, object);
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

    /**
     * Holds at most one fragment, depending on the constructor; startForResult uses it to choose
     * how to launch.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<SPMessageNoticeFragmentActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPMessageNoticeFragmentActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority is support fragment, then platform fragment, then an Activity context; a
            // plain context starts without a result, so requestCode is not used.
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
        public IntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is built.
            super(fragment.getActivity(), SPMessageNoticeFragmentActivity_.class);
            this.fragment = fragment;
        }
        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPMessageNoticeFragmentActivity_.class);
            this.supportFragment = fragment;
        }
    }
}
