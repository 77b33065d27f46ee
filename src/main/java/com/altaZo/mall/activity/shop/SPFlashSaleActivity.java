/*
 * Shows flash sales as one swipeable page per time slot, with a tab strip above the pages and an
 * optional ad image. initData shows a loading dialog and requests the flash-sale list. On success
 * it stores the slot list and calls setupTabs, which builds the pager adapter and ties the
 * indicator tabs to the pager. The same response may carry an ad, which is loaded into adImage or
 * hidden. onCreate sets the title bar before the base class's onCreate runs.
 */
package com.altaZo.mall.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import adapter.FlashTimePagerAdapter;
import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.entity.SPCommonListModel;
import com.altaZo.mall.model.SPHomeBanners;
import com.altaZo.mall.model.shop.SPFlashTime;

import java.util.List;

import api.ProductApi;

import callback.ErrorCallback;
import callback.SuccessCallback;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.flash_sale)
public class SPFlashSaleActivity extends SPBaseActivity
{

	@ViewById(R.id.magic_indicator)
	public MagicIndicator tabIndicator;
	
	@ViewById(R.id.view_pager)
	public ViewPager pager;// 内容 ViewPager

	/**
	 * Static, so it is shared by all instances. setupTabs fills it from the adapter, and the
	 * navigator adapter reads it for its count and its labels.
	 */
	public static String[] tabTitles;
	
	/**
	 * Assigned only from a successful response whose list is non-null.
	 */
	public List<SPFlashTime> flashTimes;

	@ViewById(R.id.group_ad_imgv)
	public ImageView adImage;
	private SPHomeBanners adBanners;
	
	/**
	 * Show list of tabs.
	 */
	public void setupTabs()
	{
		// Null or empty data leaves the pager with no adapter and the indicator without a
		// navigator.
		if (null == flashTimes || flashTimes.size()<1)
			return;
		
		// 填充ViewPager
		FlashTimePagerAdapter pagerAdapter = new FlashTimePagerAdapter(
				this.getSupportFragmentManager(), flashTimes);
		pager.setAdapter(pagerAdapter);
		// The limit equals the slot count, so all pages stay alive; with 4 slots, up to 4 pages on
		// each side of the current one are retained.
		pager.setOffscreenPageLimit(flashTimes.size());

		// Taken from the adapter after it is built, so the tabs show the same titles as the pages.
		tabTitles = pagerAdapter.getTitles();

		CommonNavigator commonNavigator = new CommonNavigator(this);
		// Adjust mode spreads the tabs across the strip's width instead of letting it scroll.
		commonNavigator.setAdjustMode(true);
		commonNavigator.setScrollPivotX(0.15f);
		commonNavigator.setAdapter(new CommonNavigatorAdapter()
		{
			@Override
			public int getCount()
			{
				return tabTitles == null ? 0 : tabTitles.length;
			}

			@Override
			public IPagerIndicator getIndicator(Context context)
			{
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setLineHeight(0f);
				indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
				indicator.setYOffset(UIUtil.dip2px(context, 3.0));
				indicator.setColors(getResources().getColor(
						R.color.light_red));
				return indicator;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index)
			{
				SimplePagerTitleView titleView = new SimplePagerTitleView(
						context);
				// index stays below getCount(), which is tabTitles.length.
				titleView.setText(tabTitles[index]);
				titleView.setNormalColor(getResources().getColor(
						R.color.sub_title));
				titleView.setSelectedColor(getResources().getColor(
						R.color.light_red));
				titleView.setTextSize(12f);
				titleView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Tapping a tab moves the pager. Swipes reach the tabs through the bind
						// call below.
						pager.setCurrentItem(index);
					}
				});
				return titleView;
			}
		});
		tabIndicator.setNavigator(commonNavigator);
		// Keeps the indicator in step with the pager's scrolling and selection.
		ViewPagerHelper.bind(tabIndicator, pager);
	}

	@Override
	@AfterViews
	public void initTitleBar()
	{
		// Adds nothing to the base method; the override exists only to carry the @AfterViews
		// annotation.
		super.initTitleBar();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        // Runs before super.onCreate, so the title settings are in place before the base class's
        // onCreate runs.
        super.setTitleBar(true, true, this.getString(R.string.title_flash_sale));
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData()
	{
    	// Both the success and the error callback dismiss this dialog.
    	showLoadingDialog();
    	ProductApi.getFlashSaleList(this, new SuccessCallback()
        {
			@Override
			public void onSuccess(String tag, Object object)
			{
				dismissLoadingDialog();
				// The response is cast directly to SPCommonListModel, so any other type throws
				// here.
				SPCommonListModel clm = (SPCommonListModel)object;	
				List<SPFlashTime> fts = clm.flashTimes;
				// A non-null but empty list still replaces flashTimes; setupTabs then returns
				// without building tabs.
				if (null != fts)
				{
					flashTimes = fts;
					setupTabs();
				}
				else
				{
					showToast("抢购数据为空!");
				}
				
				// The ad is handled independently of the slot list, so it can show even when no
				// slots came back.
				SPHomeBanners aad = clm.ad;
				if (aad != null)
				{
					adBanners = aad;
					
					Glide.with(SPFlashSaleActivity.this)
					.load(AppUtils.toFullUrl(adBanners.getAdCode()))
					.placeholder(R.drawable.icon_product_null)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(adImage);
					adImage.setVisibility(View.VISIBLE);
				}
                else
                {
                	// With no ad in the response, the image takes no space.
                	adImage.setVisibility(View.GONE);
                }
			}
        }, 
        new ErrorCallback(this) 
    	{
			@Override
			public void onError(String tag, int requestId)
			{
				// The dialog is closed before the error message is shown.
				dismissLoadingDialog();
				showErrorToast(tag);
			}
    	});
	}
	
	@Override
	public void initViews()
	{
	}

	@Override
	public void initListeners()
	{
	}
	
}
