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

import listener.ErrorCallback;
import listener.SuccessCallback;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import wi.d_2;

import zi.e_2;
import zi.o_2;
import zi.x1_2;

@o_2(R.layout.flash_sale)
public class SPFlashSaleActivity extends SPBaseActivity
{

	@x1_2(R.id.magic_indicator)
	public MagicIndicator tabIndicator;
	
	@x1_2(R.id.view_pager)
	public ViewPager pager;// 内容 ViewPager

	/**
	 * Static, so every instance shares it. Each setupTabs call overwrites it, and the navigator
	 * adapter reads whatever value it holds at call time.
	 */
	public static String[] tabTitles;
	
	public List<SPFlashTime> flashTimes;

	@x1_2(R.id.group_ad_imgv)
	public ImageView adImage;
	private SPHomeBanners adBanners;
	
	/**
	 * Show list of tabs.
	 */
	public void setupTabs()
	{
		// A null or empty list builds nothing. The pager keeps any earlier adapter.
		if (null == flashTimes || flashTimes.size()<1)
			return;
		
		// 填充ViewPager
		FlashTimePagerAdapter pagerAdapter = new FlashTimePagerAdapter(
				this.getSupportFragmentManager(), flashTimes);
		pager.setAdapter(pagerAdapter);
		// The limit equals the page count, so once pages are created none are dropped while
		// swiping. For example, 4 sale times keep all 4 pages.
		pager.setOffscreenPageLimit(flashTimes.size());

		tabTitles = pagerAdapter.getTitles();

		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setAdjustMode(true);
		commonNavigator.setScrollPivotX(0.15f);
		commonNavigator.setAdapter(new wi.a_2()
		{
			@Override
			public int a()
			{
				// Tab count follows tabTitles, so it matches the adapter titles set just above.
				return tabTitles == null ? 0 : tabTitles.length;
			}

			@Override
			public wi.c_2 b(Context context)
			{
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// A zero-height line hides the indicator. The selected tab shows only through its
				// title color.
				indicator.setLineHeight(0f);
				indicator.setMode(1);
				indicator.setYOffset(vi.b_2.a(context, 3.0));
				indicator.setColors(getResources().getColor(
						R.color.light_red));
				return indicator;
			}

			@Override
			public d_2 c(Context context, final int index)
			{
				SimplePagerTitleView titleView = new SimplePagerTitleView(
						context);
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
						// index is fixed per title view, so a tap always selects that title's
						// page.
						pager.setCurrentItem(index);
					}
				});
				return titleView;
			}
		});
		tabIndicator.setNavigator(commonNavigator);
		tabIndicator.setDelegate(new ti.c_2(pager));
	}

	@Override
	@e_2
	public void init()
	{
		super.init();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.setupTitleBar(true, true, this.getString(R.string.title_flash_sale));
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initData()
	{
    	showLoading();
    	ProductApi.getFlashSaleList(this, new SuccessCallback()
        {
			@Override
			public void onSuccess(String tag, Object object)
			{
				hideLoading();
				// Assumes the response object is an SPCommonListModel. Any other type throws here.
				SPCommonListModel clm = (SPCommonListModel)object;	
				List<SPFlashTime> fts = clm.flashTimes;
				// An empty, non-null list passes this check. It shows no toast, and setupTabs then
				// returns without building tabs.
				if (null != fts)
				{
					flashTimes = fts;
					setupTabs();
				}
				else
				{
					showToast("抢购数据为空!");
				}
				
				SPHomeBanners aad = clm.ad;
				// The ad image is shown only when an ad is present and is hidden otherwise.
				if (aad != null)
				{
					adBanners = aad;
					
					Glide.with(SPFlashSaleActivity.this)
					.D(AppUtils.toFullUrl(adBanners.getAdCode()))
					.J(R.drawable.icon_product_null)
					.t(u6.c_2.SOURCE)
					.D(adImage);
					adImage.setVisibility(View.VISIBLE);
				}
                else
                {
                	adImage.setVisibility(View.GONE);
                }
			}
        }, 
        new ErrorCallback(this) 
    	{
			@Override
			public void onError(String tag, int requestId)
			{
				// Loading is hidden on both the success path and the error path.
				hideLoading();
				showError(tag);
			}
    	});
	}
	
	/**
	 * Retry and empty actions do nothing on this screen.
	 */
	@Override
	public void onRetry()
	{
	}

	@Override
	public void onEmptyAction()
	{
	}
	
}
