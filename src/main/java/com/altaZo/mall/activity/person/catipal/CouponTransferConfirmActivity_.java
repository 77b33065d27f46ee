/*
 * Extends CouponTransferConfirmActivity with the AndroidAnnotations plumbing for its @ViewById
 * fields and @AfterViews method. onCreate makes this activity's own OnViewChangedNotifier current
 * while it registers itself and runs the parent onCreate, restores the previous notifier, then
 * sets the layout. Each setContentView call notifies that notifier, whose callback onViewChanged
 * looks up the six views and calls initTitleBar. IntentBuilder and the three static builder
 * methods start the screen from a Context, a platform Fragment or an androidx Fragment, and
 * getBean and putBean keep a per-instance map from class to object.
 */
package com.altaZo.mall.activity.person.catipal;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import java.util.HashMap;
import java.util.Map;

public final class CouponTransferConfirmActivity_ extends CouponTransferConfirmActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered while it is the current notifier; onCreate makes it
     * current only around injectViews and the parent onCreate.
     */
    private final OnViewChangedNotifier injectorHelper = new OnViewChangedNotifier();

    /**
     * Keyed by class, so it holds one object per class; a second putBean for the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> injectedObjects = new HashMap<Class<?>, Object>();

    private void injectViews(Bundle savedInstanceState){
        // Registers with whichever notifier is current, which is injectorHelper only because
        // onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The Intent Builder to be used to start this Activity by using the "builder pattern" of this lib.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {

        /**
         * Set only by the androidx constructor and checked first in startForResult.
         */
        private androidx.fragment.app.Fragment supportFragment;

        /**
         * Set only by the platform-fragment constructor; startForResult uses it when no androidx
         * fragment was given.
         */
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, CouponTransferConfirmActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the intent's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), CouponTransferConfirmActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CouponTransferConfirmActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to whichever fragment built the intent; with no fragment, an
            // Activity context receives it, and any other context falls back to a plain
            // startActivity that ignores requestCode.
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
            // The returned starter wraps only the context.
            return new PostActivityStarter(context);
        }

    }

    public static CouponTransferConfirmActivity_.IntentBuilder builderFromFragment(Fragment fragment) {
        return new CouponTransferConfirmActivity_.IntentBuilder(fragment);
    }

    public static CouponTransferConfirmActivity_.IntentBuilder builderFromContext(Context context) {
        return new CouponTransferConfirmActivity_.IntentBuilder(context);
    }

    public static CouponTransferConfirmActivity_.IntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment supportFragment) {
        return new CouponTransferConfirmActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces; restoring it afterwards limits the
        // swap to this activity's own setup.
        OnViewChangedNotifier previousInjectorHelper = OnViewChangedNotifier.replaceNotifier(injectorHelper);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjectorHelper);
        // The layout is set after the parent onCreate, so the view fields are first assigned in
        // this call and are still null during the parent's onCreate.
        setContentView(R.layout.activity_coupon_transfer_confirm);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never put; the cast is unchecked, so a wrong type
        // shows up only where the result is used.
        return ((T) injectedObjects.get(clazz));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives onViewChanged view lookup through the HasViews interface; the cast to T is
        // unchecked.
        return ((T) findViewById(id));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T instance) {
        injectedObjects.put(clazz, instance);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload rebinds all fields and runs initTitleBar() again.
        injectorHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view , ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectorHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectorHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews holder_) {
        // Lookups go straight to findViewById, so an id missing from the current layout leaves its
        // field null rather than raising an error.
        headImage = ((SimpleDraweeView) holder_.internalFindViewById(R.id.sdv_transfer_head));
        nameText = ((TextView) holder_.internalFindViewById(R.id.tv_transfer_name));
        accountText = ((TextView) holder_.internalFindViewById(R.id.tv_transfer_account));
        moneyEdit = ((EditText) holder_.internalFindViewById(R.id.et_transfer_money));
        nextButton = ((TextView) holder_.internalFindViewById(R.id.tv_transfer_next));
        sobotButton = ((TextView) holder_.internalFindViewById(R.id.tv_transfer_sobot));
        // initTitleBar() runs only after all six fields are assigned.
        initTitleBar();
    }

}
