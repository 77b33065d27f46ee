/*
 * Drives the mall home screen: a pull-to-refresh two-column product grid whose single header view
 * holds the banner, menu icons, ad grids, live list, flash-sale strip, timed loot tabs and curated
 * columns. loadHomeData resets paging and starts four ConfigLoader requests (home model, loot
 * times, curated goods and the first product page), and each callback fills its own header
 * section. Scrolling the grid pages in more products and recolors the top bar once the offset
 * passes 150 px. A location client started from the near-shop menu entry reports through
 * LocationReceiver to locationHandler, which stores the city. A self-rescheduling
 * FlashCountdownTask ticks the flash-sale countdown and reloads the home data when the sale ends.
 */
package com.altaZo.mall.fragment;

import app.fragment.BaseFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.ContentViewPager;
import com.altaZo.mall.activity.common.IndicatorView;
import com.altaZo.mall.activity.common.PinYinActivity_;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.common.SPSearchCommonActivity_;
import com.altaZo.mall.activity.live.LiveListActivity;
import com.altaZo.mall.activity.live.LivesDetailActivity;
import com.altaZo.mall.activity.person.user.SPMessageCenterActivity_;
import com.altaZo.mall.activity.person.user.SPMessageListActivity_;
import com.altaZo.mall.activity.shop.SPFlashSaleActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.shop.SPProductListActivity;
import com.altaZo.mall.activity.shop.SPStoreListMapActivity;
import com.altaZo.mall.entity.SPHomeCommonListModel;
import com.altaZo.mall.entity.ToPageBean;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.AdvertInfo;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.home.AdsListBean;
import com.altaZo.mall.model.home.LivesBean;
import com.altaZo.mall.widget.CountdownView;
import com.altaZo.mall.widget.DialogToOpenGps;
import com.altaZo.mall.widget.HighGridView;
import com.altaZo.mall.widget.SPProductScrollView;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.altaZo.mall.zxing.MipcaActivityCapture;
import com.sobot.chat.utils.ToastUtil;

import app.adapter.ChoicenAdapter;
import app.adapter.GridSpacingDecoration;
import app.adapter.LootBannerAdapter;
import app.adapter.ProductAdapter;
import api.ConfigLoader;
import callback.ErrorCallback;
import callback.SuccessCallback;
import app.listener.OnLocationChangeListener;
import refresh.OnRefreshListener;
import refresh.OnPrepareListener; import refresh.OnResetListener;
import app.mall.GpsUtils;
import account.UserManager;
import app.recycler.HeaderAdapter;
import com.github.sahasbhop.apngview.ApngImageLoader;
import app.storage.CommonUtils;
import app.storage.StringUtils;
import app.ui.AdvertDialog;
import com.altaZo.mall.widget.HomeMenuPopup;
import app.ui2.AdvOneAdapter;
import app.ui2.BannerViewHolder;
import app.ui2.GradientColor;
import app.ui2.HomeIconAdapter;
import app.ui2.LivesAdapter;
import app.ui2.OnlyImageAdapter;
import app.ui2.ThreeGridAdapter;
import app.ui2.ThreeHeaderAdapter;
import app.util.ConfirmDialog;
import app.util.AppUtils;
import app.util.StatusBarUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the adapter, refresh-list and location listener interfaces itself, so the list,
 * adapters and host activity all call back into this one object. onAttach casts the host to
 * SPMainActivity, so the fragment can only be attached to that activity.
 */
