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

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds view binding, a per-class bean store and start builders on top of
 * SPConsigneeAddressEditActivity. Views are looked up only after a content view is set.
 */
public final class SPConsigneeAddressEditActivity_
		extends SPConsigneeAddressEditActivity
		implements dj.a_2, hj.a_2, hj.b_2 {

	private final hj.c_2 onViewChangedNotifier_ = new hj.c_2();
	private final Map<Class<?>, Object> beans = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// this activity's notifier is active only while the superclass is created
		hj.c_2 previousNotifier = hj.c_2
				.c(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		hj.c_2.c(previousNotifier);
		// Runs after super.onCreate and after the previous notifier is restored, so the layout is
		// inflated with this activity's own notifier.
		setContentView(R.layout.consignee_address_edit);
	}

	private void init_(Bundle savedInstanceState) {
		hj.c_2.b(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The notifier is told only after super has inflated the layout, so lookups by id can find
		// the views.
		onViewChangedNotifier_.a(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.a(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.a(this);
	}

	@Override
	public <T extends View> T C(int id) {
		// Unchecked cast. A wrong type parameter fails at the caller's assignment, not here. The
		// result is null when no view has that id.
		return (T) findViewById(id);
	}

	@Override
	public <T> T r0(Class<T> key) {
		// Null when nothing was stored under key. A later t call with the same key replaces the
		// earlier value.
		return (T) beans.get(key);
	}

	@Override
	public <T> void t(Class<T> key, T value) {
		beans.put(key, value);
	}

	@Override
	public void R(hj.a_2 hasViews) {
		// Any of these fields stays null if the layout lacks that id. Only the two click targets
		// are checked before use.
		consigneeNameEdit = ((EditText) hasViews.C(R.id.consignee_name_edtv));
		consigneeMobileEdit = ((EditText) hasViews.C(R.id.consignee_mobile_edtv));
		consigneeRegionView = ((TextView) hasViews.C(R.id.consignee_region_txtv));
		consigneeAddressEdit = ((EditText) hasViews.C(R.id.consignee_address_edtv));
		setDefaultSwitch = ((SwitchButton) hasViews.C(R.id.set_default_switch));
		submitButton = ((TextView) hasViews.C(R.id.submit_btn));
		if (submitButton != null) {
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
		// Runs last so every field above is already assigned.
		afterViews();
	}

	public static SPConsigneeAddressEditActivity_.EditActivityBuilder builder(Fragment fragment) {
		return new SPConsigneeAddressEditActivity_.EditActivityBuilder(fragment);
	}

	public static SPConsigneeAddressEditActivity_.EditActivityBuilder builder(Context context) {
		return new SPConsigneeAddressEditActivity_.EditActivityBuilder(context);
	}

	public static SPConsigneeAddressEditActivity_.EditActivityBuilder builder2(androidx.fragment.app.Fragment supportFragment) {
		return new SPConsigneeAddressEditActivity_.EditActivityBuilder(supportFragment);
	}

	public static class EditActivityBuilder
			extends ej.a_2<SPConsigneeAddressEditActivity_.EditActivityBuilder> {

		private Fragment fragment;
		private androidx.fragment.app.Fragment supportFragment;

		public EditActivityBuilder(Context context) {
			super(context, SPConsigneeAddressEditActivity_.class);
		}

		public EditActivityBuilder(androidx.fragment.app.Fragment fragment) {
			// The fragment must be attached; getActivity() returns null otherwise.
			super(fragment.getActivity(), SPConsigneeAddressEditActivity_.class);
			supportFragment = fragment;
		}

		public EditActivityBuilder(Fragment fragment) {
			super(fragment.getActivity(), SPConsigneeAddressEditActivity_.class);
			this.fragment = fragment;
		}

		// starts the activity from whichever host this builder was made with
		@Override
		public f_2 a(int requestCode) {
			// A support fragment takes precedence over a platform fragment, and either one takes
			// precedence over the plain context path.
			if (supportFragment != null) {
				supportFragment.startActivityForResult(b, requestCode);
			} else if (fragment != null) {
				fragment.startActivityForResult(b, requestCode, c);
			} else {
				if (a instanceof Activity) {
					y.a_2.H(((Activity) a), b, requestCode, c);
				} else {
					// startActivity carries no request code, so no result comes back on this path.
					a.startActivity(b, c);
				}
			}
			return new f_2(a);
		}

	}

}
