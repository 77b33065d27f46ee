/*
 * Builds and runs the shop's home screen: a pull-to-refresh, two-column product grid whose single
 * header view holds the banner carousel, hot-search chips, news flipper, menu icons, live shows,
 * flash sale with countdown, timed-deal tabs, ad image slots and featured sections. loadData fires
 * four independent ConfigLoader requests: home config, first product page, deal time slots and
 * featured list. Their callbacks fill the header and the grid in whatever order the replies
 * arrive, and reaching the bottom of the grid pages in more products through onLoadMore. Clicks
 * from views and adapters lead to trackEvent plus AppUtils.openBanner/openAdvert or to an explicit
 * activity start. A one-shot Baidu location fix is saved through UserManager, and the flash
 * countdown re-arms itself every second.
 */
package com.altaZo.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import app.storage.CommonUtils;
import com.altaZo.mall.R;
import com.altaZo.mall.SPMainActivity;
import com.altaZo.mall.activity.common.ContentViewPager;
import com.altaZo.mall.activity.common.IndicatorView;
import com.altaZo.mall.activity.common.PinYinActivity_;
import com.altaZo.mall.activity.common.SPCommonWebActivity;
import com.altaZo.mall.activity.common.SPSearchCommonActivity_;
import com.altaZo.mall.activity.person.SPCouponCenterActivity_;
import com.altaZo.mall.activity.person.user.SPMessageCenterActivity_;
import com.altaZo.mall.activity.person.user.SPMessageListActivity_;
import com.altaZo.mall.activity.shop.SPBrandStreetActivity_;
import com.altaZo.mall.activity.shop.SPFlashSaleActivity_;
import com.altaZo.mall.activity.shop.SPGroupListActivity_;
import com.altaZo.mall.activity.shop.SPIntegralMallActivity_;
import com.altaZo.mall.activity.shop.SPProductDetailActivity_;
import com.altaZo.mall.activity.shop.SPProductListActivity;
import com.altaZo.mall.activity.shop.SPStoreHomeActivity_;
import com.altaZo.mall.activity.shop.SPStoreListMapActivity;
import com.altaZo.mall.entity.SPCommonListModel;
import account.UserManager;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.AdvertInfo;
import com.altaZo.mall.model.SPHomeBanners;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.home.HotSearchBean;
import com.altaZo.mall.model.home.LivesBean;
import com.altaZo.mall.widget.AdvertDialog;
import com.altaZo.mall.widget.CountdownView;
import com.altaZo.mall.widget.MenuPopupWindow;
import com.altaZo.mall.widget.SPProductScrollView;
import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;
import com.altaZo.mall.widget.swipetoloadlayout.OnRefreshStateListener;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.altaZo.mall.zxing.MipcaActivityCapture;

import app.recycler.HeaderAdapter;

import app.adapter.ChoicenAdapter;
import app.adapter.CornerImageHolder;
import app.adapter.GridSpacingDecoration;
import app.adapter.HomeMenuAdapter;
import app.adapter.LootBannerAdapter;
import app.adapter.ProductAdapter2;

import app.ui2.LivesAdapter;

import app.util.AppUtils;
import app.util.ConfirmDialog;

import app.storage.StringUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;
import api.ConfigLoader;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新版首页
 */
public class SPHomeSecFragment extends SPBaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, OnRefreshStateListener, LootBannerAdapter.OnBannerClickListener, ProductAdapter2.ProductClickListener, HomeMenuAdapter.OnMenuClickListener, ConfirmDialog.ClickCallback {


    /**
     * Shared instance handed out by getInstance. Every ConfigLoader request below passes this
     * field, not this, as its first argument.
     */
    static SPHomeSecFragment instance;
    /**
     * Public switch set from outside this class. onResume reloads the first product page only when
     * both this and PersonFragment.isShowing are true, and then clears both.
     */
    public static boolean needRefresh = false;

    /**
     * Page number that loadData and onResume restart from. onLoadMore counts upward from it.
     */
    public static final int FIRST_PAGE = 1;

    SuperRefreshRecyclerView refreshRecycler;

    public RelativeLayout loadingView;

    //header view
    ImageView scanIcon, msgIcon;

    ImageView topButton;

    FloatingActionButton researchButton;

    EditText searchEdit;

    View headerView, titleBar, titleLine;

    TextView cityText, flashSaleMore;

    private TextView hotSearchOne, hotSearchTwo, hotSearchThree, hotSearchFour;

    private SPMainActivity mainActivity;

    ConvenientBanner bannerView;

    IndicatorView bannerIndicator;

    private View bannerBackground;

    CountdownView flashCountdown;

    SPProductScrollView flashSaleScroll;

    HeaderAdapter headerAdapter;//带头尾的adapter包装类

    GridLayoutManager productLayoutManager;

    ProductAdapter2 productAdapter;


    private ImageView middleTopImage, middleLeft1Image, middleLeft2Image, middleRightImage, newRightImage, newRight1Image, newRight2Image, hotTopRightImage, hotTopLeftImage, hotBottom1Image, hotBottom2Image, hotBottom3Image, hotBottom4Image;


    RecyclerView menuRecycler;

    private RecyclerView choicenRecycler, livesRecycler;

    private HomeMenuAdapter menuAdapter;
    private ChoicenAdapter sectionAdapter;

    //活动商场
    private TabLayout lootTabs;

    private ContentViewPager lootPager;

    private LootBannerAdapter lootPagerAdapter;


    /**
     * Latest home-config response, replaced on each successful getHomeData reply before the header
     * sections are filled from it.
     */
    SPCommonListModel homeData;

    private LinearLayout lootContainer, newHotContainer, choicenContainer;

    RelativeLayout lootMoreLayout;

    /**
     * Static and public, so it points at the flipper from the most recent onCreateView. loadData
     * clears it and refills it on every news response.
     */
    public static ViewFlipper hotNewsFlipper;

    private ImageView skinBackImage;


    /**
     * After a successful home load this is not null. It falls back to an empty list, so
     * menuAdapter.setMenuList gets a list in both skin branches.
     */
    public ArrayList<HashMap<String, Object>> homeIcons;//首页九宫格

    /**
     * banners is kept in the same order as the carousel image URLs. The banner click listener and
     * the page-change listener both index it by carousel position.
     */
    private List<SPHomeBanners> banners, newsList;

    /**
     * Built in the featured-list callback in the same order as sectionItems, so
     * adItemClickListener can look up an entry by adapter position.
     */
    private List<AdvertInfo> advertList;

    /**
     * sectionItems holds the raw featured sections that the ChoicenAdapter callbacks parse again.
     * lootTimeList holds the deal time slots, one per tab and pager page.
     */
    private ArrayList<HashMap<String, Object>> sectionItems, lootTimeList;

    /**
     * End time of the first flash-sale item. Each countdown tick measures the remaining time from
     * the current clock to this value.
     */
    private long flashSaleEndTime;

    //页码
    int currentPage = 1;

    /**
     * Created lazily by startLocation. Once it is non-null, later startLocation calls do nothing,
     * so only one client is ever started.
     */
    public LocationClient mLocationClient = null;

    List<SPProduct> products = new ArrayList<>();

    public BDAbstractLocationListener myListener = new MyLocationListener();

    private CommonUtils sizeHelper = new CommonUtils();

    /**
     * Gate for scroll-driven paging. The scroll listener clears it before calling onLoadMore, so
     * repeated scroll events at the bottom cannot fire a second request. Only a non-empty page or
     * loadData sets it back to true.
     */
    private boolean loadMoreReady = true;

    /**
     * The one live link of the countdown chain. Replacing it always cancels the old task first,
     * and onDestroyView cancels it so no tick runs after the views are gone.
     */
    private DelayedRefreshTask countdownTask;

