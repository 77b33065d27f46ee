/*
 * Gathers the content of the mall home page into one Serializable holder with public fields and no
 * behaviour. The content includes banners, ads, brands, flash sales, products, stores, login and
 * pay plugins, network and skin settings, service configs and live data. Callers read and assign
 * the fields directly.
 */
package com.altaZo.mall.entity;

import com.altaZo.mall.model.AdvertInfo;
import com.altaZo.mall.model.SPPlugin;
import com.altaZo.mall.model.SPProduct;
import com.altaZo.mall.model.SPServiceConfig;
import com.altaZo.mall.model.home.AdsListBean;
import com.altaZo.mall.model.home.LivesBean;
import com.altaZo.mall.model.shop.SPBrand;
import com.altaZo.mall.model.shop.SPFlashSale;
import com.altaZo.mall.model.shop.SPFlashTime;
import com.altaZo.mall.model.shop.SPGroup;
import com.altaZo.mall.model.shop.SPStore;
import com.altaZo.mall.model.shop.SPStoreClass;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Java serialization succeeds only if every non-null field value, including each list and map
 * element, is itself serializable at runtime.
 */
public class SPHomeCommonListModel implements Serializable
{
	public List<ToPageBean> banners;
	public List<ToPageBean> banner_new;
	public List<ToPageBean> ads;
	/**
	 * The single ad and tip entries use the same ToPageBean type as the list fields above.
	 */
	public ToPageBean ad;
	public ToPageBean tip;
	public List<ToPageBean> hotSearch;
	public List<ToPageBean> homeIcons;
	public List<SPBrand> brands;
	public List<SPFlashSale> flashSales;
	public List<SPFlashTime> flashTimes;
	public List<SPProduct> products;
	public List<SPStoreClass> storeClasses;
	public List<SPStore> stores;
	/**
	 * Both plugin maps are keyed by a string and hold one SPPlugin per key.
	 */
	public Map<String, SPPlugin> payPluginMap;
	public Map<String, SPPlugin> loginPlugins;
	public List<ToPageBean> news;
	public List<SPGroup> groups;
	/** 广告列表 */
	public List<AdvertInfo> advertInfos;

	/** 网络设置 */
	public HashMap<String,String> homeUrl;

	/** 换肤ui */
	public HashMap<String,Object> skin;

	/** 客服 */
	public List<SPServiceConfig> serviceConfigs;

	public LivesBean lives;
	public List<AdsListBean>advlist;

}
