/*
 * Concrete activity started for the detail screen. It subclasses BrokerageDetailVipActivity, looks
 * up every bound view by id after setContentView, and then calls the parent's initTitleBar.
 * onCreate installs this instance's OnViewChangedNotifier as the current one, registers itself as
 * the listener and runs the parent onCreate. It then restores the previous notifier and only after
 * that inflates the layout, so the parent onCreate runs before any view field is set. Each
 * setContentView overload notifies the listener, which assigns the fields. A nested IntentBuilder
 * starts the screen from a Context, a platform Fragment or a support Fragment, and a class-keyed
 * map backs the BeanHolder interface.
 */
package com.altaZo.mall.activity.person.distribution;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.altaZo.mall.R;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class BrokerageDetailVipActivity_
		extends com.altaZo.mall.activity.person.distribution.BrokerageDetailVipActivity implements BeanHolder, HasViews, OnViewChangedListener {

	/**
	 * Holds one object per class for putBean and getBean; a second put for the same class replaces
	 * the first.
	 */
	private final Map<Class<?>, Object> components_ = new HashMap<Class<?>, Object>();

	private final OnViewChangedNotifier injectionHelper_ = new OnViewChangedNotifier();

	@Override
	public <T>void putBean(Class<T> component, T value) {
		components_.put(component, value);
	}

	@Override
	@SuppressWarnings(value = "unchecked")
	public <T>T getBean(Class<T> componentType) {
		// Returns null for a class never stored. The cast is unchecked, so a type mismatch only
		// surfaces where the caller uses the value.
		return ((T) components_.get(componentType));
	}

	private void injectDependencies_(Bundle savedInstanceState) {
		// Registers this activity with whichever notifier is current, which is why onCreate
		// installs injectionHelper_ first.
		OnViewChangedNotifier.registerOnViewChangedListener((this));
	}

	public static BrokerageDetailVipActivity_.IntentBuilder builderFromContext(Context fromContext) {
		return (new BrokerageDetailVipActivity_.IntentBuilder(fromContext));
	}

	public static BrokerageDetailVipActivity_.IntentBuilder builderFromFragment(Fragment fromFragment) {
		return (new BrokerageDetailVipActivity_.IntentBuilder(fromFragment));
	}

	public static BrokerageDetailVipActivity_.IntentBuilder builderFromSupportFragment(androidx.fragment.app.Fragment fromFragment) {
		return (new BrokerageDetailVipActivity_.IntentBuilder(fromFragment));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier hands back the previously installed notifier so it can be put back after
		// super.onCreate.
		OnViewChangedNotifier previousInjectionHelper = OnViewChangedNotifier.replaceNotifier(BrokerageDetailVipActivity_.this.injectionHelper_);
		injectDependencies_(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Restoring the previous notifier here keeps later registrations from landing on this
		// activity's notifier.
		OnViewChangedNotifier.replaceNotifier(previousInjectionHelper);
		// Inflating the layout triggers notifyViewChanged, which fills the view fields and calls
		// initTitleBar.
		setContentView(R.layout.activity_brokerage_detail_vip);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.injectionHelper_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.injectionHelper_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(int resId) {
		super.setContentView(resId);
		this.injectionHelper_.notifyViewChanged(this);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast: the caller's assignment decides the view type, so an id bound to a
		// different view class fails at that assignment.
		return ((T) findViewById(id));
	}

	@Override
	public void onViewChanged(HasViews viewFinder) {
		// findViewById returns null when the layout lacks an id, and that field is then left null.
		this.titleText = ((TextView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_title));
		this.moneyText = ((TextView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_money));
		this.aboutText = ((TextView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_about));
		this.tipView1 = ((com.altaZo.mall.widget.BrokerageDetailTipView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_tip1));
		this.tipView2 = ((com.altaZo.mall.widget.BrokerageDetailTipView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_tip2));
		this.tipView3 = ((com.altaZo.mall.widget.BrokerageDetailTipView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_tip3));
		this.tipView4 = ((com.altaZo.mall.widget.BrokerageDetailTipView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_tip4));
		this.tipView5 = ((com.altaZo.mall.widget.BrokerageDetailTipView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_tip5));
		this.tipView6 = ((com.altaZo.mall.widget.BrokerageDetailTipView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_tip6));
		this.tipView7 = ((com.altaZo.mall.widget.BrokerageDetailTipView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_tip7));
		this.tipView8 = ((com.altaZo.mall.widget.BrokerageDetailTipView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_tip8));
		this.tipView9 = ((com.altaZo.mall.widget.BrokerageDetailTipView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_tip9));
		this.tipView10 = ((com.altaZo.mall.widget.BrokerageDetailTipView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_tip10));
		this.tipView11 = ((com.altaZo.mall.widget.BrokerageDetailTipView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_tip11));
		this.tipView12 = ((com.altaZo.mall.widget.BrokerageDetailTipView) viewFinder.internalFindViewById(R.id.tv_brokerage_detail_tip12));
		// initTitleBar runs only after every field above has been assigned.
		initTitleBar();
	}

	public static class IntentBuilder
			extends ActivityIntentBuilder<BrokerageDetailVipActivity_.IntentBuilder> {

		private Fragment fragment_;
		private androidx.fragment.app.Fragment supportFragment_;

		public IntentBuilder(Context context) {
			super(context, BrokerageDetailVipActivity_.class);
		}

		public IntentBuilder(Fragment fragment) {
			// Uses the fragment's host activity as the context, and keeps the fragment so that a
			// result returns to it.
			super(fragment.getActivity(), BrokerageDetailVipActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
			super(supportFragment.getActivity(), BrokerageDetailVipActivity_.class);
			this.supportFragment_ = supportFragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Origins are checked in this order: support fragment, then platform fragment, then
			// Activity context. The support-fragment call passes no launch options.
			if (supportFragment_!= null) {
				supportFragment_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_!= null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
					} else {
						// A plain Context cannot receive a result, so the activity is started
						// normally and requestCode is not used.
						context.startActivity(intent, lastOptions);
					}
				}
			}
			// Returned so that callers can chain follow-up calls on the starting context.
			return new PostActivityStarter(context);
		}

	}

}
