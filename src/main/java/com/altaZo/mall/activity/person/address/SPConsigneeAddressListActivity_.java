/*
 * Wraps the address list screen so that its list view, empty view and add button are found and
 * wired once the layout is set. It also offers builders that launch the screen from a context, a
 * platform fragment or a support fragment. onCreate makes this activity's notifier current so
 * init_ registers on it, then restores the previous notifier after super.onCreate. Setting the
 * layout afterwards fires onViewChanged. Beans live in a map keyed by class.
 */
package com.altaZo.mall.activity.person.address;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPConsigneeAddressListActivity_
		extends SPConsigneeAddressListActivity
		implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	/**
	 * Only listeners registered while this instance was current hear the notifyViewChanged calls
	 * made by the setContentView overrides.
	 */
	private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
	private final Map<Class<?>, Object> beans = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// this activity's notifier is active only while the superclass is created
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// Must come after replaceNotifier so that the registration lands on this activity's
		// notifier.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Set after the notifier swap is undone; going through the override below is what runs
		// onViewChanged and binds the view fields.
		setContentView(R.layout.person_address_list);
	}

	private void init_(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	/**
	 * Each variant lays out before notifying, so the lookups in onViewChanged see the new views.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	@Override
	public <T> T getBean(Class<T> key) {
		// Lookup is by the exact Class object, so a subclass used as a key is a separate entry.
		return (T) beans.get(key);
	}

	@Override
	public <T> void putBean(Class<T> key, T value) {
		beans.put(key, value);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		// Views missing from the layout come back null; only the add button's listener is guarded
		// against that.
		recyclerView = ((SuperRefreshRecyclerView) hasViews.internalFindViewById(R.id.super_recyclerview));
		emptyView = hasViews.internalFindViewById(R.id.empty_lstv);
		View addAddressButton = hasViews.internalFindViewById(R.id.add_address_btn);
		if (addAddressButton != null) {
			// Clicks go to onViewClick, which acts only when the view id matches the add button.
			addAddressButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SPConsigneeAddressListActivity_.this.onViewClick(view);
				}
			});
		}
		// Runs the @AfterViews method once all fields are assigned.
		initTitleBar();
	}

	public static SPConsigneeAddressListActivity_.ListActivityBuilder builder(Fragment fragment) {
		return new SPConsigneeAddressListActivity_.ListActivityBuilder(fragment);
	}

	public static SPConsigneeAddressListActivity_.ListActivityBuilder builder(Context context) {
		return new SPConsigneeAddressListActivity_.ListActivityBuilder(context);
	}

	public static SPConsigneeAddressListActivity_.ListActivityBuilder builder(androidx.fragment.app.Fragment supportFragment) {
		return new SPConsigneeAddressListActivity_.ListActivityBuilder(supportFragment);
	}

	/**
	 * Builds the start intent for this class; the host passed to the constructor decides how
	 * startForResult launches it.
	 */
	public static class ListActivityBuilder
			extends org.androidannotations.api.builder.ActivityIntentBuilder<SPConsigneeAddressListActivity_.ListActivityBuilder> {

		private Fragment fragment;
		private androidx.fragment.app.Fragment supportFragment;

		public ListActivityBuilder(Context context) {
			super(context, SPConsigneeAddressListActivity_.class);
		}

		public ListActivityBuilder(androidx.fragment.app.Fragment fragment) {
			// The fragment must be attached, because its activity becomes the intent's context.
			super(fragment.getActivity(), SPConsigneeAddressListActivity_.class);
			supportFragment = fragment;
		}

		public ListActivityBuilder(Fragment fragment) {
			super(fragment.getActivity(), SPConsigneeAddressListActivity_.class);
			this.fragment = fragment;
		}

		// starts the activity from whichever host this builder was made with
		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				// A context that is not an Activity cannot get a result back, so the request code
				// goes unused and startActivity is called instead.
				if (context instanceof Activity) {
					androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
				} else {
					context.startActivity(intent, lastOptions);
				}
			}
			return new PostActivityStarter(context);
		}

	}

}
