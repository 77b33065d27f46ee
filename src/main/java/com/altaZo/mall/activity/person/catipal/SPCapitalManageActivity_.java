/*
 * Subclass that binds the views of SPCapitalManageActivity and lets callers build intents to start
 * it. onCreate makes its own notifier current, registers itself, runs the parent onCreate,
 * restores the previous notifier, and only then sets the layout. Each setContentView override
 * fires the notifier, which calls onViewChanged. That method looks up every view by id into the
 * parent's public fields and then calls initTitleBar. The intentFor builders target this subclass,
 * so screens started through them get bound views.
 */
package com.altaZo.mall.activity.person.catipal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPCapitalManageActivity_
    extends SPCapitalManageActivity
    implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier; notifyViewChanged calls
     * them with this activity as the view finder.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Per-class object store behind getBean and putBean; putBean replaces any earlier entry for
     * the same class.
     */
    private final Map<Class<?> , Object> components = new HashMap<Class<?> , Object>();

    @Override
    public <ComponentT >ComponentT getBean(Class<ComponentT> componentClass) {
        // Returns null for a class that was never put, and the cast is unchecked.
        return ((ComponentT) components.get(componentClass));
    }

    @Override
    public <ComponentT >void putBean(Class<ComponentT> componentClass, ComponentT component) {
        components.put(componentClass, component);
    }


    private void injectFields(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is injector because onCreate swaps
        // it in first.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SPCapitalManageActivity_.CapitalManageIntentBuilder intentFor(Fragment fragment) {
        return new SPCapitalManageActivity_.CapitalManageIntentBuilder(fragment);
    }

    public static SPCapitalManageActivity_.CapitalManageIntentBuilder intentFor(Context context) {
        return new SPCapitalManageActivity_.CapitalManageIntentBuilder(context);
    }

    public static SPCapitalManageActivity_.CapitalManageIntentBuilder intentFor(androidx.fragment.app.Fragment fragment) {
        return new SPCapitalManageActivity_.CapitalManageIntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast means a wrong view type only fails at the caller's cast in
        // onViewChanged.
        return ((T)(findViewById(id)));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after the content is in place, so lookups in onViewChanged can find
        // the views.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // An id that is missing from the layout leaves its field null.
        backView = ((View) finder.internalFindViewById(R.id.v_spcapital_back));
        tipText = ((TextView) finder.internalFindViewById(R.id.tv_spcapital_tip));
        balanceText = ((TextView) finder.internalFindViewById(R.id.tv_spcapital_balance));
        freezeText = ((TextView) finder.internalFindViewById(R.id.tv_spcapital_freeze));
        leftText = ((TextView) finder.internalFindViewById(R.id.tv_spcapital_left_text));
        leftBalanceText = ((TextView) finder.internalFindViewById(R.id.tv_spcapital_left_balance));
        rightText = ((TextView) finder.internalFindViewById(R.id.tv_spcapital_right_text));
        rightBalanceText = ((TextView) finder.internalFindViewById(R.id.tv_spcapital_right_balance));
        moduleRecycler = ((RecyclerView) finder.internalFindViewById(R.id.rv_spcapital_modules));
        // Runs once for each setContentView call, after every field is assigned.
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier, which is put back at the next step but
        // one so that later views are not bound to this activity.
        org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        injectFields(savedInstanceState);
        // The parent onCreate sets its window feature here, before any content exists.
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Setting the layout last triggers onViewChanged through injector.
        setContentView(R.layout.activity_spcapital_manage);
    }

    public static class CapitalManageIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<SPCapitalManageActivity_.CapitalManageIntentBuilder>
    {

        /**
         * At most one of the two fragment fields is set, depending on the constructor used.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public CapitalManageIntentBuilder(Context context) {
            super(context, SPCapitalManageActivity_.class);
        }

        public CapitalManageIntentBuilder(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), SPCapitalManageActivity_.class);
            this.fragment = fragment;
        }

        public CapitalManageIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPCapitalManageActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then platform fragment, then an Activity
            // context, else a plain start.
            if (supportFragment!= null) {
                // The support fragment path passes no lastOptions.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity gets no result back, and requestCode
                        // is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
