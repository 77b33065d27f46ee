/*
 * Lets the user choose a store on a map: it locates the device, asks the store-map API for stores
 * around a centre point, and draws them as markers with a scrollable list or single-store card
 * below. A keyword search goes through map suggestions; one usable result is taken at once,
 * several are drawn as pins to choose from, and each search is saved in a persisted history list.
 * currentLocation is the shared centre that searches, taps and the location fix write and that
 * moveMapTo and loadStoreMap read. Choosing a store ends the activity with a result intent
 * carrying its store_id.
 */
package com.altaZo.mall.activity.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.shop.StoreMapInfo;
import com.altaZo.mall.widget.DialogToOpenGps;
import com.altaZo.mall.widget.MaxHeightRecyclerView;
import com.sobot.chat.utils.ToastUtil;

import app.adapter.GridDividerDecoration2;
import app.adapter.StoreAddressAdapter;
import app.adapter.StoreSearchAdapter;
import app.mall.GpsUtils;
import app.storage.CommonUtils;
import app.storage.PreferenceStore;
import app.util.AppUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import api.ApiClient;

import com.altaZo.mall.activity.common.DensityUtil;

import app.storage.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.loopj.android.http.RequestParams;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.AfterViews;

/**
 * Acts as listener for its own clicks, suggestion results, layout passes (used to detect the soft
 * keyboard), key presses, adapter callbacks, list touches and map taps, so most behaviour is
 * routed through the overrides below.
 */
@EActivity(value = R.layout.activity_select_shipping_address)
/**
 * 选择收货地址Activity类
 */
public class SelectShippingAddressActivity extends SPBaseActivity implements View.OnClickListener, OnGetSuggestionResultListener, ViewTreeObserver.OnGlobalLayoutListener, View.OnKeyListener, StoreSearchAdapter.StoreSearchListener, StoreAddressAdapter.OnAddressSelectedListener, View.OnTouchListener, BaiduMap.OnMapClickListener {

    private ImageView backButton;

    private EditText searchEdit;

    private MapView mapView;

    private LinearLayout shippingListLayout;

    private TextView openListText;

    private View mapSearchBackView;

    private LinearLayout mapSearchListLayout;

    private MaxHeightRecyclerView searchResultList;

    private RecyclerView storeList;

    private TextView clearSearchView;

    private ImageView clearButton;

    private TextView searchButton;

    private TextView storeNameHint;

    private View storeLine;

    private TextView emptyStoreText;

    private RelativeLayout storeInfoLayout;

    private TextView storeNameText;

    private TextView storeDistanceText;

    private TextView storeAddressText;

    private TextView changeStoreText;

    private LocationClient locationClient;

    private SuggestionSearch suggestionSearch;

    private BaiduMap baiduMap;

    private InputMethodManager inputMethodManager;

    private PreferenceStore preferenceStore;

    /**
     * Store rows from the last successful store-map response; index 0 is the store shown in the
     * single-store card, and it is replaced wholesale on each load.
     */
    private ArrayList<HashMap<String, Object>> storeData = new ArrayList<>();

    /**
     * Search history kept newest-first and persisted under HISTORY_SEARCH; each entry has name and
     * address, plus latitude and longitude only when a coordinate was known.
     */
    private ArrayList<HashMap<String, String>> searchHistory = new ArrayList<>();

    private StoreSearchAdapter storeAdapter;

    private StoreAddressAdapter historyAdapter;

    /**
     * Used both as the zoom applied by moveMapTo and as the level sent with each store request, so
     * the two stay in step.
     */
    private float mapZoom = 15;

    /**
     * Set when a suggestion request is sent; onGlobalLayout only closes the search overlay on
     * keyboard hide while this is true, then clears it.
     */
    private boolean searchPending = false;

    // 初始城市定位
    private String city = "北京市";

    // 初始位置定位
    private BDLocation initialLocation = new BDLocation();

    // 当前位置定位
    private BDLocation currentLocation = new BDLocation();

    // 列表显示状态
    private boolean listShown = false;

    /**
     * Latitude offset subtracted from the map centre while the list panel is open; 0 when it is
     * closed.
     */
    private float listOffsetRatio = 0;

