/*
 * Shows a paged, filterable list of stores with an optional banner ad above it, and hands off to
 * store, product, city-picker and map screens. Every full reload goes through refreshStores, which
 * resets paging and replaces the stores, the class list and the ad; loadMoreStores appends the
 * next page. Filter and sort callbacks, the class dialog, and returns from the city picker and the
 * store screen all change categoryId, regionMode or the saved location, then call refreshStores.
 * recyclerView must be bound before initViews dereferences it. The receiver registered in onCreate
 * is paired with the unregister in onDestroy.
 */
package com.altaZo.mall.activity.shop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.altaZo.mall.R;
import com.altaZo.mall.activity.common.SPBaseActivity;
import com.altaZo.mall.activity.person.address.SPCitySelectActivity_;
import com.altaZo.mall.entity.SPCommonListModel;
import com.altaZo.mall.entity.TPLocation;
import com.altaZo.mall.fragment.SPStoreClassDialog;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.SPHomeBanners;
import com.altaZo.mall.model.person.SPConsigneeAddress;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.model.shop.SPStoreClass;
import com.altaZo.mall.widget.DialogToOpenGps;
import com.altaZo.mall.widget.SPListThreeFilterView;
import com.altaZo.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.sobot.chat.utils.ToastUtil;

import app.adapter.GridDividerDecoration2;
import app.adapter.StoreClassAdapter;
import app.adapter.StoreStreetAdapter;
import app.mall.GpsUtils;
import app.storage.CommonUtils;
import app.util.AppUtils;

import callback.ErrorCallback;
import callback.SuccessCallback;

import geo.RegionLoader;

import api.ApiClient;

import refresh.OnLoadMoreListener;
import refresh.OnRefreshListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.ViewById;

/**
 * 逛店模块首页
 */