public class HomeSecFragment extends BaseFragment implements View.OnClickListener,
        ProductAdapter.ProductActionListener, OnRefreshListener, OnPrepareListener, OnResetListener,
        OnLocationChangeListener, LootBannerAdapter.OnBannerClickListener, HomeIconAdapter.ItemClickListener {

    /**
     * The what value that LocationReceiver.onReceiveLocation puts on its message and that
     * locationHandler matches; any other value is ignored by the switch.
     */
    public static final int LOCATION_MESSAGE = 1;

    //------------------------------------ ↓↓↓ 抢购 ↓↓↓ ------------------------------------
    private ArrayList<HashMap<String, Object>> lootTimes; // 抢购数据
    private LootBannerAdapter lootAdapter;
    /**
     * Receives each fix on the looper of the thread that built the fragment, away from the
     * location SDK callback. A fix with no city saves nothing. The city has 市 swapped for a space
     * and is then trimmed, so the character disappears only when it sits at either end of the
     * name. The result is written through saveLocation with longitude and latitude, and again
     * under "location_address".
     */
    @SuppressLint("HandlerLeak")
    public Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOCATION_MESSAGE:
                    BDLocation argobj = (BDLocation) msg.obj;
                    if(argobj!=null && argobj.getCity()!=null) {
                        String akey = argobj.getCity().replace('市', ' ').trim();
                        UserManager.saveLocation(getActivity(), String.valueOf(argobj.getLongitude()), String.valueOf(argobj.getLatitude()), akey);
                        UserManager.putString(getActivity(), "location_address", akey);
                    }
                    break;
            }
        }
    };
    private ArrayList<HashMap<String, Object>> choicenData; // 精选广告
    private ChoicenAdapter choicenAdapter;
    /**
     * Built in the same order as choicenData by the curated-goods callback, so the pos that
     * onChoicenClick receives indexes both lists; it stays null until that callback succeeds with
     * data.
     */
    private List<AdvertInfo> choicenAdverts; // 精选广告
    private CommonUtils displayHelper = new CommonUtils(); // 屏幕信息
    private EditText searchEditText; // 顶部搜索框
    private HomeMenuPopup menuPopup;
    public Unbinder unbinder;
    /**
     * Set in onAttach and used to register the touch listener, apply the bar skin, check location
     * permission and pass to ConfigLoader.fetchHomeData.
     */
    private SPMainActivity mainActivity;

    // 定位
    public LocationClient locationClient = null;

    /**
     * The single receiver registered on locationClient in configLocationOption; it stops the
     * client after its first fix.
     */
    public BDAbstractLocationListener locationListener = new LocationReceiver();
    private View flashLayout; // 闪购布局
    private CountdownView flashCountdownView; // 闪购倒计时
    @BindView(R.id.super_recyclerview)
    public SuperRefreshRecyclerView superRecyclerview;
    @BindView(R.id.toprela)
    public RelativeLayout toprela; // 顶部布局
    @BindView(R.id.go_research)
    public FloatingActionButton goResearch;
    @BindView(R.id.city_tv)
    public TextView cityTv;
    @BindView(R.id.gl_logo)
    public TextView glLogo;
    private ImageView adMiddleTopImage; // 中间广告1
    private ImageView adMiddleLeft1Image; // 中间广告2
    private ImageView adMiddleLeft2Image; // 中间广告3
    private ImageView adMiddleRightImage; // 中间广告4
    @BindView(R.id.linear_hot_search)
    public LinearLayout linearHotSearch;
    @BindView(R.id.tv_search_one)
    public TextView tvSearchOne;
    @BindView(R.id.tv_search_two)
    public TextView tvSearchTwo;
    @BindView(R.id.tv_search_three)
    public TextView tvSearchThree;
    @BindView(R.id.tv_search_four)
    public TextView tvSearchFour;
    @BindView(R.id.scan_rl)
    public ImageView scanRl;
    @BindView(R.id.image_right)
    public ImageView imageRight;
    @BindView(R.id.v_home_title_line)
    public View vHomeTitleLine;
    @BindView(R.id.img_new_person)
    public ImageView img_new_person; // 新人礼物
    @BindView(R.id.searchkey_edtv)
    public EditText searchkeyEdtv;
    @BindView(R.id.top_ibtn)
    public ImageView topIbtn;
    private View bannerBackground; // 背景View
    private TextView livesTitleText; // 直播标题
    private TextView livesSubtitleText; // 直播副标题
    private TextView livesMoreText; // 直播更多
    private RecyclerView livesRecyclerView; // 直播List
    public RelativeLayout headerLayout;
    private SPHomeCommonListModel homeModel;
    private RecyclerView menuRecyclerView; // 菜单列表Group
    private RecyclerView choicenRecyclerView; // 精选
    private TabLayout lootTabLayout;
    private ContentViewPager lootViewPager;
    private LinearLayout lootTimeLayout;
    private ImageView newPersonAdImage; // 新人广告
    private ImageView adTwoHeaderImage; // 广告2头图
    private LinearLayout choicenLayout; // 精选父布局
    private ImageView skinBackImage; // 皮肤
    private RelativeLayout lootMoreLayout; // 抢购更多布局
    private TextView flashSaleMoreText; // 闪购更多
    public SPProductScrollView flashSaleScrollView; // 闪购商品横向列表
    private LivesAdapter livesAdapter;
    /**
     * Maps a tap inside a curated row to an AdvertInfo. type picks the column: 0 reads the row's
     * "goods" list, while 1 and 2 read "column2" and "column3" from the row's "ad" object and mark
     * the tap as an ad item. Any other type leaves the list null and the tap is dropped. parentPos
     * indexes choicenData and pos indexes the chosen list.
     */
    public ChoicenAdapter.OnInnerItemClickListener choicenItemListener = new ChoicenAdapter.OnInnerItemClickListener() {
        @Override
        public void onInnerItemClick(int type, int parentPos, int pos) {
            ArrayList<HashMap<String, Object>> tmp_goods = null; // 临时商品列表
            boolean innerPos = false; // 第2、3栏的数据来自广告
            switch (type) {
                case 0: // 第1栏
                    // The column is parsed from its JSON text again on every tap rather than
                    // cached, so it always reflects the row currently held in choicenData.
                    tmp_goods = JSON.parseObject(choicenData.get(parentPos).get("goods").toString(), new TypeReference<ArrayList<HashMap<String, Object>>>() {
                    });
                    break;
                case 1: // 第2栏
                    tmp_goods = JSON.parseObject(((JSONObject) choicenData.get(parentPos).get("ad")).get("column2").toString(), new TypeReference<ArrayList<HashMap<String, Object>>>() {
                    });
                    innerPos = true;
                    break;
                case 2: // 第3栏
                    tmp_goods = JSON.parseObject(((JSONObject) choicenData.get(parentPos).get("ad")).get("column3").toString(), new TypeReference<ArrayList<HashMap<String, Object>>>() {
                    });
                    innerPos = true;
                    break;
            }
            if (tmp_goods == null) {
                return;
            }

            AdvertInfo advertInfo = new AdvertInfo();
            // In column 0 a pos equal to the goods count is the trailing more slot, so the row
            // itself supplies the ad fields. Example: with 3 goods, pos 3 reads media_type,
            // ad_link and title from choicenData[parentPos], while pos 1 reads media_type, ad_link
            // and goods_name from goods[1]. In columns 2 and 3 the tapped entry itself supplies
            // the fields.
            if (tmp_goods.size() == pos || innerPos) { // 广告项或第1栏末尾的更多
                HashMap common = innerPos ? tmp_goods.get(pos) : choicenData.get(parentPos);
                advertInfo.setType(Integer.parseInt(common.get("media_type").toString()));
                advertInfo.setLink(common.get("ad_link").toString());
                advertInfo.setName(common.get("title").toString());
            } else { // 第1栏中的商品
                HashMap<String, Object> tmpGoodsData = tmp_goods.get(pos);
                advertInfo.setType(Integer.parseInt(tmpGoodsData.get("media_type").toString()));
                advertInfo.setLink(tmpGoodsData.get("ad_link").toString());
                advertInfo.setName(tmpGoodsData.get("goods_name").toString());
            }

            // The click is tracked only when a link is present, but the advert is opened either
            // way.
            if (!StringUtils.isEmpty(advertInfo.getLink())) {
                trackEvent("6-23", new String[]{"goodsName","goodsID"}, new String[]{advertInfo.getName()+"",advertInfo.getLink()});
            }

            AppUtils.openAdvert(getContext(), advertInfo);
        }
    };
    private HeaderAdapter headerAdapter; // 带头布局的列表适配器
    private ProductAdapter productAdapter; // 商品列表适配器
    /**
     * Opens the whole-row advert for a curated row; pos indexes choicenAdverts, so this must only
     * fire after the curated callback has filled that list.
     */
    public ChoicenAdapter.OnChoicenClickListener choicenClickListener = new ChoicenAdapter.OnChoicenClickListener() {
        @Override
        public void onChoicenClick(int pos) {
            AdvertInfo advertInfo = choicenAdverts.get(pos);
            if (!StringUtils.isEmpty(advertInfo.getLink())) {
                trackEvent("6-22", new String[]{"mediaType","mediaParam","position"}, new String[]{advertInfo.getType()+"",advertInfo.getLink(),pos+""});
            }
            AppUtils.openAdvert(getContext(), advertInfo);
        }
    };
    private HomeIconAdapter homeIconAdapter; // 菜单列表Menu
    private HighGridView adTypeOneGrid; // 广告1
    private HighGridView adTypeTwoGrid; // 广告2
    private HighGridView adTypeThreeHeaderGrid; // 广告3头图
    private HighGridView adTypeThreeBodyGrid; // 广告3
    private AdvOneAdapter adTypeOneAdapter; // 广告1adapter
    private OnlyImageAdapter adTypeTwoAdapter; // 广告2adapter
    private ThreeHeaderAdapter adTypeThreeHeaderAdapter; // 广告3头图adapter
    private ThreeGridAdapter adTypeThreeBodyAdapter; // 广告3adapter
    private GridLayoutManager gridLayoutManager; // 管理布局
    private LinearLayout livesLayout; // 直播布局
    private ToPageBean newPersonBean; // 新人礼物
    private String topColor; // 顶部颜色
    private LinearLayout toLiveLayout; // 直播入口
    public List<ToPageBean> homeIcons; // Grid icons
    /**
     * True while the grid is scrolled 150 px or more. While it is set, the banner page listener
     * leaves the status bar white instead of tinting it with the banner color.
     */
    private boolean titleBarWhite = false;
    /**
     * Set by onPrepare and initListeners, and cleared by onReset, onRefresh and the delayed show
     * in touchListener.
     */
    private boolean toolbarHidden = false; // 隐藏搜索栏
    /**
     * Registered with the host activity in initListeners. Each finger lift anywhere on the screen
     * posts a check 300 ms later that brings the top bar back if it is still marked hidden, so a
     * bar hidden by a pull gesture reappears even when the refresh never resets it.
     */
    public SPMainActivity.OnTouchEventListener touchListener = new SPMainActivity.OnTouchEventListener() {
        @Override
        public void onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (toolbarHidden) {
                            toprela.setVisibility(View.VISIBLE); // 显示搜索
                            toolbarHidden = false;
                        }
                    }
                }, 300);
            }
        }
    };
    /**
     * Shared single instance handed out by getInstance. It is also the tag object passed to every
     * ConfigLoader call in loadHomeData and loadProducts.
     */
    public static HomeSecFragment instance;
    /**
     * Only read in onResume, where it is cleared together with PersonFragment.active once that
     * flag is set.
     */
    public static boolean refreshPending = false;

    /**
     * Kept in the same order as the URLs given to the banner, so a banner page position indexes it
     * for colors and click targets.
     */
    private List<ToPageBean> bannerBeans;
    private ConvenientBanner banner; // 顶部轮播图
    private IndicatorView bannerIndicator;
    public View headerView; // 头部布局
    private List<LivesBean.ListBean> livesList = new ArrayList<>(); // 直播List数据
    /**
     * Next feed page to request. loadHomeData resets it to 1, and loadProducts moves it past a
     * page only when that page returned goods.
     */
    public int page = 1; // 页码
    /**
     * Gate for scroll paging rather than only the first page. The scroll listener clears it before
     * each load, a page that returns goods sets it again, and loadHomeData resets it. An empty
     * page leaves it false, so paging stops until the next full reload.
     */
    private boolean firstPageLoad = true; // 列表是否加载第一页
    private List<SPProduct> products = new ArrayList<>(); // 为你推荐的商品

    private FlashCountdownTask flashCountdownTask; // 闪购倒计时
    /**
     * End time of the first flash-sale item, compared with the current time on every countdown
     * tick.
     */
    private long flashEndTime; // 闪购结束时间

    /**
     * Keeps the loot tab strip in step with the pager. From the fourth page on, the strip is
     * scrolled so the selected tab sits third from the left, one tab being a fifth of the screen
     * size CommonUtils reports. Example: a reported size of 1080 gives an offset of 216, so page 4
     * scrolls to (4 - 2) * 216 = 432 px. Pages 0 to 2 leave the strip where it is.
     */
    private ViewPager.OnPageChangeListener lootPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            lootTabLayout.getTabAt(position).select();
            if (position > 2) {
                // 当前选中的item小于3时,不改变tabLayout的位置(最前);否则使tabLayout移动到相应的位置
                final int offset = (int) (displayHelper.getScreenSize(getActivity(), true) / 5.0);
                lootTabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        lootTabLayout.smoothScrollTo((position - 2) * offset, 0);
                    }
                });
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private View.OnClickListener lootTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the tab index that buildLootTabs stored on each custom view, so it lines
            // up with both the tab strip and the pager pages.
            final int p = (Integer) v.getTag();
            if (!lootTabLayout.getTabAt(p).isSelected()) {
                lootTabLayout.getTabAt(p).select();
                lootViewPager.setCurrentItem(p);
            }
        }
    };

    /**
     * Public no-argument constructor needed for the system to recreate the fragment; getInstance
     * reuses the static instance instead of calling this each time.
     */
    public HomeSecFragment() {
    }

    /**
     * 打开当前选中抢购时段的广告
     */
    private void openLootMore() {
        AdvertInfo advertInfo = new AdvertInfo();
        HashMap selectedTabInfo = lootTimes.get(lootTabLayout.getSelectedTabPosition());
        advertInfo.setName(selectedTabInfo.get("txt").toString());
        advertInfo.setType(Integer.parseInt(selectedTabInfo.get("media_type").toString()));
        advertInfo.setLink(selectedTabInfo.get("adLink").toString());
        AppUtils.openAdvert(getContext(), advertInfo);
    }

    /**
     * 定位的功能
     */
    private void configLocationOption() {
        LocationClientOption option = new LocationClientOption();
        locationClient.registerLocationListener(locationListener);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度定位模式
        option.setCoorType("BD09ll");// 百度经纬度坐标
        option.setScanSpan(1000);// 定位请求的间隔
        option.setIsNeedAddress(true);// 需要地址信息
        option.setOpenGps(true);// 使用gps
        option.setLocationNotify(true);// GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);// 需要位置语义化结果
        option.setIsNeedLocationPoiList(true);// 需要poi结果
        option.setIgnoreKillProcess(false);// stop的时候不忽略杀死定位进程
        option.SetIgnoreCacheException(false);// 收集Crash信息
        option.setEnableSimulateGps(false);// 不需要gps仿真结果
        locationClient.setLocOption(option);
    }

    /**
     * Returns true only for a near-shop entry when location permission is missing, which tells
     * onItemClick2 to stop there. With permission it either asks to open GPS or starts locating,
     * then returns false so the entry still opens its page. Every entry that is not near-shop
     * returns false.
     */
    private boolean handleNearShopEntry(ToPageBean toPageBean) {
        if (toPageBean.getEntry() != null && "HG_NEAR_SHOP".equals(toPageBean.getEntry().getTemplate())) {
            if (AppUtils.checkLocationPermission(mainActivity)) {
                boolean enable = GpsUtils.isGpsEnabled(getActivity());
                if (!enable) {
                    new DialogToOpenGps(getActivity()).setButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //转到手机设置界面，用户设置GPS
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request code 23 is the one onActivityResult checks, and it starts
                            // locating there whether or not GPS was turned on.
                            startActivityForResult(intent, 23); //设置完成后返回到原来的界面
                        }
                    }).show();
                } else {
                    startLocation();
                }
            } else {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Creates the shared instance on first use and returns the same object afterwards; not
     * synchronized, so it relies on being called from one thread.
     */
    public static HomeSecFragment getInstance() {
        if (instance == null) {
            instance = new HomeSecFragment();
        }
        return instance;
    }

    /**
     * 数据走网请求从服务端获取.
     */
    public void loadHomeData(final boolean showProgress, int fetchMode) {
        firstPageLoad = true;
        page = 1;
        loadProducts();
        if (showProgress) {
            showProgressDialog();
        }
        // 请求首页列表数据
        ConfigLoader.fetchHomeData(mainActivity, instance, fetchMode, new SuccessCallback() {
            @Override
            public void onSuccess(String tag, Object data) {
                dismissProgressDialog();
                // The loading cover stays up until the first home data that was fetched with a
                // progress dialog arrives; silent refreshes leave it as it is.
                if (showProgress) {
                    headerLayout.setVisibility(View.GONE);
                }
                superRecyclerview.setRefreshing(false);
                homeModel = (SPHomeCommonListModel) data;
                if (homeModel != null) {
                    if (homeModel.advlist != null) {
                        // Each ad block is routed by its type. Type 1 fills the single grid, type
                        // 2 a head image plus a grid, type 3 a head grid plus a body grid, and
                        // type 4 the new-person image. Unknown types are skipped. These sections
                        // are only ever shown here, so a later response without a type leaves the
                        // earlier content visible.
                        for (AdsListBean item : homeModel.advlist) {
                            if (item.getType() == 1) {
                                adTypeOneGrid.setVisibility(View.VISIBLE);
                                adTypeOneAdapter.setItems(item.getList());
                            } else if (item.getType() == 2) {
                                // Only the first entry of list_h is shown as the head image, and
                                // the image stays hidden when that list is empty.
                                if (item.getList_h().size() > 0) {
                                    adTwoHeaderImage.setVisibility(View.VISIBLE);
                                    Glide.with(getActivity()).load(((ToPageBean) item.getList_h().get(0)).getIcon()).into(adTwoHeaderImage);
                                }
                                adTypeTwoGrid.setVisibility(View.VISIBLE);
                                adTypeTwoAdapter.setItems(item.getList_b());
                            } else if (item.getType() == 3) {
                                adTypeThreeHeaderGrid.setVisibility(View.VISIBLE);
                                adTypeThreeBodyGrid.setVisibility(View.VISIBLE);
                                adTypeThreeHeaderAdapter.setItems(item.getList_h());
                                adTypeThreeBodyAdapter.setItems(item.getList_b());
                            } else if (item.getType() == 4) {
                                newPersonAdImage.setVisibility(View.VISIBLE);
                                // Type 4 uses the first element of its list both for the image and
                                // as the click target stored in newPersonBean.
                                Glide.with(getActivity()).load(((ToPageBean) item.getList().get(0)).getIcon()).into(newPersonAdImage);
                                //  新人礼物
                                newPersonBean = (ToPageBean) item.getList().get(0);
                            }
                        }
                    }
                    // 直播版块逻辑
                    if (homeModel.lives != null && homeModel.lives.getList() != null) {
                        livesLayout.setVisibility(View.VISIBLE);
                        // 绑定直播标题;副标题
                        livesTitleText.setText(homeModel.lives.getTitle());
                        livesSubtitleText.setText(homeModel.lives.getSubtitle());
                        livesMoreText.setText(homeModel.lives.getMore());
                        // 恢复列表数据
                        if (livesList != null) {
                            livesList.clear();
                            livesList.addAll(homeModel.lives.getList());
                            if (livesAdapter != null) {
                                livesAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        livesLayout.setVisibility(View.GONE);
                    }
                    // 热门搜索显示逻辑
                    if (homeModel.hotSearch != null) {
                        List<ToPageBean> search = homeModel.hotSearch;
                        // Exactly the first four terms are bound when there are at least four. One
                        // to three terms leave the row's visibility unchanged, and only an empty
                        // list hides it. Each color is sent as hex without '#', so the prefix is
                        // added before parsing.
                        if (search.size() >= 4) { // 只绑定前4个搜索
                            linearHotSearch.setVisibility(View.VISIBLE);
                            tvSearchOne.getBackground().setAlpha(100);
                            tvSearchOne.setText(search.get(0).getText());
                            tvSearchOne.setTextColor(Color.parseColor("#" + search.get(0).getText_color()));
                            tvSearchTwo.getBackground().setAlpha(100);
                            tvSearchTwo.setText(search.get(1).getText());
                            tvSearchTwo.setTextColor(Color.parseColor("#" + search.get(1).getText_color()));
                            tvSearchThree.getBackground().setAlpha(100);
                            tvSearchThree.setText(search.get(2).getText());
                            tvSearchThree.setTextColor(Color.parseColor("#" + search.get(2).getText_color()));
                            tvSearchFour.getBackground().setAlpha(100);
                            tvSearchFour.setText(search.get(3).getText());
                            tvSearchFour.setTextColor(Color.parseColor("#" + search.get(3).getText_color()));
                        } else if (search.size() <= 0) {
                            linearHotSearch.setVisibility(View.GONE);
                        }
                    }

                    // 新人礼物显示逻辑
                    if (homeModel.tip != null) {
                        img_new_person.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(homeModel.tip.getIcon()).into(img_new_person);
                    } else {
                        img_new_person.setVisibility(View.GONE);
                    }

                    if (homeModel.banner_new != null) {
                        bannerBeans = homeModel.banner_new;
                        // The first banner's background color tints both the status bar and the
                        // banner backdrop right away, before the page listener takes over while
                        // swiping.
                        if (bannerBeans.size() > 0) {
                            StatusBarUtils.setStatusBarColor(getActivity(), Color.parseColor("#" + bannerBeans.get(0).getBgcolor()));
                            bannerBackground.setBackgroundColor(Color.parseColor("#" + bannerBeans.get(0).getBgcolor()));
                        }
                        List<String> urls = new ArrayList<String>();
                        for (ToPageBean item : bannerBeans) {
                            urls.add(AppUtils.toFullUrl(item.getAd_code()));
                        }
                        setupBanner(urls);
                    }
                    // 广告弹框数据
                    if (homeModel.advertInfos != null) {
                        List<String> urls = new ArrayList<>();
                        List<AdvertInfo> advertInfos = homeModel.advertInfos;
                        for (AdvertInfo item : advertInfos) {
                            urls.add(AppUtils.toFullUrl(item.getCode()));
                        }
                        showAdDialog(urls, advertInfos);
                    }
                    // A missing icon list hides the menu and leaves homeIcons as an empty list
                    // rather than null.
                    if (homeModel.homeIcons != null) {
                        homeIcons = homeModel.homeIcons;
                        menuRecyclerView.setVisibility(View.VISIBLE);
                        homeIconAdapter.setItems(homeIcons);
                    } else {
                        menuRecyclerView.setVisibility(View.GONE);
                        homeIcons = new ArrayList<>();
                    }
                    // Only the first sale's end time drives the countdown, while every sale item
                    // goes to the scroll view. Calling runFlashCountdown here also replaces any
                    // countdown already running.
                    if (homeModel.flashSales != null && homeModel.flashSales.size() > 0) { // 绑定闪购时间
                        flashEndTime = homeModel.flashSales.get(0).getEndTime();
                        flashSaleScrollView.setDataSource(homeModel.flashSales);
                        runFlashCountdown();
                        flashLayout.setVisibility(View.VISIBLE);
                    } else {
                        flashLayout.setVisibility(View.GONE);
                    }
                    if (homeModel.ads != null) { // 广告数据显示
                        bindHomeIcons(homeModel.ads);
                    }
                    // The skin's "bar" value is a JSON array of string lists, and it is applied
                    // only when non-empty; bar_color arrives without '#', so the prefix is added
                    // here.
                    if (homeModel.skin != null) { // 首页背景逻辑
                        HashMap skin = homeModel.skin;
                        ArrayList<List<String>> barColors = JSON.parseObject(skin.get("bar").toString(), new TypeReference<ArrayList<List<String>>>() {
                        });
                        if (barColors != null && barColors.size() > 0) {
                            mainActivity.applyBarSkin(barColors, "#" + skin.get("bar_color"));
                        }
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String tag, int ret) {
                dismissProgressDialog();
                superRecyclerview.setRefreshing(false);
            }
        });
        // 抢购时间段
        ConfigLoader.loadLootTimes(instance, new SuccessCallback() {
            @Override
            public void onSuccess(String tag, Object data) {
                dismissProgressDialog();
                lootTimes = (ArrayList<HashMap<String, Object>>) data;
                if (lootTimes != null && lootTimes.size() > 0) {
                    // buildLootTabs only appends tabs, so the old ones are removed first to keep
                    // tab positions equal to lootTimes indices. The pager then moves to whichever
                    // tab buildLootTabs left selected.
                    lootTabLayout.removeAllTabs();
                    lootAdapter.setItems(lootTimes);
                    lootViewPager.setCurrentItem(buildLootTabs());
                    lootTimeLayout.setVisibility(View.VISIBLE);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String tag, int ret) {
                dismissProgressDialog();
                superRecyclerview.setRefreshing(false);
            }
        });
        // 精选广告
        ConfigLoader.loadChoicenGoods(instance, new SuccessCallback() {
            @Override
            public void onSuccess(String tag, Object data) {
                dismissProgressDialog();
                // Each curated row must carry media_type, ad_link and title, and media_type must
                // parse as an integer, to build the row-level adverts. An empty or missing result
                // hides the section.
                choicenData = (ArrayList<HashMap<String, Object>>) data;
                if (choicenData != null && choicenData.size() > 0) {
                    choicenAdapter.setData(choicenData);
                    choicenLayout.setVisibility(View.VISIBLE);
                    choicenAdverts = new ArrayList<>();
                    for (HashMap tmp : choicenData) {
                        AdvertInfo advertInfo = new AdvertInfo();
                        advertInfo.setType(Integer.parseInt(tmp.get("media_type").toString()));
                        advertInfo.setLink(tmp.get("ad_link").toString());
                        advertInfo.setName(tmp.get("title").toString());
                        choicenAdverts.add(advertInfo);
                    }
                } else {
                    choicenLayout.setVisibility(View.GONE);
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String tag, int ret) {
                dismissProgressDialog();
                superRecyclerview.setRefreshing(false);
                choicenLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates, configures and starts the client only while locationClient is null, so repeated
     * taps on the near-shop entry do not start a second client.
     */
    public void startLocation() {
        if (locationClient == null) {
            try {
                locationClient = new LocationClient(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            configLocationOption();
            locationClient.start();
        }
    }

    /**
     * Puts the top bar back in the same see-through state the scroll listener uses below 150 px
     * and scrolls the list to item 0. It restores the last banner color when one is known.
     */
    public void resetTopBar() {
        titleBarWhite = false;
        if (!TextUtils.isEmpty(topColor)) {
            StatusBarUtils.setStatusBarColor(getActivity(), Color.parseColor(topColor));
        }
        superRecyclerview.scrollToItem(0);
        topIbtn.setVisibility(View.GONE);
        linearHotSearch.setVisibility(View.VISIBLE);
        toprela.setBackground(getResources().getDrawable(R.color.transparent));
        searchEditText.setBackground(getResources().getDrawable(R.drawable.bg_home_searbox_w));
        scanRl.setImageResource(R.drawable.icon_home_scan_w);
        imageRight.setImageResource(R.drawable.icon_home_msg_w);
        vHomeTitleLine.setVisibility(View.GONE);
    }

    /**
     * 顶部广告轮播图
     *
     * @param mBannerList
     */
    public void setupBanner(List<String> mBannerList) {
        // A null or empty list leaves the banner untouched, along with any pages and listener set
        // up earlier.
        if (mBannerList == null || mBannerList.size() < 1) {
            return;
        }
        // 只初始化一次指示器
        if (!(boolean) bannerIndicator.getTag()) {
            bannerIndicator.setIndicatorsSize(mBannerList.size());
            bannerIndicator.setTag(true);
        }
        //网络加载
        banner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerViewHolder();
                    }
                }
                , mBannerList)
                .setCanLoop(false) // 不循环轮播
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public GradientColor gradientColor = new GradientColor();

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // The color fades from the current page's background to the next page's by
                        // the scroll fraction. Example: at position 0 with offset 0.5, the result
                        // sits halfway between banner 0 and banner 1.
                        gradientColor.setStartColor("#" + bannerBeans.get(position % bannerBeans.size()).getBgcolor())
                                .setEndColor("#" + bannerBeans.get((position + 1) % bannerBeans.size()).getBgcolor())
                                .setProgress(positionOffset);
                        // Remembers the plain color of the current page so the scroll listener and
                        // resetTopBar can restore the status bar when the bar turns see-through
                        // again.
                        topColor = "#" + bannerBeans.get(position % bannerBeans.size()).getBgcolor();
                        // 顶部栏已变白时，状态栏不改变颜色
                        if (!titleBarWhite) {
                            StatusBarUtils.setStatusBarColor(getActivity(), gradientColor.getCurrentColor());// banner滑动时,状态栏颜色
                        }
                        bannerBackground.setBackgroundColor(gradientColor.getCurrentColor());
                    }

                    @Override
                    public void onPageSelected(int position) {
                        bannerIndicator.setSelectIndex(position % mBannerList.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
    }

    /**
     * 为你推荐: page `page` of the goods feed; page 1 replaces the list, a later page adds to it.
     */
    private void loadProducts() {
        // The requested page is captured at call time, so a reply applies to the page that was
        // asked for even if page changes before it arrives.
        final int requested = page;
        ConfigLoader.loadProducts(instance, requested, new SuccessCallback() {
            @Override
            public void onSuccess(String tag, Object data) {
                List<SPProduct> list = (List<SPProduct>) data;
                // A page-1 reply clears the old goods first, which makes a full reload replace the
                // feed instead of adding to it.
                if (requested == 1) {
                    products.clear();
                }
                if (list != null && list.size() > 0) {
                    products.addAll(list);
                    // page moves to the one after the reply's page. Example: a page-2 reply with
                    // goods sets page to 3 and re-arms scroll paging. An empty reply changes
                    // neither value.
                    page = requested + 1;
                    firstPageLoad = true;
                }
                // The adapter gets the list even when the reply was empty, so a page-1 reply with
                // no goods leaves an empty feed.
                productAdapter.setProducts(products);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String tag, int ret) {
                superRecyclerview.setRefreshing(false);
            }
        });
    }

    /**
     * Builds the intent on the main activity's static instance rather than this fragment's
     * activity, and passes the goods id under "goodsID".
     */
    public void openProductDetail(String goodsID) {
        Intent intent = new Intent(SPMainActivity.getInstance(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID", goodsID);
        startActivity(intent);
    }

    @Override
    public void initListeners() {
        toLiveLayout.setOnClickListener(this);
        flashSaleMoreText.setOnClickListener(this);
        adMiddleTopImage.setOnClickListener(this);
        adMiddleLeft1Image.setOnClickListener(this);
        adMiddleLeft2Image.setOnClickListener(this);
        adMiddleRightImage.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        lootMoreLayout.setOnClickListener(this);
        // The banner auto-advances every 3000 ms; with looping off it stops at the last page.
        banner.startTurning(3000);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (bannerBeans != null) {
                    // position indexes bannerBeans, whose order matches the URLs given to
                    // setupBanner.
                    ToPageBean tmp = bannerBeans.get(position);
                    trackEvent("6-4", new String[]{"mediaType","mediaParam","position"},
                            new String[]{tmp.getMediaType()+"",tmp.getAdLink(),position+""});
                    AppUtils.openToPage(getActivity(), tmp);
                }
            }
        });
        // Marks the bar hidden so the first finger lift passed through touchListener shows it
        // again 300 ms later.
        toolbarHidden = true; // 隐藏掉
        // 掉用Activity提供的方法，在父activity中可以接受点击屏幕的事件
        mainActivity.addTouchListener(touchListener);
        // 监听内部的recycleview滑动事件，实现topbar的隐显
        superRecyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getScrollOffset at or above 150 px switches the bar to its white style; anything
                // below restores the see-through style. This runs on every scroll callback, not
                // only when the threshold is crossed.
                if (getScrollOffset() >= 150) { // top bar color
                    titleBarWhite = true;
                    StatusBarUtils.setStatusBarColor(getActivity(), Color.WHITE);
                    linearHotSearch.setVisibility(View.GONE);
                    toprela.setBackground(getResources().getDrawable(R.color.white));
                    searchEditText.setBackground(getResources().getDrawable(R.drawable.bg_search_back));
                    topIbtn.setVisibility(View.VISIBLE);
                    scanRl.setImageResource(R.drawable.icon_scan_press);
                    imageRight.setImageResource(R.drawable.icon_msg);
                    vHomeTitleLine.setVisibility(View.VISIBLE);
                } else {
                    titleBarWhite = false;
                    if (!TextUtils.isEmpty(topColor)) {
                        StatusBarUtils.setStatusBarColor(getActivity(), Color.parseColor(topColor));
                    }
                    linearHotSearch.setVisibility(View.VISIBLE);
                    toprela.setBackground(getResources().getDrawable(R.color.transparent));
                    searchEditText.setBackground(getResources().getDrawable(R.drawable.bg_home_searbox_w));
                    topIbtn.setVisibility(View.GONE);
                    scanRl.setImageResource(R.drawable.icon_home_scan_w);
                    imageRight.setImageResource(R.drawable.icon_home_msg_w);
                    vHomeTitleLine.setVisibility(View.GONE);
                }
                // At the grid's bottom the next page of the feed loads; a page with goods re-arms
                // the flag.
                if (superRecyclerview.isGridAtBottom() && firstPageLoad) {
                    firstPageLoad = false;
                    loadProducts();
                }
            }
        });
        // The live list scrolls horizontally and shares livesList with the adapter, which
        // loadHomeData refills in place.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        livesRecyclerView.setLayoutManager(linearLayoutManager);
        livesAdapter = new LivesAdapter(R.layout.item_recycler_lives_home, livesList);
        livesRecyclerView.setAdapter(livesAdapter);
        livesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), LivesDetailActivity.class);
                // Passes the tapped live item's id and icon, both read from livesList at the
                // adapter position.
                intent.putExtra("id", livesList.get(position).getId());
                intent.putExtra("background", livesList.get(position).getIcon());
                getActivity().startActivity(intent);
            }
        });
        // 广告类型1
        adTypeOneAdapter = new AdvOneAdapter(getActivity());
        adTypeOneGrid.setAdapter(adTypeOneAdapter);
        adTypeOneGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adTypeOneAdapter.getItems() == null || adTypeOneAdapter.getItems().size() <= 0) {
                    return;
                }
                trackEvent("6-2", new String[]{}, new String[]{});
                ToPageBean item = (ToPageBean) adTypeOneAdapter.getItems().get(position);
                AppUtils.openToPage(getActivity(), item);
            }
        });
        // 广告类型2
        adTypeTwoAdapter = new OnlyImageAdapter(getActivity());
        adTypeTwoGrid.setAdapter(adTypeTwoAdapter);
        adTypeTwoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adTypeTwoAdapter.getItems() == null || adTypeTwoAdapter.getItems().size() <= 0) {
                    return;
                }
                trackEvent("6-2", new String[]{}, new String[]{});
                ToPageBean item = (ToPageBean) adTypeTwoAdapter.getItems().get(position);
                AppUtils.openToPage(getActivity(), item);
            }
        });
        // 广告类型3: 头图和内容
        adTypeThreeHeaderAdapter = new ThreeHeaderAdapter(getActivity());
        adTypeThreeHeaderGrid.setAdapter(adTypeThreeHeaderAdapter);
        adTypeThreeHeaderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adTypeThreeHeaderAdapter.getItems() == null || adTypeThreeHeaderAdapter.getItems().size() <= 0) {
                    return;
                }
                trackEvent("6-2", new String[]{}, new String[]{});
                ToPageBean item = (ToPageBean) adTypeThreeHeaderAdapter.getItems().get(position);
                AppUtils.openToPage(getActivity(), item);
            }
        });
        adTypeThreeBodyAdapter = new ThreeGridAdapter(getActivity());
        adTypeThreeBodyGrid.setAdapter(adTypeThreeBodyAdapter);
        adTypeThreeBodyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adTypeThreeBodyAdapter.getItems() == null || adTypeThreeBodyAdapter.getItems().size() <= 0) {
                    return;
                }
                trackEvent("6-2", new String[]{}, new String[]{});
                ToPageBean item = (ToPageBean) adTypeThreeBodyAdapter.getItems().get(position);
                AppUtils.openToPage(getActivity(), item);
            }
        });
        // newPersonBean is set only by a type-4 ad block, so taps before one arrives do nothing.
        newPersonAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newPersonBean != null) {
                    AppUtils.openToPage(getActivity(), newPersonBean);
                }
            }
        });
    }

    @Override
    public void onCallback(int pos) {
        if (pos == 1) { // 定位切换事件回调
            String address = UserManager.getString(getActivity(), "location_key");
            UserManager.putString(getActivity(), "location_address", address);
            cityTv.setText(address);
        }
    }

    /**
     * 顶部广告弹窗
     *
     * @param list_url
     * @param allData
     */
    private void showAdDialog(List<String> list_url, List<AdvertInfo> allData) {
        // 有广告时显示
        if (list_url != null && list_url.size() >= 1) {
            AdvertDialog.AdvertDialogBuilder advertDialogBuilder = new AdvertDialog.AdvertDialogBuilder(getActivity());
            final AdvertDialog advertDialog = advertDialogBuilder.setData(list_url, allData).create();
            advertDialog.show();
            // 关闭广告
            advertDialogBuilder.setCloseListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // 广告点击事件;
            advertDialogBuilder.setAdClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.openAdvert(getActivity(), allData.get(0));
                    dialog.dismiss();
                }
            });
            advertDialogBuilder.setOnBannerClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    if (allData != null) {
                        AppUtils.openAdvert(getActivity(), allData.get(i));
                    }
                    advertDialog.dismiss();
                }
            });
        }
    }

    /**
     * 显示闪购俱乐部
     */
    public void openFlashSale() {
        Intent intent = new Intent(getActivity(), SPFlashSaleActivity_.class);
        getActivity().startActivity(intent);
    }

    /**
     * 显示促销消息
     */
    public void openPromotionMessages() {
        Intent intent = new Intent(getActivity(), SPMessageListActivity_.class);
        intent.putExtra("type", "1");
        intent.putExtra("title", "促销活动");
        startActivity(intent);
    }

    /**
     * 附近门店
     */
    public void openStoreMap() {
        trackEvent("6-11", new String[]{}, new String[]{});
        Intent intent = new Intent(getActivity(), SPStoreListMapActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 产品点击事件
     *
     * @param spProduct
     */
    @Override
    public void onProductClick(SPProduct spProduct) {
        trackEvent("6-24", new String[]{"goodsName","goodsID"}, new String[]{spProduct.getGoodsName()+"",spProduct.getGoodsID()});
        openProductDetail(spProduct.getGoodsID());
    }

    @Override
    public void onPrepare() {
        toolbarHidden = true;
        toprela.setVisibility(View.GONE);
    }

    /**
     * 打开网页
     */
    public void openWebPage(String title, String link) {

        // An empty link is replaced with a fixed fallback page address, so the web screen always
        // gets a URL.
        if (StringUtils.isEmpty(link)) {
            link = "https://img.mall.example/ad/development.html?v=2018081311";
        }
        Intent intent = new Intent(getActivity(), SPCommonWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", link);
        startActivity(intent);
    }

    @Override
    public void onSimilarClick(int pid) { // 同类
        Intent intent = new Intent(getActivity(), SPProductListActivity.class);
        intent.putExtra("category_id", pid);
        getActivity().startActivity(intent);
    }

    @Override
    public void initData() {
        loadHomeData(true, 0);
    }

    @Override
    public void onReset() {
        toolbarHidden = false;
        toprela.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Matches the request code used when sending the user to the location settings. Location
        // starts either way; when GPS is still off, the user is also told that precise location is
        // not available.
        if (requestCode == 23) {
            boolean enable = GpsUtils.isGpsEnabled(getActivity());
            if (!enable) {
                startLocation();
                ToastUtil.showToast(getActivity(), "未打开GPS,不能获取精准定位为您服务");
            } else {
                startLocation();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later use of mainActivity relies on this cast, so attaching to any other activity
        // type throws ClassCastException.
        mainActivity = (SPMainActivity) activity;
    }

    @Override
    public void onBannerClick() {
        openLootMore();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds the annotated views right after inflation, so superRecyclerview,
        // toprela and the other bound views exist for the setup that follows; the header views are
        // looked up separately because they live in a second inflated layout.
        View view = inflater.inflate(R.layout.fragment_sphomesec_latest, null, false);
        unbinder = ButterKnife.bind(this, view);
        headerLayout = view.findViewById(R.id.home_loading_rl); // the cover shown until the first home data arrives
        StatusBarUtils.setLightStatusBar(getActivity(), true);
        headerView = inflater.inflate(R.layout.header_home_sec_recycler, null);
        flashLayout = headerView.findViewById(R.id.flash_layout);
        flashCountdownView = (CountdownView) headerView.findViewById(R.id.flash_coutdownv);
        adMiddleTopImage = (ImageView) headerView.findViewById(R.id.icon_ad_middle_top_imgv);
        adMiddleLeft1Image = (ImageView) headerView.findViewById(R.id.icon_ad_middle_left1_imgv);
        adMiddleLeft2Image = (ImageView) headerView.findViewById(R.id.icon_ad_middle_left2_imgv);
        adMiddleRightImage = (ImageView) headerView.findViewById(R.id.icon_ad_middle_right_imgv);
        toLiveLayout = (LinearLayout) headerView.findViewById(R.id.linear_to_live_fragment);
        adTwoHeaderImage = (ImageView) headerView.findViewById(R.id.img_adv_two_header);
        adTypeOneGrid = (HighGridView) headerView.findViewById(R.id.ad_type_one);
        adTypeTwoGrid = (HighGridView) headerView.findViewById(R.id.ad_type_two);
        adTypeThreeHeaderGrid = (HighGridView) headerView.findViewById(R.id.ad_type_three_header);
        adTypeThreeBodyGrid = (HighGridView) headerView.findViewById(R.id.ad_type_three_body);
        bannerBackground = headerView.findViewById(R.id.view_bac_banner);
        livesTitleText = (TextView) headerView.findViewById(R.id.tv_lives_title);
        livesSubtitleText = (TextView) headerView.findViewById(R.id.tv_lives_subtitle);
        livesMoreText = (TextView) headerView.findViewById(R.id.tv_lives_more);
        livesRecyclerView = (RecyclerView) headerView.findViewById(R.id.recycler_lives_show);
        menuRecyclerView = (RecyclerView) headerView.findViewById(R.id.home_sec_menu);
        choicenRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_home_choicen);
        lootTabLayout = (TabLayout) headerView.findViewById(R.id.tl_home_loot_time);
        lootViewPager = (ContentViewPager) headerView.findViewById(R.id.vp_home_loot_pager);
        lootTimeLayout = (LinearLayout) headerView.findViewById(R.id.ll_loot_time);
        newPersonAdImage = (ImageView) headerView.findViewById(R.id.icon_ad_new_person);
        livesLayout = (LinearLayout) headerView.findViewById(R.id.linear_lives);
        choicenLayout = (LinearLayout) headerView.findViewById(R.id.ll_home_choicen);
        skinBackImage = (ImageView) headerView.findViewById(R.id.iv_home_skin_back);
        lootMoreLayout = (RelativeLayout) headerView.findViewById(R.id.rl_home_loot_more);
        flashSaleMoreText = (TextView) headerView.findViewById(R.id.flash_sale_more_txtv);
        flashSaleScrollView = (SPProductScrollView) headerView.findViewById(R.id.flash_sale_scrollv);
        // 顶部搜索布局, 查找到
        searchEditText = (EditText) toprela.findViewById(R.id.searchkey_edtv);
        // ---------------------RecyclerView 初始化--------------------
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // This fragment is passed as the refresh, prepare and reset listener, which is how
        // onRefresh, onPrepare and onReset get called.
        superRecyclerview.setUpWithPrepare(gridLayoutManager, this, null, this, this);
        // Item spacing is 8 dp turned into pixels with the display density; at density 3 that is
        // 24 px.
        int dp = (int) (8 * new CommonUtils().getDisplayDensity(getActivity(), true));
        GridSpacingDecoration decoration = new GridSpacingDecoration(dp, true);
        superRecyclerview.addItemDecoration(decoration);
        superRecyclerview.setRefreshEnabled(true);
        // The pull-up footer stays off: the scroll listener pages the feed.
        superRecyclerview.setLoadingMoreEnable(false);
        productAdapter = new ProductAdapter(getActivity(), this);
        //添加头布局
        headerAdapter = new HeaderAdapter(productAdapter);
        headerAdapter.addHeaderView(headerView);
        superRecyclerview.setAdapter(headerAdapter);
        // ---------------------初始化背景布局--------------------
        banner = (ConvenientBanner) headerView.findViewById(R.id.home_banner_cbanner);
        bannerIndicator = (IndicatorView) headerView.findViewById(R.id.home_banner_indicator);
        // Seeds the flag that setupBanner reads, so the first banner list sets the indicator size.
        bannerIndicator.setTag(false);
        // ---------------------初始化抢购ViewPager--------------------
        lootAdapter = new LootBannerAdapter(getActivity(), this, lootItemListener);
        lootViewPager.setAdapter(lootAdapter);
        lootViewPager.addOnPageChangeListener(lootPageListener);
        // ---------------------初始化菜单列表的RecyclerView--------------------
        menuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        homeIconAdapter = new HomeIconAdapter(getContext(), this);
        menuRecyclerView.setAdapter(homeIconAdapter);
        // ---------------------初始化精选的RecyclerView--------------------
        choicenRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        choicenAdapter = new ChoicenAdapter(getActivity(), choicenClickListener, choicenItemListener);
        choicenRecyclerView.setAdapter(choicenAdapter);
        setupView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The countdown is cancelled and dropped before unbinding, so a pending tick finds its
        // task cancelled and does not touch views that are gone.
        super.onDestroyView();
        if (flashCountdownTask != null) {
            flashCountdownTask.cancel();
            flashCountdownTask = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // A pull refresh clears the hidden flag and reloads silently with fetchMode 1, so the
        // loading cover and progress dialog stay hidden.
        toolbarHidden = false;
        loadHomeData(false, 1); // 刷新数据
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears both flags once PersonFragment.active is set; no reload is done here.
        if (refreshPending) {
            if (PersonFragment.active) {
                PersonFragment.active = false;
                refreshPending = false;
            }
        }
        // onPause only marks the task cancelled, so a cancelled task here means the countdown was
        // paused and is restarted from the current time.
        if (flashCountdownTask != null && flashCountdownTask.cancelled) {
            runFlashCountdown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling only sets the flag; the posted tick still runs but does nothing, and the task
        // stays in the field so onResume can tell it was paused.
        if (flashCountdownTask != null) {
            flashCountdownTask.cancel();
        }
    }

    @Override
    public void onItemClick2(ToPageBean toPageBean) { // home icons item click
        if (handleNearShopEntry(toPageBean)) {
            return;
        }
        if (toPageBean.getEntry() != null) {
            AppUtils.openToPage(getActivity(), toPageBean);
        } else if (toPageBean.getGroup_data() != null) {
            trackEvent("6-14", new String[]{}, new String[]{});
            menuPopup = new HomeMenuPopup(getActivity(), toPageBean.getGroup_data());
            menuPopup.showAtBottom(getActivity().findViewById(R.id.home_sec_menu));
        }
    }

    /**
     * ButterKnife routes the listed top-bar and hot-search views here by id.
     */
    @OnClick({R.id.img_new_person, R.id.scan_rl, R.id.top_ibtn, R.id.tv_search_one, R.id.tv_search_two, R.id.tv_search_three, R.id.tv_search_four,R.id.image_right,R.id.city_tv})
    public void setOnButtClick(View view) {
        List<ToPageBean> hotSearch;
        switch (view.getId()) {
            case R.id.image_right:
                if (!checkLoggedIn()) {
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(), SPMessageCenterActivity_.class));
                break;
            case R.id.city_tv:
                Intent intent = new Intent(getActivity(), PinYinActivity_.class);
                getActivity().startActivity(intent);
                break;
            case R.id.top_ibtn:
                resetTopBar();
                break;
            case R.id.scan_rl:
                if (AppUtils.checkCameraPermission(getActivity())) {
                    Intent intent2 = new Intent();
                    intent2.setClass(getActivity(), MipcaActivityCapture.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent2.putExtra("type", "home");
                    getActivity().startActivity(intent2);
                }
                break;
            case R.id.img_new_person:
                // Opens homeModel.tip directly; the image is shown only when the home model has a
                // tip.
                AppUtils.openToPage(getActivity(), homeModel.tip);
                break;
            case R.id.tv_search_one:
                // 热搜1
                hotSearch = homeModel.hotSearch;
                // The same at-least-four rule used when binding the terms decides whether a
                // hot-search tap opens anything.
                if (hotSearch != null && hotSearch.size() >= 4) {
                    trackEvent("6-2", new String[]{}, new String[]{});
                    AppUtils.openToPage(getActivity(), homeModel.hotSearch.get(0));
                }
                break;
            case R.id.tv_search_two:
                // 热搜2
                hotSearch = homeModel.hotSearch;
                if (hotSearch != null && hotSearch.size() >= 4) {
                    trackEvent("6-2", new String[]{}, new String[]{});
                    AppUtils.openToPage(getActivity(), homeModel.hotSearch.get(1));
                }
                break;
            case R.id.tv_search_three:
                // 热搜3
                hotSearch = homeModel.hotSearch;
                if (hotSearch != null && hotSearch.size() >= 4) {
                    trackEvent("6-2", new String[]{}, new String[]{});
                    AppUtils.openToPage(getActivity(), homeModel.hotSearch.get(2));
                }
                break;
            case R.id.tv_search_four:
                // 热搜4
                hotSearch = homeModel.hotSearch;
                if (hotSearch != null && hotSearch.size() >= 4) {
                    trackEvent("6-2", new String[]{}, new String[]{});
                    AppUtils.openToPage(getActivity(), homeModel.hotSearch.get(3));
                }
                break;
        }
    }

    /**
     * When logged out, shows the not-logged-in toast, opens the login screen and returns false so
     * the caller stops.
     */
    public boolean checkLoggedIn() {
        if (!LyApplicationLike.getInstance().isLogined()) {
            showUnloginToast();
            startLoginActivity();
            return false;
        }
        return true;
    }

    /**
     * 获取RecycleView当前滑动的偏移位置
     *
     * @return
     */
    public int getScrollOffset() {
        // Estimates the scroll offset by multiplying the first visible item's height by its
        // position and subtracting its top. Example: position 2, height 300 px, top -50 gives 650
        // px. At position 0 it is just the header's scrolled-off part. The result is only exact
        // when the items above have the same height as the first visible one.
        LinearLayoutManager layoutManager = (GridLayoutManager) superRecyclerview.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return itemHeight * position - firstVisiableChildView.getTop();
    }

    @Override
    public void onClick(View v) {
        ToPageBean item = null;
        // The tag is set by bindHomeIcons on the middle ad images; views without it give null, and
        // a tag of another type is caught and also leaves null.
        try {
            item = (ToPageBean) v.getTag(R.id.image_tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (v.getId()) {
            case R.id.icon_ad_middle_top_imgv:
                // Only the top ad checks for a missing target and tracks the click; the other
                // three pass whatever item they carry straight to openToPage.
                if (item == null) {
                    return;
                }
                trackEvent("6-21", new String[]{"mediaType","mediaParam"}, new String[]{item.getMediaType()+"",item.getAdLink()});
                AppUtils.openToPage(getActivity(), item);
                break;
            case R.id.icon_ad_middle_left1_imgv:
                AppUtils.openToPage(getActivity(), item);
                break;
            case R.id.icon_ad_middle_left2_imgv:
                AppUtils.openToPage(getActivity(), item);
                break;
            case R.id.icon_ad_middle_right_imgv:
                AppUtils.openToPage(getActivity(), item);
                break;
            case R.id.rl_home_loot_more: // 抢购更多
                openLootMore();
                break;
            case R.id.flash_sale_more_txtv: // 闪购更多
                openFlashSale();
                break;
            case R.id.searchkey_edtv: // 搜索框
                trackEvent("6-2", new String[]{}, new String[]{});
                Intent intent = new Intent(getActivity(), SPSearchCommonActivity_.class);
                startActivity(intent);
                break;
            case R.id.linear_to_live_fragment: // 跳转到直播界面
                Intent intentlive = new Intent(getActivity(), LiveListActivity.class);
                getActivity().startActivity(intentlive);
                break;
        }
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void lazyLoad(View view, Bundle bundle) {
    }

    /**
     * Only the diagnostic and location callbacks are overridden. Diagnostics show a toast, and a
     * fix is stored and then sent to locationHandler.
     */
    public class LocationReceiver extends BDAbstractLocationListener {

        private LocationReceiver() {

        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            // Each diagnostic type maps to its own toast; type 4 shows nothing, and types 5 and 9
            // show the same message.
            if (diagnosticType == 1) {
                showToast("建议打开GPS");
            } else if (diagnosticType == 2) {
                showToast("建议打开wifi");
            } else if (diagnosticType == 4) {

            } else if (diagnosticType == 3) {
                showToast("网络异常造成定位失败");
            } else if (diagnosticType == 7) {
                showToast("手机飞行模式造成定位失败");
            } else if (diagnosticType == 6) {
                showToast("无法获取任何定位依据");
            } else if (diagnosticType == 5) {
                showToast("无法获取有效定位依据");
            } else if (diagnosticType == 8) {
                showToast("百度定位服务端定位失败");
            } else if (diagnosticType == 9) {
                showToast("无法获取有效定位依据");
            }
        }

        /**
         * 接口回调百度地图定位数据
         */
        @Override
        public void onReceiveLocation(final com.baidu.location.BDLocation location) {
            // 定位到位置一次就够了，获取定位结果后结束定位SDK
            locationClient.stop();
            Log.i("经纬度", "lat:" + location.getLatitude() + ", " + "lng:"
                    + location.getLongitude());
            // Collects the fix's time, type, coordinates, radius, per-type details and POIs into a
            // text report; only the latitude and longitude log above is written out.
            final StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());

                sb.append("\n区县 : ");
                sb.append(location.getDistrict());

                // 运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            List<Poi> list = location.getPoiList();// POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }

            // 保存经纬度
            LyApplicationLike.getInstance().setLocation(new String[]{String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())});
            // 交给主线程保存城市信息
            Message message = locationHandler.obtainMessage(LOCATION_MESSAGE);
            message.obj = location;
            locationHandler.sendMessage(message);
        }
    }

    /**
     * 绑定中间广告图
     *
     * @param icons
     */
    private void bindHomeIcons(List<ToPageBean> icons) {
        // Each pid fills one of four fixed slots, and unknown pids are skipped. Only the top slot
        // is made visible here, and it loads through ApngImageLoader from getAd_code, while the other
        // three use Glide with getAdCode.
        for (ToPageBean icon : icons) {
            switch (icon.getPid()) {
                case "506":
                    adMiddleTopImage.setVisibility(View.VISIBLE);
                    adMiddleTopImage.setTag(R.id.image_tag, icon);
                    ApngImageLoader.getInstance().displayApng(AppUtils.toFullUrl(icon.getAd_code()), adMiddleTopImage, new ApngImageLoader.ApngConfig(-1, true));
                    break;
                case "507":
                    adMiddleLeft1Image.setTag(R.id.image_tag, icon);
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(icon.getAdCode())).dontAnimate().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adMiddleLeft1Image);
                    break;
                case "508":
                    adMiddleLeft2Image.setTag(R.id.image_tag, icon);
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(icon.getAdCode())).dontAnimate().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adMiddleLeft2Image);
                    break;
                case "509":
                    adMiddleRightImage.setTag(R.id.image_tag, icon);
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(icon.getAdCode())).dontAnimate().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adMiddleRightImage);
                    break;
            }
        }
    }

    /**
     * Reschedules itself every 1000 ms through FlashCountdownTask. When a running countdown reaches
     * zero or less, the home data is reloaded with fetchMode 1 instead of showing the countdown.
     */
    private void runFlashCountdown() {
        // The remaining time runs from now to flashEndTime as AppUtils.getTimeOffset computes it.
        // Each call shows the remaining time, cancels the previous task and posts a new one a
        // second later, so only the newest task keeps ticking.
        long countdownInterval = AppUtils.getTimeOffset(System.currentTimeMillis(), flashEndTime);
        if (countdownInterval <= 0) {
            // 闪购已结束，重新加载数据
            if (flashCountdownTask != null) {
                flashCountdownTask.cancel();
                flashCountdownTask = null;
                loadHomeData(true, 1);
            }
            return;
        }
        flashCountdownView.setTime(countdownInterval);
        if (flashCountdownTask != null) {
            flashCountdownTask.cancel();
        }
        flashCountdownTask = new FlashCountdownTask();
        // The task is posted on a new Handler for the calling thread's looper; it runs once, and
        // its run calls back here to schedule the next tick.
        new Handler().postDelayed(flashCountdownTask, 1000);
    }

    // 绑定UITabLayout
    private int buildLootTabs() {
        for (int i = 0; i < lootTimes.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.home_loot_time_item, null, false);
            view.setTag(i);
            view.setOnClickListener(lootTabClickListener);
            TextView time = (TextView) view.findViewById(R.id.tv_home_loot_time_date);
            TextView desc = (TextView) view.findViewById(R.id.tv_home_loot_time_remark);
            time.setText(lootTimes.get(i).get("time").toString());
            desc.setText(lootTimes.get(i).get("txt").toString());
            TabLayout.Tab tab = lootTabLayout.newTab().setCustomView(view);
            // 正在抢购的时段设为选中
            lootTabLayout.addTab(tab, (lootTimes.get(i).get("txt").toString()).equals("抢购中") ? true : false);
        }
        // This value is read before the fallback, so when tab 0 had to be picked it stays -1 and
        // the strip is not scrolled.
        final int selected = lootTabLayout.getSelectedTabPosition();
        if (selected < 0) {
            lootTabLayout.getTabAt(0).select();
        }
        // 当前选中的item小于3时,不改变tabLayout的位置(最前);否则使tabLayout移动到相应的位置
        if (selected > 2) {
            final int offset = (int) (displayHelper.getScreenSize(getActivity(), true) / 5.0);
            lootTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    lootTabLayout.smoothScrollTo((selected - 2) * offset, 0);
                }
            });
        }
        return lootTabLayout.getSelectedTabPosition();
    }

    /**
     * Opens the product detail for the goods at idx in the loot page data; each entry must carry
     * "goods_id".
     */
    public LootBannerAdapter.OnGoodsChangeListener lootItemListener = new LootBannerAdapter.OnGoodsChangeListener() {
        @Override
        public void onGoodsChanged(int idx, ArrayList<HashMap<String, Object>> data) {
            openProductDetail(data.get(idx).get("goods_id").toString());
        }
    };

    // 闪购倒计时任务，每秒刷新一次
    public class FlashCountdownTask implements Runnable {
        /**
         * Set by cancel and never cleared; a cancelled task is replaced by a new one instead of
         * being reused.
         */
        private boolean cancelled = false;

        private FlashCountdownTask() {
        }

        private void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (!cancelled) {
                runFlashCountdown();
            }
        }
    }

}
