/*
 * Extends the payment-completed screen so that its layout is set and its widgets are bound without
 * hand-written lookups. onCreate registers this activity with its own notifier, restores the
 * previous notifier, and then sets the layout. Each setContentView overload makes the notifier
 * call onViewChanged, which fills the view fields and runs initTitleBar. The nested Builder wraps
 * an intent for this class and starts it from a context or a fragment.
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
 * Binds the views and the layout of {@link SPPayCompletedSecActivity}.
 */
public final class SPPayCompletedSecActivity_
    extends SPPayCompletedSecActivity
    implements OnViewChangedListener, HasViews, BeanHolder
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Keyed by class, so storing a second instance for the same class replaces the first.
     */
    private final Map<Class<?> , Object> instanceMap = new HashMap<Class<?>, Object> ();

    /**
     * Registers with whichever notifier is current at that moment. It reaches injector only
     * because onCreate calls it between the two replaceNotifier calls.
     */
    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SPPayCompletedSecActivity_.Builder builderForFragment(
        Fragment fragment) {
        return new SPPayCompletedSecActivity_.Builder(fragment);
    }

    public static SPPayCompletedSecActivity_.Builder builderForContext(
        Context context) {
        return new SPPayCompletedSecActivity_.Builder(context);
    }

    public static SPPayCompletedSecActivity_.Builder builderForSupportFragment(
        androidx.fragment.app.Fragment fragment) {
        return new SPPayCompletedSecActivity_.Builder(fragment);
    }

    @Override
    public < T extends View > T internalFindViewById(int id) {
        // The cast is unchecked, so a view of another type fails with ClassCastException only
        // where the result is assigned. An id that is missing from the layout yields null.
        return((T) findViewById(id));
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // A field stays null if the layout has no view with that id.
        this.checkOrderBtn = hasViews.internalFindViewById(R.id.check_order_btn);
        this.payMoneyTxtv = hasViews.internalFindViewById(R.id.pay_money_txtv);
        this.payTradeNoTxtv = hasViews.internalFindViewById(R.id.pay_trade_no_txtv);
        initTitleBar();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The order matters. injector becomes current, this activity registers with it, the parent
        // onCreate runs, and the previous notifier is put back. Only then is the layout set, which
        // triggers onViewChanged through injector.
        final OnViewChangedNotifier previousContextInjector = OnViewChangedNotifier.replaceNotifier(injector);
        this.injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContextInjector);
        this.setContentView(R.layout.activity_spreceiving_completed);
    }

    @Override
    public< T > T getBean(Class< T > clazz) {
        // Returns null when nothing was stored for the class.
        return((T) this.instanceMap.get(clazz));
    }

    @Override
    public void setContentView(int layoutResID) {
        // The view is attached first and listeners are notified second, so onViewChanged sees the
        // new views. Setting a layout again rebinds the fields.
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
        extends ActivityIntentBuilder<SPPayCompletedSecActivity_.Builder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, SPPayCompletedSecActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in this order: support fragment, then platform fragment, then
            // the context, so the result goes back to whoever started it.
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
                        // A context that is not an activity cannot receive a result, so the
                        // request code is dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public Builder(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), SPPayCompletedSecActivity_.class);
            this.fragment = fragment;
        }

        public Builder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPPayCompletedSecActivity_.class);
            supportFragment = fragment;
        }

    }

}