@EActivity(R.layout.store_street)
public class SPStoreStreetActivity extends SPBaseActivity
		implements StoreStreetAdapter.StoreActionListener, OnRefreshListener, OnLoadMoreListener,
		SPListThreeFilterView.OnSortClickListener, StoreClassAdapter.ItemClickListener {

	/**
	 * Created and registered in onCreate and unregistered in onDestroy; it is kept as a field so
	 * that the same instance is the one removed.
	 */
	private RecommendReceiver recommendReceiver;



	private TextToSpeech textToSpeech;

	/**
	 * Filled in by SPStoreStreetActivity_.onViewChanged once the content view is set, and null
	 * before that.
	 */
	@ViewById(R.id.super_recyclerview)
	public SuperRefreshRecyclerView recyclerView;

	/**
	 * Created in initViews. Both refresh and load-more push the whole stores list into it through
	 * setStores.
	 */
	public StoreStreetAdapter storeAdapter;
	/**
	 * Found in initViews. Each refresh shows or hides it, depending on whether the response
	 * carries an ad.
	 */
	private ImageView adImageView;


	/**
	 * Sent unchanged with every page request, both on refresh and on load-more.
	 */
	public int pageSize = 10000;
	/**
	 * Page last requested. refreshStores sets it to 1, and loadMoreStores increments it before the
	 * request and decrements it again on failure.
	 */
	public int pageNo = 1;

	/**
	 * Backing list for the adapter. A non-empty refresh replaces it and load-more appends to it;
	 * it stays null until one of them supplies stores.
	 */
	public List<SPStore> stores;
	/**
	 * Class list from the latest refresh that returned one. While it is null, showStoreClassDialog
	 * shows a toast instead of the dialog.
	 */
	public List<SPStoreClass> storeClasses;
	/**
	 * Banner from the latest refresh; the ad image's click listener reads it through getAd.
	 */
	private SPHomeBanners ad;

	/**
	 * 店铺分类id
	 */
	public int categoryId;

	/**
	 * 排序筛选切换值：0 或 1
	 */
	public int regionMode;

	/**
	 * Kept so that onItemClick can dismiss the dialog after a class is picked.
	 */
	public SPStoreClassDialog storeClassDialog;

	public SPListThreeFilterView filterView;

	/**
	 * Comes from the launching intent's goods_id extra. It may be null and is passed as-is to
	 * every store request.
	 */
	private String goodsId;


	@Override
	@SuppressLint("WrongConstant")
	public void onCreate(Bundle savedInstanceState) {
		setTitleBar(true, true, getString(R.string.title_store_street));
		super.onCreate(savedInstanceState);
		// When GPS is off, the dialog's button opens location settings with request code 23, and
		// onActivityResult checks GPS again for that code.
		if (!GpsUtils.isGpsEnabled(SPStoreStreetActivity.this)) {
			DialogToOpenGps dialogToOpenGps = new DialogToOpenGps(this);
			dialogToOpenGps.setButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 23);
				}
			}).show();
		}
		goodsId =getIntent().getStringExtra("goods_id");
		// The receiver gets only broadcasts with this action, and RECEIVER_NOT_EXPORTED stops
		// other apps from delivering to it.
		IntentFilter filter =new IntentFilter("com.tpshop.mall.recommend");
		recommendReceiver=new RecommendReceiver();
		registerReceiver(recommendReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(recommendReceiver);
	}

	/**
	 * openMap uses this to convert store coordinates and, through getMapHelper, to check whether a
	 * map app is installed.
	 */
	private CommonUtils mapHelper = new CommonUtils();

	/**
	 * 刷新店铺
	 *
	 * @param progress 是否显示加载框
	 */
	public void refreshStores(boolean progress) {

		// Each refresh restarts from the first page, so the next load-more asks for page 2.
		pageNo = 1;

		if (progress) {
			showLoadingDialog();
		}

		ApiClient.requestStoreStreet(goodsId,pageNo, pageSize, categoryId, regionMode, SPStoreStreetActivity.this, new SuccessCallback() {
			@Override
			public void onSuccess(String message, Object response) {
				dismissLoadingDialog();
				recyclerView.setRefreshing(false);
				if (response != null) {
					SPCommonListModel promoCode = (SPCommonListModel) response;
					List<SPStore> storeList = promoCode.stores;
					// Only a non-empty list replaces stores and the adapter's data. A null or
					// empty list switches to the empty view and leaves both alone.
					if (storeList != null && storeList.size() > 0) {
						stores = promoCode.stores;
						storeAdapter.setStores(stores);
						recyclerView.showContent();
					} else {
						recyclerView.showEmptyView();
					}

					List<SPStoreClass> cs = promoCode.storeClasses;
					// A null class list keeps the previous one, so the class dialog still opens
					// with the older classes.
					if (cs != null) {
						storeClasses = cs;
					}

					SPHomeBanners ad = promoCode.ad;
					// The banner is stored first so the ad click opens this one; then its image is
					// loaded into the ad view and shown. With no ad, the view is hidden.
					if (ad != null) {
						setAd(SPStoreStreetActivity.this, ad);
						Glide.with(SPStoreStreetActivity.this).load(AppUtils.toFullUrl(promoCode.ad.getAdCode()))
								.asBitmap().centerCrop().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE)
								.into(getAdImageView(SPStoreStreetActivity.this));
						getAdImageView(SPStoreStreetActivity.this).setVisibility(View.VISIBLE);
					} else {
						getAdImageView(SPStoreStreetActivity.this).setVisibility(View.GONE);
					}
				}


			}
		}, new ErrorCallback(SPStoreStreetActivity.this) {
			@Override
			public void onError(String msg, int code) {
				// Clears both the loading dialog and the refresh indicator, so neither stays up
				// after a failed request.
				dismissLoadingDialog();
				recyclerView.setRefreshing(false);
				showFailure(msg);
			}
		});

	}

	/**
	 * 加载更多
	 */
	public void loadMoreStores() {
		// pageNo is incremented before the request, for example from 1 to 2. The error callback
		// decrements it back to 1, so the next load-more asks for the same page again.
		ApiClient.requestStoreStreet(goodsId,++pageNo, pageSize, categoryId, regionMode, this, new SuccessCallback() {
			@Override
			public void onSuccess(String message, Object response) {
				recyclerView.setLoadingMore(false);
				if (response != null) {
					List<SPStore> storeList = ((SPCommonListModel) response).stores;
					// A null page adds nothing. Otherwise the items are appended, the list is
					// created first if no refresh has filled it, and the whole list goes back to
					// the adapter.
					if (storeList != null) {
						if (stores == null) {
							stores = new ArrayList<>();
						}
						stores.addAll(storeList);
						storeAdapter.setStores(stores);
					}
				}
			}
		}, new ErrorCallback(SPStoreStreetActivity.this) {
			@Override
			public void onError(String msg, int code) {
				recyclerView.setLoadingMore(false);
				showFailure(msg);
				pageNo--;
			}
		});
	}

	/**
	 * 店铺类型筛选
	 */
	public void showStoreClassDialog() {

		// Only null blocks the dialog; an empty list from the server still opens it.
		if (storeClasses == null) {
			showToast(getString(R.string.no_store_class));
			return;
		}

		storeClassDialog = SPStoreClassDialog.newInstance(this, storeClasses);
		storeClassDialog.show(this.getFragmentManager(), "StoreClassDialog");
	}


	@Override
	public void onDataChanged() {
		// Logs a storeStreet event with empty key and value arrays.
		trackEvent("storeStreet", new String[]{}, new String[]{});
	}

	/**
	 * Runs from the subclass's onViewChanged, once the content view and recyclerView are in place.
	 */
	@AfterViews
	@Override
	public void initTitleBar() {
		super.initTitleBar();
	}

	@Override
	public void onItemClick(int categoryId) {
		// The dialog is dismissed before the reload. The new categoryId then goes into
		// refreshStores, which also resets paging to page 1.
		if (storeClassDialog != null) {
			storeClassDialog.dismiss();
		}

		this.categoryId = categoryId;
		refreshStores(true);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads without the loading dialog; refreshStores ends the list's own
		// indicator in both callbacks.
		refreshStores(false);
	}

	@Override
	public void onLoadMore() {
		loadMoreStores();
	}

	@Override
	public void initListeners() {
		adImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the banner at click time, so it opens the one saved by the latest refresh.
				AppUtils.openBanner(SPStoreStreetActivity.this, getAd(SPStoreStreetActivity.this));
			}
		});
	}

	@Override
	public void initViews() {
		// This activity is both the refresh listener and the load-more listener, so onRefresh and
		// onLoadMore drive the paging.
		recyclerView.setUp(new LinearLayoutManager(SPStoreStreetActivity.this), this, this);

		Drawable drawable = getResources().getDrawable(R.drawable.divider_store_street);
		GridDividerDecoration2 dividerDecoration = new GridDividerDecoration2(drawable);
		recyclerView.addItemDecoration(dividerDecoration);
		recyclerView.setRefreshEnabled(true);
		recyclerView.setLoadingMoreEnable(true);

		adImageView = findViewById(R.id.steet_ad_imgv);

		filterView = findViewById(R.id.filter_tabv);
		filterView.setFilterType(SPListThreeFilterView.FilterType.STORE_STREET);
		filterView.setOnSortClickListener(this);

		View emptyView = findViewById(R.id.empty_lstv);

		recyclerView.setEmptyView(emptyView);

		storeAdapter = new StoreStreetAdapter(this, this);
		recyclerView.setAdapter(storeAdapter);
	}

	@Override
	public void initData() {
		// The first load shows the loading dialog.
		refreshStores(true);
	}



	/**
	 * Opens the product detail screen for the id held in the application's data field, not for
	 * anything carried by the broadcast.
	 */
	public class RecommendReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			String productId = LyApplicationLike.getInstance().data;
			if (intent.getAction().equals("com.tpshop.mall.recommend")){
				Intent intent2=new Intent(SPStoreStreetActivity.this,SPProductDetailActivity_.class);
				intent2.putExtra("goodsId",productId);
				SPStoreStreetActivity.this.startActivity(intent2);
			}
		}
	}

	@Override
	public void onSortClick(String sort) {
		// Any sort value other than region and class toggles regionMode and then reloads: 0
		// becomes 1, 1 becomes 0, and any other value becomes 1.
		switch (sort) {
			case "region":
				// City picker with towns hidden; its result comes back to onActivityResult under
				// request code 100.
				Intent intent = new Intent(SPStoreStreetActivity.this, SPCitySelectActivity_.class);
				intent.putExtra("isShowTown", false);
				startActivityForResult(intent, 100);

				break;
			case "class":
				showStoreClassDialog();
				break;
			default:
				regionMode = (regionMode == 1) ? 0 : 1;
				refreshStores(true);
				break;

		}
	}

	@Override
	public void onAttentionClick(int storeId) {

		// Request code 1 makes onActivityResult reload the stores when the store screen returns,
		// whatever its result code.
		Intent intent = new Intent(SPStoreStreetActivity.this, SPStoreHomeActivity_.class);
		intent.putExtra("storeId", storeId);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onMessage(String storeId) {
		// The store id string is sent under the goodsID extra key.
		Intent intent = new Intent(this, SPProductDetailActivity_.class);
		intent.putExtra("goodsID", storeId);
		startActivity(intent);
	}

	@Override
	public void openMap(String latLon, String lat, String lng) {
		// Menu items come from the open_map array and are matched below by positions 0 to 2; any
		// further item does nothing.
		String[] mapApps = getResources().getStringArray(R.array.open_map);
		// Converted once, before the dialog shows. The second and third choices use the converted
		// pair, and the first uses lat and lng as given.
		String[] coords = mapHelper.convertCoordinate(lat,lng);
		AlertDialog.Builder builder = new AlertDialog.Builder(SPStoreStreetActivity.this);
		builder.setTitle("选择地图");
		// latLon is passed as the destination name in the second and third URIs.
		final String title = latLon;
		builder.setItems(mapApps, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						// Each choice first checks that its map package is installed and shows a
						// toast instead if it is not.
						if (getMapHelper(SPStoreStreetActivity.this).isPackageInstalled(getBaseContext(), "com.baidu.BaiduMap")) {
							final Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("baidumap://map/direction?destination=" + lat + "," + lng + "&mode=driving"));
							startActivity(intent);
						} else {
							showToast("请安装百度地图");
						}

						break;
					case 1:
						if (getMapHelper(SPStoreStreetActivity.this).isPackageInstalled(getBaseContext(), "com.tencent.map")) {
							String uri = "qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" + title + "&tocoord=" + coords[0] + "," + coords[1] + "&policy=0&referer=appName";
							final Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(uri));
							startActivity(intent);
						} else {
							showToast("请安装腾讯地图");
						}

						break;
					case 2:
						if (getMapHelper(SPStoreStreetActivity.this).isPackageInstalled(getBaseContext(), "com.autonavi.minimap")) {
							String mapUrl = "androidamap://route/plan/?sourceApplication=appName&dlat=" + coords[0] + "&dlon=" + coords[1] +
									"&dname=" + title + "&dev=0&t=0";
							final Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(mapUrl));
							// Binding the intent to this package means only that app can handle
							// it.
							intent.setPackage("com.autonavi.minimap");
							startActivity(intent);
						} else {
							showToast("请安装高德地图");
						}

						break;
				}
			}
		});
		builder.show();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The checks below are separate ifs on requestCode. resultCode is never consulted, so a
		// cancelled store screen still triggers a reload.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 23){
			if (!GpsUtils.isGpsEnabled(this)){
				ToastUtil.showToast(SPStoreStreetActivity.this,"未打开GPS,不能获取精准定位为您服务");
			}
		}
		if (requestCode == 1) {// 关注
			refreshStores(true);
		}

		// Only a non-null result from the city picker is handled. Its consignee extra supplies the
		// city and district labels that RegionLoader turns into a location.
		if (data != null && requestCode == 100) {
			SPConsigneeAddress address = (SPConsigneeAddress) data.getSerializableExtra("consignee");
			RegionLoader.loadRegion(SPStoreStreetActivity.this, address.getCityLabel(), address.getDistrictLabel(),
					SPStoreStreetActivity.this, new SuccessCallback() {
						@Override
						public void onSuccess(String message, Object response) {
							TPLocation location = (TPLocation) response;
							// The location is stored longitude first, so lng 116.4 and lat 39.9
							// become {"116.4", "39.9"}. The list is then reloaded with the loading
							// dialog.
							LyApplicationLike.getInstance().setLocation(new String[]{String.valueOf(location.getLng()),
									String.valueOf(location.getLat())});
							refreshStores(true);
						}
					}, new ErrorCallback() {
						@Override
						public void onError(String msg, int code) {
							// A region lookup failure only shows the message; the list is not
							// reloaded.
							showFailure(msg);
						}
					});
		}
	}

	/**
	 * These static accessors let the anonymous callbacks and listeners above reach the private
	 * fields. setAd returns the banner it stored.
	 */
	public static SPHomeBanners getAd(SPStoreStreetActivity activity) {
		return activity.ad;
	}

	public static SPHomeBanners setAd(SPStoreStreetActivity activity, SPHomeBanners banner) {
		activity.ad = banner;
		return activity.ad;
	}

	public static ImageView getAdImageView(SPStoreStreetActivity activity) {
		return activity.adImageView;
	}

	public static CommonUtils getMapHelper(SPStoreStreetActivity activity) {
		return activity.mapHelper;
	}
}
