/*
 * Subclass that carries out the view binding and startup hook declared by annotations on
 * SPMessageListActivity, and supplies intent builders for launching it. onCreate makes its own
 * OnViewChangedNotifier current while the parent's onCreate runs, registers itself as the
 * listener, then restores the previous notifier. Each setContentView overload then notifies that
 * injector, which calls onViewChanged. getBean and putBean store objects by class in a map owned
 * by each instance.
 */
package com.altaZo.mall.activity.person.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.androidannotations.api.bean.BeanHolder;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass that binds views and calls initTitleBar(). Start this class, not SPMessageListActivity, so
 * superRecyclerView gets set.
 */
public final class SPMessageListActivity_
    extends SPMessageListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Listeners registered while this notifier is current are the ones that setContentView later
     * notifies.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> objectMap = new HashMap();

    /**
     * Registration goes to whichever notifier is current, which is injector because onCreate swaps
     * it in first.
     */
    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The static entry points create an IntentBuilder for this class from a platform fragment, a
     * context, or an androidx fragment.
     */
    public static SPMessageListActivity_.IntentBuilder builderForFragment(Fragment fragment) {
        return new SPMessageListActivity_.IntentBuilder(fragment);
    }

    public static SPMessageListActivity_.IntentBuilder builderForContext(Context context) {
        return new SPMessageListActivity_.IntentBuilder(context);
    }

    public static SPMessageListActivity_.IntentBuilder builderForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPMessageListActivity_.IntentBuilder(fragment);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // superRecyclerView is assigned before initTitleBar(), and only after a setContentView call has
        // produced the views.
        superRecyclerView = ((SuperRefreshRecyclerView) finder.internalFindViewById(R.id.super_recyclerview));
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces, so it can be put back once this
        // activity's registration is done.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // The layout is set after super.onCreate returns, so view lookup and initTitleBar() happen only
        // then.
        setContentView(R.layout.message_list);
    }

    @Override
    public <T> T getBean(Class<T> tClass) {
        return ((T) objectMap.get(tClass));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public<T> void putBean(Class<T> tClass, T object) {
        objectMap.put(tClass, object);
    }

    /**
     * The View-based overloads notify the same way, so views are bound whichever overload sets the
     * content.
     */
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
     * Holds at most one fragment, depending on which constructor is used; startForResult picks how
     * to launch from that.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<SPMessageListActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPMessageListActivity_.class);
        }

        /**
         * Launches through the support fragment first, then the platform fragment, then the
         * context as an Activity. A context that is not an Activity can only start the activity,
         * so requestCode is not used there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // The fragment's activity becomes the builder's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), SPMessageListActivity_.class);
            this.fragment = fragment;
        }
        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPMessageListActivity_.class);
            this.supportFragment = fragment;
        }
    }
}
