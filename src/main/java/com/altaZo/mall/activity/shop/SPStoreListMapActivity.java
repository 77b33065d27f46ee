/*
 * Shows stores on a map under a draggable list panel that holds either a store list or one store's
 * goods. loadStores sends the map centre, filters, keyword and zoom level to the server. Its reply
 * sets mapMode and the city and store lists, and moveMapToLocation redraws the markers for that
 * mode and recentres the map. Map moves, marker taps, filters, search and the origin button change
 * currentLocation, mapZoom or the selected indexes, then call loadStores. A store marker tap sets
 * isStoreListMode false and pages that store's goods into the same adapter, and listTranslationY
 * tracks the panel as it snaps between listTopLimit, bottomOffset and a collapsed position one
 * screen height down.
 */
package com.altaZo.mall.activity.shop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.shop.SPShopOrder;
import com.altaZo.mall.model.shop.StoreMapInfo;
import com.altaZo.mall.widget.DialogToOpenGps;
import com.altaZo.mall.widget.MaxHeightRecyclerView;
import com.altaZo.mall.widget.SPProductFilterTabView;
import com.altaZo.mall.widget.TextIconRightView;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.sobot.chat.utils.ToastUtil;

import callback.SuccessCallback;

import callback.ErrorCallback;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.storage.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.fastjson.TypeReference;

import app.storage.StringUtils;

import app.adapter.GridDividerDecoration2;
import app.adapter.CompositeListAdapter;
import app.adapter.StoreMapAdapter;
import app.adapter.SortTabAdapter;

import com.loopj.android.http.RequestParams;

import api.ApiClient;

import query.ProductQuery;

import com.altaZo.mall.activity.common.DensityUtil;

import refresh.OnLoadMoreListener;

import app.mall.GpsUtils;

import com.alibaba.fastjson.JSON;

/**
 * The activity is its own listener for clicks, touches, keys, map status, marker and map taps,
 * sort tabs, load-more and list-row taps, so one onClick and one onTouch serve several views, told
 * apart by view id or event type.
 */