    /**
     * Receives what-1 messages from MyLocationListener carrying the BDLocation and ignores every
     * other what value. A missing fix, or a fix without a city, returns before anything is saved.
     */
    @SuppressLint("HandlerLeak")
    public Handler locHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            switch (msg.what) {
                case 1:
                    BDLocation loc = (BDLocation) msg.obj;
                    if (loc == null) {
                        return;
                    }
                    if (loc.getCity() == null) {
                        return;
                    }
                    // Every 市 becomes a space and the ends are trimmed. A city name ending in 市
                    // therefore loses that suffix, and a name without it is stored unchanged.
                    String cityName = loc.getCity().replace('市', ' ').trim();
                    // Longitude is saved before latitude, both as the decimal strings from
                    // String.valueOf, together with the trimmed city name.
                    UserManager.saveLocation(getActivity(), String.valueOf(loc.getLongitude()), String.valueOf(loc.getLatitude()), cityName);
                    UserManager.getString(getActivity(), "location_address");
                    UserManager.putString(getActivity(), "location_address", cityName);
                    break;
            }

        }
    };

    private List<LivesBean.ListBean> livesList = new ArrayList<>();
    private LivesAdapter livesAdapter;
    private TextView livesTitle;
    private TextView livesSubtitle;
    private TextView livesMore;

    /**
     * Lazily creates the shared fragment on first call and returns the same object afterwards,
     * which is the object the request callbacks are keyed to.
     */
    public static SPHomeSecFragment getInstance() {
        if (instance == null) {
            instance = new SPHomeSecFragment();

        }
        return instance;
    }

    /**
     * Casts the host activity. Attaching to any other activity throws ClassCastException.
     * onCreate, loadData and initData all rely on mainActivity being set here first.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (SPMainActivity) activity;
    }


    /**
     * Locating starts only when permission is already granted; this method does not ask for it.
     * onAttach has already run, so mainActivity is available to the permission check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.checkLocationPermission(mainActivity)) {
            startLocation();
        }


    }

    /**
     * Inflates the page (title bar, refresh grid, floating buttons) and the separate header
     * layout, binds the header widgets, and wires the featured, menu, product and deal adapters.
     * The whole header is then attached to the product grid as its header through HeaderAdapter.
     * Listeners that read data fields are set later in initData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View contentView = inflater.inflate(com.altaZo.mall.R.layout.home_sec_fragment, null, false);
        headerView = inflater.inflate(com.altaZo.mall.R.layout.home_sec_header_view, null);

        // flashLayout is shown or hidden per load, depending on whether the home config has
        // flash-sale items.
        flashLayout = headerView.findViewById(com.altaZo.mall.R.id.flash_layout);
        flashCountdown = (CountdownView) headerView.findViewById(com.altaZo.mall.R.id.flash_coutdownv);
        //广告位
        middleTopImage = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.icon_ad_middle_top_imgv);
        middleLeft1Image = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.icon_ad_middle_left1_imgv);
        middleLeft2Image = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.icon_ad_middle_left2_imgv);
        middleRightImage = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.icon_ad_middle_right_imgv);
        newRightImage = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.icon_ad_new_right_imgv);
        newRight1Image = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.icon_ad_new_right1_imgv);
        newRight2Image = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.icon_ad_new_right2_imgv);
        hotTopRightImage = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.icon_ad_hot_top_right_imgv);
        hotTopLeftImage = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.icon_ad_hot_top_left_imgv);
        hotBottom1Image = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.icon_ad_hot_bottom1_imgv);
        hotBottom2Image = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.icon_ad_hot_bottom2_imgv);
        hotBottom3Image = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.icon_ad_hot_bottom3_imgv);
        hotBottom4Image = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.icon_ad_hot_bottom4_imgv);
        bannerBackground = headerView.findViewById(com.altaZo.mall.R.id.view_bac_banner);

        // The four hot-search chips live in the page layout, not in the header, so they stay on
        // screen while the grid scrolls.
        hotSearchOne = (TextView) contentView.findViewById(com.altaZo.mall.R.id.tv_search_one);
        hotSearchTwo = (TextView) contentView.findViewById(com.altaZo.mall.R.id.tv_search_two);
        hotSearchThree = (TextView) contentView.findViewById(com.altaZo.mall.R.id.tv_search_three);
        hotSearchFour = (TextView) contentView.findViewById(com.altaZo.mall.R.id.tv_search_four);

//直播
        livesTitle = (TextView) headerView.findViewById(com.altaZo.mall.R.id.tv_lives_title);
        livesSubtitle = (TextView) headerView.findViewById(com.altaZo.mall.R.id.tv_lives_subtitle);
        livesMore = (TextView) headerView.findViewById(com.altaZo.mall.R.id.tv_lives_more);
        livesRecycler = (RecyclerView) headerView.findViewById(com.altaZo.mall.R.id.recycler_lives_show);

        //首页icon
        menuRecycler = (RecyclerView) headerView.findViewById(com.altaZo.mall.R.id.home_sec_menu);
        hotNewsFlipper = (ViewFlipper) headerView.findViewById(com.altaZo.mall.R.id.vf_home_hot);
        titleLine = contentView.findViewById(com.altaZo.mall.R.id.v_home_title_line);
        //精选
        choicenRecycler = (RecyclerView) headerView.findViewById(com.altaZo.mall.R.id.rv_home_choicen);
        lootTabs = (TabLayout) headerView.findViewById(com.altaZo.mall.R.id.tl_home_loot_time);//本地轮播tab
        lootPager = (ContentViewPager) headerView.findViewById(com.altaZo.mall.R.id.vp_home_loot_pager);//轮播内容
        lootContainer = (LinearLayout) headerView.findViewById(com.altaZo.mall.R.id.ll_loot_time);//抢购控件整个容器
        brandStreetIcon = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.home_menu_brand_street_imgv);

        newHotContainer = (LinearLayout) headerView.findViewById(com.altaZo.mall.R.id.ll_home_new_hot);

        choicenContainer = (LinearLayout) headerView.findViewById(com.altaZo.mall.R.id.ll_home_choicen);
        skinBackImage = (ImageView) headerView.findViewById(com.altaZo.mall.R.id.iv_home_skin_back);
        //抢购、查看更多
        lootMoreLayout = (RelativeLayout) headerView.findViewById(com.altaZo.mall.R.id.rl_home_loot_more);

        LinearLayoutManager lootManager = new LinearLayoutManager(getContext());
        lootManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // One column, so each featured section takes a full row.
        choicenRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        sectionAdapter = new ChoicenAdapter(getActivity(), adItemClickListener, itemClickListener);
        choicenRecycler.setAdapter(sectionAdapter);


        // Menu icons are laid out five per row.
        menuRecycler.setLayoutManager(new GridLayoutManager(getContext(), 5));
        menuAdapter = new HomeMenuAdapter(getContext(), this);
        menuRecycler.setAdapter(menuAdapter);
        //闪购
        flashSaleMore = (TextView) headerView.findViewById(com.altaZo.mall.R.id.flash_sale_more_txtv);
        flashSaleScroll = (SPProductScrollView) headerView.findViewById(com.altaZo.mall.R.id.flash_sale_scrollv);
        topButton = (ImageView) contentView.findViewById(com.altaZo.mall.R.id.top_ibtn);
        researchButton = (FloatingActionButton) contentView.findViewById(R.id.go_research);
        titleBar = contentView.findViewById(com.altaZo.mall.R.id.toprela);
        refreshRecycler = (SuperRefreshRecyclerView) contentView.findViewById(com.altaZo.mall.R.id.super_recyclerview);
        // Two product columns. init registers this fragment as the refresh, load-more and
        // refresh-state listener.
        productLayoutManager = new GridLayoutManager(getActivity(), 2);

        refreshRecycler.init(productLayoutManager, this, null, this, this);

        getResources().getDrawable(com.altaZo.mall.R.drawable.divider_grid_product_list);
        // Eight density-scaled pixels of grid spacing. For example, density 3.0 gives 24 px, and
        // 2.625 gives 21 px after the int cast.
        int spaceWidth = (int) (new CommonUtils().getDisplayDensity(getActivity(), true) * 8);
        refreshRecycler.addItemDecoration(new GridSpacingDecoration(spaceWidth, true));
        refreshRecycler.setRefreshEnabled(true);

        // The widget's own load-more is off. Paging comes from the bottom check in the scroll
        // listener set up in initData.
        refreshRecycler.setLoadingMoreEnable(false);

        productAdapter = new ProductAdapter2(getActivity(), this);
        // The product adapter is wrapped, so the header view scrolls with the grid as its first
        // item.
        headerAdapter = new HeaderAdapter(productAdapter);
        headerAdapter.addHeaderView(headerView);
        refreshRecycler.setAdapter(headerAdapter);

        searchEdit = (EditText) titleBar.findViewById(com.altaZo.mall.R.id.searchkey_edtv);
        scanIcon = (ImageView) contentView.findViewById(com.altaZo.mall.R.id.scan_rl);
        cityText = (TextView) contentView.findViewById(com.altaZo.mall.R.id.city_tv);
        msgIcon = (ImageView) contentView.findViewById(com.altaZo.mall.R.id.image_right);

        bannerView = (ConvenientBanner) headerView.findViewById(com.altaZo.mall.R.id.home_banner_cbanner);
        bannerIndicator = (IndicatorView) headerView.findViewById(com.altaZo.mall.R.id.home_banner_indicator);
        // False means the indicator dots have not been sized yet. setBannerImages sizes them on
        // the first non-empty banner list and then stores true.
        bannerIndicator.setTag(false);

        // The deal pager reports "more" and category clicks to this fragment, and goods clicks to
        // categoryClickListener.
        lootPagerAdapter = new LootBannerAdapter(getActivity(), this, categoryClickListener);
        lootPager.setAdapter(lootPagerAdapter);
        // Keeps the deal tabs selected and scrolled in step with pager swipes.
        lootPager.addOnPageChangeListener(pageChangeListener);

        // Ad slot sizes are set before the view is returned, so images loaded later fill slots
        // that already have their size.
        layoutAdImages();

        super.setupView(contentView);
        return contentView;

    }


    /**
     * Routes every ad slot and title-bar control to onClick. It also starts the banner auto-turn
     * and installs the title-bar restore hook, the scroll-driven title styling and paging, and the
     * horizontal live-show list.
     */
    @Override
    public void initData() {

        flashSaleMore.setOnClickListener(this);
        middleTopImage.setOnClickListener(this);
        middleLeft1Image.setOnClickListener(this);
        middleLeft2Image.setOnClickListener(this);
        middleRightImage.setOnClickListener(this);
        newRightImage.setOnClickListener(this);
        newRight1Image.setOnClickListener(this);
        newRight2Image.setOnClickListener(this);
        hotTopRightImage.setOnClickListener(this);
        hotTopLeftImage.setOnClickListener(this);
        hotBottom1Image.setOnClickListener(this);
        hotBottom2Image.setOnClickListener(this);
        hotBottom3Image.setOnClickListener(this);
        hotBottom4Image.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        cityText.setOnClickListener(this);
        msgIcon.setOnClickListener(this);
        topButton.setOnClickListener(this);
        researchButton.setOnClickListener(this);
        lootMoreLayout.setOnClickListener(this);

        // Auto-turns the carousel every 4000 ms.
        bannerView.startTurning(4000);//设置切换时间
        bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks are ignored until the first banner list arrives. After that the position
                // indexes banners, because the carousel pages were built from that list in the
                // same order.
                if (banners != null) {
                    SPHomeBanners banner = banners.get(position);
                    trackEvent("6-4", new String[]{"mediaType", "mediaParam", "position"},
                            new String[]{banner.getMediaType() + "", banner.getAdLink(), position + ""});
                    AppUtils.openBanner(getActivity(), banner);
                }
            }
        });
        // A true tag tells touchListener to show the title bar on the next touch release.
        titleBar.setTag(true);

        mainActivity.setOnDispatchTouchListener(touchListener);

        refreshRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, a first visible row at position 2 that is 300 px tall with its top
                // at -100 gives 700, so the solid title style applies.
                int scrollDistance = getScrollDistance();

                float scrollRatio = scrollDistance / 550.0F;
                if (scrollRatio > 1) {
                    scrollRatio = 1;
                }

                // At 550 px or more the bar switches to the scrolled style with the back-to-top
                // button. Below that it returns to the transparent style that resetTitleBar also
                // restores.
                if (scrollDistance >= 550) {
                    titleBar.setBackground(getResources().getDrawable(com.altaZo.mall.R.color.trans_white));
                    searchEdit.setBackground(getResources().getDrawable(com.altaZo.mall.R.drawable.bg_search_back));
                    topButton.setVisibility(View.VISIBLE);
                    scanIcon.setImageResource(com.altaZo.mall.R.drawable.icon_scan_press);
                    msgIcon.setImageResource(com.altaZo.mall.R.drawable.icon_msg);
                    titleLine.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setBackground(getResources().getDrawable(com.altaZo.mall.R.drawable.home_title_back));
                    searchEdit.setBackground(getResources().getDrawable(com.altaZo.mall.R.drawable.bg_home_searbox_w));
                    topButton.setVisibility(View.GONE);
                    scanIcon.setImageResource(com.altaZo.mall.R.drawable.icon_home_scan_w);
                    msgIcon.setImageResource(com.altaZo.mall.R.drawable.icon_home_msg_w);
                    titleLine.setVisibility(View.GONE);
                }

                // Requests the next page once the grid is at the bottom and no page request is in
                // flight. loadMoreReady is cleared first, so later scroll events cannot queue a
                // duplicate request.
                if (refreshRecycler.isScrolledToBottom() && loadMoreReady) {//滑动到底部
                    loadMoreReady = false;
                    onLoadMore();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        livesRecycler.setLayoutManager(layoutManager);
        // LivesAdapter keeps a reference to livesList, which loadData clears and refills in place
        // before notifying the adapter.
        livesAdapter = new LivesAdapter(R.layout.item_recycler_lives_home, livesList);
        livesRecycler.setAdapter(livesAdapter);


    }

    /**
     * Estimates how far the grid has scrolled. It assumes every row above the first visible one
     * has that row's height, multiplies by its position, and adds how far its top has moved above
     * the viewport.
     */
    public int getScrollDistance() {
        GridLayoutManager manager = (GridLayoutManager) refreshRecycler.getLayoutManager();

        int firstPosition = manager.findFirstVisibleItemPosition();

        View firstVisibleItem = manager.findViewByPosition(firstPosition);
        int itemHeight = firstVisibleItem.getHeight();
        int firstItemTop = firstVisibleItem.getTop();
        return firstPosition * itemHeight - firstItemTop;
    }


    /**
     * A deferred refresh requested from outside: it reloads only the product grid, not the header
     * sections.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh && PersonFragment.isShowing) {

            currentPage = FIRST_PAGE;
            // Restarts paging from page 1 and replaces the product list only with a non-empty
            // reply.
            ConfigLoader.getProductList(instance, currentPage, new SuccessCallback() {
                @Override
                public void onSuccess(String url, Object response) {
                    refreshRecycler.setRefreshing(false);
                    if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                        products = (List<SPProduct>) response;
                        productAdapter.setData(products);
                        productAdapter.notifyDataSetChanged();
                    }

                }
            }, new ErrorCallback() {
                @Override
                public void onError(String url, int errorCode) {
                    hideProgress();
                    refreshRecycler.setRefreshing(false);
                    showFailToast(url);
                }
            });


            // Both flags are cleared as soon as the request is sent, so a failed reload is not
            // retried on the next resume.
            PersonFragment.isShowing = false;
            needRefresh = false;
        }
    }

    /**
     * Cancels the pending countdown tick before the views go away, so the chain stops calling
     * startFlashCountdown on detached widgets.
     */
    @Override
    public void onDestroyView() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void initViews(View parent) {

    }

    /**
     * First load of the page, with the progress spinner and refreshType 0.
     */
    @Override
    public void initListeners() {
        loadData(true, 0);

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Clears the restore flag so a touch release during the pull does not force the title bar
        // back. It then reloads with refreshType 1, the same value the countdown uses when the
        // sale ends.
        titleBar.setTag(false);
        loadData(false, 1);

    }


    /**
     * While a pull is running the title bar is hidden and the tag is set, so a touch release after
     * the pull can bring the bar back.
     */
    @Override
    public void onRefreshStart() {
        titleBar.setTag(true);
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Once the pull finishes the bar is shown again and the restore flag is cleared.
     */
    @Override
    public void onRefreshEnd() {
        titleBar.setTag(false);
        titleBar.setVisibility(View.VISIBLE);
    }


    /**
     * Reloads everything: it resets paging, then issues the home-config, first product page,
     * deal-slot and featured-list requests without waiting between them. Each request's success
     * and failure path calls hideProgress, so the spinner disappears with the first reply of any
     * kind. Sections whose request fails keep what they showed before.
     */
    public void loadData(final boolean showLoading, int refreshType) {
        // Re-opens scroll paging and restarts from page 1, so a grid that stopped paging after an
        // empty or failed page can page again.
        loadMoreReady = true;
        currentPage = FIRST_PAGE;

        if (showLoading) {
            showProgress();

        }

        ConfigLoader.getHomeData(mainActivity, instance, refreshType, new SuccessCallback() {
            @Override
            public void onSuccess(String url, Object response) {
                hideProgress();
                if (showLoading) {
                    // loadingView is hidden only on loads that showed the spinner. Silent
                    // refreshes leave it alone.
                    loadingView.setVisibility(View.GONE);
                }
                refreshRecycler.setRefreshing(false);
                homeData = (SPCommonListModel) response;


                if (homeData != null) {


                    // The live list is cleared and refilled in place, because livesAdapter was
                    // built around this same list object.
                    if (homeData.lives != null) {
                        livesTitle.setText(homeData.lives.getTitle());
                        livesSubtitle.setText(homeData.lives.getSubtitle());
                        livesMore.setText(homeData.lives.getMore());
                        if (livesList != null) {
                            livesList.clear();
                            livesList.addAll(homeData.lives.getList());
                            if (livesAdapter != null) {
                                livesAdapter.notifyDataSetChanged();
                            }
                        }
                    }


                    if (homeData.hotSearch != null) {
                        List<HotSearchBean> searchList = homeData.hotSearch;
                        // The chips are filled only when at least four entries arrive. With fewer,
                        // the chips keep their earlier text and colors, and entries past the
                        // fourth are ignored.
                        if (searchList.size() >= 4) {
                            hotSearchOne.getBackground().setAlpha(100);
                            hotSearchOne.setText(searchList.get(0).getText());
                            // The server color has no leading #, so one is added. For example,
                            // "ff5000" becomes "#ff5000" before Color.parseColor.
                            hotSearchOne.setTextColor(Color.parseColor("#" + searchList.get(0).getText_color()));

                            hotSearchTwo.getBackground().setAlpha(100);
                            hotSearchTwo.setText(searchList.get(1).getText());
                            hotSearchTwo.setTextColor(Color.parseColor("#" + searchList.get(1).getText_color()));

                            hotSearchThree.getBackground().setAlpha(100);
                            hotSearchThree.setText(searchList.get(2).getText());
                            hotSearchThree.setTextColor(Color.parseColor("#" + searchList.get(2).getText_color()));

                            hotSearchFour.getBackground().setAlpha(100);
                            hotSearchFour.setText(searchList.get(3).getText());
                            hotSearchFour.setTextColor(Color.parseColor("#" + searchList.get(3).getText_color()));
                        }

                    }

                    // Each banner's code is turned into a full URL in list order, so image index i
                    // matches banners.get(i).
                    if (homeData.banner_new != null) {
                        banners = homeData.banner_new;
                        List<String> imageUrls = new ArrayList<String>();
                        for (SPHomeBanners banner : banners) {
                            imageUrls.add(AppUtils.toFullUrl(banner.getAdCode()));
                        }

                        setBannerImages(imageUrls);

                    }
                    //热点消息处理logic
                    if (homeData.news != null) {
                        newsList = homeData.news;
                        // Earlier pages are removed first, so repeated loads do not stack news
                        // pages in the flipper.
                        hotNewsFlipper.removeAllViews();
                        // Each flipper page shows two news items, because the loop advances k a
                        // second time inside the body. For example, 5 items give the pages (0,1),
                        // (2,3) and (4), and the last page hides its second row.
                        for (int k = 0; k < newsList.size(); k++) {
                            final SPHomeBanners banner = newsList.get(k);
                            final int clickIndex = k;
                            View hotView = getActivity().getLayoutInflater().inflate(com.altaZo.mall.R.layout.home_hot_item, null, false);
                            LinearLayout llHot1 = (LinearLayout) hotView.findViewById(com.altaZo.mall.R.id.ll_tv_home_hot1);
                            LinearLayout llHot2 = (LinearLayout) hotView.findViewById(com.altaZo.mall.R.id.ll_tv_home_hot2);
                            TextView tvHotTitle1 = (TextView) hotView.findViewById(com.altaZo.mall.R.id.tv_tv_home_hot_title1);
                            TextView tvHotContent1 = (TextView) hotView.findViewById(com.altaZo.mall.R.id.tv_home_hot_content1);
                            TextView tvHotTitle2 = (TextView) hotView.findViewById(com.altaZo.mall.R.id.tv_tv_home_hot_title2);
                            TextView tvHotContent2 = (TextView) hotView.findViewById(com.altaZo.mall.R.id.tv_home_hot_content2);
                            llHot2.setVisibility(View.GONE);
                            // The first two characters of the name become the short label, and the
                            // rest is written back into the banner as its text. Names shorter than
                            // two characters make substring throw.
                            tvHotTitle1.setText(banner.getAdName().substring(0, 2));
                            banner.setAdName(banner.getAdName().substring(2));
                            tvHotContent1.setText(banner.getAdName());
                            llHot1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    trackEvent("6-20", new String[]{"mediaType", "mediaParam", "position"},
                                            new String[]{banner.getMediaType() + "", banner.getAdLink(), clickIndex + ""});
                                    AppUtils.openBanner(getActivity(), banner);
                                }
                            });

                            // 每个条目显示两条消息
                            k++;
                            // Fills the second row only when a next item exists. Otherwise that
                            // row stays GONE from the reset above.
                            if (k < newsList.size()) {
                                final int nextIndex = k;
                                final SPHomeBanners banner2 = newsList.get(k);
                                llHot2.setVisibility(View.VISIBLE);

                                tvHotTitle2.setText(banner2.getAdName().substring(0, 2));
                                banner2.setAdName(banner2.getAdName().substring(2));
                                tvHotContent2.setText(banner2.getAdName());
                                llHot2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        trackEvent("6-20", new String[]{"mediaType", "mediaParam", "position"},
                                                new String[]{banner2.getMediaType() + "", banner2.getAdLink(), nextIndex + ""});
                                        AppUtils.openBanner(getActivity(), banner2);
                                    }
                                });

                            }

                            hotNewsFlipper.addView(hotView);


                        }
                        // Flipping starts after all pages are added, including a restart when the
                        // news list is empty.
                        hotNewsFlipper.startFlipping();


                    }

                    // Every load that carries advert infos opens the advert dialog again, with
                    // image URLs in the same order as the infos.
                    if (homeData.advertInfos != null) {
                        List<AdvertInfo> advertInfos = homeData.advertInfos;
                        List<String> imageUrls = new ArrayList<String>();
                        for (AdvertInfo adv : advertInfos) {
                            imageUrls.add(AppUtils.toFullUrl(adv.getCode()));

                        }

                        showAdvertDialog(imageUrls, advertInfos);


                    }

                    if (homeData.homeIcons != null) {
                        homeIcons = homeData.homeIcons;

                    } else {
                        homeIcons = new ArrayList<HashMap<String, Object>>();
                    }

                    // Only the first flash-sale item's end time drives the countdown. Without
                    // items the whole flash block is hidden.
                    if (homeData.flashSales != null && homeData.flashSales.size() > 0) {
                        flashSaleEndTime = homeData.flashSales.get(0).getEndTime();
                        flashSaleScroll.setDataSource(homeData.flashSales);
                        //限时段开始倒计时
                        startFlashCountdown();
                        flashLayout.setVisibility(View.VISIBLE);
                    } else {
                        flashLayout.setVisibility(View.GONE);
                    }

                    if (homeData.ads != null) {
                        loadAdImages(homeData.ads);
                    }
                    // The skin must include a bar entry, because toString on a missing key throws.
                    // The bar list is applied to the bottom bar only when it parses to a non-empty
                    // list, with bar_color prefixed by #.
                    if (homeData.skin != null) {
                        HashMap<String, Object> skinDataMap = homeData.skin;

                        menuAdapter.setMenuList(homeIcons);

                        String barData = skinDataMap.get("bar").toString();
                        ArrayList<List<String>> barList = (ArrayList<List<String>>) JSON.parseObject(barData, new TypeReference<ArrayList<List<String>>>() {
                        });
                        if (barList != null && barList.size() > 0) {
                            mainActivity.setBottomBarSkin(barList, "#" + skinDataMap.get("bar_color"));
                        }

                    } else {
                        menuAdapter.setMenuList(homeIcons);
                    }

                }

            }
        }, new ErrorCallback() {
            @Override
            public void onError(String url, int errorCode) {
                hideProgress();
                refreshRecycler.setRefreshing(false);

            }
        });


        // Loads page 1 of the product grid. currentPage was reset to FIRST_PAGE at the top of this
        // method.
        ConfigLoader.getProductList(instance, currentPage, new SuccessCallback() {
            @Override
            public void onSuccess(String url, Object response) {
                hideProgress();
                refreshRecycler.setRefreshing(false);
                // Only a non-empty list replaces products. An empty or non-list reply leaves the
                // grid as it was.
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    products = (List<SPProduct>) response;
                    productAdapter.setData(products);
                    productAdapter.notifyDataSetChanged();
                }

            }
        }, new ErrorCallback() {
            @Override
            public void onError(String url, int errorCode) {
                hideProgress();
                refreshRecycler.setRefreshing(false);
                showFailToast(url);
            }
        });

        ConfigLoader.getLootTimes(instance, new SuccessCallback() {
            @Override
            public void onSuccess(String url, Object response) {
                hideProgress();
                lootTimeList = (ArrayList<HashMap<String, Object>>) response;
                if (lootTimeList != null && lootTimeList.size() > 0) {
                    // Old tabs are removed before the new slots are bound, so reloading does not
                    // duplicate tabs. setupLootTabs then builds one tab per slot and returns the
                    // selected index for the pager.
                    lootTabs.removeAllTabs();
                    lootPagerAdapter.setData(lootTimeList);
                    lootPager.setCurrentItem(setupLootTabs());
                    // The deal block is made visible only when slots exist. An empty reply leaves
                    // it in its previous state.
                    lootContainer.setVisibility(View.VISIBLE);
                }

            }
        }, new ErrorCallback() {
            @Override
            public void onError(String url, int errorCode) {
                hideProgress();
                refreshRecycler.setRefreshing(false);
            }
        });


        ConfigLoader.getChoicenList(instance, new SuccessCallback() {
            @Override
            public void onSuccess(String url, Object response) {
                hideProgress();
                sectionItems = (ArrayList<HashMap<String, Object>>) response;
                if (sectionItems != null && sectionItems.size() > 0) {
                    //有数据

                    sectionAdapter.setData(sectionItems);

                    // The featured sections replace the fallback new/hot block whenever the list
                    // has data. The error path and the empty case show the fallback instead.
                    newHotContainer.setVisibility(View.GONE);
                    choicenContainer.setVisibility(View.VISIBLE);
                    //广告位列表
                    advertList = new ArrayList<>();
                    // Each section must carry media_type (an integer string), ad_link and title,
                    // or parsing throws. One AdvertInfo is built per section in list order.
                    for (HashMap<String, Object> itemData : sectionItems) {
                        AdvertInfo info = new AdvertInfo();
                        info.setType(Integer.parseInt(itemData.get("media_type").toString()));
                        info.setLink(itemData.get("ad_link").toString());
                        info.setName(itemData.get("title").toString());
                        advertList.add(info);
                    }


                } else {
                    newHotContainer.setVisibility(View.VISIBLE);
                    choicenContainer.setVisibility(View.GONE);
                }

            }
        }, new ErrorCallback() {
            @Override
            public void onError(String url, int errorCode) {
                hideProgress();
                refreshRecycler.setRefreshing(false);
                newHotContainer.setVisibility(View.VISIBLE);
                choicenContainer.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void lazyLoad(View contentView, Bundle bundle) {


    }

    /**
     * 加载更多
     */

    public void onLoadMore() {

        // The page is advanced before the request. The error path steps it back, so a failed page
        // is asked for again on the next attempt.
        currentPage++;
        ConfigLoader.getProductList(instance, currentPage, new SuccessCallback() {
            @Override
            public void onSuccess(String url, Object response) {
                refreshRecycler.setLoadingMore(false);
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0) {
                    List<SPProduct> more = (List<SPProduct>) response;
                    // New items are appended to the list already shown, and the whole list is
                    // handed back to the adapter.
                    products.addAll(more);
                    productAdapter.setData(products);
                    // Paging re-opens only after a non-empty page. An empty reply leaves
                    // loadMoreReady false, so scroll paging stops until loadData resets it.
                    loadMoreReady = true;

                } else {
                    if (currentPage < 2) {
                        showToast("暂无数据!");
                        refreshRecycler.setLoadingMore(false);
                    } else {
                        refreshRecycler.setLoadingMore(false);

                    }

                }

            }
        }, new ErrorCallback() {
            @Override
            public void onError(String url, int errorCode) {
                refreshRecycler.setLoadingMore(false);
                showFailToast(url);
                // For example, if page 3 fails, the page goes back to 2. loadMoreReady stays
                // false, so the next automatic attempt only comes after loadData.
                currentPage--;

            }
        });


    }


    /**
     * Binds the carousel pages and the page-change handling. A null or empty list returns without
     * touching the current pages.
     */
    public void setBannerImages(final List<String> imageUrls) {

        if (imageUrls == null || imageUrls.size() < 1) {
            return;
        }
        // The dot count is set once, from the first non-empty list. Later lists of a different
        // length keep that first count.
        if (!(boolean) bannerIndicator.getTag()) {
            bannerIndicator.setIndicatorsSize(imageUrls.size());
            bannerIndicator.setTag(true);
        }
        bannerView.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new CornerImageHolder();

                    }
                }, imageUrls)
                .setPointViewVisible(false)
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int positionOffset, float v, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        if (banners != null) {
                            // The area behind the carousel takes the selected banner's background
                            // color, with # added to the server value.
                            bannerBackground.setBackgroundColor(Color.parseColor("#" + banners.get(position).getBgcolor()));
                        }
                        // The position is taken modulo the page count. For example, with 3 images,
                        // position 4 lights dot 1.
                        bannerIndicator.setSelectIndex(position % imageUrls.size());

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

    }

    /**
     * Shows the advert dialog for a non-empty image list. Item clicks open the advert at the same
     * index, and the confirm button opens the first one.
     */
    private void showAdvertDialog(final List<String> imageUrls, final List<AdvertInfo> adverts) {
        if (imageUrls == null || imageUrls.size() < 1) {
            return;
        }

        final AdvertDialog.Builder builder = new AdvertDialog.Builder(getActivity());
        final AdvertDialog dialog = builder.setData(imageUrls, adverts).create();
        dialog.show();
        builder.setCancelListener(new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setConfirmListener(new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The confirm action always opens the first advert, whichever image is on screen.
                AppUtils.openAdvert(getActivity(), adverts.get(0));
                dialog.dismiss();
            }
        });
        builder.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (adverts != null) {
                    AppUtils.openAdvert(getActivity(), adverts.get(position));
                }
                dialog.dismiss();
            }
        });

    }


    /**
     * The countdown reschedules itself every second through DelayedRefreshTask. Each run cancels
     * the previous task before posting a new one, so only one chain is active. When a running
     * countdown's end time has passed (duration <= 0), the whole home page is reloaded with
     * refreshType 1 and the chain stops. The new config then supplies a new end time.
     */
    private void startFlashCountdown() {
        long nowTime = System.currentTimeMillis();
        final long duration = AppUtils.getTimeOffset(nowTime, flashSaleEndTime);
        if (duration <= 0) {
            // A first call whose end time has already passed finds countdownTask null, so it
            // neither reloads nor schedules a tick.
            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
                loadData(true, 1);
            }
        } else {
            // The widget is restarted with a freshly computed duration on every tick, so the
            // display follows the current clock.
            flashCountdown.start(duration);
            if (countdownTask != null) {
                countdownTask.cancel();
            }
            countdownTask = new DelayedRefreshTask();
            // The Handler is bound to the looper of the calling thread. The first call comes from
            // the request callback, and later calls come from the posted task itself.
            new Handler().postDelayed(countdownTask, 1000);

        }
    }


    /**
     * Called from the deal pager's "more" action, and opens the same slot advert as the header's
     * "more" row.
     */
    @Override
    public void onLootMoreClick() {
        openLootTimeAd();
    }

    /**
     * Opens the advert for the currently selected deal tab. The slot map must carry txt,
     * media_type (an integer string) and adLink. The tab index is used directly as an index into
     * lootTimeList.
     */
    private void openLootTimeAd() {
        HashMap<String, Object> map = lootTimeList.get(lootTabs.getSelectedTabPosition());
        AdvertInfo info = new AdvertInfo();
        info.setName(map.get("txt").toString());
        info.setType(Integer.parseInt(map.get("media_type").toString()));
        info.setLink(map.get("adLink").toString());
        AppUtils.openAdvert(getContext(), info);
    }

    //首页icon点击
    @Override
    public void onMenuClick(HashMap<String, Object> menuMap) {
        // A menu icon either carries an entry with a template, which navigates, or group_data,
        // which opens a popup. Icons with neither key do nothing.
        if (menuMap.containsKey("entry")) {
            HashMap<String, String> entryMap = (HashMap<String, String>) JSON.parseObject(menuMap.get("entry").toString(), new TypeReference<HashMap<String, String>>() {
            });
            String templateStr = AppUtils.getStringValue(entryMap, "template");

            // Templates not listed here fall through without any action.
            switch (templateStr) {
                case "HG_URL":
                    String title = AppUtils.getObjectString(menuMap, "ad_name");
                    String url = AppUtils.getStringValue(entryMap, "Url");
                    openWebPage(title, url);
                    break;
                case "HG_GOODS_CATEGORY"://分类
                    trackEvent("6-5", new String[]{}, new String[]{});
                    // Switches the main activity to tab 1 instead of starting a new screen.
                    mainActivity.selectTab(1);
                    break;
                case "HG_STORE_HOME"://店铺
                    String queryString = AppUtils.getStringValue(entryMap, "query");
                    HashMap<String, Object> queryMap = (HashMap<String, Object>) JSON.parseObject(queryString, new TypeReference<HashMap<String, Object>>() {
                    });
                    // When the query has no store_id, the store screen is opened with storeId 0.
                    int storeId = 0;
                    if (queryMap.containsKey("store_id"))
                        storeId = AppUtils.getIntValue(queryMap, "store_id");

                    Intent intent = new Intent(getActivity(), SPStoreHomeActivity_.class);
                    intent.putExtra("storeId", storeId);
                    getActivity().startActivity(intent);
                    break;
                case "HG_GRAPHIC_PAGE"://促销
                    trackEvent("6-9", new String[]{}, new String[]{});
                    openPromotionMessages();
                    break;
                case "HG_NEAR_SHOP":
                    // Without location permission the click does nothing. Permission is not
                    // requested here.
                    if (AppUtils.checkLocationPermission(mainActivity)) {
                        //附近店铺
                        openNearShops();

                    }
                    break;

            }

        } else if (menuMap.containsKey("group_data")) {
            // group_data is parsed into a list of item maps for the popup, which is anchored on
            // the menu grid in the activity's view tree.
            ArrayList<HashMap<String, Object>> itemList = (ArrayList<HashMap<String, Object>>) JSON.parseObject(menuMap.get("group_data").toString(), new TypeReference<ArrayList<HashMap<String, Object>>>() {
            });
            trackEvent("6-14", new String[]{}, new String[]{});
            groupMenu = new MenuPopupWindow(getActivity(), itemList);
            groupMenu.show(getActivity().findViewById(com.altaZo.mall.R.id.home_sec_menu));

        }
    }

    private MenuPopupWindow groupMenu;

    /**
     * Places each ad according to its pid value into one slot. A pid matching no case is skipped.
     * Each banner is stored as the slot's image_tag, which onClick reads back to open it.
     */
    private void loadAdImages(List<SPHomeBanners> adList) {
        for (SPHomeBanners adBanner : adList) {
            switch (adBanner.getPid()) {
                case 506:
                    middleTopImage.setTag(R.id.image_tag, adBanner);
                    // This slot uses the animated PNG loader instead of Glide.
                    com.github.sahasbhop.apngview.ApngImageLoader.getInstance().displayApng(AppUtils.toFullUrl(adBanner.getAdCode()), middleTopImage, new com.github.sahasbhop.apngview.ApngImageLoader.ApngConfig(-1, true));

                    break;
                case 507:
                    middleLeft1Image.setTag(R.id.image_tag, adBanner);
                    Glide.with(getActivity())
                            .load(AppUtils.toFullUrl(adBanner.getAdCode()))
                            .asBitmap().centerCrop()
                            .placeholder(com.altaZo.mall.R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸
                            .into(middleLeft1Image);
                    break;
                case 508:
                    middleLeft2Image.setTag(R.id.image_tag, adBanner);
                    Glide.with(getActivity())
                            .load(AppUtils.toFullUrl(adBanner.getAdCode()))
                            .asBitmap().centerCrop()
                            .placeholder(com.altaZo.mall.R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸
                            .into(middleLeft2Image);
                    break;
                case 509:
                    middleRightImage.setTag(R.id.image_tag, adBanner);
                    Glide.with(getActivity())
                            .load(AppUtils.toFullUrl(adBanner.getAdCode()))
                            .asBitmap().centerCrop()
                            .placeholder(com.altaZo.mall.R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸
                            .into(middleRightImage);
                    break;
                case 510:
                    newRightImage.setTag(R.id.image_tag, adBanner);
                    Glide.with(getActivity())
                            .load(AppUtils.toFullUrl(adBanner.getAdCode()))
                            .asBitmap().centerCrop()
                            .placeholder(com.altaZo.mall.R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸
                            .into(newRightImage);

                    break;
                case 511:
                    newRight1Image.setTag(R.id.image_tag, adBanner);
                    Glide.with(getActivity())
                            .load(AppUtils.toFullUrl(adBanner.getAdCode()))
                            .asBitmap().centerCrop()
                            .placeholder(com.altaZo.mall.R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸
                            .into(newRight1Image);
                    break;
                case 512:
                    newRight2Image.setTag(R.id.image_tag, adBanner);

                    Glide.with(getActivity())
                            .load(AppUtils.toFullUrl(adBanner.getAdCode()))
                            .asBitmap().centerCrop()
                            .placeholder(com.altaZo.mall.R.drawable.icon_product_null)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸
                            .into(newRight2Image);
                    break;
                case 513:
                    hotTopRightImage.setTag(R.id.image_tag, adBanner);

                    Glide.with(getActivity())
                            .load(AppUtils.toFullUrl(adBanner.getAdCode()))
                            .asBitmap().centerCrop()
                            .placeholder(com.altaZo.mall.R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸
                            .into(hotTopRightImage);

                    break;
                case 514:
                    hotTopLeftImage.setTag(R.id.image_tag, adBanner);

                    Glide.with(getActivity())
                            .load(AppUtils.toFullUrl(adBanner.getAdCode()))
                            .asBitmap().centerCrop()
                            .placeholder(com.altaZo.mall.R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸
                            .into(hotTopLeftImage);
                    break;
                case 515:
                    hotBottom1Image.setTag(R.id.image_tag, adBanner);

                    Glide.with(getActivity())
                            .load(AppUtils.toFullUrl(adBanner.getAdCode()))
                            .asBitmap().centerCrop()
                            .placeholder(com.altaZo.mall.R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸
                            .into(hotBottom1Image);
                    break;
                case 516:
                    hotBottom2Image.setTag(R.id.image_tag, adBanner);

                    Glide.with(getActivity())
                            .load(AppUtils.toFullUrl(adBanner.getAdCode()))
                            .asBitmap().centerCrop()
                            .placeholder(com.altaZo.mall.R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸
                            .into(hotBottom2Image);
                    break;
                case 517:
                    hotBottom3Image.setTag(R.id.image_tag, adBanner);

                    Glide.with(getActivity())
                            .load(AppUtils.toFullUrl(adBanner.getAdCode()))
                            .asBitmap().centerCrop()
                            .placeholder(com.altaZo.mall.R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸
                            .into(hotBottom3Image);
                    break;
                case 518:
                    hotBottom4Image.setTag(R.id.image_tag, adBanner);
                    Glide.with(getActivity())
                            .load(AppUtils.toFullUrl(adBanner.getAdCode()))
                            .asBitmap().centerCrop()
                            .placeholder(com.altaZo.mall.R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存全尺寸
                            .into(hotBottom4Image);

                    break;

            }


        }


    }


    /**
     * Shared click handler for the ad slots and title-bar controls. Ad slots open whatever banner
     * loadAdImages stored in their tag.
     */
    @Override
    public void onClick(View v) {
        SPHomeBanners advBanner = null;
        // Views without an image_tag give null. The cast is wrapped in a try, so a tag of another
        // type is logged and treated as null.
        try {
            advBanner = (SPHomeBanners) v.getTag(R.id.image_tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (v.getId()) {
            case com.altaZo.mall.R.id.image_right:
                // Logged-out users get a toast and are sent to login instead of the message
                // center.
                if (isLoggedIn()) {
                    Intent msgIntent = new Intent(getActivity(), SPMessageCenterActivity_.class);
                    getActivity().startActivity(msgIntent);
                }

                break;
            case com.altaZo.mall.R.id.city_tv:
                Intent pyIntent = new Intent(getActivity(), PinYinActivity_.class);
                getActivity().startActivity(pyIntent);
                break;
            case com.altaZo.mall.R.id.top_ibtn:
                // The back-to-top button scrolls the grid to the top and restores the unscrolled
                // title style.
                resetTitleBar();
                break;
            case com.altaZo.mall.R.id.scan_rl:

                // The scanner starts only when camera permission is already granted.
                if (AppUtils.checkCameraPermission(getActivity())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MipcaActivityCapture.class);
                    // The scanner is started with CLEAR_TOP and type "home" as the extras that
                    // tell it where it was opened from.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("type", "home");
                    getActivity().startActivity(intent);
                }
                break;
            // The search box works as a button and opens the search screen.
            case com.altaZo.mall.R.id.searchkey_edtv:
                trackEvent("6-2", new String[]{}, new String[]{});
                startActivity(new Intent(getActivity(), SPSearchCommonActivity_.class));
                break;
            case com.altaZo.mall.R.id.icon_ad_middle_top_imgv:
                // Only this slot checks for a missing banner, and it tracks the click before
                // opening it.
                if (advBanner == null) {
                    return;
                }
                trackEvent("6-21", new String[]{"mediaType", "mediaParam"},
                        new String[]{advBanner.getMediaType() + "", advBanner.getAdLink()});
                AppUtils.openBanner(getActivity(), advBanner);

                break;

            case com.altaZo.mall.R.id.icon_ad_middle_left1_imgv:
                // The remaining slots pass advBanner straight to openBanner, including null when
                // no ad has been loaded into them.
                AppUtils.openBanner(getActivity(), advBanner);
                break;
            case com.altaZo.mall.R.id.icon_ad_middle_left2_imgv:
                AppUtils.openBanner(getActivity(), advBanner);
                break;
            case com.altaZo.mall.R.id.icon_ad_middle_right_imgv:
                AppUtils.openBanner(getActivity(), advBanner);
                break;
            case com.altaZo.mall.R.id.icon_ad_new_right_imgv:
                AppUtils.openBanner(getActivity(), advBanner);
                break;
            case com.altaZo.mall.R.id.icon_ad_new_right1_imgv:
                AppUtils.openBanner(getActivity(), advBanner);
                break;
            case com.altaZo.mall.R.id.icon_ad_new_right2_imgv:

                AppUtils.openBanner(getActivity(), advBanner);
                break;
            case com.altaZo.mall.R.id.icon_ad_hot_top_right_imgv:

                AppUtils.openBanner(getActivity(), advBanner);
                break;
            case com.altaZo.mall.R.id.icon_ad_hot_top_left_imgv:

                AppUtils.openBanner(getActivity(), advBanner);

                break;

            case com.altaZo.mall.R.id.icon_ad_hot_bottom1_imgv:

                AppUtils.openBanner(getActivity(), advBanner);
                break;
            case com.altaZo.mall.R.id.icon_ad_hot_bottom2_imgv:

                AppUtils.openBanner(getActivity(), advBanner);
                break;

            case com.altaZo.mall.R.id.icon_ad_hot_bottom3_imgv:

                AppUtils.openBanner(getActivity(), advBanner);
                break;

            case com.altaZo.mall.R.id.icon_ad_hot_bottom4_imgv:

                AppUtils.openBanner(getActivity(), advBanner);
                break;

            case com.altaZo.mall.R.id.flash_sale_more_txtv:
                openFlashSale();
                break;
            // Opens the currently selected deal slot's advert, the same action as onLootMoreClick.
            case R.id.rl_home_loot_more:
                openLootTimeAd();
                break;

        }


    }

    /**
     * Returns whether a user is logged in. When no one is, it also shows a toast and starts the
     * login flow before returning false.
     */
    boolean isLoggedIn() {
        if (!LyApplicationLike.getInstance().isLogined()) {
            showUnloginToast();
            goToLogin();

            return false;
        } else {
            return true;
        }

    }




    public void openIntegralMall() {

        Intent intent = new Intent(getActivity(), SPIntegralMallActivity_.class);
        getActivity().startActivity(intent);
    }

    public void openBrandStreet() {

        Intent intent = new Intent(getActivity(), SPBrandStreetActivity_.class);
        getActivity().startActivity(intent);
    }

    /**
     * Tracks the click and opens the store map. Callers check location permission first.
     */
    public void openNearShops() {
        trackEvent("6-11", new String[]{}, new String[]{});
        Intent intent = new Intent(getActivity(), SPStoreListMapActivity.class);
        getActivity().startActivity(intent);
    }


    /**
     * Scrolls back to the top and applies the same title styling as the below-550 branch of the
     * scroll listener. Both places must change together.
     */
    public void resetTitleBar() {


        refreshRecycler.scrollToPosition(0);
        topButton.setVisibility(View.GONE);
        titleBar.setBackground(getResources().getDrawable(com.altaZo.mall.R.drawable.home_title_back));
        searchEdit.setBackground(getResources().getDrawable(com.altaZo.mall.R.drawable.bg_home_searbox_w));
        scanIcon.setImageResource(com.altaZo.mall.R.drawable.icon_home_scan_w);
        msgIcon.setImageResource(com.altaZo.mall.R.drawable.icon_home_msg_w);
        titleLine.setVisibility(View.GONE);
    }

    /**
     * A blank URL is replaced by a fixed fallback page before the web screen opens.
     */
    public void openWebPage(String title, String url) {

        if (StringUtils.isBlank(url))
            url = "https://img.shop.example/ad/page/development.html?v=2018081311";

        Intent intent = new Intent(getActivity(), SPCommonWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        startActivity(intent);

    }

    public void openGroupList() {
        Intent intent = new Intent(getActivity(), SPGroupListActivity_.class);
        getActivity().startActivity(intent);

    }

    /**
     * Opens the message list with type "1" and the promotion title as extras.
     */
    public void openPromotionMessages() {
        Intent msgIntent = new Intent(getActivity(), SPMessageListActivity_.class);
        msgIntent.putExtra("type", "1");
        msgIntent.putExtra("title", "促销活动");
        startActivity(msgIntent);

    }


    public void openCouponCenter() {
        getActivity().startActivity(new Intent(getActivity(), SPCouponCenterActivity_.class));
    }

    public void openFlashSale() {
        Intent intent = new Intent(getActivity(), SPFlashSaleActivity_.class);
        getActivity().startActivity(intent);
    }

    /**
     * Dialog callback. Item 1 copies the value stored under location_key into location_address and
     * shows it in the city label. Other items are ignored.
     */
    @Override
    public void onClick2(int itemPosition) {
        if (itemPosition == 1) {
            String currentLocation = UserManager.getString(getActivity(), "location_key");
            UserManager.putString(getActivity(), "location_address", currentLocation);
            cityText.setText(currentLocation);

        }
    }


    /**
     * Deal goods clicks pass the goods_id of the clicked entry to openProductDetail.
     */
    LootBannerAdapter.OnGoodsChangeListener categoryClickListener = new LootBannerAdapter.OnGoodsChangeListener() {
        @Override
        public void onGoodsChanged(int position, ArrayList<HashMap<String, Object>> data) {
            String gid = data.get(position).get("goods_id").toString();
            openProductDetail(gid);

        }

    };


    /**
     * Opens the product list filtered by the category id that the deal pager reports.
     */
    @Override
    public void onCategoryClick(int categoryId) {

        Intent intent = new Intent(getActivity(), SPProductListActivity.class);
        intent.putExtra("category_id", categoryId);
        getActivity().startActivity(intent);
    }

    private View flashLayout;


    /**
     * Resolves a click inside a featured section. type 0 parses the section's goods list, and
     * types 1 and 2 parse column2 or column3 of its ad object. Any other type returns.
     */
    ChoicenAdapter.OnChoicenSubItemClickListener itemClickListener = new ChoicenAdapter.OnChoicenSubItemClickListener() {
        @Override
        public void onSubItemClick(int type, int position, int indexInUnit) {

            ArrayList<HashMap<String, Object>> itemDataList = null;
            boolean isSubItem = false;
            switch (type) {
                case 0:
                    itemDataList = (ArrayList<HashMap<String, Object>>) JSON.parseObject(sectionItems.get(position).get("goods").toString(),
                            new TypeReference<ArrayList<HashMap<String, Object>>>() {
                            });
                    break;
                case 1:
                    itemDataList = (ArrayList<HashMap<String, Object>>) JSON.parseObject(((JSONObject) sectionItems.get(position).get("ad")).get("column2").toString(),
                            new TypeReference<ArrayList<HashMap<String, Object>>>() {
                            });
                    isSubItem = true;
                    break;
                case 2:
                    itemDataList = (ArrayList<HashMap<String, Object>>) JSON.parseObject(((JSONObject) sectionItems.get(position).get("ad")).get("column3").toString(),
                            new TypeReference<ArrayList<HashMap<String, Object>>>() {
                            });
                    isSubItem = true;
                    break;

            }

            if (itemDataList == null) return;
            AdvertInfo itemInfo = new AdvertInfo();

            // A goods click at an index inside the list opens that goods' ad_link. An index equal
            // to the list size means the section itself, so its own title and link are used. For
            // example, with 3 goods and indexInUnit 3, the section entry opens.
            if (itemDataList.size() != indexInUnit && !isSubItem) {
                HashMap<String, Object> goodsData = itemDataList.get(indexInUnit);
                itemInfo.setType(Integer.parseInt(goodsData.get("media_type").toString()));
                itemInfo.setLink(goodsData.get("ad_link").toString());
                itemInfo.setName(goodsData.get("goods_name").toString());

            } else {
                // Column clicks always use the item at indexInUnit and read its title field.
                HashMap<String, Object> itemData = isSubItem ? itemDataList.get(indexInUnit) : sectionItems.get(position);
                itemInfo.setType(Integer.parseInt(itemData.get("media_type").toString()));
                itemInfo.setLink(itemData.get("ad_link").toString());
                itemInfo.setName(itemData.get("title").toString());

            }
            // Only clicks with a non-blank link are tracked, but the advert is opened either way.
            if (!StringUtils.isBlank(itemInfo.getLink())) {
                trackEvent("6-23", new String[]{"goodsName", "goodsID"},
                        new String[]{itemInfo.getName() + "", itemInfo.getLink()});
            }
            AppUtils.openAdvert(getContext(), itemInfo);
        }


    };


    /**
     * Section-level clicks index advertList, which was built in the same order as sectionItems.
     */
    ChoicenAdapter.OnChoicenClickListener adItemClickListener = new ChoicenAdapter.OnChoicenClickListener() {
        @Override
        public void onItemClick(int position) {
            AdvertInfo info = advertList.get(position);
            if (!StringUtils.isBlank(info.getLink())) {
                trackEvent("6-22", new String[]{"mediaType", "mediaParam", "position"},
                        new String[]{info.getType() + "", info.getLink(), position + ""});
            }
            AppUtils.openAdvert(getContext(), info);

        }


    };

    //点击商品
    @Override
    public void onProductClick(SPProduct product) {
        // Tracks the product's name and id, then opens its detail page.
        trackEvent("6-24", new String[]{"goodsName", "goodsID"},
                new String[]{product.getGoodsName() + "", product.getGoodsID()});
        openProductDetail(product.getGoodsID());
    }


    /**
     * @param productGId 打开商品详情页
     */
    public void openProductDetail(String productGId) {
        // The intent is built with the main activity instance as its context, and the goods id
        // goes in the goodsID extra.
        Intent proIntent = new Intent(SPMainActivity.getInstance(), SPProductDetailActivity_.class);
        proIntent.putExtra("goodsID", productGId);
        startActivity(proIntent);
    }


    /**
     * Handles the Baidu fix. It stores the coordinates on the application object and passes the
     * BDLocation to locHandler as message 1.
     */
    private class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The client is stopped on the first fix, so even with a 1000 ms scan span only one
            // location is handled.
            mLocationClient.stop();
            Log.i("经纬度", "lat:" + location.getLatitude() + ", lng:" + location.getLongitude());
            StringBuffer sb = new StringBuffer(256);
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
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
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

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\n区县 : ");
                sb.append(location.getDistrict());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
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
            // Coordinates are stored as a two-element array with longitude first, then latitude.
            LyApplicationLike.getInstance().setLocation(new String[]{String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude())});

            // The location is handed to locHandler, which saves the city through UserManager on
            // the handler's thread.
            Message msg = locHandler.obtainMessage(1);
            msg.obj = location;

            locHandler.sendMessage(msg);
        }


        /**
         * Maps each diagnostic type to a user toast. Type 4, and any type not listed, shows
         * nothing.
         */
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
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


    }


    /**
     * Registers the listener and then applies the options: high-accuracy mode, BD09ll coordinates,
     * a 1000 ms scan span with GPS on, and address, description and POI data requested.
     */
    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        mLocationClient.registerLocationListener(myListener);
        //高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //百度经纬度坐标
        option.setCoorType("BD09ll");
        //定位请求的间隔，单位ms
        int span = 1000;
        option.setScanSpan(span);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        //需要地址信息
        option.setIsNeedAddress(true);
        //需要位置描述信息
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        mLocationClient.setLocOption(option);
    }


    /**
     * Builds one custom tab per deal slot, showing its time and txt. It selects the tab whose txt
     * is 抢购中 and returns the selected index so the pager can match it.
     */
    private int setupLootTabs() {

        for (int i = 0; i < lootTimeList.size(); i++) {

            View rootView = LayoutInflater.from(getContext()).inflate(com.altaZo.mall.R.layout.home_loot_time_item, null, false);
            // The tab's index is kept as the view tag so tabClickListener can find its tab and
            // page.
            rootView.setTag(i);
            rootView.setOnClickListener(tabClickListener);
            TextView tabContentText = (TextView) rootView.findViewById(com.altaZo.mall.R.id.tv_home_loot_time_date);
            TextView remarkContentText = (TextView) rootView.findViewById(com.altaZo.mall.R.id.tv_home_loot_time_remark);
            tabContentText.setText(lootTimeList.get(i).get("time").toString());
            remarkContentText.setText(lootTimeList.get(i).get("txt").toString());
            TabLayout.Tab currentTab = lootTabs.newTab().setCustomView(rootView);
            // addTab with true selects that tab, so when several slots match, the last one added
            // stays selected.
            boolean isSelected = lootTimeList.get(i).get("txt").toString().equals("抢购中");
            lootTabs.addTab(currentTab, isSelected);

        }
        int selectedPosition = lootTabs.getSelectedTabPosition();
        // When no slot matched, the first tab is selected. selectedPosition still holds -1 here,
        // so the scroll below is skipped.
        if (selectedPosition < 0) {
            lootTabs.getTabAt(0).select();
        }
        // Five tabs fit across the screen, so a selection beyond index 2 is scrolled to the middle
        // slot. For example, a 1080 px screen gives 216 px tabs, and index 4 scrolls by 432 px.
        // The scroll is posted so it runs after the tabs are laid out.
        if (selectedPosition > 2) {
            final int tabWidth = (int) (sizeHelper.getScreenSize(getActivity(), true) / 5.0);//显示5个，后面的滚到中间
            final int position = selectedPosition;
            lootTabs.post(new Runnable() {
                @Override
                public void run() {
                    lootTabs.smoothScrollTo((position - 2) * tabWidth, 0);
                }
            });
        }

        return lootTabs.getSelectedTabPosition();
    }

    /**
     * Selects the tapped tab and moves the pager to the same index. Tapping the tab that is
     * already selected does nothing.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int newPosition = (int) v.getTag();
            if (!lootTabs.getTabAt(newPosition).isSelected()) {

                lootTabs.getTabAt(newPosition).select();
                lootPager.setCurrentItem(newPosition);

            }

        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            lootTabs.getTabAt(position).select();
            if (position > 2) {
                final int tabWidth = (int) (sizeHelper.getScreenSize(getActivity(), true) / 5.0);
                lootTabs.post(new Runnable() {
                    @Override
                    public void run() {
                        lootTabs.smoothScrollTo((position - 2) * tabWidth, 0);
                    }
                });
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private ImageView brandStreetIcon;


    /**
     * Each ad slot gets a share of the screen width together with that slot's fixed number pair:
     * full width for the top slot, half for the middle, new and hot-top slots, and a quarter for
     * the four bottom slots.
     */
    private void layoutAdImages() {

        double screenWidth = sizeHelper.getScreenSize(getActivity(), true);

        sizeHelper.setViewSize(middleTopImage, 0, screenWidth, 750, 248);
        sizeHelper.setViewSize(middleLeft1Image, 0, screenWidth / 2, 375, 188);
        sizeHelper.setViewSize(middleLeft2Image, 0, screenWidth / 2, 375, 188);
        sizeHelper.setViewSize(middleRightImage, 0, screenWidth / 2, 375, 375);
        sizeHelper.setViewSize(newRightImage, 0, screenWidth / 2, 375, 375);
        sizeHelper.setViewSize(newRight1Image, 0, screenWidth / 2, 375, 188);
        sizeHelper.setViewSize(newRight2Image, 0, screenWidth / 2, 375, 188);
        sizeHelper.setViewSize(hotTopRightImage, 0, screenWidth / 2, 375, 188);
        sizeHelper.setViewSize(hotTopLeftImage, 0, screenWidth / 2, 375, 188);
        sizeHelper.setViewSize(hotBottom1Image, 0, screenWidth / 4, 188, 244);
        sizeHelper.setViewSize(hotBottom2Image, 0, screenWidth / 4, 188, 244);
        sizeHelper.setViewSize(hotBottom3Image, 0, screenWidth / 4, 188, 244);
        sizeHelper.setViewSize(hotBottom4Image, 0, screenWidth / 4, 188, 244);
    }

    /**
     * Creates, configures and starts the client only once. Later calls do nothing while the client
     * exists.
     */
    public void startLocation() {


        if (mLocationClient == null) {

            mLocationClient = new LocationClient(getActivity());
            configureLocation();
            mLocationClient.start();

        }
    }

    /**
     * On each touch release it waits 300 ms, then shows the title bar if its tag asks for a
     * restore, and clears the tag so the bar is shown only once.
     */
    SPMainActivity.OnDispatchTouchListener touchListener = new SPMainActivity.OnDispatchTouchListener() {
        @Override
        public void onDispatchTouch(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ((boolean) titleBar.getTag()) {
                            titleBar.setVisibility(View.VISIBLE);
                            titleBar.setTag(false);
                        }


                    }
                }, 300);

            }

        }
    };


    /**
     * One tick of the countdown chain. Cancelling only sets a flag, because the Runnable stays
     * posted; a cancelled task still runs but does nothing.
     */
    private class DelayedRefreshTask implements Runnable {


        private boolean cancelled = false;


        private void cancel() {
            cancelled = true;
        }


        @Override
        public void run() {
            if (!cancelled) {
                startFlashCountdown();
            }

        }
    }


}
