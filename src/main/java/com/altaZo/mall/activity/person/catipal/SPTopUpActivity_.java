/*
 * Subclass that binds the three input views of SPTopUpActivity and supplies intent builders that
 * start it. onCreate puts injector in place as the current notifier while it registers itself and
 * runs the parent onCreate, restores the old notifier, then sets activity_top_up. Every
 * setContentView variant notifies injector, and onViewChanged then fills submitButton, moneyEdit
 * and remarkEdit and calls initTitleBar.
 */
package com.altaZo.mall.activity.person.catipal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPTopUpActivity_
    extends SPTopUpActivity
    implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * injector collects the listeners registered during onCreate and calls each of them on
     * notifyViewChanged.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Backs getBean and putBean: one object per class key, and null when nothing was stored.
     */
    private final Map<Class<?> , Object> components = new HashMap<Class<?> , Object>();

    @Override
    public <ComponentT >ComponentT getBean(Class<ComponentT> componentClass) {
        return ((ComponentT) components.get(componentClass));
    }

    @Override
    public <ComponentT >void putBean(Class<ComponentT> componentClass, ComponentT component) {
        components.put(componentClass, component);
    }


    private void injectFields(Bundle savedInstanceState) {
        // Adds this activity to the notifier that is current at the time of the call, which is
        // injector.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SPTopUpActivity_.TopUpIntentBuilder intentFor(Fragment fragment) {
        return new SPTopUpActivity_.TopUpIntentBuilder(fragment);
    }

    public static SPTopUpActivity_.TopUpIntentBuilder intentFor(Context context) {
        return new SPTopUpActivity_.TopUpIntentBuilder(context);
    }

    public static SPTopUpActivity_.TopUpIntentBuilder intentFor(androidx.fragment.app.Fragment fragment) {
        return new SPTopUpActivity_.TopUpIntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails at the cast inside onViewChanged.
        return ((T)(findViewById(id)));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the views already exist when they are looked up.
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
        // Any id missing from the layout leaves its field null.
        submitButton = ((Button) finder.internalFindViewById(R.id.btn_submit));
        moneyEdit = ((EditText) finder.internalFindViewById(R.id.txt_top_up_money));
        remarkEdit = ((EditText) finder.internalFindViewById(R.id.top_up_remark));
        // Called after all three fields are set, once per setContentView call.
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previous notifier so that it can be restored after the parent onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // The layout is set only after the parent onCreate and the notifier restore, and this is
        // what binds the views.
        setContentView(R.layout.activity_top_up);
    }

    public static class TopUpIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<SPTopUpActivity_.TopUpIntentBuilder>
    {

        /**
         * Only one fragment field is filled, by the matching constructor.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public TopUpIntentBuilder(Context context) {
            super(context, SPTopUpActivity_.class);
        }

        public TopUpIntentBuilder(Fragment fragment) {
            // Uses the fragment's activity as the context, which requires an attached fragment.
            super(fragment.getActivity(), SPTopUpActivity_.class);
            this.fragment = fragment;
        }

        public TopUpIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPTopUpActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then an Activity context;
            // any other context only starts the screen.
            if (supportFragment!= null) {
                // lastOptions is not passed on this path.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // No result can come back here, and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
