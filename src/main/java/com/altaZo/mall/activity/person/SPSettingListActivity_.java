/*
 * Subclass of SPSettingListActivity that binds the settings screen's views into the base activity
 * and supplies a builder for launching it. onCreate installs this instance's notifier while the
 * base onCreate runs, restores the previous one and then sets the person_setting_list layout. Each
 * setContentView override fires notifyViewChanged, which reaches onViewChanged to look up the list
 * view and exit button, attach the click handler and call initTitleBar. Beans live in a
 * per-instance map keyed by class, and IntentBuilder starts the activity through whichever
 * fragment or context it was built from.
 */
package com.altaZo.mall.activity.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

public final class SPSettingListActivity_ extends SPSettingListActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedInstances = new HashMap<>();

    private void injectFields(Bundle bundle)
    {
        // Registers this activity with the notifier currently installed, which onCreate has just
        // swapped to injectionHelper, so later notifyViewChanged calls reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SPSettingListActivity_.IntentBuilder intentFor(Fragment fragment)
    {
        return new SPSettingListActivity_.IntentBuilder(fragment);
    }

    public static SPSettingListActivity_.IntentBuilder intentFor(Context context)
    {
        return new SPSettingListActivity_.IntentBuilder(context);
    }

    public static SPSettingListActivity_.IntentBuilder intentFor(androidx.fragment.app.Fragment fragment)
    {
        return new SPSettingListActivity_.IntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Unchecked cast: the type the caller assigns to decides T, so a mismatched view type
        // fails with ClassCastException at the call site.
        return (T) findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        // Lookups return null when the id is absent from the current layout; only the exit button
        // is null-checked before use.
        settingListView = (ListView)viewfinder.internalFindViewById(R.id.setting_listv);
        exitButton = (Button)viewfinder.internalFindViewById(R.id.exit_btn);
        if (exitButton != null)
            exitButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view)
                {
                    onViewClick(view);
                }

            });
        // Runs after both view fields are assigned, and again every time a content view is set.
        initTitleBar();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // replaceNotifier returns the previously installed notifier, kept here so it can be put
        // back once super.onCreate finishes.
        OnViewChangedNotifier injectionhelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        injectFields(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(injectionhelper);
        // This calls the override below, so inflating the layout also triggers onViewChanged.
        setContentView(R.layout.person_setting_list);
    }

    @Override
    public <T> T getBean(Class<T> class1)
    {
        // Returns null for a class that was never put; putting the same class again overwrites the
        // earlier instance.
        return (T) injectedInstances.get(class1);
    }

    @Override
    public <T> void putBean(Class<T> class1, T obj)
    {
        injectedInstances.put(class1, obj);
    }

    @Override
    public void setContentView(int i)
    {
        // Register only after super inflates the layout, so internalFindViewById can resolve the views.
        super.setContentView(i);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        // Same notification as the layout-id variant, so views are rebound however content is set.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injectionHelper.notifyViewChanged(this);
    }


    public static class IntentBuilder extends ActivityIntentBuilder<SPSettingListActivity_.IntentBuilder>
    {

        /**
         * At most one of these two fields is set, depending on which constructor built the
         * builder.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Order of choice: support fragment, then framework fragment, then an Activity
            // context; a plain Context falls back to startActivity, where the request code is not
            // passed on.
            if (supportFragment != null)
                supportFragment.startActivityForResult(intent, i);
            else
            if (fragment != null)
                fragment.startActivityForResult(intent, i, lastOptions);
            else
            if (context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }


        public IntentBuilder(Context context)
        {
            super(context, SPSettingListActivity_.class);
        }

        public IntentBuilder(Fragment fragment)
        {
            // The builder's context is the fragment's host activity, which startForResult later
            // passes to PostActivityStarter.
            super(fragment.getActivity(), SPSettingListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment)
        {
            super(fragment.getActivity(), SPSettingListActivity_.class);
            supportFragment = fragment;
        }
    }

}
