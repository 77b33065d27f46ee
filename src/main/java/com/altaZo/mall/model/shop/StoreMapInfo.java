/*
 * Holds store data in two forms, string maps passed to a map view and object maps shown in a list,
 * plus an int type. It has plain getters and setters only.
 */
package com.altaZo.mall.model.shop;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreMapInfo {
	private ArrayList<HashMap<String, String>> storeInfos;//传递给地图的门店信息
	private ArrayList<HashMap<String, Object>> storeLists;//列表展示门店数组
	private int type;
	
	public ArrayList<HashMap<String, String>> getStoreInfos() {
		return storeInfos;
	}

	/**
	 * The given list is stored as the same reference, not copied.
	 */
	public void setStoreInfos(ArrayList<HashMap<String, String>> storeInfos) {
		this.storeInfos = storeInfos;
	}

	public ArrayList<HashMap<String, Object>> getStoreLists() {
		return storeLists;
	}

	public void setStoreLists(ArrayList<HashMap<String, Object>> storeLists) {
		this.storeLists = storeLists;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
