/*
 * Subclass of SPStoreGoodsClassActivity that binds the grid view and runs initTitleBar once a
 * content view is set, and offers builders for intents that start it. onCreate swaps its own
 * OnViewChangedNotifier in as the current one, so the registration made in injectExtras lands on
 * it. It puts the previous notifier back after super.onCreate and then sets the layout. Every
 * setContentView overload notifies that helper, which calls back into onViewChanged. Beans are
 * kept in a map keyed by class.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import androidx.core.app.ActivityCompat;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPStoreGoodsClassActivity_ extends SPStoreGoodsClassActivity implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Has a single listener, this activity, which is registered during onCreate while this helper
     * is the current notifier.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> componentMap = new HashMap<Class<?>, Object>();

    private void injectExtras(Bundle bundle) {
        // Registers with whichever notifier is current; at this point in onCreate that is
        // injectionHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder intentForFragment(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intentForContext(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException
        // where the result is used, not here.
        return (T) findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Gives null if the layout set last has no view with this id.
        this.goodsGridView = (StickyGridHeadersGridView) viewFinder.internalFindViewById(R.id.store_goods_class_gdv);
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier returns the notifier that was current before, so it can be restored
        // below.
        OnViewChangedNotifier helper = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        injectExtras(bundle);
        super.onCreate(bundle);
        // Restoring before setContentView keeps other registrations out of this activity's helper.
        OnViewChangedNotifier.replaceNotifier(helper);
        // Setting the layout here triggers the notification, which binds goodsGridView and runs
        // initTitleBar.
        setContentView(R.layout.store_goods_class);
    }

    @Override
    public <T> T getBean(Class<T> cls) {
        // Returns null for any class never stored through putBean.
        return (T) this.componentMap.get(cls);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> cls, T t) {
        // A second put for the same class replaces the earlier bean.
        this.componentMap.put(cls, t);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SPStoreGoodsClassActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPStoreGoodsClassActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPStoreGoodsClassActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            // Order of precedence: support fragment, then platform fragment, then an Activity
            // context; a plain context cannot receive a result, so it falls back to startActivity
            // and the request code is dropped.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, i);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, i, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, i, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