    /**
     * Screen height read in onCreate; it sizes the search-result list and scales listOffsetRatio.
     */
    private double screenHeight = 0;

    /**
     * Only toggles the clear button with the text length; searches are started by the search
     * button or the Enter key, not while typing.
     */
    public TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Binds views to listeners and attaches adapters; the decor view's global layout listener is
     * what feeds onGlobalLayout for keyboard detection.
     */
    @Override
    public void initListeners() {
        suggestionSearch.setOnGetSuggestionResultListener(this);
        searchEdit.addTextChangedListener(searchTextWatcher);
        backButton.setOnClickListener(this);
        // Enables the my-location layer so the data set in LocationReceiver is drawn.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapClickListener(this);
        openListText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        storeInfoLayout.setOnClickListener(this);
        changeStoreText.setOnClickListener(this);
        clearSearchView.setOnClickListener(this);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        searchEdit.setOnKeyListener(this);
        // The same divider drawable is shared by the history list and the store list decorations.
        Drawable divider = getResources().getDrawable(R.drawable.divider_rectangle_f0f0f0);
        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        searchResultList.addItemDecoration(new GridDividerDecoration2(divider));
        searchResultList.setAdapter(historyAdapter);
        storeList.setLayoutManager(new LinearLayoutManager(this));
        storeList.addItemDecoration(new GridDividerDecoration2(divider));
        storeList.setAdapter(storeAdapter);
        storeList.setOnTouchListener(this);
        // Tracks whether the store list sits at its top; onTouch reads listShown to decide whether
        // a finger lift should collapse the panel.
        storeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True only when this scroll step is upward or zero and the list cannot scroll
                // further up, i.e. it is resting at the first row.
                listShown = dy <= 0 && !recyclerView.canScrollVertically(-1);
            }
        });
    }

    /**
     * Looks up every view by id and caps the search-result list height.
     */
    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_shipping_address_back);
        searchEdit = (EditText) findViewById(R.id.et_shipping_address_edit);
        mapView = (MapView) findViewById(R.id.mv_shipping_address_map);
        baiduMap = mapView.getMap();
        shippingListLayout = (LinearLayout) findViewById(R.id.ll_shipping_address_list);
        openListText = (TextView) findViewById(R.id.tv_shipping_address_open);
        mapSearchBackView = findViewById(R.id.v_map_search_back);
        mapSearchListLayout = (LinearLayout) findViewById(R.id.ll_map_search_list);
        searchResultList = (MaxHeightRecyclerView) findViewById(R.id.mhrv_map_search_list);
        storeList = (RecyclerView) findViewById(R.id.rv_map_search_store_list);
        clearSearchView = (TextView) findViewById(R.id.v_map_search_clean);
        clearButton = (ImageView) findViewById(R.id.iv_shipping_address_clean);
        searchButton = (TextView) findViewById(R.id.tv_shipping_address_search);
        storeNameHint = (TextView) findViewById(R.id.tv_map_search_store);
        storeLine = findViewById(R.id.v_map_search_store_line);
        emptyStoreText = (TextView) findViewById(R.id.tv_map_search_store_null);
        storeInfoLayout = (RelativeLayout) findViewById(R.id.rl_map_store_layout);
        storeNameText = (TextView) findViewById(R.id.tv_map_store_name);
        storeDistanceText = (TextView) findViewById(R.id.tv_map_store_distance);
        storeAddressText = (TextView) findViewById(R.id.tv_map_store_address);
        changeStoreText = (TextView) findViewById(R.id.tv_map_store_change);
        int mStatusHeight = new CommonUtils().getStatusBarHeight(this);
        // Max height is the screen height minus the status bar minus 140dp; for example 1920 − 60
        // − 420 (140dp at density 3) gives 1440 pixels.
        searchResultList.setmMaxHeight(((int)screenHeight) - mStatusHeight - DensityUtil.dpToPx(this, 140.0F));
    }

    @Override
    @AfterViews
    public void initTitleBar() {
        super.initTitleBar();
    }

    /**
     * The first store load uses whatever currentLocation holds before any fix; LocationReceiver
     * loads again once a fix arrives.
     */
    @Override
    public void initData() {
        initMap();
        initLocation();
        loadStoreMap(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 23 is the request code used when the GPS dialog opens location settings; on return,
        // location starts only if GPS is now on.
        if (requestCode == 23) {
            if (!GpsUtils.isGpsEnabled(this)) {
                ToastUtil.showToast(this, "未打开GPS,不能获取精准定位为您服务");
            } else {
                initLocation();
            }
        }
    }

    /**
     * Dispatches by view id; the store-change and store-card cases read storeData index 0, which
     * is the store shown in the single-store card.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shipping_address_back:
                // While the search overlay is up, back closes it and clears the text instead of
                // leaving the screen.
                if (mapSearchBackView.getVisibility() == View.VISIBLE) { // 显示搜索列表时
                    searchEdit.setText("");
                    mapSearchBackView.setVisibility(View.GONE);
                    mapSearchListLayout.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.tv_shipping_address_open:
                toggleShippingList();
                break;
            case R.id.v_map_search_clean:
                // Clearing history replaces the list and persists the empty list so it stays
                // cleared after restart.
                searchHistory = new ArrayList<>();
                preferenceStore.put("HISTORY_SEARCH", searchHistory);
                mapSearchListLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_shipping_address_search:  //  按搜索按钮
                String keyword = searchEdit.getText().toString();
                if (!StringUtils.isEmpty(keyword)) { // 搜索内容不为空
                    // A true tag marks a typed search, so onGetSuggestionResult will hide the
                    // keyboard and open the store list.
                    searchEdit.setTag(true); // 设置搜索中
                    suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                            .city(city)
                            .keyword(keyword));
                    searchPending = true;
                } else { // 搜索内容为空
                    // Empty input returns before break; nothing is sent and searchPending stays as
                    // it was.
                    return;
                }
                break;
            case R.id.iv_shipping_address_clean:
                searchEdit.setText("");
                break;
            case R.id.tv_map_store_change:
                String storeId = AppUtils.getObjectString(storeData.get(0), "store_id");
                Intent intent = new Intent();
                intent.putExtra("store_id", storeId);
                // Returns the chosen store id to the caller under result code 0x6B, the same code
                // onStoreChangeClick uses.
                setResult(0x6B, intent);
                finish();
                break;
            case R.id.rl_map_store_layout:
                HashMap<String,Object> store = storeData.get(0);
                // Recentres on the single shown store; parseDouble throws if the store lacks a
                // latitude or longitude value.
                currentLocation.setLatitude(Double.parseDouble(AppUtils.getObjectString(store, "latitude")));
                currentLocation.setLongitude(Double.parseDouble(AppUtils.getObjectString(store, "longitude")));
                moveMapTo(currentLocation);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTitleBarVisible(false);
        suggestionSearch = SuggestionSearch.newInstance();
        try {
            // The location client is built inside a try, so a failure only prints a stack trace
            // and leaves locationClient unset.
            locationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        storeAdapter = new StoreSearchAdapter(this, this);
        historyAdapter = new StoreAddressAdapter(this, this);
        preferenceStore = PreferenceStore.getInstance(this);
        // History comes back from preferences as a raw object and is cast; a missing entry yields
        // null and is replaced by an empty list.
        searchHistory = (ArrayList<HashMap<String, String>>) preferenceStore.getObject("HISTORY_SEARCH");
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }

        screenHeight = new CommonUtils().getScreenSize(this, false);
        // Without GPS a dialog offers the location settings screen; its result comes back through
        // onActivityResult with code 23.
        if (!GpsUtils.isGpsEnabled(this)) {
            final DialogToOpenGps openGps = new DialogToOpenGps(this);
            openGps.setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 23);
                }
            }).show();
        }
    }

    /**
     * Releases the map view, stops location updates, turns off the location layer and destroys the
     * suggestion search.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        suggestionSearch.destroy();
    }

    /**
     * Handles a suggestion response: suggestions without coordinates are removed, one remaining is
     * treated as the chosen place, and any other count is drawn as pins and listed for the user to
     * pick.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        List<SuggestionResult.SuggestionInfo> suggestionInfoList = suggestionResult.getAllSuggestions();
        if (suggestionInfoList != null && suggestionInfoList.size() > 0) {
            for (int i = suggestionInfoList.size() - 1; i >= 0; i--) {
                if (suggestionInfoList.get(i).pt == null) {
                    // Every suggestion without coordinates is dropped, iterating backwards so
                    // removals do not disturb the remaining indices.
                    suggestionInfoList.remove(i);
                }
            }

            // With exactly one located suggestion the search is committed: history saved, stores
            // loaded around it, map moved and the nearby-store heading shown.
            if (suggestionInfoList.size() == 1) {
                SuggestionResult.SuggestionInfo info = suggestionInfoList.get(0);
                LatLng latLng = info.pt;
                saveSearchHistory(info.key, info.address, latLng);
                currentLocation.setLatitude(latLng.latitude);
                currentLocation.setLongitude(latLng.longitude);
                loadStoreMap(true);
                moveMapTo(currentLocation);
                searchEdit.setText(info.key);
                storeNameHint.setText(info.key + "附近的店铺");
                storeNameHint.setVisibility(View.VISIBLE);
                storeLine.setVisibility(View.VISIBLE);
                storeList.scrollToPosition(0);
            } else {
                // Several suggestions save only the typed keyword, with an empty address and no
                // coordinate, so picking it from history repeats the search. A list emptied by the
                // filter also lands here; showSuggestionMarkers then returns early and leaves the
                // map as it was.
                saveSearchHistory(searchEdit.getText().toString(), "", null);
                showSuggestionMarkers(suggestionInfoList, null);
                // Mode 1 puts the adapter into suggestion-list mode; loadStoreMap uses mode 2 for
                // stores.
                storeAdapter.showSearchResults(1, suggestionInfoList);
                storeNameHint.setVisibility(View.GONE);
                storeLine.setVisibility(View.GONE);
                openListText.setText("点击展开");
            }

            // Only typed searches hide the keyboard and reveal the list here; a history pick sets
            // the tag false because onAddressSelected does both itself.
            if ((boolean) searchEdit.getTag()) { // 输入搜索内容
                View view = getWindow().peekDecorView();
                if (null != view) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Opens the panel if closed, otherwise scrolls back to the first row so the new
                // results are visible.
                if (shippingListLayout.getVisibility() == View.GONE) {
                    toggleShippingList();
                } else {
                    storeList.scrollToPosition(0);
                }
            }

        } else {
            showToast("没有搜索到任何数据");
        }
    }

    /**
     * Runs on every layout pass and infers the soft keyboard from how much of the root view the
     * visible frame leaves uncovered.
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //DecorView是window中的最顶层view，可以从window中通过getDecorView获取到DecorView。
        //通过DecorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //计算窗口被遮挡部分的高度
        int visibleHeight = screenHeight - r.bottom;
        //上下布局之差是否大于1/3窗口显示高度，则键盘已显示
        boolean keyboardShown = visibleHeight > screenHeight / 3;
        // The first pass with the keyboard up opens the search overlay, and the history list too
        // when it has entries.
        if (keyboardShown && mapSearchBackView.getVisibility() == View.GONE) {
            mapSearchBackView.setVisibility(View.VISIBLE);
            if (searchHistory != null && searchHistory.size() > 0) {
                mapSearchListLayout.setVisibility(View.VISIBLE);
                historyAdapter.setAddresses(searchHistory);
            }
        } else if (!keyboardShown && mapSearchBackView.getVisibility() == View.VISIBLE
                && searchPending) {
            searchPending = false;
            mapSearchBackView.setVisibility(View.GONE);
            mapSearchListLayout.setVisibility(View.GONE);
            if (searchEdit.getText().toString().length() > 0) {

            } else {
                moveMapTo(initialLocation);
                loadStoreMap(true);
            }
        }

        // Called on each layout pass so the cursor stays after the last character of the search
        // text.
        new CommonUtils().moveCursorToEnd(searchEdit);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on the key-up of Enter, so one press sends one request and the down event
        // passes through unchanged.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.getAction() == KeyEvent.ACTION_UP) {
            String keyword = searchEdit.getText().toString();
            if (!StringUtils.isEmpty(keyword)) {
                searchEdit.setTag(true); // 设置搜索中
                suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                        .city(city)
                        .keyword(keyword));
                searchPending = true;
            } else {
                // False for an empty keyword lets the EditText handle Enter normally.
                return false;
            }
            // True consumes the Enter key once a request has been sent.
            return true;
        }
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping the map collapses the list panel when it is open.
        if (shippingListLayout.getVisibility() == View.VISIBLE) {
            toggleShippingList();
        }
    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A finger lift on the store list collapses the panel only while listShown is true;
        // returning false still lets the RecyclerView handle the touch.
        if (event.getAction() == MotionEvent.ACTION_UP && listShown) {
            toggleShippingList();
        }
        return false;
    }

    /**
     * Previews one suggestion: its pin is highlighted and the map centred on it, but stores are
     * not reloaded and history is not written.
     */
    @Override
    public void onSearchResultClick(SuggestionResult.SuggestionInfo suggestionInfo) {
        LatLng latLng = suggestionInfo.pt;
        currentLocation.setLatitude(latLng.latitude);
        currentLocation.setLongitude(latLng.longitude);
        showSuggestionMarkers(storeAdapter.getSearchResults(), suggestionInfo.pt);
        moveMapTo(currentLocation);
    }

    /**
     * Commits to a suggestion like the single-result case in onGetSuggestionResult: history saved,
     * stores loaded around its point, map moved and heading shown.
     */
    @Override
    public void onSearchSeekClick(SuggestionResult.SuggestionInfo suggestionInfo) {
        LatLng latLng = suggestionInfo.pt;
        saveSearchHistory(suggestionInfo.key, suggestionInfo.address, latLng);
        currentLocation.setLatitude(latLng.latitude);
        currentLocation.setLongitude(latLng.longitude);
        loadStoreMap(true);
        moveMapTo(currentLocation);
        searchEdit.setText(suggestionInfo.key);
        storeNameHint.setText(suggestionInfo.key + "附近的店铺");
        storeNameHint.setVisibility(View.VISIBLE);
        storeLine.setVisibility(View.VISIBLE);
        storeList.scrollToPosition(0);
    }

    @Override
    public void onAddressSelected(HashMap<String, String> address) {
        searchEdit.setText(address.get("name"));
        if (StringUtils.isEmpty(address.get("address"))) {
            searchEdit.setTag(false);
            // Re-saving moves the picked entry to the front of the history.
            saveSearchHistory(address.get("name"), address.get("address"), null);
            suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                    .city(city)
                    .keyword(address.get("name")));
            searchPending = true;
        } else {
            // Entries with an address are expected to carry latitude and longitude, since
            // saveSearchHistory writes them only when a coordinate is given.
            LatLng latLng = new LatLng(Double.parseDouble(address.get("latitude")), Double.parseDouble(address.get("longitude")));
            saveSearchHistory(address.get("name"), address.get("address"), latLng);
            currentLocation.setLatitude(latLng.latitude);
            currentLocation.setLongitude(latLng.longitude);
            loadStoreMap(true);
            moveMapTo(currentLocation);
            storeNameHint.setText(address.get("name") + "附近的店铺");
            storeNameHint.setVisibility(View.VISIBLE);
            storeLine.setVisibility(View.VISIBLE);
            storeList.scrollToPosition(0);
        }
        // Both paths end by hiding the keyboard and showing the store list at its top.
        View view = getWindow().peekDecorView();
        if (null != view) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (shippingListLayout.getVisibility() == View.GONE) {
            toggleShippingList();
        } else {
            storeList.scrollToPosition(0);
        }
    }

    /**
     * Centres on the tapped store and redraws all store markers with the one whose store_id
     * matches drawn as selected.
     */
    @Override
    public void onStoreDetailClick(HashMap<String, Object> data) {
        currentLocation.setLatitude(Double.parseDouble(AppUtils.getObjectString(data, "latitude")));
        currentLocation.setLongitude(Double.parseDouble(AppUtils.getObjectString(data, "longitude")));
        moveMapTo(currentLocation);
        showStoreMarkers(AppUtils.getIntValue(data, "store_id"));
    }

    /**
     * Same result as the store-change button, but with the store picked from the list rather than
     * storeData index 0.
     */
    @Override
    public void onStoreChangeClick(HashMap<String, Object> data) {
        String storeId = AppUtils.getObjectString(data, "store_id");
        Intent intent = new Intent();
        intent.putExtra("store_id", storeId);
        setResult(0x6B, intent);
        finish();
    }

    /**
     * 根据选中状态和店铺名称，创建店铺标记图片
     */
    private Bitmap createMarkerBitmap(boolean isSelected, String text) {
        // The marker layout is inflated unattached, then measured with no size limits and laid out
        // at its natural size so it can be drawn off-screen.
        View markerView = LayoutInflater.from(this).inflate(R.layout.map_icon_marka, null);
        TextView markaTextView = (TextView) markerView.findViewById(R.id.tv_map_marka_text);
        Log.i("setOnClickListener", text);
        if (isSelected) {
            markaTextView.setBackground(getResources().getDrawable(R.drawable.icon_marka_selected));
        } else {
            markaTextView.setBackground(getResources().getDrawable(R.drawable.icon_marka_unselected));
        }
        markaTextView.setText(text);

        markerView.setDrawingCacheEnabled(false);
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0,
                markerView.getMeasuredWidth(),
                markerView.getMeasuredHeight());
        markerView.buildDrawingCache();

        // createBitmap copies the drawing cache, so the returned bitmap does not depend on the
        // inflated view afterwards.
        Bitmap bitmap = Bitmap.createBitmap(markerView.getDrawingCache());
        return bitmap;
    }

    /**
     * 初始化地图设置
     */
    private void initMap() {
        // 将百度Logo隐藏
        View child = mapView.getChildAt(1);
        // Hides the map view's second child only when it is an image or zoom control.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        // 隐藏百度地图中的比例尺、以及放大缩小按钮
        mapView.showScaleControl(false);
        // Turns off the zoom buttons along with the scale bar, so zoom is by gesture only, within
        // the range set in initLocation.
        mapView.showZoomControls(false);

        // 禁用俯视手势
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
    }

    /**
     * 初始化定位设置
     */
    private void initLocation() {
        // 限制百度地图缩放
        baiduMap.setMaxAndMinZoomLevel(16, 9);

        // 定位初始化
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for BD09ll coordinates and address details; the address is what lets
        // LocationReceiver read the city used for suggestion searches.
        option.setCoorType("BD09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        // A new listener is registered on each call, so each call adds another receiver to the
        // client.
        LocationReceiver locationListener = new LocationReceiver();
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    /**
     * Slides the store panel in or out and, 300 ms later, once the animation has had time to run,
     * recentres the map or redraws markers for the new state.
     */
    private void toggleShippingList() {
        if (shippingListLayout.getVisibility() == View.GONE) {
            shippingListLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shipping_address_list_show));
            shippingListLayout.setVisibility(View.VISIBLE);
            listShown = true;
            // Offset grows with screen height; for example 1824 / 456 × 0.003 = 0.012 degrees of
            // latitude taken off the centre in moveMapTo.
            listOffsetRatio = (float) (screenHeight / 456 * 0.003);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    moveMapTo(currentLocation);
                }
            }, 300);
        } else {
            shippingListLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shipping_address_list_eixt));
            shippingListLayout.setVisibility(View.GONE);
            listOffsetRatio = 0;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // In nearby-store mode the stores are redrawn with none selected (0 is matched
                    // against store_id) and the map recentred; otherwise the suggestion pins are
                    // redrawn and recentred on the first.
                    if (storeNameHint.getVisibility() == View.VISIBLE) { // 显示附近店铺时
                        showStoreMarkers(0);
                        moveMapTo(currentLocation);
                    } else {
                        showSuggestionMarkers(storeAdapter.getSearchResults(), null);
                    }
                }
            }, 300);
        }
    }

    /**
     * Replaces all overlays with one pin per suggestion, marks the pin whose point equals
     * selectedResult, and centres on the selected point, or on the first suggestion when none is
     * given.
     */
    private void showSuggestionMarkers(List<SuggestionResult.SuggestionInfo> results, LatLng selectedResult) {
        if (results == null || results.size() <= 0) {
            // Null or empty input returns before clearing, so the existing overlays and centre
            // stay.
            return;
        }
        baiduMap.clear();
        List<OverlayOptions> options = new ArrayList<>();
        OverlayOptions option;
        BitmapDescriptor bitmapDescriptor;
        LatLng latLng;
        for (SuggestionResult.SuggestionInfo suggestionInfo : results) {
            latLng = suggestionInfo.pt;
            if (latLng == null) {
                // A suggestion without a point is pinned at 0,0 rather than skipped, keeping one
                // pin per row.
                latLng = new LatLng(0, 0);
            }
            if (latLng.equals(selectedResult)) {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_address_sign_opt);
            } else {
                bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_address_sign);
            }
            option = new MarkerOptions()
                    .position(latLng)  //覆盖物位置
                    .icon(bitmapDescriptor);  //覆盖物图标
            options.add(option);
        }
        baiduMap.addOverlays(options);
        latLng = selectedResult;
        if (latLng == null) {
            latLng = results.get(0).pt;
        }
        currentLocation.setLatitude(latLng.latitude);
        currentLocation.setLongitude(latLng.longitude);
        moveMapTo(currentLocation);
    }

    /**
     * Clears the map and draws one labelled marker per store; a store is drawn as selected when
     * its store_id equals position, so 0 normally selects none.
     */
    private void showStoreMarkers(int position) {
        baiduMap.clear();
        List<OverlayOptions> options = new ArrayList<>();
        LatLng latLng = null;
        for (HashMap<String, Object> data : storeData) {
            latLng = new LatLng(0, 0);
            // Stores missing either coordinate are placed at 0,0 instead of being dropped.
            if (data.get("latitude") != null && data.get("longitude") != null) {
                latLng = new LatLng(Double.parseDouble(data.get("latitude").toString()), Double.parseDouble(data.get("longitude").toString()));
            }
            int sid = Integer.parseInt(data.get("store_id").toString());
            String name = data.get("store_name").toString();
            boolean isSelected = false;
            if (position == sid) {
                isSelected = true;
            }
            Bitmap bitmap = createMarkerBitmap(isSelected, name);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            Bundle bundle = new Bundle();
            bundle.putInt("storeId", sid);
            bundle.putString("title", name);
            // The extra bundle carries the store id, name and the whole row on each marker.
            bundle.putSerializable("store", data);
            OverlayOptions option = new MarkerOptions()
                    .position(latLng)  //覆盖物位置
                    .icon(bitmapDescriptor)  //覆盖物图标
                     //设置覆盖物属性
                    .extraInfo(bundle);
            options.add(option);
        }
        baiduMap.addOverlays(options);
    }

    /**
     * Applies the zoom first, then centres; subtracting listOffsetRatio from the latitude moves
     * the centre south, so the point sits above the middle of the screen while the panel is open.
     */
    private void moveMapTo(BDLocation location) {
        LatLng target = new LatLng(location.getLatitude() - listOffsetRatio, location.getLongitude());
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapZoom));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(target));
        Log.i("onMapStatusChange", target + "");
    }

    /**
     * Requests stores around currentLocation at the current zoom and, on success, picks one of
     * three layouts by count: a list for two or more, the single-store card for one, the empty
     * message for none.
     */
    public void loadStoreMap(boolean isLoading) {
        RequestParams params = new RequestParams();
        params.put("lng_centre", Double.valueOf(currentLocation.getLongitude()));
        params.put("lat_centre", Double.valueOf(currentLocation.getLatitude()));
        params.put("level", Float.valueOf(mapZoom));
        // isLoading only controls whether the loading dialog is shown; every call site shown
        // passes true.
        if(isLoading) {
            showLoadingDialog();
        }
        ApiClient.fetchStoreMap(this, params, new SuccessCallback() {
            @Override
            public void onSuccess(String rspCode, Object infoData) {
                dismissLoadingDialog();
                // A null payload only dismisses the dialog; storeData and the views keep their
                // previous contents.
                if(infoData != null) {
                    StoreMapInfo info = (StoreMapInfo) infoData;
                    storeData = info.getStoreLists();
                    // Shows the store count inside a darker font tag; a null list counts as 0.
                    String text = "已为您找到\"<font color=\"#333333\">"+ (storeData != null ? storeData.size() : 0) +"</font>\"家店铺";
                    openListText.setText(Html.fromHtml(text));

                    if(storeData != null && storeData.size() > 1) {
                        showStoreMarkers(0);
                        storeAdapter.showStores(2, storeData);
                        storeList.setVisibility(View.VISIBLE);
                        storeInfoLayout.setVisibility(View.GONE);
                        emptyStoreText.setVisibility(View.GONE);
                    } else if(storeData != null && storeData.size() == 1) {
                        showStoreMarkers(0);
                        HashMap<String,Object> data = storeData.get(0);
                        storeNameText.setText(AppUtils.getObjectString(data, "store_name"));
                        storeDistanceText.setText(AppUtils.getObjectString(data, "distance")+"km");
                        storeAddressText.setText(AppUtils.getObjectString(data, "store_address"));
                        storeList.setVisibility(View.GONE);
                        storeInfoLayout.setVisibility(View.VISIBLE);
                        emptyStoreText.setVisibility(View.GONE);
                    } else {
                        baiduMap.clear();
                        // The search text is HTML-escaped before being put into markup so it is
                        // shown as typed.
                        String emptyText = "抱歉！暂时没有为您找到\"<font color=\"#333333\">"+ TextUtils.htmlEncode(searchEdit.getText().toString()) +"</font>\"附近的店铺哦";
                        openListText.setText(Html.fromHtml(emptyText));
                        storeList.setVisibility(View.GONE);
                        storeInfoLayout.setVisibility(View.GONE);
                        emptyStoreText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(String errMsg, int rstCode) {
                dismissLoadingDialog();
                showFailure(errMsg);
            }
        });
    }

    /**
     * Moves an entry to the front of the newest-first history and persists the list; for example
     * [B, A] saving A reverses to [A, B], drops A, appends A to get [B, A], and reverses back to
     * [A, B].
     */
    private void saveSearchHistory(String name, String address, LatLng target) {
        Collections.reverse(searchHistory);
        for (HashMap<String, String> s : searchHistory) {
            // Duplicates are found by matching both name and address, so the same name with a
            // different address stays a separate entry.
            if (s.get("name").equals(name) && s.get("address").equals(address)) {
                // Only the first match is removed, and the loop breaks straight away so the list
                // is not iterated after the removal.
                searchHistory.remove(s);
                break;
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("address", address);
        // Coordinates are stored only when known; entries without them are re-searched by keyword
        // when picked in onAddressSelected.
        if (target != null) {
            map.put("latitude", String.valueOf(target.latitude));
            map.put("longitude", String.valueOf(target.longitude));
        }
        searchHistory.add(map);
        Collections.reverse(searchHistory);
        preferenceStore.put("HISTORY_SEARCH", searchHistory);
    }

    /**
     * 实现百度地图全图定位监听器
     */
    public class LocationReceiver extends BDAbstractLocationListener {

        /**
         * Handles the first fix: it sets the search city and the app-wide location, records the
         * fix as initialLocation, copies its coordinates into currentLocation, draws the
         * my-location dot, then centres the map and loads stores.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Stopping the client on the first callback makes each start a one-shot fix.
            locationClient.stop();
            // map view 销毁后不在处理新接收的位置
            if (bdLocation == null || mapView == null) {
                return;
            }
            city = bdLocation.getCity();
            LyApplicationLike.getInstance().setLocation(new String[]{String.valueOf(bdLocation.getLongitude()), String.valueOf(bdLocation.getLatitude())});

            // initialLocation keeps the fix object itself, while currentLocation only receives its
            // coordinates, so later moves do not change the reset point used in onGlobalLayout.
            initialLocation = bdLocation;
            currentLocation.setLatitude(bdLocation.getLatitude());
            currentLocation.setLongitude(bdLocation.getLongitude());
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            baiduMap.setMyLocationData(locationData);
            // Centres on the raw fix; moveMapTo still applies any list offset.
            moveMapTo(bdLocation);
            loadStoreMap(true);
        }
    }
}
