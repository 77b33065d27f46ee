/*
 * Shows coupon categories as swipeable pages under a tab indicator. onCreate sets the title bar,
 * starts categories as an empty list and calls loadCoupons, which shows a loading dialog and asks
 * CollectApi for the categories. On success the list is stored and setupTabs builds a
 * CategoryPagerAdapter for the pager and a CommonNavigator whose titles and underline follow it;
 * failures show a message instead of tabs. The views setupTabs uses are bound by
 * SPCouponCenterActivity_ only after this onCreate returns.
 */
package com.altaZo.mall.activity.person;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.SPCategory;

import app.adapter.CategoryPagerAdapter;
import app.api.CollectApi;
import callback.ErrorCallback;
import callback.SuccessCallback;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.coupon_center)
public class SPCouponCenterActivity extends SPBaseActivity
{

    @ViewById(R.id.magic_indicator)
    public MagicIndicator magicIndicator;

    @ViewById(R.id.coupon_center_pager)
    public ViewPager viewPager;// 可以实现左右滑动的控件

    /**
     * Read lazily by getCount and getTitleView, so the navigator always reflects the list stored
     * by the latest successful fetch.
     */
    private List<SPCategory> categories;

    public void loadCoupons() {
        showLoadingDialog();

        CollectApi.fetchCoupons(this, new SuccessCallback()
        {

            @Override
            public void onSuccess(String msg, Object data) {
                // Dismissed before either branch so the dialog closes whether or not data arrived.
                dismissLoadingDialog();
                if (data != null) {
                    // Unchecked cast from the callback's Object; a value that is not a List throws
                    // here, while wrong element types only fail when getTitleView reads a name.
                    categories = (List<SPCategory>) data;
                    setupTabs();
                } else {
                    showFailure("没有优惠券数据");
                }

            }
        }, new ErrorCallback(this)
        {

            @Override
            public void onError(String errMsg, int errCode) {
                // The error path also closes the dialog before showing the server or network
                // message.
                dismissLoadingDialog();
                showFailure(errMsg);
            }
        });
    }

    // 设置优惠券的分类
    public void setupTabs() {
        // An empty list passes this check and produces a pager and navigator with no pages.
        if (categories == null) {
            showToast(getResources().getString(R.string.toast_no_coupon_category));
            return;
        }
        // 实例化的时候就是一个categories的个数
        CategoryPagerAdapter pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), categories);
        // Relies on viewPager already being bound, which SPCouponCenterActivity_ does after this
        // class's onCreate, so setupTabs must not run before then.
        viewPager.setAdapter(pagerAdapter);
        // Keeps every category page alive, e.g. 5 categories give a limit of 5 so swiping never
        // recreates a page.
        viewPager.setOffscreenPageLimit(categories.size());

        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the indicator width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setScrollPivotX(0.15f);
        navigator.setAdapter(new CommonNavigatorAdapter()
        {

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(categories.get(index).getName());
                titleView.setNormalColor(getResources().getColor(R.color.sub_title));
                titleView.setSelectedColor(getResources().getColor(R.color.light_red));
                titleView.setLines(1);
                // 120 dp is converted to pixels for this screen's density to give each title a
                // minimum width.
                titleView.setMinWidth(UIUtil.dip2px(SPCouponCenterActivity.this, 120));
                titleView.setTextSize(12);
                titleView.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so tapping the third title moves the pager
                        // to page 2.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is sized to the title text and raised 3 dp, converted to pixels, from
                // the bottom.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(R.color.light_red));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Binds pager scrolling and selection to the indicator so the underline follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Title bar settings are handed to the base class before the parent onCreate runs.
        super.setTitleBar(true, true, this.getString(R.string.title_coupon_center));
        super.onCreate(savedInstanceState);
        categories = new ArrayList<>();
        // Starts the fetch here, before SPCouponCenterActivity_ sets the content view and binds
        // the pager and indicator.
        loadCoupons();
    }

}
