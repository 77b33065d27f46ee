/*
 * Subclass of CouponTransferActivity that binds its three view fields and offers intent builders
 * for starting the screen. onCreate swaps in this instance's OnViewChangedNotifier, registers the
 * activity, runs the parent onCreate, restores the earlier notifier and sets
 * activity_coupon_transfer as content. Every setContentView overload fires the notifier, whose
 * onViewChanged looks up the fields by id and then runs initTitleBar. CouponTransferIntentBuilder
 * starts the activity from a context or either kind of fragment.
 */
package com.altaZo.mall.activity.person.catipal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class CouponTransferActivity_ extends com.altaZo.mall.activity.person.catipal.CouponTransferActivity implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Owned by this instance; it is current only during injectDependencies and super.onCreate, and
     * the setContentView overloads fire it directly.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Class-keyed bean store; putBean with an existing class replaces the earlier instance and
     * getBean returns null for an unknown one.
     */
    private final Map<java.lang.Class<?>,Object> instanceMap = new HashMap<>();

    private void injectDependencies(Bundle bundle) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public<T> void putBean(Class<T> clazz, T instance){
        instanceMap.put(clazz, instance);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz){
        return (T) instanceMap.get(clazz);
    }

    public static com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder builderFromFragment(Fragment fragment){
        return new com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder(fragment);
    }

    public static com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder builderFromContext(Context context){
        return new com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder(context);
    }

    public static com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment fragment){
        return new com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous notifier is kept so it can be restored once the parent onCreate has run.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        this.injectDependencies(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout fires injector through the override below, which binds numberInput,
        // contactsIcon and nextButton.
        setContentView(R.layout.activity_coupon_transfer);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Each content change rebinds the fields and calls initTitleBar again.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params){
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view){
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Unchecked cast; a missing id yields null and a wrong view type throws ClassCastException
        // where the caller casts.
        return (T)findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder) {
        this.numberInput = ((android.widget.EditText) viewFinder.internalFindViewById(R.id.et_transfer_number));
        this.contactsIcon = ((android.widget.ImageView) viewFinder.internalFindViewById(R.id.iv_transfer_contacts));
        this.nextButton = ((android.widget.TextView) viewFinder.internalFindViewById(R.id.tv_transfer_next));
        // Runs after the fields are set, matching the AfterViews mark on initTitleBar in the
        // parent.
        this.initTitleBar();
    }

    /**
     * Extends the parent builder, which holds intent, context and lastOptions; the constructor
     * used decides the launcher in startForResult.
     */
    public static class CouponTransferIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<com.altaZo.mall.activity.person.catipal.CouponTransferActivity_.CouponTransferIntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public CouponTransferIntentBuilder(Context context) {
            super(context, CouponTransferActivity_.class);
        }

        public CouponTransferIntentBuilder(Fragment fragment) {
            // Uses the fragment's host activity as context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), CouponTransferActivity_.class);
            this.fragment = fragment;
        }

        public CouponTransferIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CouponTransferActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int code) {
            // Prefers the support fragment, then the platform fragment, then an Activity context;
            // only these three paths can return a result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, code);
            } else {
                if (this.fragment!= null) {
                    fragment.startActivityForResult(intent, code, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        androidx.core.app.ActivityCompat
                            .startActivityForResult(activity, intent, code, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the intent
                        // is started plainly and code is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
