/*
 * Shows live-stream categories as ViewPager pages with a MagicIndicator tab strip above them.
 * onCreateView inflates the layout and binds the two views with ButterKnife, and initViews creates
 * the CommonNavigator. initData requests the menu list from LiveApi. On success the JSON is parsed
 * into menus and showMenus builds the page adapter and tab titles, which needs the navigator from
 * initViews to exist by then. onDestroyView unbinds the views, and showMenus checks for that
 * before touching them.
 */
package com.altaZo.mall.fragment;

import app.fragment.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.altaZo.mall.R;
import com.altaZo.mall.model.lives.LivesMenus;

import callback.ErrorCallback;
import callback.SuccessCallback;

import app.util.StatusBarUtils;
import app.util.JsonUtils;

import app.live.LiveApi;

import cydalix.LivesPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

/**
 * 直播首页
 */
public class LivesFragment extends BaseFragment {
	@BindView(R.id.indicator_lives)
	public MagicIndicator indicatorLives;
	@BindView(R.id.viewpager_live)
	public ViewPager viewpagerLive;
	/**
	 * Shared through getInstance: the first call creates the fragment and later calls return that
	 * same object.
	 */
	public static LivesFragment instance;
	/**
	 * Kept from onCreateView so onDestroyView can release the bindings.
	 */
	public Unbinder unbinder;
	private CommonNavigator navigator;
	private LivesMenus menus;

	public static LivesFragment getInstance() {

		if (instance == null) {
			instance = new LivesFragment();
		}
		return instance;
	}


	@Override
	public void lazyLoad(View view, Bundle instanceState) {

	}

	@Override
	public void initViews(View view) {
		navigator = new CommonNavigator(getActivity());
	}


	@Override
	public void initData() {
		loadMenus();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_fragment_lives, null);
		// Fills indicatorLives and viewpagerLive through the generated LivesFragment_ViewBinding.
		unbinder = ButterKnife.bind(this, view);
		super.setupView(view);
		return view;
	}

	@Override
	public void initListeners() {


	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this, viewpagerLive is null, which is what makes a late showMenus call return
		// early.
		unbinder.unbind();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, the status bar is recoloured to live_bac.
		if (!hidden) {
			StatusBarUtils.setStatusBarColor(getActivity(), getActivity().getResources().getColor(R.color.live_bac));
		}
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	private void loadMenus() {
		LiveApi.getMenus(new SuccessCallback() {
			@Override
			public void onSuccess(String url, Object data) {
				// A null payload leaves the previous menus unchanged. The parsed result is kept in
				// the field because the navigator adapter reads it later, on every call.
				if (null != data) {
					menus = JsonUtils.fromJson(data.toString(), LivesMenus.class);
					showMenus();
				}
			}

		}, new ErrorCallback() {
			@Override
			public void onError(final String msg, int code) {
				showToast(msg);
			}
		});
	}

	private void showMenus() {
		// The response can arrive after the view is destroyed or the fragment is detached, so
		// those cases skip the UI work.
		if (menus == null || viewpagerLive == null || getActivity() == null)
			return;
		if (menus.getResult() == null) {
			return;
		}
		// An empty result list builds nothing, leaving any earlier pager and tabs in place.
		if (menus.getResult()==null||menus.getResult().size() <= 0) {

		} else {
			LivesPagerAdapter adapter=new LivesPagerAdapter(getActivity().getSupportFragmentManager(),menus.getResult());
			viewpagerLive.setAdapter(adapter);
			// The limit equals the page count, so every page stays alive. With 5 menus the limit
			// is 5, which covers all 4 neighbours of any page.
			viewpagerLive.setOffscreenPageLimit(menus.getResult().size());
			navigator.setAdapter(new CommonNavigatorAdapter() {
				@Override
				public int getCount() {
					// Reads menus on each call rather than capturing it, so the count follows the
					// current field value.
					return menus.getResult() == null ? 0 : menus.getResult().size();
				}

				@Override
				public IPagerIndicator getIndicator(Context context) {
					LinePagerIndicator f = new LinePagerIndicator(context);
					f.setMode(LinePagerIndicator.MODE_EXACTLY);
					f.setYOffset(UIUtil.dip2px(context, 5));
					f.setLineHeight(UIUtil.dip2px(context, 2));
					f.setLineWidth(UIUtil.dip2px(context, 15));
					f.setRoundRadius(UIUtil.dip2px(context, 2));
					f.setColors(0xffffffff);
					return f;
				}

				@Override
				public IPagerTitleView getTitleView(Context context, final int position) {
					ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
					// Normal and selected colours are both white, so only the scale transition
					// marks the selected tab.
					simplePagerTitleView.setNormalColor(0xffffffff);
					simplePagerTitleView.setSelectedColor(0xffffffff);
					simplePagerTitleView.setTextSize(16);
					String text = menus.getResult().get(position).getText();
					simplePagerTitleView.setText(text);
					simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A tapped title moves the pager to its page; position is final so the
							// listener can use it.
							viewpagerLive.setCurrentItem(position);
						}
					});
					return simplePagerTitleView;
				}
			});
			indicatorLives.setNavigator(navigator);
			// Forwards pager scroll and selection events to the indicator so the tabs track
			// swipes.
			ViewPagerHelper.bind(indicatorLives, viewpagerLive);
		}
	}
}
