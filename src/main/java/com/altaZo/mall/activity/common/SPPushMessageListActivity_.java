package com.altaZo.mall.activity.common;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;

import ej.ActivityResult;
import dj.Injectable;
import hj.ComponentHost;
import hj.InjectionHelper;
import hj.ViewFinder;
import ej.IntentBuilderBase;
import y.ActivityLauncher;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds the views and the layout of {@link SPPushMessageListActivity}.
 */
public final class SPPushMessageListActivity_
    extends SPPushMessageListActivity
    implements Injectable, ViewFinder, ComponentHost
{

    private final InjectionHelper injector = new InjectionHelper();
    private final Map<Class<?> , Object> instanceMap = new HashMap<Class<?>, Object> ();

    private void injectViews(Bundle savedInstanceState) {
        InjectionHelper.register(this);
    }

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
    public < T extends View > T findView(int id) {
        // This cast is unchecked. A wrong target type fails with ClassCastException at the caller,
        // and a missing id gives null.
        return((T) findViewById(id));
    }

    @Override
    public void inject(final ViewFinder hasViews) {
        this.messageList = hasViews.findView(R.id.push_message_lstv);
        // Runs after messageList is assigned, which may be null if the id is not in the layout.
        afterViews();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Makes this activity's injector current during the superclass onCreate and keeps the
        // injector it replaced.
        final InjectionHelper previousContextInjector = InjectionHelper.swapCurrent(injector);
        this.injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous injector, so the swap covers only the superclass onCreate,
        // including its setTitleBar call.
        InjectionHelper.swapCurrent(previousContextInjector);
        // The layout is set after super.onCreate. The override below then notifies the injector of
        // the new views.
        this.setContentView(R.layout.push_message);
    }

    @Override
    public< T > T findInstance(Class< T > clazz) {
        // Returns null when nothing has been stored for the class.
        return((T) this.instanceMap.get(clazz));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public< T > void putInstance(Class< T > clazz, T instance) {
        // A second put for the same class replaces the earlier instance.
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
        extends IntentBuilderBase<SPPushMessageListActivity_.Builder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, SPPushMessageListActivity_.class);
        }

        @Override
        public ActivityResult startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then context. Options are
            // not passed on the support fragment path.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            }  else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, options);
                }  else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityLauncher.startActivityForResult(((Activity) context), intent, requestCode, options);
                    }  else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // not used.
                        context.startActivity(intent, options);
                    }
                }
            }
            return new ActivityResult(context);
        }

        public Builder(Fragment fragment) {
            // The fragment must be attached, since getActivity() returns null otherwise.
            super(fragment.getActivity(), SPPushMessageListActivity_.class);
            this.fragment = fragment;
        }

        public Builder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPPushMessageListActivity_.class);
            supportFragment = fragment;
        }

    }

}
