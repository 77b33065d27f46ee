/*
 * Wraps the consignee address edit screen so that its views are found and wired once the layout is
 * set. It also offers builders that start the screen from a context, a platform fragment or a
 * support fragment. During onCreate this activity's notifier is made current, so init_ registers
 * the activity as its listener. Each setContentView override then calls notifyViewChanged, which
 * runs onViewChanged to fill the view fields, attach click handlers and call initTitleBar. A map
 * keyed by class holds beans for as long as the activity lives.
 */
package com.altaZo.mall.activity.person.address;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.SwitchButton;

import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class SPConsigneeAddressEditActivity_
		extends SPConsigneeAddressEditActivity
		implements org.androidannotations.api.bean.BeanHolder, org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	/**
	 * This is the activity's own notifier instance; only listeners registered while it was current
	 * receive the notifyViewChanged calls made by the setContentView overrides.
	 */
	private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
	private final Map<Class<?>, Object> beans = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// this activity's notifier is active only while the superclass is created
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		// Must run after replaceNotifier, so the activity registers on its own notifier rather
		// than on the one that was current before.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Runs after the previous notifier is restored; because it goes through the override
		// below, it triggers onViewChanged, so the view fields stay null until this point.
		setContentView(R.layout.consignee_address_edit);
	}

	private void init_(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	/**
	 * Every setContentView variant lays out first and notifies afterwards, so onViewChanged can
	 * find the new views; calling any of them again rebinds every field and listener.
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
		// Unchecked cast: a T that does not match the view's class fails with ClassCastException
		// where the result is assigned, and an id missing from the layout gives null.
		return (T) findViewById(id);
	}

	@Override
	public <T> T getBean(Class<T> key) {
		// Null when nothing was stored under key. A later putBean call with the same key replaces the
		// earlier value.
		return (T) beans.get(key);
	}

	@Override
	public <T> void putBean(Class<T> key, T value) {
		beans.put(key, value);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		// Each lookup yields null when the id is absent from the current layout; the listener
		// blocks below check for that before attaching.
		consigneeNameEdit = ((EditText) hasViews.internalFindViewById(R.id.consignee_name_edtv));
		consigneeMobileEdit = ((EditText) hasViews.internalFindViewById(R.id.consignee_mobile_edtv));
		consigneeRegionView = ((TextView) hasViews.internalFindViewById(R.id.consignee_region_txtv));
		consigneeAddressEdit = ((EditText) hasViews.internalFindViewById(R.id.consignee_address_edtv));
		setDefaultSwitch = ((SwitchButton) hasViews.internalFindViewById(R.id.set_default_switch));
		submitButton = ((TextView) hasViews.internalFindViewById(R.id.submit_btn));
		if (submitButton != null) {
			// The submit button and the region view both forward the clicked view to the same
			// onViewClick handler.
			submitButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SPConsigneeAddressEditActivity_.this.onViewClick(view);
				}
			});
		}
		if (consigneeRegionView != null) {
			consigneeRegionView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SPConsigneeAddressEditActivity_.this.onViewClick(view);
				}
			});
		}
		// Called last so that the title bar setup runs with every view field already bound.
		initTitleBar();
	}

	public static SPConsigneeAddressEditActivity_.EditActivityBuilder builder(Fragment fragment) {
		return new SPConsigneeAddressEditActivity_.EditActivityBuilder(fragment);
	}

	public static SPConsigneeAddressEditActivity_.EditActivityBuilder builder(Context context) {
		return new SPConsigneeAddressEditActivity_.EditActivityBuilder(context);
	}

	public static SPConsigneeAddressEditActivity_.EditActivityBuilder builder(androidx.fragment.app.Fragment supportFragment) {
		return new SPConsigneeAddressEditActivity_.EditActivityBuilder(supportFragment);
	}

	/**
	 * Builds the start intent for this class; which host constructor was used decides how
	 * startForResult launches it.
	 */
	public static class EditActivityBuilder
			extends org.androidannotations.api.builder.ActivityIntentBuilder<SPConsigneeAddressEditActivity_.EditActivityBuilder> {

		private Fragment fragment;
		private androidx.fragment.app.Fragment supportFragment;

		public EditActivityBuilder(Context context) {
			super(context, SPConsigneeAddressEditActivity_.class);
		}

		public EditActivityBuilder(androidx.fragment.app.Fragment fragment) {
			// The context is taken from the fragment's activity, so the fragment must be attached
			// by this point or getActivity returns null.
			super(fragment.getActivity(), SPConsigneeAddressEditActivity_.class);
			supportFragment = fragment;
		}

		public EditActivityBuilder(Fragment fragment) {
			super(fragment.getActivity(), SPConsigneeAddressEditActivity_.class);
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
				// A context that is not an Activity has no caller to receive a result, so the
				// request code is dropped and a plain startActivity is used.
				if (context instanceof Activity) {
					androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
				} else {
					context.startActivity(intent, lastOptions);
				}
			}
			// Returned after the launch so that callers can chain further steps on the same
			// context.
			return new PostActivityStarter(context);
		}

	}

}
