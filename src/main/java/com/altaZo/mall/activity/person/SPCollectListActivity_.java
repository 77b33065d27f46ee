/*
 * Attaches the collection-list screen's tab strip and pager to the SPCollectListActivity fields
 * and provides intent builders to open it. During onCreate this activity's notifier is made
 * current so the parent onCreate can register against it, and afterwards person_collect_main_view
 * is inflated. Each setContentView overload fires the notifier, which calls onViewChanged to find
 * both views and then set up the title bar. A class-keyed map backs getBean and putBean.
 */
package com.altaZo.mall.activity.person;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPCollectListActivity_ extends SPCollectListActivity implements BeanHolder, HasViews, OnViewChangedListener
{

	/**
	 * Private notifier that only this activity fires; it knows this listener because injectBundle
	 * runs while it is the current notifier.
	 */
	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

	/**
	 * Backing store for putBean and getBean; duplicate puts for a class overwrite the earlier
	 * object.
	 */
	private final Map<Class<?>, Object> objectsByClass = new HashMap<Class<?>, Object>();

	private void injectBundle(Bundle bundle) {
		// Adds this activity as a listener to the current notifier, so it must run between the two
		// replaceNotifier calls in onCreate.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public <T> T getBean(Class<T> theClass) {
		// Yields null when nothing was put for the class; the unchecked cast defers any type
		// mismatch to the caller.
		return ((T) (this.objectsByClass.get(theClass)));
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return ((T) (findViewById(id)));
	}

	@Override
	public void onViewChanged(HasViews viewFinder) {
		// The tab strip is looked up under magic_indicator and cast to TabLayout; a different view
		// type there throws ClassCastException.
		tabLayout = (TabLayout) viewFinder.internalFindViewById(R.id.magic_indicator);
		viewPager = (ViewPager) viewFinder.internalFindViewById(R.id.collect_view_pager);
		// Runs after both fields are assigned, so the title bar setup can rely on them being
		// looked up.
		initTitleBar();
	}

	@Override
	public <T> void putBean(Class<T> theClass, T object) {
		objectsByClass.put(theClass, object);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier that was current before is saved and put back at the end of the parent
		// onCreate, so only that call sees injectionHelper.
		OnViewChangedNotifier currentHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
		injectBundle(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(currentHelper);

		// Setting the content here, after the parent onCreate, is what triggers view binding for
		// this screen.
		setContentView(R.layout.person_collect_main_view);
	}

	@Override
	public void setContentView(int id) {
		super.setContentView(id);
		// Notifying after super.setContentView lets onViewChanged read the freshly inflated views.
		injectionHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injectionHelper.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injectionHelper.notifyViewChanged(this);
	}

	/**
	 * A convenient builder to create an intent to start the current activity.
	 */
	public static class CollectListIntentBuilder extends ActivityIntentBuilder<CollectListIntentBuilder>
	{

		private Fragment fragment;

		private androidx.fragment.app.Fragment supportFragment;

		public CollectListIntentBuilder(Context context) {
			super(context, SPCollectListActivity_.class);
		}

		public CollectListIntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), SPCollectListActivity_.class);
			this.fragment = fragment;
		}

		public CollectListIntentBuilder(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), SPCollectListActivity_.class);
			supportFragment = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A support fragment wins over a platform fragment; only when neither is set does the
			// context start the activity, and a non-Activity context starts it without waiting for
			// a result.
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
				} else {
					context.startActivity(intent, lastOptions);
				}
			}
			// Built from the context, which for fragment launches is the fragment's activity.
			return new PostActivityStarter(context);
		}

	}

	/**
	 * This can be used to create an Intent to start this activity from a
	 * fragment.
	 */
	public static SPCollectListActivity_.CollectListIntentBuilder intentFromFragment(Fragment fragment) {
		return new SPCollectListActivity_.CollectListIntentBuilder(fragment);
	}

	/**
	 * This can be used to create an Intent to start this activity from a
	 * context.
	 */
	public static SPCollectListActivity_.CollectListIntentBuilder intentFromContext(Context context) {
		return new SPCollectListActivity_.CollectListIntentBuilder(context);
	}

	/**
	 * This can be used to create an Intent to start this activity from a
	 * support fragment.
	 */
	public static SPCollectListActivity_.CollectListIntentBuilder intentFromSupportFragment(androidx.fragment.app.Fragment fragment) {
		return new SPCollectListActivity_.CollectListIntentBuilder(fragment);
	}

}
