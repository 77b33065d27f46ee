/*
 * Extends the payment-method list screen to set its layout, bind its amount text, and route clicks
 * on its payment rows to onButtonClick. During onCreate, this activity registers as a listener on
 * its own notifier while that notifier is current, and then the previous notifier is restored. The
 * later setContentView call makes the notifier invoke onViewChanged, which does the binding and
 * then runs initTitleBar. A class-keyed bean map and a nested intent Builder follow the same
 * pattern as the other generated activities.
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
 * Binds the views, click handlers and the layout of {@link SPPayListActivity}.
 */
public final class SPPayListActivity_
    extends SPPayListActivity
    implements OnViewChangedListener, HasViews, BeanHolder
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Holds one instance per class; a repeated putBean for a class overwrites the earlier one.
     */
    private final Map<Class<?> , Object> instanceMap = new HashMap<Class<?>, Object> ();

    /**
     * The listener goes to the notifier that is current when this runs, which is injector only
     * inside onCreate's swap.
     */
    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SPPayListActivity_.Builder builderForFragment(Fragment fragment) {
        return new SPPayListActivity_.Builder(fragment);
    }

    public static SPPayListActivity_.Builder builderForContext(Context context) {
        return new SPPayListActivity_.Builder(context);
    }

    public static SPPayListActivity_.Builder builderForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPPayListActivity_.Builder(fragment);
    }

    @Override
    public < T extends View > T internalFindViewById(int id) {
        // The cast is unchecked, and an unknown id gives null.
        return((T) findViewById(id));
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Stays null if the layout lacks this id.
        this.payMoneyTxtv = hasViews.internalFindViewById(R.id.pay_money_txtv);
        {
            // Both payment rows are looked up before any listener is attached, and each is skipped
            // on its own if absent.
            View view = hasViews.internalFindViewById(R.id.pay_alipay_aview);
            View view_ = hasViews.internalFindViewById(R.id.pay_wechat_aview);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Both rows share one handler, which receives the clicked view and so can
                        // tell the two rows apart by its id.
                        SPPayListActivity_.this.onButtonClick(view);
                    }
                });
            }
            if (view_ != null) {
                view_.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SPPayListActivity_.this.onButtonClick(view);
                    }
                });
            }
        }
        // Called last, so the title bar setup runs after the fields and click listeners are in
        // place.
        initTitleBar();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // injector must be current while injectViews registers this activity, and it is swapped
        // back out before the layout is set.
        final OnViewChangedNotifier previousContextInjector = OnViewChangedNotifier.replaceNotifier(injector);
        this.injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContextInjector);
        // Setting the layout here is what fires onViewChanged, so no view is bound while the
        // parent onCreate runs.
        this.setContentView(R.layout.pay_list);
    }

    @Override
    public< T > T getBean(Class< T > clazz) {
        // Returns null for a class that was never stored.
        return((T) this.instanceMap.get(clazz));
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated before notification, so binding finds its views. Setting a layout
        // a second time binds again and adds fresh click listeners.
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
        extends ActivityIntentBuilder<SPPayListActivity_.Builder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, SPPayListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in this order: support fragment, then platform fragment,
            // then activity context.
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
                        // A non-activity context gets a plain start with the options, and the
                        // request code is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public Builder(Fragment fragment) {
            // The context comes from the fragment's activity, which is present only while the
            // fragment is attached.
            super(fragment.getActivity(), SPPayListActivity_.class);
            this.fragment = fragment;
        }

        public Builder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPPayListActivity_.class);
            supportFragment = fragment;
        }

    }

}
