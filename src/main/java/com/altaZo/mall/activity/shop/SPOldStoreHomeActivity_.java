/*
 * Fills in SPOldStoreHomeActivity's view fields, wires three click targets to its onButtonClick,
 * and offers intent builders for starting this activity, using the AndroidAnnotations runtime API.
 * onCreate makes this instance's notifier current, registers the activity on it, runs the parent's
 * onCreate, restores the earlier notifier and then sets the store_home_old layout. Each
 * setContentView overload fires the notifier, which calls onViewChanged to bind the recycler view,
 * store image and Lottie attention animation, attach the listeners, and set up the title bar.
 * OldStoreHomeIntentBuilder wraps a context or a fragment and chooses how the launch is made.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.core.app.ActivityCompat;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SPOldStoreHomeActivity_
    extends SPOldStoreHomeActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; it reaches onViewChanged only because onCreate registers the
     * activity while this notifier is the current one.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    /**
     * One instance per class key; calling putBean again with the same key replaces the earlier instance.
     */
    private final java.util.Map<Class<?> , java.lang.Object> instancesByClass = new java.util.HashMap<Class<?> , java.lang.Object>();

    /**
     * Registers on whichever notifier is current, so it has to run between the two replaceNotifier
     * calls in onCreate; savedInstanceState is not read.
     */
    private void injectFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static OldStoreHomeIntentBuilder fragmentIntentBuilder(android.app.Fragment fragment) {
        return new OldStoreHomeIntentBuilder(fragment);
    }

    public static OldStoreHomeIntentBuilder contextIntentBuilder(android.content.Context context) {
        return new OldStoreHomeIntentBuilder(context);
    }

    public static OldStoreHomeIntentBuilder supportFragmentIntentBuilder(androidx.fragment.app.Fragment fragment) {
        return new OldStoreHomeIntentBuilder(fragment);
    }

    /**
     * Unchecked cast: the assignment's declared type decides T, so a view of another class fails
     * with ClassCastException in onViewChanged, and an absent id gives null.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Returns null when nothing was stored under this exact class key; a subclass or superclass
     * key does not match.
     */
    @Override
    public <T> T getBean(Class<T> clazz) {
        return ((T) instancesByClass.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T instance) {
        instancesByClass.put(clazz, instance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the notifier that was current so it can be put back once the parent's onCreate has
        // returned.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        // Runs after super.onCreate, so storeRecyclerView, storeImageView and
        // attentionAnimationView are still null while the parent's onCreate runs unless that
        // method sets a layout itself.
        setContentView(com.altaZo.mall.R.layout.store_home_old);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the view tree is replaced; calling any overload again rebinds every
        // field, attaches fresh listeners and runs initTitleBar again.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_category = null;
        View view_contact = null;
        // The three fields are assigned without null checks, so an id missing from the layout
        // leaves that field null; the click targets below are locals and are checked instead.
        storeRecyclerView = ((RecyclerView) hasViews.internalFindViewById(com.altaZo.mall.R.id.store_rlv));
        storeImageView = ((ImageView) hasViews.internalFindViewById(com.altaZo.mall.R.id.iv_store_image));
        attentionAnimationView = ((LottieAnimationView) hasViews.internalFindViewById(com.altaZo.mall.R.id.iv_attention_animation));
        view_category = hasViews.internalFindViewById(com.altaZo.mall.R.id.store_category_txtv);
        View view_about = ((View) hasViews.internalFindViewById(com.altaZo.mall.R.id.store_about_txtv));
        view_contact = ((View) hasViews.internalFindViewById(com.altaZo.mall.R.id.connect_txtv));
        // Each check skips the listener when the layout lacks that id; all three targets call the
        // same onButtonClick, passing the clicked view itself.
        if (view_category!= null) {
            view_category.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The qualified this reaches the enclosing activity from inside the anonymous
                    // listener.
                    SPOldStoreHomeActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        if (view_about!= null) {
            view_about.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPOldStoreHomeActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        if (view_contact!= null) {
            view_contact.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SPOldStoreHomeActivity_.this.onButtonClick(view);
                }

            }
            );
        }
        // Runs last, after every field and listener is in place.
        initTitleBar();
    }

    public static class OldStoreHomeIntentBuilder
        extends ActivityIntentBuilder<OldStoreHomeIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public OldStoreHomeIntentBuilder(Context context) {
            super(context, SPOldStoreHomeActivity_.class);
        }

        public OldStoreHomeIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SPOldStoreHomeActivity_.class);
            this.fragment = fragment;
        }

        public OldStoreHomeIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SPOldStoreHomeActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Picks the launcher in order: support fragment (no options bundle passed), then platform
         * fragment, then an Activity context; any other context falls back to startActivity, which
         * drops requestCode. Example: built from an application Context with requestCode 7, the
         * store page opens but no result for 7 is delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // Wraps the builder's context, which for the fragment constructors is the fragment's
            // activity at build time.
            return new PostActivityStarter(context);
        }

    }

}
