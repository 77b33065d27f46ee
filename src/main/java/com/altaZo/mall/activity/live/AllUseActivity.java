/*
 * Shows an activity page with a collapsing header image and title above a tab indicator, and a
 * ViewPager with one MenuListFragment page per menu entry. onCreate binds the views, makes the
 * status bar transparent, moves the toolbar below it and reads the activity_code extra. initData
 * then requests the page data for that code through CollectApi. On success, bindActivityData fills
 * in the header, theme colours and pager. The AppBarLayout offset listener switches between a
 * white collapsed toolbar and a transparent expanded one, and turns pull-to-refresh on the current
 * page on or off.
 */
package com.altaZo.mall.activity.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.entity.ActivityAllBean;
import com.altaZo.mall.entity.ToPageBean;
import com.altaZo.mall.fragment.live.MenuListFragment;

import java.util.List;

import app.util.StatusBarUtils;
import app.util.AppUtils;

import app.api.CollectApi;
import callback.SuccessCallback;
import callback.ErrorCallback;

import cydalix.LiveMenuPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.RequestParams;

public class AllUseActivity extends SPBaseActivity {

    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.indicator_menus)
    public MagicIndicator indicatorMenus;
    @BindView(R.id.viewpager_list)
    public ViewPager viewpagerList;
    @BindView(R.id.ll_product_layout)
    public CoordinatorLayout llProductLayout;
    @BindView(R.id.linear_topbar)
    public Toolbar linearTopbar;
    @BindView(R.id.abl_alluse_bar)
    public AppBarLayout ablAlluseBar;
    @BindView(R.id.img_bg)
    public ImageView imgBg;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Read from the activity_code extra; it is null if the extra is absent, and is then sent as it
     * stands in the request and to the pager adapter.
     */
    private String activityCode;
    /**
     * Set to false only by the delayed Runnable; until that Runnable runs, each expanded-state
     * offset change posts another one.
     */
    private boolean indicatorAnimPending = true;
    /**
     * Last offset the listener handled; it starts at -1, so a first notification of 0 is processed
     * and not filtered out.
     */
    private int lastOffset = -1;
    private int statusBarHeight;
    private LiveMenuPagerAdapter pagerAdapter;
    /**
     * Header of the loaded bean; it stays null until data arrives, so clicking the header image
     * does nothing before then.
     */
    private ToPageBean headerBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alluse);
        ButterKnife.bind(this);

        StatusBarUtils.setTransparent(this); // 沉浸式化
        StatusBarUtils.setLightStatusBar(this, false);
        // getStatusBarHeight
        statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

        // push the toolbar below the status bar
        FrameLayout.LayoutParams toolbarParams = (FrameLayout.LayoutParams) this.linearTopbar
                .getLayoutParams();
        // A top margin equal to the status-bar height keeps the toolbar out from under the
        // transparent status bar; the cast requires a FrameLayout parent.
        toolbarParams.topMargin = statusBarHeight;
        this.linearTopbar.setLayoutParams(toolbarParams);

        if (getIntent() != null) {
            activityCode = getIntent().getStringExtra("activity_code");
        }
        super.initTitleBar();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        ablAlluseBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout barLayout, int i) {
                if (lastOffset == i) {// 重复通知，过滤后
                    return;
                }
                lastOffset = i;
                float offsize = i * 1.0f;
                float absOffsize = Math.abs(offsize);
                int totalScrollRange = barLayout.getTotalScrollRange();
                float offsizeProgress = absOffsize / totalScrollRange;
                LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) indicatorMenus
                        .getLayoutParams();
                // Offsets run from 0 when the bar is expanded down to -totalScrollRange. Only the
                // exact collapsed value takes this branch: with a range of 300, -300 gets the
                // white styling and -299 gets the expanded styling.
                if (Math.abs(offsize) == barLayout.getTotalScrollRange()) {// 已完全收缩
                    // title && bg && icon
                    indicatorParams.setMargins(0, -30, 0, 0);
                    tvTitle.setVisibility(View.VISIBLE);
                    indicatorMenus.setBackgroundColor(Color.WHITE);
                    indicatorMenus.setLayoutParams(indicatorParams);
                    // Turns the status bar white and calls setLightStatusBar with true, the
                    // opposite of the false set in onCreate.
                    StatusBarUtils.setStatusBarColor(AllUseActivity.this, Color.WHITE);
                    StatusBarUtils.setLightStatusBar(AllUseActivity.this, true);
                    linearTopbar.setBackgroundColor(Color.WHITE);
                    imgClose.setImageResource(R.drawable.title_back_black_l);
                } else {// 未完全收缩
                    // Any other offset restores the expanded look: the title is hidden and the
                    // indicator is inset by 20 on each side with its rounded white background. The
                    // status bar and toolbar become transparent and the back icon turns white.
                    tvTitle.setVisibility(View.GONE);
                    indicatorParams.setMargins(20, -60, 20, 0);
                    indicatorMenus.setLayoutParams(indicatorParams);
                    indicatorMenus
                            .setBackgroundResource(R.drawable.back_border_5r_ffffff);

                    StatusBarUtils.setTransparent(AllUseActivity.this);
                    linearTopbar.setBackgroundColor(Color.TRANSPARENT);
                    imgClose.setImageResource(R.drawable.title_back_white_left);
                    // Posts a background reset that runs after 250 ms; the flag is cleared only
                    // when it runs, so offset changes during that delay can post more resets.
                    if (indicatorAnimPending) {
                        indicatorMenus.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                indicatorMenus
                                        .setBackgroundResource(R.drawable.back_border_5r_ffffff);
                                indicatorAnimPending = false;
                            }
                        }, 250);

                    }

                }
                // The adapter exists only after bindActivityData, so offset changes that arrive
                // before data only apply the styling above.
                if (pagerAdapter == null || viewpagerList == null) {
                    return;
                }
                // The page currently shown is taken from the adapter and cast to MenuListFragment;
                // if its list is not set, the refresh toggle is skipped.
                MenuListFragment item = (MenuListFragment) pagerAdapter
                        .getItem(viewpagerList.getCurrentItem());
                if (item.recyclerMenusList == null) {
                    return;
                }
                // Refresh is enabled only at offset 0, the fully expanded state, and is disabled
                // at every other offset.
                if (Math.abs(i) > 0) {
                    item.recyclerMenusList.setRefreshEnabled(false);
                } else {
                    item.recyclerMenusList.setRefreshEnabled(true);
                }

            }
        });
    }

    @Override
    public void initData() {
        requestActivityData(true);
    }

    /**
     * Requests the first page, with p 1 and 20 items per page, for activityCode. The loading
     * dialog is shown only when pHasProgress is true, but it is dismissed on both success and
     * error.
     */
    private void requestActivityData(boolean pHasProgress) {
        if (pHasProgress) {
            showLoadingDialog();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("p", 1);
        requestParams.put("page_size", 20);
        requestParams.put("activity_code", activityCode);
        CollectApi.getActivityAllInfo(null, requestParams,
                this, new SuccessCallback() {

                    @Override
                    public void onSuccess(String rspDesc, Object rspData) {
                        dismissLoadingDialog();
                        JSONObject j = (JSONObject) rspData;
                        // Only a response that carries infoBean is bound; any other successful
                        // response just dismisses the dialog.
                        if (j.has("infoBean")) {
                            try {
                                // The cast expects the object stored under infoBean to already be
                                // an ActivityAllBean; a JSONException from get is only logged.
                                ActivityAllBean bean = (ActivityAllBean) j
                                        .get("infoBean");
                                bindActivityData(bean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }, new ErrorCallback() {

                    @Override
                    public void onError(String rspDesc, int rspType) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * getHeader() and getTheme_switch() are dereferenced without checks. Each Color.parseColor
     * call throws IllegalArgumentException on a colour string it cannot parse.
     */
    private void bindActivityData(final ActivityAllBean bean) {
        this.headerBean = bean.getHeader();
        tvTitle.setText(bean.getHeader().getName());

        Glide.with(this)
        		.load(bean.getHeader().getImg())
        		.into(imgBg);
        indicatorMenus.setBackgroundColor(Color.parseColor(bean
                .getTheme_switch().getMenu_bg_color()));


        final List<ActivityAllBean.MenuListBean> menuList = bean.getMenu_list();
        // Assigning the field here is what lets the offset listener reach the current page's list
        // from now on.
        pagerAdapter = new LiveMenuPagerAdapter(getSupportFragmentManager(),menuList,activityCode);
        viewpagerList.setAdapter(pagerAdapter);
        // Keeps one page on each side of the visible one alive.
        viewpagerList.setOffscreenPageLimit(1);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Scrolls the tab strip so that the selected tab sits about 35% of the way across its
        // width.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null menu list gives zero tabs, although the pager adapter above still
                // receives that list.
                return menuList == null ? 0 : menuList.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor(bean.getTheme_switch()
                        .getSelect_menu_bg_color()));
                return indicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(
                        context);
                // Each tab shows its menu name and jumps the pager to its own index when clicked,
                // using the theme's normal and selected text colours.
                titleView.setText(menuList.get(index).getName());
                titleView.setNormalColor(Color.parseColor(bean
                        .getTheme_switch().getMenu_text_color()));
                titleView.setSelectedColor(Color.parseColor(bean
                        .getTheme_switch().getSelect_menu_text_color()));
                titleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        viewpagerList.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        indicatorMenus.setNavigator(commonNavigator);
        // Links the pager to the indicator so that swiping pages moves the selected tab and the
        // fill indicator.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(this.indicatorMenus, this.viewpagerList);

    }

    @OnClick(R.id.img_close)
    public void setImgClose() {
        finish();
    }

    @OnClick(R.id.img_bg)
    public void setImgBg() {
        // Opens the target that the header describes, but only after data has loaded.
        if (headerBean != null) {
            AppUtils.openToPage(this, headerBean);
        }
    }
}
