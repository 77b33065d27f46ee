/*
 * Extends the push-message list screen to set its layout and bind its ListView. onCreate registers
 * this activity as a listener on its private notifier while that notifier is temporarily current,
 * and then it restores the previous one. Setting the content view afterwards makes the notifier
 * call onViewChanged, which assigns messageList and runs initTitleBar. A class-keyed bean store
 * and a nested Builder, which starts this activity from a context or either kind of fragment,
 * complete the class.
 */
package com.altaZo.mall.activity.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the views and the layout of {@link SPPushMessageListActivity}.
 */
public final class SPPushMessageListActivity_
    extends SPPushMessageListActivity
    implements OnViewChangedListener, HasViews, BeanHolder
{

    /**
     * Its listener list is filled in onCreate and notified by every setContentView overload.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> instanceMap = new HashMap<Class<?>, Object> ();

    /**
     * The saved state is ignored. Registration targets the notifier that is current at call time.
     */
    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The fragment factories let a result return to the fragment instead of its activity.
     */
    public static SPPushMessageListActivity_.Builder builderForFragment(Fragment fragment) {
        return new SPPushMessageListActivity_.Builder(fragment);
    }

    public static SPPushMessageListActivity_.Builder builderForContext(Context context) {
        return new SPPushMessageListActivity_.Builder(context);
    }

    public static SPPushMessageListActivity_.Builder builderForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPPushMessageListActivity_.Builder(fragment);
    }

    @Override
    public < T extends View > T internalFindViewById(int id) {
        // The cast is unchecked, and a missing id returns null.
        return((T) findViewById(id));
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Stays null if the layout has no view with this id, and code in the parent such as
        // initData then cannot use it.
        this.messageList = hasViews.internalFindViewById(R.id.push_message_lstv);
        initTitleBar();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The swap to injector, the registration, the parent onCreate, and the restore must run in
        // this order before the layout is set. Otherwise onViewChanged would go to a different
        // notifier or never fire.
        final OnViewChangedNotifier previousContextInjector = OnViewChangedNotifier.replaceNotifier(injector);
        this.injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContextInjector);
        // This call triggers the binding, so the list field is unset during the parent onCreate.
        this.setContentView(R.layout.push_message);
    }

    @Override
    public< T > T getBean(Class< T > clazz) {
        // Gives null if no bean is stored for the class.
        return((T) this.instanceMap.get(clazz));
    }

    @Override
    public void setContentView(int layoutResID) {
        // The view is set before notification so that binding sees the new hierarchy, and each
        // later layout change rebinds messageList.
        super.setContentView(layoutResID);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public< T > void putBean(Class< T > clazz, T instance) {
        this.instanceMap.put(clazz, instance);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    public static class Builder
        extends ActivityIntentBuilder<SPPushMessageListActivity_.Builder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, SPPushMessageListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is preferred, then the platform fragment, and last the
            // builder's context.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            }  else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                }  else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }  else {
                        // Without an activity, no result can be delivered, so the intent is
                        // started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public Builder(Fragment fragment) {
            super(fragment.getActivity(), SPPushMessageListActivity_.class);
            this.fragment = fragment;
        }

        public Builder(androidx.fragment.app.Fragment fragment) {
            // The context is taken from the fragment's activity, so the fragment must be attached
            // at this point.
            super(fragment.getActivity(), SPPushMessageListActivity_.class);
            supportFragment = fragment;
        }

    }

}
