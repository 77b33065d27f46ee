/*
 * Builds and runs the shop's home screen: a two-column product grid whose single header view holds
 * the banner carousel, icon menu, hot-news flipper, flash-sale countdown, timed-sale tabs, curated
 * ad blocks, ad image slots and a live-show strip. onCreateView inflates the views and wires the
 * adapters, and initListeners attaches the clicks and the scroll handler that restyles the top bar
 * and requests further product pages. initData, pull-to-refresh and an expired flash sale all go
 * through loadHomeData, which resets paging and sends four ConfigLoader requests; each callback
 * fills only its own section. When location permission is already granted, onCreate starts a Baidu
 * LocationClient. The first fix is stored app-wide and passed to a main-thread Handler that saves
 * the city. The static fields instance, needRefresh and hotFlipper are shared with other classes.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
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
import com.altaZo.mall.fragment.PersonFragment;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.AdvertInfo;
import com.altaZo.mall.model.SPHomeBanners;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.home.HotSearchBean;
import com.altaZo.mall.model.home.LivesBean;
import com.altaZo.mall.widget.CountdownView;
import com.altaZo.mall.widget.SPProductScrollView;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.altaZo.mall.zxing.MipcaActivityCapture;

import app.adapter.ChoicenAdapter;
import app.adapter.CornerImageHolder;
import app.adapter.GridSpacingDecoration;
import app.adapter.HomeMenuAdapter;
import app.adapter.LootPagerAdapter;
import app.adapter.ProductAdapter;
import callback.ErrorCallback;
import callback.SuccessCallback;
import app.storage.StringUtils;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import account.UserManager;
import api.ConfigLoader;
import app.recycler.HeaderAdapter;
import app.listener.OnLocationChangeListener;
import refresh.OnRefreshListener;
import refresh.OnPrepareListener; import refresh.OnResetListener;
import app.storage.CommonUtils;
import app.ui.AdvertDialog;
import app.ui.ConveniencePopup;
import app.ui2.LivesAdapter;
import app.util.ConfirmDialog;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the click, refresh, prepare, reset, location-change, timed-sale pager and icon-menu
 * callback interfaces, so the refresh list, the adapters and the dialogs all report back to this
 * one fragment rather than to separate listener objects.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
        ConfirmDialog.ClickCallback,
        ProductAdapter.ProductActionListener, OnRefreshListener, OnPrepareListener, OnResetListener, OnLocationChangeListener, LootPagerAdapter.LootPagerListener, HomeMenuAdapter.OnMenuClickListener {

    /**
     * Product pages are counted from 1. loadHomeData resets pageIndex to this value, and
     * loadMoreProducts increments before requesting, so the first scroll-triggered request asks
     * for page 2.
     */
    public static final int FIRST_PAGE = 1;

    /**
     * Fixed ad slots in the header. layoutAdImages sizes them against the screen width.
     * bindAdImages stores a banner in each slot's image_tag and loads its picture, and onClick
     * reads that tag back to open the banner.
     */
    private ImageView
            adMiddleTopImage, adMiddleLeft1Image, adMiddleLeft2Image, adMiddleRightImage,
            adNewRightImage, adNewRight1Image, adNewRight2Image,
            adHotTopRightImage, adHotTopLeftImage, adHotBottom1Image, adHotBottom2Image, adHotBottom3Image, adHotBottom4Image;
    /**
     * 首页图标栏适配器
     */
    private HomeMenuAdapter iconAdapter;
    /**
     * 首页图标集合
     */
    public ArrayList<HashMap<String, Object>> homeIcons;
    /**
     * Four hot-search labels in the top bar; loadHomeData fills them only when the server returns
     * at least four hot-search entries.
     */
    private TextView searchOneView, searchTwoView, searchThreeView, searchFourView;

    /**
     * Backdrop behind the carousel; setupBanner's page listener paints it with the selected
     * banner's bgcolor.
     */
    private View bannerBackground;

    /**
     * Popup for icon-menu items that carry group_data; each such click builds a new popup and
     * replaces this reference.
     */
    private ConveniencePopup sectionMenuPopup;

    /**
     * Read in onResume: when it is true and PersonFragment.active is also true, the product grid
     * reloads from page 1 and both flags are cleared. Nothing in this class sets it to true.
     */
    public static boolean needRefresh = false;
    /**
     * Supplies the screen width and display density used for ad slot sizing, grid spacing and
     * timed-sale tab scrolling.
     */
    private CommonUtils scaleHelper = new CommonUtils();

    /**
     * 是否可以自动加载下一页
     */
    private boolean autoLoadPending = true;

    /**
     * Assigned in onAttach, which runs before onCreate, so the permission check in onCreate
     * already has the host. Also used for tab switching, tab-bar skinning and touch forwarding.
     */
    private SPMainActivity mainActivity;
    /**
     * The shared fragment returned by getInstance; it is also passed as the owner argument of
     * every ConfigLoader request.
     */
    public static HomeFragment instance;
    public TextView flashMoreView;
    /**
     * 闪购
     */
    public SPProductScrollView flashSaleScrollView;
    private View flashLayout;
    public CountdownView flashCountdown;
    /**
     * The tick task currently waiting in the Handler queue. Each tick replaces it, and
     * startFlashCountdown and onDestroyView cancel it, so at most one tick chain runs at a time.
     */
    private FlashCountdownTask countdownTask;
    /**
     * End time of the first flash-sale item from the last home load; startFlashCountdown measures
     * the remaining time against it.
     */
    private long flashEndTime;

    public GridLayoutManager productGridManager;
    public ProductAdapter productListAdapter;
    public HeaderAdapter headerWrapAdapter;
    /**
     * Model from the most recent successful loadHome call; every header section is filled from its
     * fields.
     */
    public SPCommonListModel homeModel;
    /**
     * Carousel data in the same order as the URL list passed to setupBanner, so a carousel page
     * index also indexes this list for clicks and background colors.
     */
    private List<SPHomeBanners> banners;
    private List<SPHomeBanners> news;
    /**
     * Hidden after a successful home load only when loadHomeData was called with load set to true.
     */
    public RelativeLayout loadingLayout;
    /**
     * 说明：LocationClient类是定位SDK的核心类。
     */
    public LocationClient locationClient = null;
    /**
     * The refresh-capable grid whose header view is position 0; its scroll events drive both the
     * top-bar styling and automatic paging.
     */
    public SuperRefreshRecyclerView refreshList;
    /**
     * The grid's product list. First-page loads replace the list object, and loadMoreProducts
     * appends into whichever list is current.
     */
    public List<SPProduct> products = new ArrayList<SPProduct>();
    /**
     * 首页图标列表
     */
    public RecyclerView menuList;
    /**
     * Holds one custom tab per lootTimes entry, built by buildLootTabs; the selected tab position
     * also indexes lootTimes in openLootAdvert.
     */
    private TabLayout lootTabLayout;
    /**
     * Pager kept in step with lootTabLayout by lootPageListener and lootTabClickListener, so tab
     * index and page index always refer to the same lootTimes entry.
     */
    private ContentViewPager lootPager;
    private LinearLayout lootTimeLayout;
    /**
     * Timed-sale slots from loadLootTimes; each map supplies time and txt for its tab, and
     * media_type and adLink for the "more" advert.
     */
    private ArrayList<HashMap<String, Object>> lootTimes;
    private LootPagerAdapter lootAdapter;
    /**
     * Curated blocks from loadChoicenGoods; each map holds a goods JSON array, an ad object with
     * column2 and column3 arrays, and block-level media_type, ad_link and title.
     */
    private ArrayList<HashMap<String, Object>> lootGoods;
    private ChoicenAdapter adBannerAdapter;
    private LinearLayout hotLayout;
    private LinearLayout choiceLayout;
    public RelativeLayout lootMoreLayout;
    /**
     * Back-to-top button, shown once the scroll distance reaches 550 and hidden below that or by
     * scrollToTop.
     */
    public ImageView backToTopView;
    private ImageView skinBackView;
    /**
     * Static, so it refers to the flipper of the most recently created header view.
     */
    public static ViewFlipper hotFlipper;
	private RecyclerView choiceRecycler;
    private TextView livesTitleView,livesSubtitleView,livesMoreView;
    private RecyclerView livesRecycler;
    private LivesAdapter livesAdapter;
    /**
     * Built index for index with lootGoods when curated goods load, so adItemListener can use an
     * adapter position directly.
     */
    private List<AdvertInfo> advertList;

    /**
     * Creates the shared fragment on first call and returns the same object on every later call.
     */
    public static HomeFragment getInstance() {
        if (instance == null) {
            instance = new HomeFragment();
        }
        return instance;
    }

    public void openBrandStreet() {
        Intent intent = new Intent(getActivity(), SPBrandStreetActivity_.class);
        getActivity().startActivity(intent);
    }

    /**
     * 开始秒杀计时器
     */
    private void startFlashCountdown() {
        // This runs again once per second through FlashCountdownTask until the end time passes.
        // When a running countdown passes the end time, the whole home page is reloaded with
        // type 1 instead of scheduling another tick.
        long timeLeft = AppUtils.getTimeOffset(System.currentTimeMillis(), flashEndTime);
        // With no task pending, the call just returns. loadHomeData can call this method for a
        // sale that has already ended, and skipping the reload here keeps that from reloading the
        // page over and over.
        if (timeLeft <= 0) {
            if (countdownTask != null) {
                FlashCountdownTask.cancelTask(countdownTask);
                // Cleared before the reload, so the startFlashCountdown call made inside the
                // reload finds no old task and starts a fresh chain.
                countdownTask = null;
                loadHomeData(true, 1);
            }
            return;
        }
        flashCountdown.start(timeLeft);
        // Cancels the tick already queued before scheduling the next one; otherwise every reload
        // that calls this method would add a second chain ticking in parallel.
        if (countdownTask != null) {
            FlashCountdownTask.cancelTask(countdownTask);
        }
        countdownTask = new FlashCountdownTask();
        // The Handler binds to the calling thread's looper, which here is the main thread, so each
        // tick one second later runs on the UI thread.
        new Handler().postDelayed(countdownTask, 1000);
    }

    /**
     * 秒杀倒计时，定时任务
     */
    public class FlashCountdownTask implements Runnable {
        /**
         * Cancelling does not remove the Runnable from the Handler queue; the queued run still
         * happens, sees this flag and does nothing.
         */
        private boolean cancelled = false;

        private FlashCountdownTask() {
        }

        /**
         * Marks the given task so that its pending run becomes a no-op; callers then drop their
         * reference to it.
         */
        public static void cancelTask(FlashCountdownTask task) {
            task.cancel();
        }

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

    /**
     * Records an analytics event with the product's name and goods ID, then opens the product
     * detail screen for that ID.
     */
    @Override
    public void onProductClick(SPProduct product) {
        // 统计
        trackEvent("6-24", new String[]{"goodsName", "goodsID"},
                new String[]{product.getGoodsName() + "", product.getGoodsID()});

        openProductDetail(product.getGoodsID());
    }

    /**
     * Called when a pull-down gesture starts: the top bar is hidden, and the TRUE tag tells
     * touchListener to show it again once the finger lifts.
     */
    @Override
    public void onPrepare() {
        topBar.setTag(Boolean.TRUE);
        topBar.setVisibility(View.GONE);
    }

    /**
     * Returns true when a user is logged in. Otherwise it shows the not-logged-in toast, starts
     * the login screen and returns false, so callers such as the message button return early.
     */
    public boolean ensureLoggedIn() {
        if (!LyApplicationLike.getInstance().isLogined()) {
            showUnloginToast();
            startLoginActivity();
            return false;
        }
        return true;
    }

    public void openWebPage(String title, String url) {
        boolean isEmpty = StringUtils.isEmpty(url);
        if (isEmpty) {
            // An empty or missing URL falls back to this fixed placeholder page instead of opening
            // a blank web screen.
            url = "https://img.mall.example/ad/page/development.html?v=2018081311";
        }

        // The web screen reads its title and address from the web_title and web_url extras.
        Intent intent = new Intent(getActivity(), SPCommonWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    /**
     * Estimates how far the grid has scrolled as first-visible position × that item's height − its
     * top. Example: position 0 (the header) with top −120 gives 120, and position 3 with height
     * 200 and top −50 gives 650. The result feeds the 550 threshold in the scroll listener.
     */
    public int getScrollDistance() {
        GridLayoutManager layoutManager = (GridLayoutManager) refreshList.getLayoutManager();
        int pos = layoutManager.findFirstVisibleItemPosition();
        //  获取该 View
        View view = layoutManager.findViewByPosition(pos);
        int height = view.getHeight();
        // 最新的总偏移量
        int newDistance = pos * height - view.getTop();
        return newDistance;
    }

    /**
     * 处理首页图标栏按钮点击
     */
    @Override
    public void onMenuItemClick(HashMap<String, Object> item) {
        if (item.containsKey("entry")) {
            HashMap<String, String> entry = JSON.parseObject(item.get("entry").toString(),
                    new TypeReference<HashMap<String, String>>() {
                    });
            // entry is itself a JSON string inside the menu item, parsed to a string map before
            // its template, Url and query values are read.
            String tempString = AppUtils.getStringValue(entry, "template");
            switch (tempString) {
                case "HG_GRAPHIC_PAGE":
                    trackEvent("6-9", new String[]{}, new String[]{});
                    openPromotionList();
                    break;
                case "HG_URL":
                    String title = AppUtils.getObjectString(item, "ad_name");
                    openWebPage(title, AppUtils.getStringValue(entry, "Url"));
                    break;
                case "HG_NEAR_SHOP":
                    // The nearby-stores map opens only when location permission is already
                    // granted; otherwise the click does nothing further.
                    if (AppUtils.checkLocationPermission(mainActivity)) {
                        openNearbyStores();
                    }
                    break;
                case "HG_GOODS_CATEGORY":
                    trackEvent("6-5", new String[]{}, new String[]{});
                    // Switches the host activity to its tab at index 1 instead of starting a new
                    // activity.
                    mainActivity.selectTab(1);
                    break;
                case "HG_STORE_HOME":
                    // query is a nested JSON string; a missing store_id leaves storeId at 0, which
                    // is still sent to the store screen.
                    HashMap<String, Object> cond = JSON.parseObject(AppUtils.getStringValue(entry, "query"),
                            new TypeReference<HashMap<String, Object>>() {
                            });
                    int storeId = 0;
                    if (cond.containsKey("store_id")) {
                        storeId = AppUtils.getIntValue(cond, "store_id");
                    }
                    Intent intent = new Intent(getActivity(), SPStoreHomeActivity_.class);
                    intent.putExtra("storeId", storeId);
                    getActivity().startActivity(intent);
                    break;
                default:
                    break;
            }
        } else if (item.containsKey("group_data")) {
            ArrayList<HashMap<String, Object>> group_list = JSON.parseObject(item.get("group_data").toString(),
                    new TypeReference<ArrayList<HashMap<String, Object>>>() {
                    });
            trackEvent("6-14", new String[]{}, new String[]{});
            sectionMenuPopup = new ConveniencePopup(getActivity(), group_list);
            // The popup is anchored to the icon menu, found by its ID in the activity's view tree.
            sectionMenuPopup.show(getActivity().findViewById(R.id.home_sec_menu));
        }
    }

    /**
     * Opens the product list filtered by the category ID supplied by the product adapter.
     */
    @Override
    public void onSimilarClick(int categoryId) {
        Intent intent = new Intent(getActivity(), SPProductListActivity.class);
        intent.putExtra("category_id", categoryId);
        getActivity().startActivity(intent);
    }

    /**
     * Uses the main activity returned by SPMainActivity.getMainActivity() as the intent's context
     * and passes the ID in the goodsID extra.
     */
    public void openProductDetail(String goodsId) {
        Intent intent = new Intent(SPMainActivity.getMainActivity(), SPProductDetailActivity_.class);
        intent.putExtra("goodsID", goodsId);
        startActivity(intent);
    }

    /**
     * Advances the page first. A non-empty result is appended and autoLoadPending is re-armed for
     * the next bottom-of-grid event. After an empty page the flag stays false, so automatic paging
     * stops until loadHomeData resets it. An error steps pageIndex back, so the next request asks
     * for the same page again.
     */
    public void loadMoreProducts() {
        ++pageIndex;
        ConfigLoader.loadProducts(instance,pageIndex, new
                SuccessCallback() {

                    @Override
                    public void onSuccess(String msg, Object obj) {
                        refreshList.setLoadingMore(false);
                        if (obj == null || !(obj instanceof ArrayList) || ((ArrayList) obj).size() <= 0) {
                            // The "暂无数据!" toast appears only while pageIndex is below 2. After
                            // loadHomeData the first request asks for page 2, so an empty page 2
                            // ends paging without a toast.
                            if (pageIndex < FIRST_PAGE + 1) {
                                showToast("暂无数据!");
                                refreshList.setLoadingMore(false);
                                return;
                            }
                            refreshList.setLoadingMore(false);
                        } else {
                            products.addAll((List<SPProduct>) obj);
                            productListAdapter.setProducts(products);
                            autoLoadPending = true;
                        }
                    }
                }, new ErrorCallback() {

                    @Override
                    public void onError(String msg, int code) {
                        refreshList.setLoadingMore(false);
                        showErrorToast(msg);
                        --pageIndex;
                    }
                });
    }

    /**
     * Pager callback from LootPagerAdapter; it behaves like tapping the "more" row.
     */
    @Override
    public void onClick() {
        openLootAdvert();
    }

    /**
     * Builds an advert from the selected timed-sale tab: txt becomes the name, media_type is
     * parsed as an integer type and adLink becomes the link. buildLootTabs always selects a tab,
     * so the position is valid once tabs exist.
     */
    private void openLootAdvert() {
        AdvertInfo advertInfo = new AdvertInfo();
        HashMap<String, Object> item = lootTimes.get(lootTabLayout.getSelectedTabPosition());
        advertInfo.setName(item.get("txt").toString());
        advertInfo.setType(Integer.parseInt(item.get("media_type").toString()));
        advertInfo.setLink(item.get("adLink").toString());
        AppUtils.openAdvert(getContext(), advertInfo);
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread; messages with what 1 carry a BDLocation in obj.
     */
    @SuppressLint("HandlerLeak")
    public Handler locationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1: {
                    BDLocation location = (BDLocation) msg.obj;
                    if (location != null && location.getCity() != null) {

                        // Drops the '市' character and trims, e.g. "上海市" becomes "上海"; a '市' in the
                        // middle would be left as a space.
                        String city = location.getCity().replace('市', ' ').trim();
                        // Persists longitude, latitude and city through UserManager, then stores
                        // the city under location_address, the key onCallback also writes.
                        UserManager.saveLocation(getActivity(), location.getLongitude() + "", location.getLatitude() + "", city);
                        UserManager.getString(getActivity(), "location_address");
                        UserManager.putString(getActivity(), "location_address", city);

                    }
                }

                break;
                default:
                    break;
            }
        }
    };

    /**
     * ConfirmDialog callback: keyState 1 copies the saved location_key value into location_address
     * and shows it in the city label; other states change nothing.
     */
    @Override
    public void onCallback(int keyState) {
        if (keyState == 1) {
            String location = UserManager.getString(getActivity(), "location_key");
            UserManager.putString(getActivity(), "location_address", location);
            cityView.setText(location);
        }
    }

    /**
     * Location starts here only when permission is already granted; the check uses mainActivity,
     * which onAttach has set by this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.checkLocationPermission(mainActivity)) {
            initLocation();
        }
    }

    /**
     * The null check makes repeated calls no-ops once a client exists, so only one client and one
     * listener registration are ever made.
     */
    public void initLocation() {
        if (null == locationClient) {
            try {
                locationClient = new LocationClient(getActivity());

            } catch (Exception e) {
                e.printStackTrace();
            }
            // 设置定位参数
            initLocationOptions();
            locationClient.start();
        }
    }

    /**
     * Registers the listener, then asks for high-accuracy BD09ll coordinates every 1000 ms with
     * address, description and POI data. The listener stops the client at its first result, so
     * each start yields one fix in practice.
     */
    private void initLocationOptions() {
        LocationClientOption option = new LocationClientOption();
        // 注册定位监听
        locationClient.registerLocationListener(locationListener);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("BD09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
    }

    /**
     * 定位监听器
     */
    public BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 停止定位监听
            locationClient.stop();
            Log.i("经纬度", "lat:" + location.getLatitude() + ", lng:" + location.getLongitude());
            // 获取返回的位置信息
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
            // The app-wide array is ordered longitude first, then latitude, both as decimal
            // strings.
            LyApplicationLike.getInstance().setLocation(new String[]{location.getLongitude() + "", location.getLatitude() + ""});

            // 发送message，返回主线程更新ui
            Message locationMsg = locationHandler.obtainMessage(1);

            locationMsg.obj = location;

            locationHandler.sendMessage(locationMsg);

        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            if (diagnosticType == 1) {
                showToast("建议打开GPS");
            } else if (diagnosticType == 2) {
                showToast("建议打开wifi");
            } else if (diagnosticType == 3) {
                showToast("网络异常造成定位失败");
            } else if (diagnosticType == 5) {
                showToast("无法获取有效定位依据");
            } else if (diagnosticType == 6) {
                showToast("无法获取任何定位依据");
            } else if (diagnosticType == 7) {
                showToast("手机飞行模式造成定位失败");
            } else if (diagnosticType == 8) {
                showToast("百度定位服务端定位失败");
            } else if (diagnosticType == 9) {
                showToast("无法获取有效定位依据");
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_sec_fragment, null, false);
        headerView = inflater.inflate(R.layout.home_sec_header_view, null);
        flashLayout = headerView.findViewById(R.id.flash_layout);
        flashCountdown = (CountdownView) headerView.findViewById(R.id.flash_coutdownv);
        adMiddleTopImage = (ImageView) headerView.findViewById(R.id.icon_ad_middle_top_imgv);
        adMiddleLeft1Image = (ImageView) headerView.findViewById(R.id.icon_ad_middle_left1_imgv);
        adMiddleLeft2Image = (ImageView) headerView.findViewById(R.id.icon_ad_middle_left2_imgv);
        adMiddleRightImage = (ImageView) headerView.findViewById(R.id.icon_ad_middle_right_imgv);
        adNewRightImage = (ImageView) headerView.findViewById(R.id.icon_ad_new_right_imgv);
        adNewRight1Image = (ImageView) headerView.findViewById(R.id.icon_ad_new_right1_imgv);
        adNewRight2Image = (ImageView) headerView.findViewById(R.id.icon_ad_new_right2_imgv);
        adHotTopRightImage = (ImageView) headerView.findViewById(R.id.icon_ad_hot_top_right_imgv);
        adHotTopLeftImage = (ImageView) headerView.findViewById(R.id.icon_ad_hot_top_left_imgv);
        adHotBottom1Image = (ImageView) headerView.findViewById(R.id.icon_ad_hot_bottom1_imgv);
        adHotBottom2Image = (ImageView) headerView.findViewById(R.id.icon_ad_hot_bottom2_imgv);
        adHotBottom3Image = (ImageView) headerView.findViewById(R.id.icon_ad_hot_bottom3_imgv);
        adHotBottom4Image = (ImageView) headerView.findViewById(R.id.icon_ad_hot_bottom4_imgv);
        bannerBackground = headerView.findViewById(R.id.view_bac_banner);
        searchOneView = (TextView) rootView.findViewById(R.id.tv_search_one);
        searchTwoView = (TextView) rootView.findViewById(R.id.tv_search_two);
        searchThreeView = (TextView) rootView.findViewById(R.id.tv_search_three);
        searchFourView = (TextView) rootView.findViewById(R.id.tv_search_four);
        livesTitleView = (TextView) headerView.findViewById(R.id.tv_lives_title);
        livesSubtitleView = (TextView) headerView.findViewById(R.id.tv_lives_subtitle);
        livesMoreView = (TextView) headerView.findViewById(R.id.tv_lives_more);
        livesRecycler = (RecyclerView) headerView.findViewById(R.id.recycler_lives_show);
        menuList = (RecyclerView) headerView.findViewById(R.id.home_sec_menu);
        hotFlipper = (ViewFlipper) headerView.findViewById(R.id.vf_home_hot);
        titleLine = rootView.findViewById(R.id.v_home_title_line);
        choiceRecycler = (RecyclerView) headerView.findViewById(R.id.rv_home_choicen);
        lootTabLayout = (TabLayout) headerView.findViewById(R.id.tl_home_loot_time);
        lootPager = (ContentViewPager) headerView.findViewById(R.id.vp_home_loot_pager);
        lootTimeLayout = (LinearLayout) headerView.findViewById(R.id.ll_loot_time);
        brandStreetView = (ImageView) headerView.findViewById(R.id.home_menu_brand_street_imgv);
        hotLayout = (LinearLayout) headerView.findViewById(R.id.ll_home_new_hot);
        choiceLayout = (LinearLayout) headerView.findViewById(R.id.ll_home_choicen);
        skinBackView = (ImageView) headerView.findViewById(R.id.iv_home_skin_back);
        lootMoreLayout = (RelativeLayout) headerView.findViewById(R.id.rl_home_loot_more);

        LinearLayoutManager sourceLayoutManager = new LinearLayoutManager(getContext());
        sourceLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A single-column grid stacks the curated blocks vertically.
        choiceRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        adBannerAdapter = new ChoicenAdapter(getActivity(), adItemListener,adSubItemListener);
        choiceRecycler.setAdapter(adBannerAdapter);

        // Five menu icons per row.
        menuList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        iconAdapter = new HomeMenuAdapter(getContext(), this);
        menuList.setAdapter(iconAdapter);

        flashMoreView = (TextView) headerView.findViewById(R.id.flash_sale_more_txtv);
        flashSaleScrollView = (SPProductScrollView) headerView.findViewById(R.id.flash_sale_scrollv);
        backToTopView = (ImageView) rootView.findViewById(R.id.top_ibtn);
        searchFab = (FloatingActionButton) rootView.findViewById(R.id.go_research);
        topBar = rootView.findViewById(R.id.toprela);
        refreshList = (SuperRefreshRecyclerView) rootView.findViewById(R.id.super_recyclerview);
        // Two product columns, with the header view placed above them by HeaderAdapter.
        productGridManager = new GridLayoutManager(getActivity(), 2);
        refreshList.setUpWithPrepare(productGridManager, this, null, this, this);
        this.getResources().getDrawable(R.drawable.divider_grid_product_list);
        // Item spacing is 8 density units in pixels, e.g. 8 × 3.0 = 24 px on a density-3 screen.
        int spacing = (int) (8 * new CommonUtils().getDisplayDensity(getActivity(), true));
        refreshList.addItemDecoration(new GridSpacingDecoration(spacing, true));
        refreshList.setRefreshEnabled(true);
        // The list's own load-more is switched off; paging runs instead from the scroll listener
        // through autoLoadPending and loadMoreProducts.
        refreshList.setLoadingMoreEnable(false);
        productListAdapter = new ProductAdapter(getActivity(), this);
        // The header view is wrapped in front of the product adapter, so the whole header scrolls
        // as grid position 0.
        headerWrapAdapter = new HeaderAdapter(productListAdapter);
        headerWrapAdapter.addHeaderView(headerView);
        refreshList.setAdapter(headerWrapAdapter);
        searchEdit = (EditText) topBar.findViewById(R.id.searchkey_edtv);
        scanView = (ImageView) rootView.findViewById(R.id.scan_rl);
        cityView = (TextView) rootView.findViewById(R.id.city_tv);
        messageView = (ImageView) rootView.findViewById(R.id.image_right);
        topBanner = (ConvenientBanner) headerView.findViewById(R.id.home_banner_cbanner);
        bannerIndicator = (IndicatorView) headerView.findViewById(R.id.home_banner_indicator);
        // FALSE means the indicator has not been sized yet; setupBanner sizes it on the first
        // non-empty banner list and then sets the tag to TRUE.
        bannerIndicator.setTag(Boolean.FALSE);

        lootAdapter = new LootPagerAdapter(getActivity(), this, lootClickListener);
        lootPager.setAdapter(lootAdapter);
        lootPager.addOnPageChangeListener(lootPageListener);
        layoutAdImages();
        super.setupView(rootView);
        return rootView;
    }

    /**
     * 按屏幕宽度缩放广告图片
     */
    private void layoutAdImages() {
        // Each slot gets full, half or quarter of the screen width, and the last two numbers are
        // that slot's design size pair, e.g. 750×248 for the top slot, 375×188 or 375×375 for
        // half-width slots and 188×244 for quarter-width slots.
        double screenWidth = scaleHelper.getScreenSize(getActivity(), true);
        scaleHelper.setViewSize(adMiddleTopImage, 0, screenWidth, 750, 248);
        double halfWidth = screenWidth / 2;
        scaleHelper.setViewSize(adMiddleLeft1Image, 0, halfWidth, 375, 188);
        scaleHelper.setViewSize(adMiddleLeft2Image, 0, halfWidth, 375, 188);
        scaleHelper.setViewSize(adMiddleRightImage, 0, halfWidth, 375, 375);
        scaleHelper.setViewSize(adNewRightImage, 0, halfWidth, 375, 375);
        scaleHelper.setViewSize(adNewRight1Image, 0, halfWidth, 375, 188);
        scaleHelper.setViewSize(adNewRight2Image, 0, halfWidth, 375, 188);
        scaleHelper.setViewSize(adHotTopRightImage, 0, halfWidth, 375, 188);
        scaleHelper.setViewSize(adHotTopLeftImage, 0, halfWidth, 375, 188);
        double quarterWidth = screenWidth / 4;
        scaleHelper.setViewSize(adHotBottom1Image, 0, quarterWidth, 188, 244);
        scaleHelper.setViewSize(adHotBottom2Image, 0, quarterWidth, 188, 244);
        scaleHelper.setViewSize(adHotBottom3Image, 0, quarterWidth, 188, 244);
        scaleHelper.setViewSize(adHotBottom4Image, 0, quarterWidth, 188, 244);
    }

    /**
     * 按广告位绑定图片
     */
    private void bindAdImages(List<SPHomeBanners> ads) {
        // Each banner goes to the slot matching its pid, 506 to 518. Unknown pids are skipped, and
        // a later banner with the same pid replaces an earlier one in that slot's tag and image.
        for (SPHomeBanners banner : ads) {
            switch (banner.getPid()) {
                case 506:
                    adMiddleTopImage.setTag(R.id.image_tag, banner);
                    // Slot 506 is loaded through the APNG loader, so an animated PNG can play
                    // there; every other slot uses Glide.
                    ApngImageLoader.getInstance().displayApng(AppUtils.toFullUrl(banner.getAdCode()), adMiddleTopImage,
                            new ApngImageLoader.ApngConfig(-1, true));
                    break;
                case 507:
                    adMiddleLeft1Image.setTag(R.id.image_tag, banner);
                    // Glide loads the decoded bitmap center-cropped, shows the placeholder until
                    // it arrives and caches the source file on disk.
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(banner.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adMiddleLeft1Image);
                    break;
                case 508:
                    adMiddleLeft2Image.setTag(R.id.image_tag, banner);
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(banner.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adMiddleLeft2Image);
                    break;
                case 509:
                    adMiddleRightImage.setTag(R.id.image_tag, banner);
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(banner.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adMiddleRightImage);
                    break;
                case 510:
                    adNewRightImage.setTag(R.id.image_tag, banner);
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(banner.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adNewRightImage);
                    break;
                case 511:
                    adNewRight1Image.setTag(R.id.image_tag, banner);
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(banner.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adNewRight1Image);
                    break;
                case 512:
                    adNewRight2Image.setTag(R.id.image_tag, banner);
                    // Only this slot also bypasses Glide's memory cache, so each bind reads the
                    // picture from disk or network again.
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(banner.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adNewRight2Image);
                    break;
                case 513:
                    adHotTopRightImage.setTag(R.id.image_tag, banner);
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(banner.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adHotTopRightImage);
                    break;
                case 514:
                    adHotTopLeftImage.setTag(R.id.image_tag, banner);
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(banner.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adHotTopLeftImage);
                    break;
                case 515:
                    adHotBottom1Image.setTag(R.id.image_tag, banner);
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(banner.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adHotBottom1Image);
                    break;
                case 516:
                    adHotBottom2Image.setTag(R.id.image_tag, banner);
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(banner.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adHotBottom2Image);
                    break;
                case 517:
                    adHotBottom3Image.setTag(R.id.image_tag, banner);
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(banner.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adHotBottom3Image);
                    break;
                case 518:
                    adHotBottom4Image.setTag(R.id.image_tag, banner);
                    Glide.with(getActivity()).load(AppUtils.toFullUrl(banner.getAdCode())).asBitmap().centerCrop().placeholder(R.drawable.icon_product_null)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(adHotBottom4Image);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 弹出广告对话框
     */
    private void openAdvertDialog(List<String> urls, final List<AdvertInfo> infos) {
        // The dialog appears only when at least one image URL exists. The confirm button opens the
        // first advert, and tapping image n opens advert n, so infos must stay in the same order
        // as urls.
        if (urls != null && urls.size() >= 1) {
            AdvertDialog.Builder builder = new AdvertDialog.Builder(getActivity());
            final AdvertDialog dialog = builder.setImages(urls, infos).create();
            dialog.show();
            builder.setOnCloseListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            builder.setOnConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    AppUtils.openAdvert(getActivity(), infos.get(0));
                    dialogInterface.dismiss();
                }
            });
            builder.setOnImageClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (infos != null) {
                        AppUtils.openAdvert(getActivity(), infos.get(position));
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    private ImageView brandStreetView;

    /**
     * Intentionally empty: every view is looked up in onCreateView instead.
     */
    @Override
    public void initViews(View rootView) {

    }

    @Override
    public void initListeners() {
        flashMoreView.setOnClickListener(this);

        adMiddleTopImage.setOnClickListener(this);
        adMiddleLeft1Image.setOnClickListener(this);
        adMiddleLeft2Image.setOnClickListener(this);
        adMiddleRightImage.setOnClickListener(this);

        adNewRightImage.setOnClickListener(this);
        adNewRight1Image.setOnClickListener(this);
        adNewRight2Image.setOnClickListener(this);

        adHotTopRightImage.setOnClickListener(this);
        adHotTopLeftImage.setOnClickListener(this);

        adHotBottom1Image.setOnClickListener(this);
        adHotBottom2Image.setOnClickListener(this);
        adHotBottom3Image.setOnClickListener(this);
        adHotBottom4Image.setOnClickListener(this);

        /**搜索框*/
        searchEdit.setOnClickListener(this);
        /**扫一扫按钮*/
        scanView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        /**消息图片*/
        messageView.setOnClickListener(this);
        /**回到顶部*/
        backToTopView.setOnClickListener(this);

        searchFab.setOnClickListener(this);
        lootMoreLayout.setOnClickListener(this);
        // bind events
        topBanner.startTurning(4000);
        topBanner.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Clicks before the first banner load are ignored; position indexes banners, which
                // is in the same order as the carousel URLs.
                if (banners != null) {
                    SPHomeBanners banner = banners.get(position);
                    // track
                    trackEvent("6-4", new String[]{"mediaType", "mediaParam",
                            "position"}, new String[]{banner.getMediaType() + "", banner.getAdLink(), position + ""});
                    AppUtils.openBanner(getActivity(), banner);
                }
            }
        });

        topBar.setTag(Boolean.TRUE);
        // The host forwards raw touch events to touchListener, which restores the top bar after a
        // pull gesture.
        mainActivity.setTouchListener(touchListener);
        refreshList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);

                int cy = getScrollDistance();
                float alpha = cy / 550f;
                if (alpha > 1) {
                    alpha = 1;
                }
                // 550 is the scroll distance at which the top bar switches to its solid style and
                // the back-to-top button appears; below it the transparent style returns. Example:
                // a distance of 600 gives the solid style, and 300 restores the transparent one.
                if (cy >= 550) {
                    topBar.setBackground(getResources().getDrawable(R.color.trans_white));
                    searchEdit.setBackground(getResources().getDrawable(R.drawable.bg_search_back));
                    backToTopView.setVisibility(View.VISIBLE);
                    scanView.setImageResource(R.drawable.icon_scan_press);
                    messageView.setImageResource(R.drawable.icon_msg);
                    titleLine.setVisibility(View.VISIBLE);
                } else {
                    topBar.setBackground(getResources().getDrawable(R.drawable.home_title_back));
                    searchEdit.setBackground(getResources().getDrawable(R.drawable.bg_home_searbox_w));
                    backToTopView.setVisibility(View.GONE);
                    scanView.setImageResource(R.drawable.icon_home_scan_w);
                    messageView.setImageResource(R.drawable.icon_home_msg_w);
                    titleLine.setVisibility(View.GONE);
                }
                // The flag is cleared before the request, so further scroll events at the bottom
                // do not send more requests until loadMoreProducts re-arms it after a non-empty
                // page.
                if (refreshList.isGridAtBottom() && autoLoadPending) {
                    autoLoadPending = false;
                    loadMoreProducts();
                }

            }
        });

        LinearLayoutManager livesLinearLayoutManager = new LinearLayoutManager(getContext());
        livesLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        livesRecycler.setLayoutManager(livesLinearLayoutManager);
        // The adapter keeps a reference to livesList; loadHomeData clears and refills that same
        // list so notifyDataSetChanged shows the new entries.
        livesAdapter = new LivesAdapter(R.layout.item_recycler_lives_home,livesList);
        livesRecycler.setAdapter(livesAdapter);
    }

    public ImageView scanView;
    public ImageView messageView;
    public EditText searchEdit;
    public TextView cityView;
    public View topBar;

    public View titleLine;
    public View headerView;

    public ConvenientBanner topBanner;

    public IndicatorView bannerIndicator;

    /**
     * Page last requested; reset to FIRST_PAGE by loadHomeData and onResume, raised by
     * loadMoreProducts and lowered again on its error.
     */
    public int pageIndex = FIRST_PAGE;

    /**
     * When a finger lifts, and the top bar's tag is still TRUE 300 ms later, the bar is shown and
     * the tag cleared. onPrepare and initListeners set the tag to TRUE, and onRefresh and onReset
     * set it to FALSE.
     */
    public SPMainActivity.TouchListener touchListener = new SPMainActivity.TouchListener() {

        @Override
        public void onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if ((Boolean) topBar.getTag()) {
                            topBar.setVisibility(View.VISIBLE);
                            topBar.setTag(Boolean.FALSE);
                        }
                    }
                }, 300);
            }
        }
    };
    public FloatingActionButton searchFab;

    /**
     * 精选广告点击
     */
    public ChoicenAdapter.OnAdClickListener adItemListener = new ChoicenAdapter.OnAdClickListener() {
        @Override
        public void onAdClick(int position) {
            AdvertInfo advertInfo = advertList.get(position);
            if (!StringUtils.isEmpty(advertInfo.getLink())) {
                trackEvent("6-22", new String[]{"mediaType", "mediaParam", "position"},
                        new String[]{advertInfo.getType() + "", advertInfo.getLink(), position + ""});
            }
            AppUtils.openAdvert(getContext(), advertInfo);
        }
    };

    /**
     * 精选广告内商品或栏目点击
     */
    public ChoicenAdapter.OnAdItemClickListener adSubItemListener = new ChoicenAdapter.OnAdItemClickListener() {
        @Override
        public void onAdItemClick(int column, int position, int index) {
            ArrayList<HashMap<String, Object>> list;
            boolean isAdColumn;
            if (column == 0) {
                list = JSON.parseObject(lootGoods.get(position).get("goods").toString(),
                        new TypeReference<ArrayList<HashMap<String, Object>>>() {
                        });
                isAdColumn = false;
            } else if (column == 1) {
                list = JSON.parseObject(((JSONObject) lootGoods.get(position).get("ad")).get("column2").toString(),
                        new TypeReference<ArrayList<HashMap<String, Object>>>() {
                        });
                isAdColumn = true;
            } else if (column == 2) {
                list = JSON.parseObject(((JSONObject) lootGoods.get(position).get("ad")).get("column3").toString(),
                        new TypeReference<ArrayList<HashMap<String, Object>>>() {
                        });
                isAdColumn = true;
            } else {
                list = null;
                isAdColumn = false;
            }
            if (list == null) {
                return;
            }
            AdvertInfo advertInfo = new AdvertInfo();
            // In the goods column, an index equal to the list size, one past the last item, opens
            // the block itself using its title; any other index opens that goods item using
            // goods_name. Example: with 3 goods, index 3 opens the block and index 1 opens the
            // second item. Ad columns always use list.get(index) and its title.
            if (list.size() != index && !isAdColumn) {
                HashMap<String, Object> item = list.get(index);
                advertInfo.setType(Integer.parseInt(item.get("media_type").toString()));
                advertInfo.setLink(item.get("ad_link").toString());
                advertInfo.setName(item.get("goods_name").toString());
            } else {
                HashMap<String, Object> item = isAdColumn ? list.get(index) : lootGoods.get(position);
                advertInfo.setType(Integer.parseInt(item.get("media_type").toString()));
                advertInfo.setLink(item.get("ad_link").toString());
                advertInfo.setName(item.get("title").toString());
            }
            if (!StringUtils.isEmpty(advertInfo.getLink())) {
                trackEvent("6-23", new String[]{"goodsName", "goodsID"},
                        new String[]{advertInfo.getName() + "", advertInfo.getLink()});
            }
            AppUtils.openAdvert(getContext(), advertInfo);
        }
    };

    /**
     * The first load shows the progress dialog and passes type 0; pull-to-refresh and flash-sale
     * expiry pass type 1.
     */
    @Override
    public void initData() {
        loadHomeData(true, 0);
    }

    /**
     * Shared with livesAdapter, which is why it is refilled in place and never reassigned.
     */
    private List<LivesBean.ListBean> livesList = new ArrayList<>();

    /**
     * Resets paging, optionally shows the progress dialog, then requests the home model, the first
     * product page, the timed-sale slots and the curated blocks. Each success and error callback
     * dismisses the progress dialog itself, so whichever request finishes first dismisses it.
     */
    public void loadHomeData(final boolean load, int type) {
        // Resetting before the requests means the product callback replaces the grid contents
        // instead of appending, and automatic paging can start again from page 2.
        autoLoadPending = true;
        pageIndex = FIRST_PAGE;

        if (load) {
            showProgressDialog();
        }

        ConfigLoader.loadHome(mainActivity, instance, type, new SuccessCallback() {

            @Override
            public void onSuccess(String msg, Object obj) {
                dismissProgressDialog();

                if (load) {
                    loadingLayout.setVisibility(View.GONE);
                }
                refreshList.setRefreshing(false);
                homeModel = (SPCommonListModel) obj;
                if (homeModel != null){
                    if (homeModel.lives != null){
                        livesTitleView.setText(homeModel.lives.getTitle());
                        livesSubtitleView.setText(homeModel.lives.getSubtitle());
                        livesMoreView.setText(homeModel.lives.getMore());
                        if (livesList != null){
                            livesList.clear();
                            livesList.addAll(homeModel.lives.getList());
                            if (livesAdapter != null){
                                livesAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    /*****热搜*****/
                    List<HotSearchBean> hotSearch = homeModel.hotSearch;
                    // Fewer than four entries leaves the previous labels as they were. Each label
                    // gets 100/255 background alpha and a text color formed by prefixing '#', e.g.
                    // "ff5000" becomes "#ff5000".
                    if (hotSearch != null && hotSearch.size() >= 4){
                        HotSearchBean hotSearchBean0 = hotSearch.get(0);
                        searchOneView.getBackground().setAlpha(100);
                        searchOneView.setText(hotSearchBean0.getText());
                        searchOneView.setTextColor(Color.parseColor("#" + hotSearchBean0.getText_color()));

                        HotSearchBean hotSearchBean1 = hotSearch.get(1);
                        searchTwoView.getBackground().setAlpha(100);
                        searchTwoView.setText(hotSearchBean1.getText());
                        searchTwoView.setTextColor(Color.parseColor("#" + hotSearchBean1.getText_color()));

                        HotSearchBean hotSearchBean2 = hotSearch.get(2);
                        searchThreeView.getBackground().setAlpha(100);
                        searchThreeView.setText(hotSearchBean2.getText());
                        searchThreeView.setTextColor(Color.parseColor("#" + hotSearchBean2.getText_color()));

                        HotSearchBean hotSearchBean3 = hotSearch.get(3);
                        searchFourView.getBackground().setAlpha(100);
                        searchFourView.setText(hotSearchBean3.getText());
                        searchFourView.setTextColor(Color.parseColor("#" + hotSearchBean3.getText_color()));
                    }

                    // URLs are built in banner order, so carousel page i always corresponds to
                    // banners.get(i).
                    if (homeModel.banner_new != null) {
                        banners = homeModel.banner_new;
                        List<String> urls = new ArrayList<>();
                        for (SPHomeBanners banner : banners) {
                            urls.add(AppUtils.toFullUrl(banner.getAdCode()));
                        }
                        setupBanner(urls);
                    }
                    // Each flipper page shows two news items; the loop body advances i once more,
                    // so it steps by two. Example: five items give pages (0,1), (2,3) and (4), and
                    // the last page hides its second row. The first two characters of a name
                    // become the tag and the rest the content.
                    if (homeModel.news != null) {
                        news = homeModel.news;
                        hotFlipper.removeAllViews();
                        for (int i = 0; i < news.size(); i++) {
                            final SPHomeBanners banner1 = news.get(i);
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            View flipperView = inflater.inflate(R.layout.home_hot_item, null, false);
                            LinearLayout layout1 = (LinearLayout) flipperView.findViewById(R.id.ll_tv_home_hot1);
                            LinearLayout layout2 = (LinearLayout) flipperView.findViewById(R.id.ll_tv_home_hot2);
                            TextView tView1 = (TextView) flipperView.findViewById(R.id.tv_tv_home_hot_title1);
                            TextView content1 = (TextView) flipperView.findViewById(R.id.tv_home_hot_content1);
                            TextView tView2 = (TextView) flipperView.findViewById(R.id.tv_tv_home_hot_title2);
                            TextView content2 = (TextView) flipperView.findViewById(R.id.tv_home_hot_content2);
                            layout2.setVisibility(View.GONE);
                            tView1.setText(banner1.getAdName().substring(0, 2));
                            // The shortened text is written back into the model object, so the
                            // click tracking below and any later reader see the name without its
                            // two-character tag.
                            banner1.setAdName(banner1.getAdName().substring(2));
                            content1.setText(banner1.getAdName());
                            // Copied to a final local because i changes inside the loop; each
                            // click then reports the position the item had when its page was
                            // built.
                            final int positionOne = i;
                            layout1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view0) {
                                    trackEvent("6-20", new String[]{"mediaType", "mediaParam",
                                            "position"}, new String[]{banner1.getMediaType() + "", banner1.getAdLink(), positionOne + ""});
                                    AppUtils.openBanner(getActivity(), banner1);
                                }
                            });
                            i = i + 1;
                            if (i < news.size()) {
                                layout2.setVisibility(View.VISIBLE);
                                final SPHomeBanners banner2 = news.get(i);
                                tView2.setText(banner2.getAdName().substring(0, 2));
                                banner2.setAdName(banner2.getAdName().substring(2));
                                content2.setText(banner2.getAdName());
                                final int positionTwo = i;
                                layout2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view0) {
                                        trackEvent("6-20", new String[]{"mediaType", "mediaParam",
                                                "position"}, new String[]{banner2.getMediaType() + "", banner2.getAdLink(), positionTwo + ""});
                                        AppUtils.openBanner(getActivity(), banner2);
                                    }
                                });
                            }
                            hotFlipper.addView(flipperView);
                        }
                        hotFlipper.startFlipping();
                    }
                    // Present adverts open the advert dialog on every successful home load,
                    // including pull-to-refresh, provided at least one image URL results.
                    if (homeModel.advertInfos != null){
                        List<String> urls = new ArrayList<>();
                        List<AdvertInfo> advertInfos = homeModel.advertInfos;
                        for (AdvertInfo adItem : advertInfos) {
                            urls.add(AppUtils.toFullUrl(adItem.getCode()));
                        }
                        openAdvertDialog(urls,advertInfos);
                    }

                    /**设置首页图标布局*/
                    if (homeModel.homeIcons != null) {
                        homeIcons = homeModel.homeIcons;
                    } else {
                        homeIcons = new ArrayList<>();
                    }
                    // Only the first flash-sale item's end time drives the countdown. An empty or
                    // missing list hides the section but leaves any running tick task alone.
                    if (homeModel.flashSales != null && homeModel.flashSales.size() > 0) {
                        flashEndTime = homeModel.flashSales.get(0).getEndTime();
                        flashSaleScrollView.setDataSource(homeModel.flashSales);
                        startFlashCountdown();
                        flashLayout.setVisibility(View.VISIBLE);
                    } else {
                        flashLayout.setVisibility(View.GONE);
                    }
                    if (homeModel.ads != null) {
                        bindAdImages(homeModel.ads);
                    }
                    // Both branches give the icons to the adapter. With a skin present, skin.bar
                    // is also parsed as a list of string lists, and when non-empty it restyles the
                    // host's tab bar with bar_color prefixed by '#'.
                    if (homeModel.skin != null) {
                        iconAdapter.setItems(homeIcons);
                        ArrayList<List<String>> bar = JSON.parseObject(homeModel.skin.get("bar").toString(), new TypeReference<ArrayList<List<String>>>() {});
                        if (bar!= null && bar.size() > 0){
                            mainActivity.setTabBarSkin(bar,"#"+homeModel.skin.get("bar_color"));
                        }
                    } else {
                        iconAdapter.setItems(homeIcons);
                    }
                }
            }
        }, new ErrorCallback() {

            @Override
            public void onError(String msg, int code) {
                dismissProgressDialog();
                refreshList.setRefreshing(false);
            }
        });
        // Requests the first product page in parallel with the home model. A missing, non-list or
        // empty result leaves the current grid untouched.
        ConfigLoader.loadProducts(instance,pageIndex, new SuccessCallback() {

            @Override
            public void onSuccess(String msg, Object obj) {
                dismissProgressDialog();
                refreshList.setRefreshing(false);
                if (obj == null || !(obj instanceof ArrayList) || ((ArrayList) obj).size() <= 0) {
                    return;
                }
                // Replaces the list object; later loadMoreProducts calls append into this new
                // list.
                products = (List<SPProduct>) obj;
                productListAdapter.setProducts(products);
                productListAdapter.notifyDataSetChanged();
            }
        }, new ErrorCallback() {

            @Override
            public void onError(String msg, int code) {
                dismissProgressDialog();
                refreshList.setRefreshing(false);
                showErrorToast(msg);
            }
        });
		ConfigLoader.loadLootTimes(instance, new SuccessCallback() {
			@Override
			public void onSuccess(String msg, Object obj) {

				dismissProgressDialog();

				lootTimes = (ArrayList<HashMap<String, Object>>) obj;

				// Non-empty slots clear and rebuild every tab and move the pager to the tab
				// buildLootTabs selected. An empty result leaves the old tabs and the section's
				// visibility unchanged.
				if (lootTimes != null && lootTimes.size() > 0) {

					lootTabLayout.removeAllTabs();
					lootAdapter.setData(lootTimes);
					lootPager.setCurrentItem(buildLootTabs());
					lootTimeLayout.setVisibility(View.VISIBLE);
				}
			}
		}, new ErrorCallback() {

			@Override
			public void onError(String msg, int code) {

				dismissProgressDialog();
				refreshList.setRefreshing(false);
			}
		});

		ConfigLoader.loadChoicenGoods(instance, new SuccessCallback() {
			@Override
			public void onSuccess(String msg, Object obj) {
				dismissProgressDialog();
				lootGoods = (ArrayList<HashMap<String, Object>>) obj;
				// With blocks present, the curated section replaces the hot section and advertList
				// is rebuilt index for index from the same maps. Empty or failed loads show the
				// hot section instead.
				if (lootGoods != null && lootGoods.size() > 0) {
                    adBannerAdapter.setData(lootGoods);
                    hotLayout.setVisibility(View.GONE);
                    choiceLayout.setVisibility(View.VISIBLE);
                    advertList = new ArrayList<>();
                    for (HashMap<String, Object> item : lootGoods) {
                        AdvertInfo advertInfo = new AdvertInfo();
                        // media_type must hold integer text, since it is parsed with
                        // Integer.parseInt.
                        advertInfo.setType(Integer.parseInt(item.get("media_type").toString()));
                        advertInfo.setLink(item.get("ad_link").toString());
                        advertInfo.setName(item.get("title").toString());
                        advertList.add(advertInfo);
                    }
                } else {
                    hotLayout.setVisibility(View.VISIBLE);
                    choiceLayout.setVisibility(View.GONE);
                }
            }
        }, new ErrorCallback() {
            @Override
			public void onError(String msg, int code) {

				dismissProgressDialog();
				refreshList.setRefreshing(false);
                hotLayout.setVisibility(View.VISIBLE);
                choiceLayout.setVisibility(View.GONE);
			}
		});
    }
    /**
     * listener
     */
    private ViewPager.OnPageChangeListener lootPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            // Keeps the tab strip's selection in step with a swiped page.
            lootTabLayout.getTabAt(position).select();

            // Beyond the third tab, the strip scrolls so the selected tab sits third from the
            // left, treating each tab as one fifth of the screen width. Example: width 1080 gives
            // 216 per tab, so position 5 scrolls to (5 − 2) × 216 = 648.
            if (position > 2) {

                final int widthSize = (int) (scaleHelper.getScreenSize(getActivity(), true) / 5);
                // Deferred with post so the scroll runs after the selection change has been
                // processed.
                lootTabLayout.post(new Runnable() {

                    @Override
                    public void run() {
                        lootTabLayout.smoothScrollTo(((position - 2) * widthSize), 0);
                    }
                });
            }
        }

    };
    /** 创建抢购时间*/
    private int buildLootTabs() {
        // One custom tab per slot, tagged with its index for lootTabClickListener. A tab whose txt
        // equals "抢购中" is selected as it is added, and a later match takes the selection from an
        // earlier one.
        for (int i = 0; i < lootTimes.size(); i++) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.home_loot_time_item, null, false);
            inflate.setTag(i);
            inflate.setOnClickListener(lootTabClickListener);
            TextView date = (TextView) inflate.findViewById(R.id.tv_home_loot_time_date);
            TextView remark = (TextView) inflate.findViewById(R.id.tv_home_loot_time_remark);
            date.setText(lootTimes.get(i).get("time").toString());
            remark.setText(lootTimes.get(i).get("txt").toString());
            TabLayout.Tab tab = lootTabLayout.newTab().setCustomView(inflate);
            lootTabLayout.addTab(tab, lootTimes.get(i).get("txt").toString().equals("抢购中"));
        }

        int selectedTabPosition = lootTabLayout.getSelectedTabPosition();

        // When no slot matches, the first tab is selected. The value checked below is the one read
        // before this, so no scrolling follows in that case.
        if (selectedTabPosition < 0) {
            lootTabLayout.getTabAt(0).select();
        }

        if (selectedTabPosition > 2) {

            final int selected = selectedTabPosition;
            final int widthSize = (int) (scaleHelper.getScreenSize(getActivity(), true) / 5);
            lootTabLayout.post(new Runnable() {

                @Override
                public void run() {
                    lootTabLayout.smoothScrollTo(((selected - 2) * widthSize), 0);
                }
            });
        }

        // The returned index is the current selection and becomes the pager's page, so pager and
        // tabs start aligned.
        return lootTabLayout.getSelectedTabPosition();
    }

    /**
     * click listeners
     */
    private View.OnClickListener lootTabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag set in buildLootTabs gives the slot index. Tapping the already selected tab
            // does nothing; otherwise the tab and the pager move together.
            int position = (Integer) v.getTag();
            if (!lootTabLayout.getTabAt(position).isSelected()) {
                lootTabLayout.getTabAt(position).select();
                lootPager.setCurrentItem(position);
            }
        }
    };

    public LootPagerAdapter.LootClickListener lootClickListener = new LootPagerAdapter.LootClickListener() {

        @Override
        public void onLootItemClick(int position, ArrayList<HashMap<String, Object>> data) {
            // The clicked item's goods_id, read from the page's data list, opens the product
            // detail.
            openProductDetail(data.get(position).get("goods_id").toString());
        }
    };
    @Override
    public void onRefresh() {
        topBar.setTag(Boolean.FALSE);
        loadHomeData(false, 1);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an SPMainActivity; the cast links it for permission checks, tab
        // switching, skinning and touch forwarding.
        mainActivity=(SPMainActivity)activity;
    }

    @Override
    public void onClick(View view) {
        // Only the ad slots carry an image_tag banner; for other views the banner stays null and
        // is unused.
        SPHomeBanners banner = null;
        try {
            banner = (SPHomeBanners) view.getTag(R.id.image_tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int id = view.getId();
        switch (id) {
            /**城市选择*/
            case R.id.city_tv:
                Intent intent = new Intent(getActivity(), PinYinActivity_.class);
                getActivity().startActivity(intent);
                break;
            /**秒杀更多*/
            case R.id.flash_sale_more_txtv:
                openFlashSale();
                break;
            /**消息功能处点击*/
            case R.id.image_right:
                // show login
                if (!ensureLoggedIn()) {
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(), SPMessageCenterActivity_.class));
                break;
            case R.id.rl_home_loot_more:
                openLootAdvert();
                break;
            /**二维码扫描*/
            case R.id.scan_rl:
                // The scanner opens only when camera permission is already granted, with the type
                // extra set to "home" and FLAG_ACTIVITY_CLEAR_TOP.
                if (AppUtils.checkCameraPermission(getActivity())) {
                    Intent in = new Intent();
                    in.setClass(getActivity(), MipcaActivityCapture.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in.putExtra("type", "home");
                    getActivity().startActivity(in);
                }
                break;
            /**搜索框*/
            case R.id.searchkey_edtv:
                trackEvent("6-2", new String[]{}, new String[]{});
                startActivity(new Intent(getActivity(), SPSearchCommonActivity_.class));
                break;
            /**上方置顶按钮*/
            case R.id.top_ibtn:
                scrollToTop();
                break;

            case R.id.icon_ad_hot_top_right_imgv:
                AppUtils.openBanner(getActivity(), banner);
                break;

            case R.id.icon_ad_hot_top_left_imgv:
                AppUtils.openBanner(getActivity(), banner);
                break;

            case R.id.icon_ad_hot_bottom1_imgv:
                AppUtils.openBanner(getActivity(), banner);
                break;

            case R.id.icon_ad_hot_bottom2_imgv:
                AppUtils.openBanner(getActivity(), banner);
                break;

            case R.id.icon_ad_hot_bottom3_imgv:
                AppUtils.openBanner(getActivity(), banner);
                break;

            case R.id.icon_ad_hot_bottom4_imgv:
                AppUtils.openBanner(getActivity(), banner);
                break;

            // The top middle slot alone returns when no banner is bound and records an analytics
            // event before opening; the other slots pass their tag to openBanner as it is, null
            // when nothing was bound to them.
            case R.id.icon_ad_middle_top_imgv:
                if (banner == null) {
                    return;
                }
                trackEvent("6-21", new String[]{"mediaType", "mediaParam"}, new String[]{banner.getMediaType() +
                        "", banner.getAdLink()});
                AppUtils.openBanner(getActivity(), banner);
                break;
            case R.id.icon_ad_middle_right_imgv:
                AppUtils.openBanner(getActivity(), banner);
                break;
            case R.id.icon_ad_middle_left1_imgv:
                AppUtils.openBanner(getActivity(), banner);
                break;
            case R.id.icon_ad_middle_left2_imgv:
                AppUtils.openBanner(getActivity(), banner);
                break;
            case R.id.icon_ad_new_right_imgv:
                AppUtils.openBanner(getActivity(), banner);
                break;
            case R.id.icon_ad_new_right1_imgv:
                AppUtils.openBanner(getActivity(), banner);
                break;
            case R.id.icon_ad_new_right2_imgv:
                AppUtils.openBanner(getActivity(), banner);
                break;
            default:
                break;
        }
    }

    @Override
    public void lazyLoad(View view, Bundle savedInstanceState) {

    }
    /**
     * 设置轮播图
     */
    public void setupBanner(final List<String> urls) {
        // An empty or null list returns early, so the carousel keeps its previous pages.
        if (urls == null || urls.size() < 1) {
            return;
        }
        // The indicator is sized only once, on the first non-empty list; later loads keep that
        // first count.
        if (!(Boolean) bannerIndicator.getTag()) {
            bannerIndicator.setIndicatorsSize(urls.size());
            bannerIndicator.setTag(Boolean.TRUE);
        }
        topBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new CornerImageHolder();
            }
        }, urls).setPointViewVisible(false).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                if (banners != null) {
                    // The backdrop color comes from the banner at the selected index, with '#'
                    // prefixed to its bgcolor.
                    bannerBackground.setBackgroundColor(Color.parseColor("#" + banners.get(index).getBgcolor()));
                }
                // The index is reduced modulo the page count before it reaches the indicator, e.g.
                // index 5 with 4 pages selects dot 1.
                bannerIndicator.setSelectIndex(index % urls.size());
            }
        });
    }

    /**
     * 秒杀进入
     */
    public void openFlashSale() {
        Intent intent = new Intent(getActivity(), SPFlashSaleActivity_.class);
        getActivity().startActivity(intent);
    }

    /**
     * 优惠券
     */
    public void openCouponCenter() {
        getActivity().startActivity(new Intent(getActivity(), SPCouponCenterActivity_.class));
    }

    /** 跳转到促销活动列表 */
    public void openPromotionList() {
        // The list screen receives type "1" and the title "促销活动" (promotions) in its extras.
        Intent intent = new Intent(getActivity(), SPMessageListActivity_.class);
        intent.putExtra("type", "1");
        intent.putExtra("title", "促销活动");
        startActivity(intent);
    }

    /**
     * 进拼团
     */
    public void openGroupList() {
        Intent intent = new Intent(getActivity(), SPGroupListActivity_.class);
        getActivity().startActivity(intent);
    }
    /**
     * 打开积分商场
     */
    public void openIntegralMall() {
        Intent intent = new Intent(getActivity(), SPIntegralMallActivity_.class);
        getActivity().startActivity(intent);
    }
    /**
     * 附近门店
     */
    public void openNearbyStores() {
        // Records an analytics event before opening the store map.
        trackEvent("6-11", new String[]{}, new String[]{});
        Intent intent = new Intent(getActivity(), SPStoreListMapActivity.class);
        getActivity().startActivity(intent);
    }

    public void scrollToTop() {
        // After scrolling to the header, the top bar is reset to the unscrolled style at once,
        // matching the below-550 branch of the scroll listener.
        refreshList.scrollToItem(0);

        backToTopView.setVisibility(View.GONE);
        topBar.setBackground(getResources().getDrawable(R.drawable.home_title_back));
        searchEdit.setBackground(getResources().getDrawable(R.drawable.bg_home_searbox_w));
        scanView.setImageResource(R.drawable.icon_home_scan_w);
        messageView.setImageResource(R.drawable.icon_home_msg_w);
        titleLine.setVisibility(View.GONE);
    }

    @Override
    public void onReset() {
        // Clearing the tag before showing the bar means the delayed touch handler will not toggle
        // it again.
        topBar.setTag(Boolean.FALSE);
        topBar.setVisibility(View.VISIBLE);
    }



    @Override
    public void onDestroyView() {
        // Cancels the pending tick so that no countdown update or reload runs after the view is
        // gone.
        if (countdownTask != null) {
            FlashCountdownTask.cancelTask(countdownTask);
            countdownTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查需要更新吗
        if (needRefresh) {
            // If PersonFragment.active is false, needRefresh stays set, so the check runs again on
            // the next resume.
            if (!PersonFragment.active) {
                return;
            }
            // Reloads only the first product page; the rest of the home screen is left as it is.
            pageIndex = 1;
            ConfigLoader.loadProducts(instance, pageIndex, new SuccessCallback() {

                @Override
                public void onSuccess(String msg, Object obj) {
                    refreshList.setRefreshing(false);
                    if (obj == null || !(obj instanceof ArrayList) || ((ArrayList) obj).size() <= 0) {
                        return;
                    }
                    products = (List<SPProduct>) obj;
                    productListAdapter.setProducts(products);
                    productListAdapter.notifyDataSetChanged();
                }
            }, new ErrorCallback() {

                @Override
                public void onError(String msg, int code) {
                    dismissProgressDialog();
                    refreshList.setRefreshing(false);
                    showErrorToast(msg);
                }
            });
            // Both flags are cleared right after the request is sent, without waiting for its
            // result.
            PersonFragment.active = false;
            needRefresh = false;
        }
    }

}
