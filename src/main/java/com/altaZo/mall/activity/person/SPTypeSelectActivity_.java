/*
 * Adds view wiring and launch helpers on top of SPTypeSelectActivity. onCreate installs this
 * activity's own notifier while registering itself as listener and running the parent's onCreate,
 * then restores the previous notifier and sets the layout. Each setContentView override then fires
 * the notifier, which calls onViewChanged to fill the parent's view fields, attach click listeners
 * and call initTitleBar. A class-keyed map backs getBean and putBean. IntentBuilder creates launch
 * intents from a context, a platform fragment or a support fragment, and its startForResult picks
 * the starter that matches that source.
 */
package com.altaZo.mall.activity.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altaZo.mall.R;

import java.util.HashMap;
import java.util.Map;

public final class SPTypeSelectActivity_
    extends SPTypeSelectActivity
    implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; notifyViewChanged on it is what ends up
     * calling onViewChanged with this activity as finder.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Type-keyed store that getBean reads and putBean writes. It holds one entry per class, so a second putBean for
     * the same class replaces the first.
     */
    private final Map<Class<?>, Object> components = new HashMap<>();

    /**
     * The static call registers with whichever notifier is current, so it reaches injector only
     * because onCreate installs injector before calling this.
     */
    private void inject(Bundle bundle)
    {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The fragment-based builders use the fragment's activity as context and keep the fragment, so
     * startForResult can start from that fragment.
     */
    public static IntentBuilder fragmentBuilder(Fragment fragment1)
    {
        return new IntentBuilder(fragment1);
    }

    public static IntentBuilder contextBuilder(Context context1)
    {
        return new IntentBuilder(context1);
    }

    public static IntentBuilder supportFragmentBuilder(androidx.fragment.app.Fragment fragment1)
    {
        return new IntentBuilder(fragment1);
    }

    /**
     * Lets the activity serve as its own view finder in onViewChanged; ids absent from the current
     * layout give null.
     */
    @Override
    public <T extends View> T internalFindViewById(int viewId)
    {
        return findViewById(viewId);
    }

    /**
     * Fills the parent's view fields from the finder and routes every clickable view to
     * onViewClick. A view missing from the layout stays null and gets no listener. initTitleBar() runs
     * last so it sees every field already set.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews viewFinder)
    {
        tvTitle = (TextView) viewFinder.internalFindViewById(R.id.tv_tittle);
        btnRight = (Button) viewFinder.internalFindViewById(R.id.btn_right);
        btnBack = (RelativeLayout) viewFinder.internalFindViewById(R.id.btn_back);
        scrollView = (HorizontalScrollView) viewFinder.internalFindViewById(R.id.scrollview);
        lvCity = (ListView) viewFinder.internalFindViewById(R.id.lv_city);
        // The three rb_ views are looked up only to attach click listeners; no field keeps them.
        View viewById = viewFinder.internalFindViewById(R.id.rb_first);
        if (viewById != null) {
            viewById.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view5) {
                    onViewClick(view5);
                }

            });

        }
        View viewById2 = viewFinder.internalFindViewById(R.id.rb_second);
        if (viewById2 != null) {
            viewById2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view5) {
                    onViewClick(view5);
                }

            });

        }
        View viewById3 = viewFinder.internalFindViewById(R.id.rb_third);
        if (viewById3 != null) {
            viewById3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view5) {
                    onViewClick(view5);
                }

            });

        }
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view5) {
                    onViewClick(view5);
                }

            });

        }
        if (btnRight != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view5) {
                    onViewClick(view5);
                }

            });

        }
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // replaceNotifier hands back the notifier that was active before. Restoring it after
        // super.onCreate limits injector to registrations made during inject and the parent's
        // onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousActivity = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        inject(bundle);
        // Runs while injector is still current, so listeners registered during the parent's
        // onCreate also land on injector.
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousActivity);
        // Every setContentView override calls injector.notifyViewChanged(this) only after the parent has set the
        // content, so that call always runs against an inflated layout.
        setContentView(R.layout.type_select_citiy);
    }

    @Override
    public <T> T getBean(Class<T> componentClass)
    {
        // Gives null when nothing was put for that class; the unchecked cast trusts putBean's
        // typed signature.
        return (T) components.get(componentClass);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // The parent sets the content first, so the views exist when the notifier asks for them.
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T component)
    {
        components.put(clazz, component);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams)
    {
        super.setContentView(view, layoutParams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    /**
     * Start order in startForResult: support fragment, then platform fragment, then an Activity
     * context; any other context falls back to plain startActivity.
     */
    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used; both stay
         * null for the Context constructor.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context1)
        {
            super(context1, SPTypeSelectActivity_.class);
        }

        public IntentBuilder(Fragment fragment1)
        {
            super(fragment1.getActivity(), SPTypeSelectActivity_.class);
            fragment = fragment1;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment1)
        {
            super(supportFragment1.getActivity(), SPTypeSelectActivity_.class);
            supportFragment = supportFragment1;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode)
        {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is not
                        // used on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context that was used for the launch, for steps taken after the
            // start.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
