package com.altaZo.mall.activity.person.address;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import ej.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds view binding, a per-class bean store and start builders on top of
 * SPConsigneeAddressListActivity.
 */
public final class SPConsigneeAddressListActivity_
		extends SPConsigneeAddressListActivity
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
		// Runs after super.onCreate and after the previous notifier is restored.
		setContentView(R.layout.person_address_list);
	}

	private void init_(Bundle savedInstanceState) {
		hj.c_2.b(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The notifier is told only after the layout exists, so lookups by id succeed.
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
		return (T) findViewById(id);
	}

	@Override
	public <T> T r0(Class<T> key) {
		return (T) beans.get(key);
	}

	@Override
	public <T> void t(Class<T> key, T value) {
		beans.put(key, value);
	}

	@Override
	public void R(hj.a_2 hasViews) {
		recyclerView = ((SuperRefreshRecyclerView) hasViews.C(R.id.super_recyclerview));
		// Null if the layout has no empty_lstv.
		emptyView = hasViews.C(R.id.empty_lstv);
		// Kept local because it is used only to attach the click listener. It is null-checked
		// since the layout may lack it.
		View addAddressButton = hasViews.C(R.id.add_address_btn);
		if (addAddressButton != null) {
			addAddressButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					SPConsigneeAddressListActivity_.this.onViewClick(view);
				}
			});
		}
		// Runs last so recyclerView and emptyView are assigned first.
		afterViews();
	}

	public static SPConsigneeAddressListActivity_.ListActivityBuilder builder(Fragment fragment) {
		return new SPConsigneeAddressListActivity_.ListActivityBuilder(fragment);
	}

	public static SPConsigneeAddressListActivity_.ListActivityBuilder builder(Context context) {
		return new SPConsigneeAddressListActivity_.ListActivityBuilder(context);
	}

	public static SPConsigneeAddressListActivity_.ListActivityBuilder builder2(androidx.fragment.app.Fragment supportFragment) {
		return new SPConsigneeAddressListActivity_.ListActivityBuilder(supportFragment);
	}

	public static class ListActivityBuilder
			extends ej.a_2<SPConsigneeAddressListActivity_.ListActivityBuilder> {

		private Fragment fragment;
		private androidx.fragment.app.Fragment supportFragment;

		public ListActivityBuilder(Context context) {
			super(context, SPConsigneeAddressListActivity_.class);
		}

		public ListActivityBuilder(androidx.fragment.app.Fragment fragment) {
			// The fragment must be attached; getActivity() returns null otherwise.
			super(fragment.getActivity(), SPConsigneeAddressListActivity_.class);
			supportFragment = fragment;
		}

		public ListActivityBuilder(Fragment fragment) {
			super(fragment.getActivity(), SPConsigneeAddressListActivity_.class);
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
