/*
 * Plain data object with one public field per kind of block on the list and home pages. Because it
 * is Serializable, every object held in its fields must be serializable too when it is written
 * into an Intent or Bundle.
 */
package com.altaZo.mall.entity;

import com.altaZo.mall.model.AdvertInfo;
import com.altaZo.mall.model.SPHomeBanners;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.SPServiceConfig;
import com.altaZo.mall.model.home.HotSearchBean;
import com.altaZo.mall.model.home.LivesBean;
import com.altaZo.mall.model.shop.SPBrand;
import com.altaZo.mall.model.shop.SPFlashSale;
import com.altaZo.mall.model.shop.SPFlashTime;
import com.altaZo.mall.model.shop.SPGroup;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.model.shop.SPStoreClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holder for the list pages' and the home page's data (banners as SPHomeBanners). Each reply fills
 * only the fields it has; the others stay null. Field names are the JSON keys.
 */
public class SPCommonListModel implements Serializable {

	/**
	 * ad is a single banner, while ads, banner_new and news are lists of the same banner type.
	 */
	public SPHomeBanners ad;
	public List<SPHomeBanners> ads;
	public List<SPHomeBanners> banner_new;
	public List<SPHomeBanners> news;
	public List<HotSearchBean> hotSearch;
	/**
	 * homeIcons and skin stay as raw key-value maps rather than model classes.
	 */
	public ArrayList<HashMap<String, Object>> homeIcons;
	public List<AdvertInfo> advertInfos;
	public HashMap<String, Object> skin;
	public LivesBean lives;
	public List<SPProduct> products;
	public List<SPBrand> brands;
	public List<SPFlashSale> flashSales;
	public List<SPFlashTime> flashTimes;
	public List<SPGroup> groups;
	public List<SPStore> stores;
	public List<SPStoreClass> storeClasses;
	public List<SPServiceConfig> serviceConfigs;
}
