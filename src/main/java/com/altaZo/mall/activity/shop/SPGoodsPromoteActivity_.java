/*
 * Launchable form of the promoted-goods screen: it binds recyclerView and runs initTitleBar each
 * time the content view is set, keeps a per-type component map, and offers a Builder that starts
 * this screen from a context or from either kind of fragment. onCreate makes its own view-change
 * notifier the current one, registers itself on it, runs the parent onCreate, restores the
 * previous notifier, and then sets the good_promote_list layout. That last call fires
 * onViewChanged, so binding happens only after the parent onCreate has returned.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SPGoodsPromoteActivity_
    extends SPGoodsPromoteActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The notifier that the setContentView overrides signal; onCreate makes it current only while
     * it registers this activity and runs the parent onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Components keyed by their class; putBean replaces any earlier entry for the same key.
     */
    private final Map<Class<?>, Object> components = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.good_promote_list);
    }

    @Override
    public <T> void putBean(Class<T> componentType, T component) {
        components.put(componentType, component);
    }

    @Override
    public <T> T getBean(Class<T> componentType) {
        // Unchecked cast of the map lookup; a type that was never stored gives null.
        return ((T) components.get(componentType));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change re-binds recyclerView and re-runs initTitleBar through onViewChanged;
        // the other two overloads do the same.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void injectFields(Bundle savedInstanceState) {
        // Adds this activity to the current notifier, which onCreate has just set to
        // onViewChangedNotifier_, so it hears the later setContentView call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked: the caller's target type is assumed, and a mismatch surfaces as a
        // ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.recyclerView = ((SuperRefreshRecyclerView) hasViews.internalFindViewById(R.id.super_recyclerview));
        // Called after the field is bound, so the title bar is set up against the inflated layout.
        initTitleBar();
    }

    public static SPGoodsPromoteActivity_ .Builder builderForContext(Context context) {
        return new SPGoodsPromoteActivity_ .Builder(context);
    }

    public static SPGoodsPromoteActivity_ .Builder builderForFragment(Fragment fragment) {
        return new SPGoodsPromoteActivity_ .Builder(fragment);
    }

    public static SPGoodsPromoteActivity_ .Builder builderForSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new SPGoodsPromoteActivity_ .Builder(fragment);
    }

    public static class Builder
        extends ActivityIntentBuilder<SPGoodsPromoteActivity_ .Builder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public Builder(Context context) {
            super(context, SPGoodsPromoteActivity_ .class);
        }

        public Builder(Fragment fragment) {
            // The fragment constructors take their context from getActivity() when the builder is
            // made, and keep the fragment so a result can come back to it.
            super(fragment.getActivity(), SPGoodsPromoteActivity_ .class);
            this.fragment = fragment;
        }

        public Builder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SPGoodsPromoteActivity_ .class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order: support fragment first, then platform fragment, then the context as an
            // Activity; a context that is no Activity only gets startActivity, which returns no
            // result. The support-fragment branch does not pass lastOptions.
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

    }

}