public class SPStoreListMapActivity extends SPBaseActivity implements
        View.OnTouchListener, View.OnClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener,
        SPProductFilterTabView.OnSortClickListener, SortTabAdapter.TabClickListener, OnLoadMoreListener, StoreMapAdapter.OnTopClickListener, View.OnKeyListener, BaiduMap.OnMapClickListener {
    /**
     * Set to null in onDestroy after the map view is destroyed, and LocationListener tests it
     * before using the map.
     */
    private MapView mapView = null;
    private ImageView listButton;
    private ImageView originButton;
    private SuperRefreshRecyclerView storeListView;

    /**
     * True until the first location fix arrives. While it is set, map status callbacks are ignored
     * and a store reply starts location instead of moving the map.
     */
    private boolean firstLocation = true;
    private BaiduMap baiduMap;

    private LinearLayout nearbySearchLayout;
    private ImageView searchBackButton;
    private TextView searchButton;
    private EditText searchEdit;
    private TextIconRightView areaFilterView;
    private TextIconRightView starFilterView;

    private LinearLayout detailsLayout;
    private ImageView detailsBackButton;
    private TextView detailsTitle;
    private SPProductFilterTabView filterTabView;

    private CommonUtils mapHelper = new CommonUtils(); // 地图屏幕大小获取帮助类
    private LocationClient locationClient; // 定位客户端
    private StoreMapAdapter storeAdapter; // 地图店铺列表适配器
    private boolean isStoreListMode = true; // 当前列表是否是显示店铺列表
    private float touchStartY; // 触控的起始Y值
    /**
     * Holds the panel's translation from the start of a drag. It is also set to an animation's end
     * value when that animation is built, before the animation has run.
     */
    private float listTranslationY = 0; // 列表当前偏移量
    /**
     * Set from the height of the header shown above the raised list, minus 30dp: the search header
     * for the store list, or the details header for a store's goods.
     */
    private int listTopLimit; // 列表顶边界
    private boolean isDragging = false; // 是否正在滑动列表
    /**
     * Set in initData to half the screen height minus 50dp; this is the half-open position. The
     * collapsed position used elsewhere is (bottomOffset + 50dp) * 2.
     */
    private int bottomOffset; // 列表底边界
    /**
     * currentLocation is the centre sent with each store request. In onCreate and on the first fix
     * it is the same object as defaultLocation, so setting its latitude or longitude also changes
     * defaultLocation, until the listener replaces defaultLocation with a newer fix.
     */
    private BDLocation currentLocation = null; // 当前位置定位信息
    private BDLocation defaultLocation = null; // 默认地址
    private int mapMode; // 地图显示模式：0=初始，1=城市汇总，2=单个店铺
    private ArrayList<HashMap<String, Object>> storeList; // 用于地图上显示和列表上显示的店铺，两者是同一集合
    private ArrayList<HashMap<String, String>> nearbyStoreList; // 地图上城市汇总的覆盖物数据
    private ArrayList<HashMap<String, Object>> regionList; // 区域数据列表
    private ArrayList<HashMap<String, Object>> cityList; // 城市数据列表
    private ArrayList<HashMap<String, Object>> popupCityList; // 区域悬浮层中显示的城市列表，确认后成为cityList
    private ArrayList<HashMap<String, Object>> starList; // 星级数据列表

    private TextView markerText; // 单个店铺的覆盖物View上的TextView控件
    /**
     * Sent as the level parameter and applied by moveMapToLocation. It starts at 9, the lowest
     * zoom startLocation allows. Searches and marker taps set it to 11, and a map move that
     * crosses level 10 sets it to the map's zoom.
     */
    private float mapZoom = 9; // 地图当前缩放级别

    /**
     * Query state for a store's goods: storeId and orderHref are set by marker taps and sort
     * choices, and pageIndex is the last page requested.
     */
    public int shopId = 0;
    public int storeId = 0;
    public String categoryId = "";
    public String sortField = "";
    public int pageIndex = 1;
    public String sortOrder = "asc";
    /**
     * Store map taken from the tapped marker's extras and given to the adapter as the header of
     * the goods list.
     */
    public HashMap<String, Object> storeDetail;
    /**
     * Sort links and sort direction from the last goods reply. It is null until a reply arrives,
     * and while it is null, sort taps keep the old orderHref.
     */
    public SPShopOrder shopOrder;
    /**
     * Goods shown in product mode: loadProducts replaces it with page 1, and products appends
     * later pages to it.
     */
    public List<SPProduct> productList;
    public String orderHref;
    private PopupWindow compositePopup; // 综合排序的悬浮层
    private RecyclerView compositeRecyclerView; // 综合排序悬浮层中的recyclerView
    private int compositeOffset; // 综合排序悬浮层偏移量
    /**
     * -1 while price or sales sorting is active. Otherwise it is the composite option 0, 1 or 2
     * stored by onTabClick, and each new composite popup is given it as its selection.
     */
    private int compositeSortType;
    private SortTabAdapter compositeAdapter;
    private PopupWindow areaPopup; // 区域、星级等的悬浮层
    private LinearLayout areaStarLayout; // 区域悬浮层中的选项列表布局
    private MaxHeightRecyclerView starRecyclerView; // 区域悬浮层中，星级（或区域）选项列表
    private MaxHeightRecyclerView areaRecyclerView; // 区域悬浮层中，城市选项列表
    /**
     * Index 0 in each list means no filter: loadStores adds province, city or rating only when the
     * matching index is non-zero.
     */
    private int selectedStarIndex; // 当前选中的星级等级序号
    private int selectedRegionIndex; // 当前选中的区域等级序号
    private int selectedCityIndex; // 当前选中的城市等级序号
    private CompositeListAdapter starAdapter; // 星级（或区域）选项的适配器
    private CompositeListAdapter areaAdapter; // 城市选项的适配器
    private int areaPopupOffset; // 区域悬浮层偏移量
    private String storeNameKeyword; // 搜索店铺的关键字
    private boolean isUserSearching = false; // 当前是否由筛选/搜索触发

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListeners() {
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);

        /* 设置监听 */
        // 列表切换点击事件
        listButton.setOnClickListener(this);
        // 原始位置点击事件
        originButton.setOnClickListener(this);

        // 【搜索模式】返回点击事件
        searchBackButton.setOnClickListener(this);
        // 【详情模式】返回点击事件
        detailsBackButton.setOnClickListener(this);
        // 搜索按钮点击事件
        searchButton.setOnClickListener(this);
        // 区域选择点击事件
        areaFilterView.setOnClickListener(this);
        // 星级选择点击事件
        starFilterView.setOnClickListener(this);

        // 商品列表排序选择点击事件
        filterTabView.setOnSortClickListener(this);
        // The composite tab starts selected. compositeOffset is three steps of 40dp upward, e.g.
        // -360px at 3x density. It is the start of the sort popup's slide-in and the end of its
        // slide-out.
        filterTabView.showSortState(SPProductFilterTabView.SortType.composite);
        compositeOffset = DensityUtil.dpToPx(SPStoreListMapActivity.this, 40) * -3;

        // 店铺列表屏幕触控事件
        storeListView.setRvOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // onTouch moves the whole panel and returns false, so the RecyclerView still receives the
        // same events.
        storeListView.setOnTouchListener(this);
        storeListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While the panel is below its top position, the content is held at the first
                // item, so items scroll only once the panel is fully raised.
                if (listTranslationY > listTopLimit){
                    storeListView.scrollToItem(0);
                }
            }
        });

        // 搜索框键盘回车事件
        searchEdit.setOnKeyListener(this);

        // 地图缩放监听
        baiduMap.setOnMapStatusChangeListener(this);
        // 地图Marker监听
        baiduMap.setOnMarkerClickListener(this);
        // 地图点击监听
        baiduMap.setOnMapClickListener(this);

    }

    /**
     * Must run before initListeners and initData, which use the fields found here.
     */
    @Override
    public void initViews() {
        mapView = findViewById(R.id.mv_store_map_view);
        baiduMap = mapView.getMap();

        listButton = findViewById(R.id.iv_store_map_list);
        originButton = findViewById(R.id.iv_store_map_origin);

        storeListView = findViewById(R.id.srrv_store_map_list);
        // The third argument registers this activity as the load-more listener. Refresh stays off;
        // loadStores turns load-more off for the store list, and loadProducts turns it back on.
        storeListView.setUp(new LinearLayoutManager(this),
                null, this); // 设置布局管理器
        Drawable drawable = getResources().getDrawable(R.drawable.divider_rectangle_f0f0f0);
        storeListView.addItemDecoration(new GridDividerDecoration2(drawable)); // 列表添加分割线
        storeListView.setRefreshEnabled(false);
        storeListView.setLoadingMoreEnable(true);
        storeAdapter = new StoreMapAdapter(this);
        storeListView.setAdapter(storeAdapter);

        /* 搜索模式标题栏相关view */
        nearbySearchLayout = findViewById(R.id.ll_nearby_search_store);
        searchBackButton = findViewById(R.id.iv_nearby_search_back);
        searchButton = findViewById(R.id.tv_nearby_search_button);
        searchEdit = findViewById(R.id.et_nearby_search_edit);
        areaFilterView = findViewById(R.id.iv_nearby_search_area);
        starFilterView = findViewById(R.id.iv_nearby_search_star);

        /* 详情模式标题栏相关view */
        detailsLayout = findViewById(R.id.ll_nearby_search_details);
        detailsBackButton = findViewById(R.id.iv_nearby_details_back);
        detailsTitle = findViewById(R.id.tv_nearby_details_title);
        filterTabView = findViewById(R.id.filter_tab_details);
    }



    /**
     * Order matters here. The store request is asynchronous, so bottomOffset and the start
     * position are set before its reply reads them. The panel starts one screen height down, which
     * is the collapsed position, with no data.
     */
    @Override
    public void initData() {
        // 隐藏地图控件
        setupMap();
        // 获取地图上店铺列表
        loadStores(true, 1);
        // 设置店铺列表底部偏移量
        bottomOffset = (int) (mapHelper.getScreenSize(SPStoreListMapActivity.this, false)/2 - DensityUtil.dpToPx(SPStoreListMapActivity.this, 50));
        // 设置店铺列表的初始位置
        storeListView.setTranslationY((int) mapHelper.getScreenSize(SPStoreListMapActivity.this, false));
        // 初始化店铺列表的数据
        storeAdapter.setData(null, null, null);
        // storeClickListener handles row taps; this activity handles the top-row and store-home
        // taps through OnTopClick.
        storeAdapter.setClickListeners(storeClickListener, this);

    }

    private CompositeListAdapter.OnCompositeClickListener areaSelectListener = new CompositeListAdapter.OnCompositeClickListener() {
        @Override
        public void onItemClick(int pos) {
            // 如果有cities字段
            popupCityList = new ArrayList<>();
            // A region's cities are stored as JSON text under "cities". A region without it gets
            // an empty city list. City selection goes back to index 0. They are only shown in
            // the popup: cityList, which loadStores reads, takes them on confirm.
            if (regionList.get(pos).containsKey("cities")) {
                popupCityList = JSON.parseObject(
                        regionList.get(pos).get("cities").toString(),
                        new TypeReference<ArrayList<HashMap<String, Object>>>() {
                        });
            }
            starAdapter.setSelectedPosition(pos);
            areaAdapter.setItems(popupCityList, 0);
            areaRecyclerView.scrollToPosition(0);
        }
    };
    /**
     * Only marks the city inside the popup; the choice takes effect on confirm.
     */
    private CompositeListAdapter.OnCompositeClickListener citySelectListener = new CompositeListAdapter.OnCompositeClickListener() {
        @Override
        public void onItemClick(int pos) {
            areaAdapter.setSelectedPosition(pos);
        }
    };
    /**
     * A star rating applies at once, with no confirm step: the index is stored, the popup slides
     * out and the stores reload. Index 0 restores the default label and sends no rating.
     */
    private CompositeListAdapter.OnCompositeClickListener starSelectListener = new CompositeListAdapter.OnCompositeClickListener() {
        @Override
        public void onItemClick(int pos) {
            starAdapter.setSelectedPosition(selectedStarIndex = pos);
            // 滑动关闭悬浮层
            slidePopupOut(areaPopupOffset, areaStarLayout, areaPopup);
            // 设置顶部标题的选择文字
            starFilterView.setText(selectedStarIndex == 0 ? "星级" : starList.get(selectedStarIndex).get("name").toString());
            loadStores(true, 8);
        }
    };

    // 店铺列表点击回调
    private StoreMapAdapter.OnStoreItemSelectedListener storeClickListener = new StoreMapAdapter.OnStoreItemSelectedListener() {
        @Override
        public void onStoreItemSelected(int pos) {
            // 如果是店铺列表
            if (isStoreListMode){
                // In store-list mode the adapter shows storeList, so the row position indexes it
                // directly, and store_id must parse as an integer.
                int storeId = Integer.parseInt(storeList.get(pos).get("store_id").toString());
                Intent intent = new Intent(SPStoreListMapActivity.this, SPStoreHomeActivity_.class);
                intent.putExtra("storeId", storeId);
                SPStoreListMapActivity.this.startActivityForResult(intent, 1);
                return;
            }
            // 商品详情
            String goodsID = productList.get(pos).getGoodsID();
            Intent intent = new Intent(SPStoreListMapActivity.this, SPProductDetailActivity_.class);
            intent.putExtra("goodsID", goodsID);
            startActivity(intent);
        }
    };

    /**
     * The location client calls this about once per second, since the scan span is 1000 ms. Each
     * fix updates the location layer and becomes defaultLocation, the target of the origin button.
     * Only the first fix also becomes currentLocation and moves the map.
     */
    public class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //map view 销毁后不在处理新接收的位置
            if (bdLocation == null || mapView == null) {
                return;
            }
            // The reference is replaced rather than copied into, so from the second fix on,
            // currentLocation stays on an older object.
            defaultLocation =  bdLocation;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locData); // 设置定位数据

            // 如果是第一次定位
            if (firstLocation){
                // 关闭第一次定位的flag
                firstLocation = false;
                currentLocation = bdLocation;
                // 将地图移动到当前位置
                moveMapToLocation(0, bdLocation, 0);
            }
        }
    }

    /**
     * 加载过滤器数据
     */
    private void loadFilterData(final String type) {
        // Fetches regions and star ratings in one request, stores both lists, then opens the popup
        // of the requested type, "area" or "star". On error only a toast is shown and the lists
        // stay as they were, so the next filter tap fetches again.
        showLoadingDialog();
        ApiClient.fetchFilterData(this, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object o) {
                dismissLoadingDialog();
                HashMap<String, ArrayList<HashMap<String, Object>>> resultMap;
                // The cast expects the reply as a map whose "region" and "star" entries are lists
                // of row maps.
                resultMap = (HashMap<String, ArrayList<HashMap<String, Object>>>) o;
                regionList = resultMap.get("region");
                starList = resultMap.get("star");

                // 显示筛选工具的悬浮层
                showAreaStarPopup(type);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                dismissLoadingDialog();
                showErrorToast(msg);
            }
        });
    }

    /**
     * 设置地图样式（隐藏部件）
     */
    private void setupMap() {
        // Hides the map view's second child when it is an ImageView or ZoomControls. The scale and
        // zoom controls and overlook gestures are also turned off.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // 关闭缩放按钮
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        // 关闭俯视
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
    }

    /**
     * 开启定位
     */
    private void startLocation(){
        // Limits zoom to the range 9 to 16 before locating. Each call registers a further
        // LocationListener on the same client and then starts it.
        float minZoom = 9, maxZoom = 16;
        mapView.getMap().setMaxAndMinZoomLevel(maxZoom, minZoom);
        // 开启定位
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000); // 设置扫描间隔，单位是毫秒
        locationClient.setLocOption(option);
        LocationListener myBDLocationListener = new LocationListener();
        locationClient.registerLocationListener(myBDLocationListener);
        locationClient.start(); // 开始定位
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        super.onCreate(savedInstanceState);

        // 获取已保存的经纬度
        String[] location = LyApplicationLike.getInstance().getLocation();

        // 判断是否开启了GPS，若没有开启则弹框提示开启
        if(!GpsUtils.isGpsEnabled(this)){
            // 跳到gps设置界面
            new DialogToOpenGps(this).setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 23 makes onActivityResult check GPS again and start location if
                    // it is now on.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    //此为设置完成后返回到获取界面
                    SPStoreListMapActivity.this.startActivityForResult(intent,23);
                }
            }).show();
        }
        try {
            locationClient = new LocationClient(this); // 定位客户端
        } catch (Exception e) {
            e.printStackTrace();
        }
        defaultLocation  = new BDLocation();

        // The saved pair holds the longitude at index 0 and the latitude at index 1. A missing or
        // short array leaves the default at 0,0.
        if(location == null || location.length < 2){
            defaultLocation.setLongitude(0);
            defaultLocation.setLatitude(0);
        }else{
            defaultLocation.setLongitude(Double.parseDouble(location[0]));
            defaultLocation.setLatitude(Double.parseDouble(location[1]));
        }

        // Until a fix arrives, store requests are centred on the saved coordinates.
        currentLocation = defaultLocation;
        Log.i("onMapStatusChange","bdLocation: "+currentLocation.getLatitude()+", "+currentLocation.getLongitude());

        setTitleBarVisible(false);
        // 设置悬浮按钮显示标识，隐藏右下角按钮
        LyApplicationLike.getInstance().isFilterShow = false;
        setContentView(R.layout.activit_store_list_map);
        // These three run after the layout is set and in this order, since each uses the views
        // found before it.
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view gets the activity's pause and resume so it can follow the lifecycle.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data){
        // Only request code 23, from the GPS settings screen, is handled here, and location starts
        // only if GPS is now enabled.
        if(requestCode == 23){
            if(!GpsUtils.isGpsEnabled(this)){// 检查GPS是否已开启
                ToastUtil.showToast(this, "未打开GPS,不能获取精准定位为您服务");
            }else{
                startLocation();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 关闭悬浮按钮显示右下角按钮
        LyApplicationLike.getInstance().isFilterShow = true;
        mapView.onDestroy();
        mapView = null;
        // Fixes are stopped before the location layer is turned off.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
    }

    /**
     * 地图缩放状态改变开始时的回调方法
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    /**
     * 地图缩放状态改变结束时的回调方法
     *
     * @param mapStatus
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Ignored until the first fix. The listener clears the flag before its own map move, so
        // that move is handled here, and any map move ends isUserSearching, so later replies no
        // longer recentre on a search result.
        if (firstLocation){ return; }
        isUserSearching = false;
        // Level 10 is the boundary between city summaries and single stores, and only a crossing
        // reloads. Zooming out to 10 or below while store markers show, or in past 10 while city
        // markers show, records the zoom and centre and reloads. The list button is shown only on
        // the store side.
        if (mapStatus.zoom <= 10 && mapMode == 2){
            mapZoom = mapStatus.zoom;
            currentLocation.setLatitude(mapStatus.target.latitude);
            currentLocation.setLongitude(mapStatus.target.longitude);
            loadStores(true, 5);
            listButton.setVisibility(View.GONE);
        }else if (mapStatus.zoom > 10 && mapMode == 1){
            mapZoom = mapStatus.zoom;
            currentLocation.setLatitude(mapStatus.target.latitude);
            currentLocation.setLongitude(mapStatus.target.longitude);
            loadStores(true, 6);
            listButton.setVisibility(View.VISIBLE);
        }
        // Distance in metres from currentLocation to the new centre; after a reload above it is
        // zero, because currentLocation was just set to that centre. E.g. a 15 km pan at unchanged
        // zoom clears the keyword and filters without reloading, while a 120 km pan also reloads
        // at the new centre.
        Double distanc = DistanceUtil.getDistance(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), mapStatus.target);
        if (distanc > 10000){
            storeNameKeyword = "";
            searchEdit.setText("");
            selectedStarIndex = 0;
            selectedCityIndex = 0;
            selectedRegionIndex = 0;
            areaFilterView.setText("区域");
            starFilterView.setText("星级");
        }
        if (distanc >= 100000){
            currentLocation.setLatitude(mapStatus.target.latitude);
            currentLocation.setLongitude(mapStatus.target.longitude);
            loadStores(true, 7);
            Log.i("onMapStatusChange","\ndistance: "+distanc);
        }
    }

    /**
     * 地图被点击时回调
     *
     * @param latLng
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // false means a map tap only collapses the panel and does not finish the activity.
        collapseStoreList(false);

    }

    /**
     * 对地图上覆盖物进行点击
     *
     * @param marker 被点击的覆盖物
     * @return 是否被处理
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Zoom 11 is above the level-10 boundary: after a city tap the map move that follows asks
        // for that city's stores, after a store tap it does not trigger a reload back to city mode.
        mapZoom = 11;
        // Mode 0, before any reply, ignores marker taps, though the zoom above is still set.
        switch (mapMode){
            case 1: // 城市汇总
                // A city tap only zooms into that city. The mode stays 1, so onMapStatusChangeFinish
                // asks for the stores, and their reply switches to store markers.
                listButton.setVisibility(View.VISIBLE);
                currentLocation.setLatitude(marker.getPosition().latitude);
                currentLocation.setLongitude(marker.getPosition().longitude);
                // 将地图移动到当前位置
                if (currentLocation != null) {
                    moveMapToLocation(0, currentLocation, 0);
                }else {
                    startLocation();
                }
                break;
            case 2: // 覆盖物为单个店铺时
                // A new store starts on the composite sort with no sort link, so loadProducts asks
                // for its first page with no orderHref.
                orderHref = null;
                compositeSortType = 0;
                filterTabView.showSortState(SPProductFilterTabView.SortType.composite);

                // These extras are the ones addStoreMarkers attaches: storeId, title and the store
                // map.
                Bundle extraInfo = marker.getExtraInfo();
                storeId = extraInfo.getInt("storeId");
                HashMap<String, Object> store = (HashMap<String, Object>) extraInfo.get("store");
                storeDetail = store;
                loadProducts(true);

                currentLocation.setLatitude(marker.getPosition().latitude);
                currentLocation.setLongitude(marker.getPosition().longitude);
                String title = extraInfo.getString("title","");
                detailsTitle.setText(title);
                // listTopLimit为二级页标题栏的高度
                listTopLimit = mapHelper.measureSize(detailsLayout, false) - (int) DensityUtil.dpToPx(SPStoreListMapActivity.this, 30);
                isStoreListMode = false;
                // expandStoreList redraws the markers with this store highlighted and centres the
                // map south of it, so the store stays visible above the half-open panel.
                expandStoreList(storeId);
                break;
        }
        // Returning true marks every marker tap as handled.
        return true;
    }

    /**
     * 地图状态改变开始回调方法
     *
     * @param o
     */
    @Override
    public void onMapStatusChangeStart(MapStatus o) {
    }

    /**
     * 对地图POI覆盖物进行点击回调
     *
     * @param mapPoi
     */
    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Drags the panel with the finger. The first MOVE only records the start point. Later
        // moves place the panel at its start position plus the finger's travel, clamped at
        // listTopLimit, where the header for the current mode appears and the drag ends. On UP the
        // panel snaps to one of three positions.
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Once the panel is at the top and its content is scrolled away from the first
                // item, moves are left to the RecyclerView, so the content scrolls instead of the
                // panel.
                if (storeListView.getTranslationY() <= listTopLimit && !storeListView.getIsTop()){
                    return false;
                }
                if (!isDragging) {
                    touchStartY = event.getRawY();
                    isDragging = true;
                }else {
                    int heightMove = (int) (event.getRawY() - touchStartY);
                    if (heightMove == listTopLimit){
                        return false;
                    }
                    // listTranslationY still holds the position from when the drag began; it
                    // changes only on UP or when the move is clamped.
                    int move = (int) (heightMove + listTranslationY);
                    if (move >= listTopLimit){
                        storeListView.setTranslationY(move);
                        storeListView.scrollToItem(0);
                    }else if (move < listTopLimit){
                        nearbySearchLayout.setVisibility(isStoreListMode ? View.VISIBLE : View.GONE); // 搜索模式标题栏
                        detailsLayout.setVisibility(isStoreListMode ? View.GONE : View.VISIBLE); // 详情模式标题栏
                        listTranslationY = listTopLimit;
                        storeListView.setTranslationY(listTranslationY);
                        isDragging = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                this.listTranslationY = storeListView.getTranslationY();
                if (listTranslationY == listTopLimit) {
                    return false;
                }
                AnimatorSet animatorSet = new AnimatorSet();
                // Snap rule, e.g. bottomOffset 810 on a 1920px screen at 3x density. Below 540 the
                // panel goes to the top, from 540 to 809 it goes back to 810, from 811 to 1079 it
                // goes back to 810, and at 1080 or more it collapses to 1920. Exactly 810 matches
                // neither branch, so the empty animator set moves nothing.
                if (listTranslationY < bottomOffset) {
                    if (listTranslationY < bottomOffset - bottomOffset/3){ // 回到顶部
                        storeListView.setIsTop(true);
                        // Assigning inside the argument stores the target in listTranslationY when
                        // the animator is built.
                        animatorSet.playTogether(Glider.glide(Skill.CircEaseOut, 300,
                                ObjectAnimator.ofFloat(storeListView, "TranslationY", listTranslationY, listTranslationY = listTopLimit)
                        ));
                        nearbySearchLayout.setVisibility(isStoreListMode ? View.VISIBLE : View.GONE); // 搜索模式标题栏
                        detailsLayout.setVisibility(isStoreListMode ? View.GONE : View.VISIBLE); // 详情模式标题栏
                    }else{ // 回到初始位置
                        animatorSet.playTogether(Glider.glide(Skill.CircEaseOut, 300,
                                ObjectAnimator.ofFloat(storeListView, "TranslationY", listTranslationY, listTranslationY = bottomOffset)
                        ));
                        nearbySearchLayout.setVisibility(View.GONE); // 搜索模式标题栏
                        detailsLayout.setVisibility(View.GONE); // 详情模式标题栏
                    }
                } else if (listTranslationY > bottomOffset) {
                    if (listTranslationY < bottomOffset/3 + bottomOffset) { // 回到初始位置
                        animatorSet.playTogether(Glider.glide(Skill.CircEaseOut, 300,
                                ObjectAnimator.ofFloat(storeListView, "TranslationY", listTranslationY, listTranslationY = bottomOffset)));
                        // 隐藏搜索条
                        nearbySearchLayout.setVisibility(View.GONE);
                        detailsLayout.setVisibility(View.GONE); // 详情模式标题栏
                    }else { // 收缩列表，显示地图数据
                        // bottomOffset is borrowed to hold the collapsed position, (bottomOffset +
                        // 50dp) * 2, and restored right after, once the animator already has the
                        // value.
                        int originalOffset = bottomOffset;
                        bottomOffset = (bottomOffset + DensityUtil.dpToPx(SPStoreListMapActivity.this, 50))*2;
                        animatorSet.playTogether(Glider.glide(Skill.CircEaseOut, 300,
                                ObjectAnimator.ofFloat(storeListView, "TranslationY", listTranslationY, listTranslationY = bottomOffset)
                        ));
                        listButton.setVisibility(View.VISIBLE);
                        originButton.setVisibility(View.VISIBLE);
                        // 显示搜索条
                        nearbySearchLayout.setVisibility(View.VISIBLE);
                        detailsLayout.setVisibility(View.GONE); // 详情模式标题栏
                        bottomOffset = originalOffset;
                        // 将地图移动到当前位置
                        if (currentLocation != null) {
                            moveMapToLocation(0, currentLocation, 0);
                        }else {
                            startLocation();
                        }
                    }
                }
                animatorSet.setDuration(300);
                animatorSet.start();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click routed here.
        hideKeyboard();

        switch (v.getId()){
            case R.id.iv_store_map_list: // 切换列表
                // List button: shows the stores from the last reply and raises the panel halfway
                // with no marker highlighted. listTopLimit is taken from the search header.
                storeAdapter.setData(storeList, null, null);
                // The first listed store becomes the one used by the store-home tap in OnTopClick.
                // With no store listed there is no row to tap, and storeId is left as it is.
                if (storeList != null && storeList.size() > 0) {
                    storeId =  Integer.parseInt(storeList.get(0).get("store_id").toString());
                }
                listTopLimit = (int) (mapHelper.measureSize(nearbySearchLayout, false) - DensityUtil.dpToPx(SPStoreListMapActivity.this, 30));
                isStoreListMode = true;
                expandStoreList(0);
                break;
            case R.id.iv_nearby_search_back: // 【搜索】返回点击事件
                collapseStoreList(true);
                break;
            case R.id.iv_store_map_origin: // 原位点击事件
                // Origin button: clears the keyword, every filter and their labels. It then puts
                // the centre back on defaultLocation, which is the saved coordinates or the newest
                // fix, and reloads.
                isUserSearching = false;
                storeNameKeyword = "";
                searchEdit.setText("");
                selectedStarIndex = 0;
                selectedCityIndex = 0;
                selectedRegionIndex = 0;
                areaFilterView.setText("区域");
                starFilterView.setText("星级");
                currentLocation = defaultLocation;
                loadStores(true, 2);
                break;
                // 顶部【区域】标题栏点击事件
            case R.id.iv_nearby_search_area:
                // Green text and the other arrow mark the open filter, and the popup's dismiss
                // listener restores the grey style. Filter lists are fetched only while empty, so
                // later taps reuse them.
                areaFilterView.setTextColor(0xFF46B831);
                areaFilterView.setImageUp(R.drawable.ic_star_down_off);
                if (regionList != null && regionList.size() > 0) {
                    showAreaStarPopup("area");
                } else {
                    loadFilterData("area");
                }
                break;
            // 顶部【星级】标题栏点击事件
            case R.id.iv_nearby_search_star:
                starFilterView.setTextColor(0xFF46B831);
                starFilterView.setImageUp(R.drawable.ic_star_down_off);
                if (starList != null && starList.size() > 0) {
                    showAreaStarPopup("star");
                } else {
                    loadFilterData("star");
                }
                break;
            case R.id.iv_nearby_details_back: // 【详情】返回点击事件
                collapseStoreList(true);
                break;
            case R.id.tv_area_star_confirm: // 区域悬浮层中，确认按钮事件
                // Confirm commits the popup's region and city positions and its city list. The
                // label shows the city when one is chosen, else the region, else the default text.
                // isUserSearching makes the reply centre the map on the first store.
                isUserSearching = true;
                selectedRegionIndex = starAdapter.getSelectedPosition();
                selectedCityIndex = areaAdapter.getSelectedPosition();
                cityList = popupCityList;
                // 滑动关闭悬浮层
                slidePopupOut(areaPopupOffset, areaStarLayout, areaPopup);
                // 设置顶部标题的选择文字
                if (selectedRegionIndex == 0){
                    areaFilterView.setText("区域");
                }else {
                    if (selectedCityIndex == 0){
                        String regionName = regionList.get(selectedRegionIndex).get("name").toString();
                        areaFilterView.setText(regionName);
                    }else {
                        String cityName = cityList.get(selectedCityIndex).get("name").toString();
                        areaFilterView.setText(cityName);
                    }
                }
                loadStores(true, 4);
                break;
            case R.id.tv_area_star_reset: // 区域悬浮层中，重置按钮事件
                // 重置参数
                popupCityList = new ArrayList<>();
                // 如果有cities字段
                if (regionList.get(0).containsKey("cities")) {
                    popupCityList = JSON.parseObject(
                            regionList.get(0).get("cities").toString(),
                            new TypeReference<ArrayList<HashMap<String, Object>>>() {
                            });
                }
                starAdapter.setSelectedPosition(0);
                areaAdapter.setItems(popupCityList, 0);
                starRecyclerView.scrollToPosition(0);
                areaRecyclerView.scrollToPosition(0);
                // 重置选择文字
                areaFilterView.setText("区域");
                isUserSearching = false;
                break;
            case R.id.tv_nearby_search_button: // 搜索按钮事件
                // Search: zoom 11 sits above the level-10 boundary, and the keyword is trimmed. An
                // empty keyword sends no store_name, and isUserSearching makes the reply recentre
                // on the first store.
                isUserSearching = true;
                mapZoom = 11;
                storeNameKeyword = searchEdit.getText().toString().trim();
                loadStores(true, 3);
                break;
        }

    }

    /**
     *  缩小列表并清除地图上图标
     */
    private void collapseStoreList(boolean isFinish) {
        // Back buttons pass true, so a press while the panel is open collapses it, and a press
        // once it is collapsed finishes the activity. The comparison is exact, so it matches only
        // a panel that an earlier animation left at the collapsed value.
        listTranslationY = storeListView.getTranslationY();
        int limit = (int) ((bottomOffset + DensityUtil.dpToPx(SPStoreListMapActivity.this, 50))*2);
        if (listTranslationY == limit) {
            if (isFinish) {
                // 返回上一级
                finish();
            }
        }else {
            animateListTo(limit);
        }
    }

    /**
     * Renders a city marker: the layout gets the city name and store count, is measured as an
     * exact 77dp square, is laid out and is turned into a bitmap from its drawing cache.
     */
    private Bitmap createCityMarkerBitmap(String cityName, String storeNum) {
        View view = LayoutInflater.from(this).inflate(R.layout.map_circle_marka, null);
        TextView name = view.findViewById(R.id.tv_circle_marka_name);
        TextView num = view.findViewById(R.id.tv_circle_marka_count);
        name.setText(cityName);
        num.setText(storeNum);
        view.setDrawingCacheEnabled(false);
        int size = (int) DensityUtil.dpToPx(SPStoreListMapActivity.this, 77);
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        return bitmap;
    }
    /**
     * Store markers are measured unconstrained, so each bitmap takes the natural size of its name.
     * markerText ends up pointing at the last marker built.
     */
    private Bitmap createStoreMarkerBitmap(boolean isSelected, String storeName) {
        View view = LayoutInflater.from(this).inflate(R.layout.map_icon_marka, null);
        markerText = view.findViewById(R.id.tv_map_marka_text);
        Log.i("setOnClickListener",storeName);
        markerText.setBackground(getResources().getDrawable(
                isSelected ? R.drawable.icon_marka_selected : R.drawable.icon_marka_unselected));
        markerText.setText(storeName);
        view.setDrawingCacheEnabled(false);

        /**
         * 通过measure方法，调用onMeasure方法从而会调用onSizeChanged方法得到View的大小
         * MeasureSpec是一个32位int值，高2位为测量的模式，低30位为测量的大小，其中测量模式有一下3种：
         * EXACTLY:精确值模式。当我们将控件的layout_width或layout_height指定为具体数值或MATCH_PARENT时，如android:layout_width="50dp"，或者为MATCH_PARENT，都是控件大小已经确定的情况，都是精确尺寸。
         * AT_MOST:最大值模式。当控件的layout_width或layout_height指定为WRAP_CONTENT时，控件大小一般随着控件的子控件或内容进行变化，此时控件尺寸只要不超过父控件允许的最大尺寸即可。因此，此种模式下，控件尺寸可以取其指定的最大值。
         * UNSPECIFIED:未指定模式。这种模式主要用于系统内部，应用开发中很少用到。
         */
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        return bitmap;
    }

    /**
     * 移动位置
     *
     * @param nav 选中店铺的ID，0表示没有选中的店铺
     * @param bdLocation 目标位置
     * @param offset 纬度方向的偏移量
     */
    private void moveMapToLocation(int nav, BDLocation bdLocation, double offset) {
        // Removes every overlay, redraws the markers for the current mode (none in mode 0), then
        // sets zoom and centre. Markers must be drawn first: during a search they move
        // currentLocation, the object every caller passes in, to the first result before the
        // centre is read.
        baiduMap.clear();
        // 显示当前地图是单店还是多店
        switch (mapMode) {
            case 1:
                addCityMarkers();
                break;
            case 2:
                addStoreMarkers(nav == 0 ? 0 : nav);
        }

        // offset is subtracted from latitude, which moves the centre south so the target sits
        // above the middle of the screen.
        LatLng ll = new LatLng(bdLocation.getLatitude() - offset, bdLocation.getLongitude());
        // 缩放地图到一定级别
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapZoom));
        // 移动地图到指定位置
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
        Log.i("onMapStatusChange",""+ll);
    }

    /**
     * 添加地图店铺Marker
     * @param navCtrl 选中店铺的ID
     */
    private void addStoreMarkers(int navCtrl) {
        // Builds one marker per store and adds them all in a single call. Missing coordinates put
        // a marker at 0,0. The store whose id equals navCtrl gets the selected background, so 0
        // highlights none unless a store has id 0. Each marker's extras carry what onMarkerClick
        // reads.
        HashMap<String, Object> store;
        List<OverlayOptions> overlayOptionsList = new ArrayList<>();

        LatLng lastLng = null;
        for (int i = 0; i < storeList.size(); i++) {
            LatLng latLng;
            store = storeList.get(i);
            if (store.get("latitude") != null && store.get("longitude") != null) {
                latLng = new LatLng(Double.parseDouble(store.get("latitude").toString()),
                        Double.parseDouble(store.get("longitude").toString()));
            }else {
                latLng = new LatLng(0.0, 0.0);
            }
            // lastLng keeps the first store's position, because every store yields a LatLng.
            if (lastLng == null){
                lastLng = latLng;
            }

            final int storeId = Integer.parseInt(store.get("store_id").toString());

            String title = store.get("store_name").toString();
            // 生成在地图上显示的Maker
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(createStoreMarkerBitmap(navCtrl == storeId, title));
            Bundle extraInfo = new Bundle();

            extraInfo.putInt("storeId", storeId);
            extraInfo.putString("title", title);
            extraInfo.putSerializable("store", store); // 附加信息，点击Marker的监听事件可获取
            //在地图上添加Marker，并显示
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap)
                    .extraInfo(extraInfo);
            overlayOptionsList.add(option);
        }
        baiduMap.addOverlays(overlayOptionsList);
        // Only while a filter or keyword search is in effect: currentLocation moves to the first
        // store, and moveMapToLocation then centres there.
        if (lastLng != null && isUserSearching){
            currentLocation.setLatitude(lastLng.latitude);
            currentLocation.setLongitude(lastLng.longitude);
        }
    }

    /**
     * 在地图上显示城市汇总
     */
    private void addCityMarkers() {
        // City summaries hold string values. Empty or missing coordinates go to 0,0, and a missing
        // name or count shows as empty text. Each marker carries only its city_id, and
        // onMarkerClick uses the marker's position instead.
        HashMap<String, String> store;
        List<OverlayOptions> overlayOptionsList = new ArrayList<>();

        LatLng lastLng = null;
        for (int i = 0; i < nearbyStoreList.size(); i++) {
            LatLng latLng;
            store = nearbyStoreList.get(i);
            if (StringUtils.isEmpty(store.get("latitude")) || StringUtils.isEmpty(store.get("longitude"))){
                latLng = new LatLng(0.0, 0.0);
            }else {
                latLng = new LatLng(Double.parseDouble(store.get("latitude")),
                        Double.parseDouble(store.get("longitude")));
            }
            if (lastLng == null){
                lastLng = latLng;
            }

            final String cityId = store.get("city_id");
            String cityName = store.get("city_name") != null ? store.get("city_name") : "";
            String cityStoreCount = store.get("city_num") != null ? store.get("city_num") : "";
            // 生成在地图上显示的Maker
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(createCityMarkerBitmap(cityName, cityStoreCount));
            Bundle extraInfo = new Bundle();

            extraInfo.putString("city_id", cityId);
            //在地图上添加Marker，并显示
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap)
                    .extraInfo(extraInfo);
            overlayOptionsList.add(option);
            baiduMap.addOverlay(option);
        }
        if (lastLng != null && isUserSearching){
            currentLocation.setLatitude(lastLng.latitude);
            currentLocation.setLongitude(lastLng.longitude);
        }
    }

    /**
     * 滑动列表一定距离
     *
     * @param distance
     */
    private void animateListTo(int distance){

        // Moves the panel to distance, where -1 stands for the collapsed position. It also brings
        // back the list, origin and search controls, redraws the markers and recentres the map,
        // then scrolls the content to the first item.
        AnimatorSet animatorSet = new AnimatorSet();
        int limit = 0;
        if (distance == -1) {
            limit = (int) ((bottomOffset + DensityUtil.dpToPx(SPStoreListMapActivity.this, 50))*2);
        }else {
            limit = distance;
        }

        animatorSet.playTogether(Glider.glide(Skill.CircEaseOut, 300,
                ObjectAnimator.ofFloat(storeListView, "TranslationY",
                        listTranslationY, listTranslationY = limit)
        ));
        listButton.setVisibility(View.VISIBLE);
        originButton.setVisibility(View.VISIBLE);
        // 显示搜索条
        nearbySearchLayout.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE); // 详情模式标题栏
        // 将地图移动到当前位置
        if (currentLocation != null) {
            moveMapToLocation(0, currentLocation, 0);
        }else {
            startLocation();
        }

        animatorSet.setDuration(300);
        animatorSet.start();
        storeListView.scrollToItem(0);
    }

    private void slidePopupOut(int offset, View layout, PopupWindow popup){
        // The slide takes 500 ms and keeps its end state, and the popup is dismissed after the
        // same 500 ms, so it is not removed mid-slide.
        TranslateAnimation animation = new TranslateAnimation(0,0, 0, offset);
        startAnimation(animation, layout);
        // 延迟关闭
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        }, 500);
    }

    /**
     * 展开店铺列表
     *
     */
    private void expandStoreList(int storeId) {
        // 隐藏搜索条
        // 隐藏地图按钮
        nearbySearchLayout.setVisibility(View.GONE); // 搜索模式标题栏
        // Raises the panel to half height with every header and map button hidden, then redraws
        // the markers with storeId highlighted.
        detailsLayout.setVisibility(View.GONE); // 详情模式标题栏
        listButton.setVisibility(View.GONE);
        originButton.setVisibility(View.GONE);
        listTranslationY = storeListView.getTranslationY();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(Glider.glide(Skill.CircEaseOut, 300,
                ObjectAnimator.ofFloat(storeListView, "TranslationY", listTranslationY, listTranslationY = bottomOffset)
        ));
        animatorSet.setDuration(300);
        animatorSet.start();
        // 将地图移动到当前位置
        double moveDown = 456D;
        double unitHeight = 0.07;

        double postion = (float) (mapHelper.getScreenSize(SPStoreListMapActivity.this, false)/moveDown * unitHeight);
        moveMapToLocation(storeId, currentLocation, postion);
        Log.i("aaaaaa",""+ mapHelper.getScreenSize(SPStoreListMapActivity.this, false));
        mapHelper.setMarginsDp(SPStoreListMapActivity.this, storeListView, 0, 0, 0, DensityUtil.pxToDp(SPStoreListMapActivity.this, listTopLimit));
    }


    private void startAnimation(Animation animation, View view){
        // setFillAfter keeps the view at its end point, so a slid-out list stays out of view until
        // the popup is dismissed.
        animation.setFillAfter(true);
        animation.setDuration(500);
        view.startAnimation(animation);
    }

    /**
     * Builds the store request from the current centre, the committed filters, the keyword and
     * mapZoom. tag is only written to the log, to tell the callers apart.
     */
    public void loadStores(boolean isShowLoading, int tag) {
        Log.i("getStoreLists",""+tag);
        RequestParams params = new RequestParams();

        // 设置定位数据
        params.put("lng_centre", currentLocation.getLongitude());
        params.put("lat_centre", currentLocation.getLatitude());

        if (selectedRegionIndex != 0){
            params.put("province_id", regionList.get(selectedRegionIndex).get("id").toString());
        }
        if (selectedCityIndex != 0){
            // A city entry named 市辖区 sends no city_id, so only the province filter applies.
            if (!cityList.get(selectedCityIndex).get("name").toString().equals("市辖区")){
                params.put("city_id", cityList.get(selectedCityIndex).get("id").toString());
            }
        }
        if (selectedStarIndex != 0){
            params.put("rating", starList.get(selectedStarIndex).get("id").toString());
        }
        if (!StringUtils.isEmpty(storeNameKeyword)){
            params.put("store_name", storeNameKeyword);
        }
        // 地图缩放级别
        params.put("level", mapZoom);


        // 发送请求到服务器获取地图附近的店铺
        if (isShowLoading) showLoadingDialog();
        // Load-more is off while stores are requested; loadProducts turns it back on.
        storeListView.setLoadingMoreEnable(false);
        ApiClient.fetchStoreMap(this, params, new SuccessCallback() {
            @Override
            public void onSuccess(String msg, Object o) {
                dismissLoadingDialog();
                storeListView.setRefreshing(false);
                if (o != null) {
                    StoreMapInfo storeMapInfo = (StoreMapInfo) o;
                    // Each reply replaces all three fields, and moveMapToLocation reads mapMode
                    // and the list for that mode.
                    nearbyStoreList = storeMapInfo.getStoreInfos();
                    storeList = storeMapInfo.getStoreLists();
                    mapMode = storeMapInfo.getType();
                    listTranslationY = storeListView.getTranslationY();
                    // The collapsed position is (bottomOffset + 50dp) * 2. Since bottomOffset is
                    // half the screen height minus 50dp, this equals the screen height. For
                    // example, a 1920px screen at 3x density gives 50dp = 150px and bottomOffset =
                    // 810, so the limit is (810 + 150) * 2 = 1920. At that position the list sits
                    // fully below the screen, and the adapter is left unchanged. So it is while
                    // the list shows a store's goods (product mode).
                    int limit = (int) ((bottomOffset + DensityUtil.dpToPx(SPStoreListMapActivity.this, 50))*2);

                    if(listTranslationY != limit && isStoreListMode) {
                        storeAdapter.setData(storeList, null, null);
                    }

                    // Before the first fix the reply starts location instead of moving the map,
                    // and the first fix then draws these markers.
                    if(currentLocation != null && !firstLocation) {
                        moveMapToLocation(0, currentLocation, 0);
                    }else {
                        startLocation();
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String msg, int code) {
                // On failure the previous stores, mode and markers stay as they were.
                dismissLoadingDialog();
                storeListView.setRefreshing(false);
                showErrorToast(msg);
            }
        });
    }

    /**
     * 上拉加载更多
     */
    public void loadMoreProducts() {
        // pageIndex goes up before the request and back down on failure, so a failed page is asked
        // for again next time.
        pageIndex = ++pageIndex;

        ProductQuery productQuery = new ProductQuery();
        if (storeId > 0) productQuery.storeId = storeId;
        if (shopId > 0) productQuery.shopId = shopId;
        // An empty categoryId counts as 0; any other value must parse as an integer.
        productQuery.categoryId = StringUtils.isEmpty(categoryId) ? 0 : Integer.parseInt(categoryId);
        productQuery.orderHref = orderHref;
        productQuery.pageIndex = pageIndex;
        productQuery.sortField = sortField;
        productQuery.sortOrder = sortOrder;

        ApiClient.getStoreProducts(productQuery, null, SPStoreListMapActivity.this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        storeListView.setLoadingMore(false);
                        try {
                            products((JSONObject) obj);
                            updateSortIcon();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String msg, int errorCode) {
                        storeListView.setLoadingMore(false);
                        showErrorToast(msg);
                        pageIndex = --pageIndex;
                    }
                });
    }

    /**
     * Appends a page to productList and shows it with the store header. A page of fewer than 10
     * items is taken as the last one and turns load-more off. An empty page adds nothing, though
     * shopOrder is still replaced.
     */
    private void products(JSONObject obj) throws JSONException {
        if (obj != null) {
            shopOrder = (SPShopOrder) obj.get("shopOrder");
            List<SPProduct> dataList = (List<SPProduct>) obj.get("products");
            if (dataList != null && dataList.size() > 0) {

                // 如果返回数据不足10条
                if (dataList.size() < 10) {
                    storeListView.setLoadingMoreEnable(false);
                }
                productList.addAll(dataList);
                storeAdapter.setData(null, productList, storeDetail);
            }
        }
    }

    /**
     * Starts a store's goods from page 1 and enables load-more. productList and shopOrder are
     * replaced only when the reply has those keys. An empty list shows the store header with a
     * no-goods message and turns load-more off, and the sort arrow is refreshed either way.
     */
    public void loadProducts(boolean isLoading) {
        pageIndex = 1;

        ProductQuery productQuery = new ProductQuery();
        if (storeId > 0) productQuery.storeId = storeId;
        if (shopId > 0) productQuery.shopId = shopId;
        productQuery.categoryId = StringUtils.isEmpty(categoryId) ? 0 : Integer.parseInt(categoryId);
        productQuery.orderHref = orderHref;
        productQuery.pageIndex = pageIndex;
        productQuery.sortField = sortField;
        productQuery.sortOrder = sortOrder;
        if (isLoading) showLoadingDialog();

        storeListView.setLoadingMoreEnable(true);
        ApiClient.getStoreProducts(productQuery, null, SPStoreListMapActivity.this,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(String msg, Object obj) {
                        dismissLoadingDialog();
                        try {
                            if (obj != null) {
                                JSONObject jsonObject = (JSONObject) obj;
                                if (jsonObject.has("products")){
                                    productList = (List<SPProduct>) jsonObject.get("products");
                                }
                                if (jsonObject.has("shopOrder")){
                                    shopOrder = (SPShopOrder) jsonObject.get("shopOrder");
                                }
                                if (productList != null && productList.size() > 0){
                                    // 如果返回数据不足10条
                                    if (productList.size() < 10) {
                                        storeListView.setLoadingMoreEnable(false);
                                    }
                                    storeAdapter.setData(null, productList, storeDetail);
                                }else {
                                    storeAdapter.setStoreInfo(storeDetail, "当前店铺下无商品");
                                    // 禁止上拉
                                    storeListView.setLoadingMoreEnable(false);
                                }

                            }
                            updateSortIcon();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(String msg, int errorCode) {
                        dismissLoadingDialog();
                        showErrorToast(msg);
                    }
                });
    }

    /**
     * Shows the descending arrow when the direction is "desc" in any case. Without shopOrder or a
     * direction, the icon stays as it is.
     */
    public void updateSortIcon() {
        if (shopOrder != null && shopOrder.getSortAsc() != null) {
            if (shopOrder.getSortAsc().equalsIgnoreCase("desc")) {
                filterTabView.setSort(true);
            } else {
                filterTabView.setSort(false);
            }
        }
    }

    /**
     * 排序标签点击事件
     */
    @Override
    public void onSortClick(SPProductFilterTabView.SortType type) {
        // A composite tap while price or sales sorting is active, with sort links known, goes back
        // to the default link and reloads without a popup; otherwise it opens the popup and
        // returns without reloading. Price and sales taps set -1, reset the composite label and
        // take their link from shopOrder, keeping the old orderHref when none has arrived.
        switch (type) {
            case composite:
                if (shopOrder != null && compositeSortType == -1){
                    compositeSortType = 0;
                    orderHref = shopOrder.getDefaultHref();
                    break;
                }
                showCompositePopup();
                return;
            case price:
                compositeSortType = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    orderHref = shopOrder.getPriceHref();
                }
                break;
            case salenum:
                compositeSortType = -1;
                filterTabView.setCompositeText("综合");
                if (shopOrder != null) {
                    orderHref = shopOrder.getSaleSumHref();
                }
                break;
        }
        loadProducts(true);
    }

    /**
     * 列表触底刷新
     */
    @Override
    public void onLoadMore() {
        // Paging applies only to a store's goods.
        if (!isStoreListMode){
            loadMoreProducts();
        }
    }

    /**
     * 展示综合排序悬浮层
     */
    public void showCompositePopup() {
        // A new popup and adapter are built on every open, seeded with compositeSortType so the
        // current choice shows as selected.
        View contentView = LayoutInflater.from(SPStoreListMapActivity.this).inflate(R.layout.popup_composite, null);
        View viewTrans = contentView.findViewById(R.id.v_trans_composite);
        compositeRecyclerView = contentView.findViewById(R.id.rv_composite_list);
        compositeRecyclerView.setLayoutManager(new LinearLayoutManager(SPStoreListMapActivity.this));
        compositeAdapter = new SortTabAdapter(SPStoreListMapActivity.this, compositeSortType ,this);
        compositeRecyclerView.setAdapter(compositeAdapter);

        // 创建悬浮层
        compositePopup = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            detailsLayout.getGlobalVisibleRect(rect);
            int h = detailsLayout.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            compositePopup.setHeight(h);
        }
        compositePopup.showAsDropDown(detailsLayout, 0,0);
        compositePopup.setFocusable(true); // 获取焦点
        compositePopup.setOutsideTouchable(true);
        compositePopup.update(); // 刷新状态
        // The list slides down from compositeOffset into place.
        TranslateAnimation animation = new TranslateAnimation(0, 0, compositeOffset, 0);
        startAnimation(animation, compositeRecyclerView);

        // 隐藏悬浮层区域
        viewTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap outside the list slides it back up and dismisses the popup after the
                // slide.
                slidePopupOut(compositeOffset, compositeRecyclerView, compositePopup);
            }
        });

    }

    /**
     * 【综合排序】子项点击事件
     */
    @Override
    public void onTabClick(int position) {
        compositeAdapter.setSelected(position);
        compositeSortType = position;
        // Positions 0, 1 and 2 map to the default, newest and most-collected orders.
        switch (position) {
            case 0:
                orderHref = shopOrder != null ? shopOrder.getDefaultHref() : orderHref;
                filterTabView.setCompositeText("综合");
                break;
            case 1:
                orderHref = shopOrder != null ? shopOrder.getNewsHref() : orderHref;
                filterTabView.setCompositeText("新品");
                break;
            case 2:
                orderHref = shopOrder != null ? shopOrder.getCollectSumHref() : orderHref;
                filterTabView.setCompositeText("收藏");
                break;
        }
        loadProducts(true);
        slidePopupOut(compositeOffset, compositeRecyclerView, compositePopup);
    }

    /**
     * 展示选择区域或星级的悬浮层
     */
    public void showAreaStarPopup(String type) {
        // One layout serves both filters. For "area" the left list shows regions and the right
        // list the chosen region's cities, with reset and confirm buttons. For "star" the left
        // list shows ratings, and a tap applies at once. Both start at the committed indexes.
        View contentView = LayoutInflater.from(SPStoreListMapActivity.this).inflate(R.layout.popup_store_area_star, null);
        View viewTrans = contentView.findViewById(R.id.v_trans_composite);
        areaStarLayout = contentView.findViewById(R.id.ll_area_star_list);
        starRecyclerView = contentView.findViewById(R.id.mhrv_store_star_list);
        areaRecyclerView = contentView.findViewById(R.id.mhrv_store_area_list);
        LinearLayout button = contentView.findViewById(R.id.ll_area_star_button);
        TextView resetBtn = contentView.findViewById(R.id.tv_area_star_reset);
        TextView confirmBtn = contentView.findViewById(R.id.tv_area_star_confirm);
        switch (type) {
            case "area":
                resetBtn.setOnClickListener(this);
                confirmBtn.setOnClickListener(this);
                areaRecyclerView.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                starRecyclerView.setLayoutManager(new LinearLayoutManager(SPStoreListMapActivity.this));
                starAdapter = new CompositeListAdapter(SPStoreListMapActivity.this, regionList, selectedRegionIndex, areaSelectListener);
                starRecyclerView.setAdapter(starAdapter);
                popupCityList = new ArrayList<>();
                // 如果有cities字段
                if (regionList.get(selectedRegionIndex).containsKey("cities")) {
                    popupCityList = JSON.parseObject(
                            regionList.get(selectedRegionIndex).get("cities").toString(),
                            new TypeReference<ArrayList<HashMap<String, Object>>>() {
                            });
                }
                areaRecyclerView.setLayoutManager(new LinearLayoutManager(SPStoreListMapActivity.this));
                areaAdapter = new CompositeListAdapter(SPStoreListMapActivity.this, popupCityList, selectedCityIndex, citySelectListener);
                areaRecyclerView.setAdapter(areaAdapter);
                starRecyclerView.scrollToPosition(selectedRegionIndex);
                areaRecyclerView.scrollToPosition(selectedCityIndex);
                break;
            case "star":
                starRecyclerView.setLayoutManager(new LinearLayoutManager(SPStoreListMapActivity.this));
                starAdapter = new CompositeListAdapter(SPStoreListMapActivity.this, starList, selectedStarIndex, starSelectListener);
                starRecyclerView.setAdapter(starAdapter);
                break;
        }

        // 创建悬浮层
        areaPopup = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            nearbySearchLayout.getGlobalVisibleRect(rect);
            int h = nearbySearchLayout.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            areaPopup.setHeight(h);
        }
        // Touches above the popup's top edge (negative y) are reported as handled here, so the
        // popup's own handling skips them; all others go on as usual.
        areaPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                return y < 0;
            }
        });
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal, whether by slide-out or outside touch, returns both filter labels
                // to the closed style.
                areaFilterView.setTextColor(0xFF333333);
                areaFilterView.setImageUp(R.drawable.ic_sort_down_off);
                starFilterView.setTextColor(0xFF333333);
                starFilterView.setImageUp(R.drawable.ic_sort_down_off);
            }
        });
        areaPopup.showAsDropDown(nearbySearchLayout, 0,0);
        areaPopup.setFocusable(true); // 获取焦点
        areaPopup.setOutsideTouchable(true);
        areaPopup.update(); // 刷新状态

        // The slide distance is the measured height of the options block, so it enters from just
        // above its own place, and the same offset slides it out.
        areaPopupOffset = - mapHelper.measureSize(areaStarLayout, false);
        TranslateAnimation animation = new TranslateAnimation(0, 0, areaPopupOffset, 0);
        startAnimation(animation, areaStarLayout);

        // 隐藏悬浮层区域
        viewTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidePopupOut(areaPopupOffset, areaStarLayout, areaPopup);
            }
        });
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Enter, on key up, runs the same search as the search button. Only then does this return
        // true, so other keys, and the Enter down event, still reach the field.
        boolean isEnable = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && null != keyEvent && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            isUserSearching = true;
            mapZoom = 11;
            storeNameKeyword = searchEdit.getText().toString().trim();
            loadStores(true, 9);
            isEnable = true;
        }
        return isEnable;
    }

    @Override
    public void OnTopClick(View v) {
        // The top row raises the panel to listTopLimit and shows the header for the current mode.
        // The store row opens the store home for storeId, which the list button sets to the first
        // listed store and a marker tap sets to that store.
        switch (v.getId()){
            // 店铺列表【置顶点击】事件
            case R.id.rl_top_list_map_item:
                this.listTranslationY = storeListView.getTranslationY();
                AnimatorSet animatorSet = new AnimatorSet();
                storeListView.setIsTop(true);
                animatorSet.playTogether(Glider.glide(Skill.CircEaseOut, 300,
                        ObjectAnimator.ofFloat(storeListView, "TranslationY", listTranslationY, listTranslationY = listTopLimit)
                ));
                nearbySearchLayout.setVisibility(isStoreListMode ? View.VISIBLE : View.GONE); // 搜索模式标题栏
                detailsLayout.setVisibility(isStoreListMode ? View.GONE : View.VISIBLE); // 详情模式标题栏
                animatorSet.setDuration(300);
                animatorSet.start();
                return;
            // 店铺列表【转到店铺首页】事件
            case R.id.rl_item_store_map:
                Intent intent = new Intent(SPStoreListMapActivity.this, SPStoreHomeActivity_.class);
                intent.putExtra("storeId", storeId);
                SPStoreListMapActivity.this.startActivityForResult(intent, 1);
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back collapses the panel first and finishes only once it is collapsed. super is not
        // called, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.listTranslationY = storeListView.getTranslationY();
            int limit = (int) ((bottomOffset + DensityUtil.dpToPx(SPStoreListMapActivity.this, 50))*2);
            if (listTranslationY == limit) {
                // 返回上一级
                finish();
            }else {
                animateListTo(limit);
            }
        }
        return false;
    }
}
