/*
 * Shows live-stream categories as swipeable pages with a tab strip above them. onCreate inflates
 * the layout, binds the views and sets up the title bar; initViews creates the navigator and
 * initData starts the menu request. When the menus arrive, the parsed LivesMenus is kept in a
 * field. setupTabs then builds both the page adapter and the tab titles from that same result
 * list, so tab N always belongs to page N. The close button only finishes the activity.
 */
package com.altaZo.mall.activity.live;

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
import com.altaZo.mall.model.lives.LivesMenus;

import callback.ErrorCallback;
import callback.SuccessCallback;

import app.live.LiveApi;

import cydalix.LivesPagerAdapter;

import app.util.JsonUtils;
import app.util.StatusBarUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

public class LiveListActivity extends SPBaseActivity {


    @BindView(R.id.indicator_lives)
    public MagicIndicator indicatorLives;
    @BindView(R.id.viewpager_live)
    public ViewPager viewpagerLive;
    @BindView(R.id.img_close)
    public ImageView imgClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Created in initViews but given an adapter only after the menus load, so setupTabs relies on
     * initViews having run first.
     */
    private CommonNavigator navigator;
    /**
     * Parsed menu response, read when the tabs are built and again each time the navigator asks
     * for a count or a title.
     */
    private LivesMenus menus;

    @Override
    public void initViews() {
        navigator=new CommonNavigator(this);
    }

    @Override
    public void initData() {
        loadLives();
    }

    @Override
    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * Requests the menu list from the live API. A null payload leaves the screen without tabs, and
     * an error only shows the server message as a toast.
     */
    private void loadLives(){
        LiveApi.getMenus(new SuccessCallback() {
            @Override
            public void onSuccess(String message, Object data) {
                if (data!=null){
                    menus=JsonUtils.fromJson(data.toString(),LivesMenus.class);
                    setupTabs();
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String message, int code) {
                showToast(message);
            }
        });

    }

    /**
     * Does nothing when the response, its result list or every entry is missing, so the pager and
     * indicator stay without adapters.
     */
    private void setupTabs(){
        if (menus==null){
            return;
        }
        if (menus.getResult()==null){
            return;
        }
        if (menus.getResult()!=null&&menus.getResult().size()>0){
            // The pager adapter gets the same list the titles use, which keeps each page paired
            // with the title at the same index.
            LivesPagerAdapter adapter=new LivesPagerAdapter(getSupportFragmentManager(),menus.getResult());
            viewpagerLive.setAdapter(adapter);
            // Keeps one page on each side of the current page alive while swiping.
            viewpagerLive.setOffscreenPageLimit(1);
            // getCount reads the list again on each call instead of caching its size, and returns
            // 0 if the list is gone.
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return menus.getResult()==null?0:menus.getResult().size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ScaleTransitionPagerTitleView titleView=new ScaleTransitionPagerTitleView(context);
                    titleView.setNormalColor(Color.WHITE);
                    titleView.setSelectedColor(Color.WHITE);
                    // Both colors are white, so a selected tab stands out only through the scale
                    // transition and the underline.
                    titleView.setTextSize(16);
                    titleView.setText(menus.getResult().get(index).getText());
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // Tapping a title moves the pager to that title's index; the indicator
                           // then follows through the binding below.
                           viewpagerLive.setCurrentItem(index);
                        }
                    });
                    return titleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator linePagerIndicator=new LinePagerIndicator(context);
                    // MODE_EXACTLY keeps the underline at the fixed 15dp width set below instead
                    // of stretching it to the title width.
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    linePagerIndicator.setYOffset(UIUtil.dip2px(context, 5));
                    linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                    linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 15));
                    linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                    linePagerIndicator.setColors(Color.WHITE);
                    return linePagerIndicator;
                }
            });
            indicatorLives.setNavigator(navigator);
            // Forwards the pager's scroll and selection events to the indicator so the tab strip
            // tracks swipes.
            ViewPagerHelper.bind(indicatorLives,viewpagerLive);
        }
    }





    @Override
    public void initListeners() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_lives);
        ButterKnife.bind(this);
        // Tints the status bar with the live screen's background color before the title bar is set
        // up.
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.live_bac));
        super.initTitleBar();
    }

    /**
     * Bound to the close icon; leaving the list just finishes the activity.
     */
    @OnClick(R.id.img_close)
    public void setImgClose() {
        finish();
    }
}
