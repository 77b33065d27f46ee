/*
 * Withdrawal history screen with one ViewPager page per category that the server returns, switched
 * by a MagicIndicator tab strip. onCreate sets the layout, binds the views, takes the title from
 * the "title" extra and calls the base initTitleBar. initViews creates the navigator, and initData
 * sends the request. The success callback parses the response into queryBean, and setupTabs then
 * builds both the pager adapter and the tabs from the same typemenu list, so pages and tab titles
 * share indexes.
 */
package com.altaZo.mall.activity.person.catipal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.model.person.WithDrawQueryBean;

import app.api.UserApi;

import app.util.JsonUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import adapter.WithdrawPagerAdapter;

/**
 * 提现记录查询界面
 */
public class WithdrawQueryActivity extends SPBaseActivity{


    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.indicator_withdraw)
    public MagicIndicator indicatorWithdraw;
    @BindView(R.id.viewpager_withdraw)
    public ViewPager viewpagerWithdraw;

    /**
     * Created in initViews and given its adapter in setupTabs, so setupTabs depends on initViews
     * having run first.
     */
    private CommonNavigator navigator;

    /**
     * Set only from a successful response, then read by setupTabs and by the tab adapter's
     * callbacks.
     */
    private WithDrawQueryBean queryBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_withdraw_query);

        ButterKnife.bind(this);

        if (getIntent() != null) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }

        super.initTitleBar();
    }

    @Override
    public void initData() {
        loadQueryData();
    }

    private void loadQueryData() {
        // Both callbacks dismiss the dialog first, so it closes whether the request succeeds or
        // fails.
        showLoadingDialog();
        UserApi.getWithdrawalDetails(WithdrawQueryActivity.this, "all", 1, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object data) {
                dismissLoadingDialog();
                // A null payload leaves queryBean unchanged and builds no tabs.
                if (data != null) {
                    queryBean = JsonUtils.fromJson(data.toString(), WithDrawQueryBean.class);
                    setupTabs();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String code, int flag) {
                dismissLoadingDialog();
                // The error callback's first argument is shown directly as the toast text.
                showToast(code);
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        navigator = new CommonNavigator(this);
    }

    @OnClick(R.id.img_close)
    public void setImgClose() {
        finish();
    }

    private void setupTabs() {
        // Both guards return before any adapter is set, so a response without a result leaves the
        // pager and the tab strip empty.
        if (queryBean == null) {
            return;
        }

        if (queryBean.getResult() == null) {
            return;
        }

        WithdrawPagerAdapter adapter = new WithdrawPagerAdapter(getSupportFragmentManager(),
                queryBean.getResult().getTypemenu());
        viewpagerWithdraw.setAdapter(adapter);
        // Keeps one page on each side of the current page alive, so neighbouring category lists
        // are not rebuilt on each swipe.
        viewpagerWithdraw.setOffscreenPageLimit(1);

        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Re-reads the result on each call; the tab count matches the pager only because
                // both come from the same typemenu list.
                return queryBean.getResult() == null ? 0 : queryBean.getResult().getTypemenu()
                        .size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The indicator is a line exactly 15dp wide and 2dp high, drawn 5dp up from the
                // bottom in the same colour as the selected title.
                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setColors(Color.parseColor("#53C03B"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.BLACK);
                titleView.setSelectedColor(Color.parseColor("#53C03B"));
                titleView.setTextSize(15);
                // index runs from 0 to getCount() - 1, so it always points at an entry of
                // typemenu.
                titleView.setText(queryBean.getResult().getTypemenu().get(index).getText());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; syncing in the other direction, from
                        // pager to tabs, comes from ViewPagerHelper.bind below.
                        viewpagerWithdraw.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });

        indicatorWithdraw.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator, so the line and the
        // title scaling follow swipes.
        ViewPagerHelper.bind(indicatorWithdraw, viewpagerWithdraw);

    }
}
