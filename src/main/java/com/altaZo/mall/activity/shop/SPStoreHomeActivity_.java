/*
 * Generated subclass that binds the parent's view fields and click handlers from the store_home
 * layout. onCreate swaps in its own notifier while the parent's onCreate runs, so the registration
 * in initInjections goes to that notifier; it then restores the previous one and only after that
 * sets the content view. Each setContentView override fires onViewChanged, which looks up every
 * field by ID, wires three buttons to onButtonClick and calls initTitleBar. As a result the
 * parent's view fields are still null during its own onCreate. IntentBuilder and the static
 * factories build intents that start this class.
 */
package com.altaZo.mall.activity.shop;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.altaZo.mall.R;
import com.altaZo.mall.widget.NoScrollViewPager;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SPStoreHomeActivity_ extends SPStoreHomeActivity implements BeanHolder, HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier	injector	= new OnViewChangedNotifier();
	/**
	 * Beans are keyed by class; getBean returns null for a class that was never put.
	 */
	private final Map<Class<?>, Object>	extras		= new HashMap<Class<?>, Object>();

	private void initInjections(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public <T> T getBean(Class<T> clazz) {
		return (T) extras.get(clazz);
	}

	@Override
	public <T> void putBean(Class<T> clazz, T component) {
		extras.put(clazz, component);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swap, register, run the parent, restore: this order ties the listener registration to
		// this activity's own notifier.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injector);
		initInjections(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
		// Content is set after the parent's onCreate, so its requestWindowFeature call has already
		// run.
		setContentView(R.layout.store_home);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		injector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		injector.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		// Every field is looked up in the current layout; an ID the layout lacks leaves that field
		// null.
		topLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_store_home_top);
		titleLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_store_home_title);
		topLinearLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_store_home_top);
		tabLine = finder.internalFindViewById(R.id.v_store_tab_line);
		pager = (NoScrollViewPager) finder.internalFindViewById(R.id.vp_store_home_pager);
		mainLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_store_home_main);
		homeTabLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_store_tab_home_layout);
		allTabLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_store_tab_all_layout);
		newTabLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_store_tab_new_layout);
		promotionTabLayout = (RelativeLayout) finder.internalFindViewById(R.id.rl_store_tab_promotion_layout);
		collectIcon = (ImageView) finder.internalFindViewById(R.id.iv_store_collect_icon);
		logoImage = (ImageView) finder.internalFindViewById(R.id.iv_store_home_logo);
		nameText = (TextView) finder.internalFindViewById(R.id.tv_store_home_name);
		quantityText = (TextView) finder.internalFindViewById(R.id.tv_store_home_quantity);
		connectText = (TextView) finder.internalFindViewById(R.id.tv_store_home_connect);
		backImage = (ImageView) finder.internalFindViewById(R.id.iv_store_home_back);
		final View view17 = finder.internalFindViewById(R.id.store_category_txtv);
		final View view18 = finder.internalFindViewById(R.id.store_about_txtv);
		final View view19 = finder.internalFindViewById(R.id.connect_txtv);

		// Each button is wired only when the layout contains it.
		if (view17 != null) {
			view17.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SPStoreHomeActivity_.this.onButtonClick(view);
				}
			});
		}

		if (view18 != null) {
			view18.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SPStoreHomeActivity_.this.onButtonClick(view);
				}
			});
		}

		if (view19 != null) {
			view19.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SPStoreHomeActivity_.this.onButtonClick(view);
				}
			});
		}

		// Called last, so every field is already bound when the title bar is set up.
		initTitleBar();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast is unchecked, so a view of the wrong type fails with ClassCastException where
		// the result is assigned.
		return (T) findViewById(id);
	}

	public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
		private Fragment			fragment;
		private androidx.fragment.app.Fragment	supportFragment;

		public IntentBuilder(Context context) {
			super(context, SPStoreHomeActivity_.class);
		}

		public IntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), SPStoreHomeActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), SPStoreHomeActivity_.class);
			this.supportFragment = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
				} else {
					context.startActivity(intent, lastOptions);
				}
			}
			return new PostActivityStarter(context);
		}
	}

	/**
	 * Factories that create a builder for the matching kind of caller.
	 */
	public static IntentBuilder intentForContext(Context context) {
		return new IntentBuilder(context);
	}

	public static IntentBuilder intentForFragment(Fragment fragment) {
		return new IntentBuilder(fragment);
	}

	public static IntentBuilder intentForSupportFragment(androidx.fragment.app.Fragment fragment) {
		return new IntentBuilder(fragment);
	}
}
