/*
 * Holds one shipping area's settings for a store: ids, a name, a shipping code, a plugin JSON
 * object, a config string, and default and closed flags kept as strings. Its accessors put the
 * field name in lowercase right after get or set, and it supplies a table that maps properties to
 * JSON keys.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;

import org.json.JSONObject;

public class SPShippingModel  implements SPModel{

    private String shippingAreaId;
    private String shippingAreaName;
    private String shippingCode;
    private JSONObject plugin;
    private String config;
    private String isDefault;
    private String isClose;
    private String storeId;


    public String getconfig(){
        return config;
    }

    public String getisClose(){
        return isClose;
    }

    public String getisDefault(){
        return isDefault;
    }

    public JSONObject getplugin(){
        return plugin;
    }

    public String getshippingAreaId(){
        return shippingAreaId;
    }

    public String getshippingAreaName(){
        return shippingAreaName;
    }

    public String getstoreId(){
        return storeId;
    }

    /**
     * Entries alternate a camelCase property name with a snake_case key. For example,
     * shippingAreaId goes with shipping_area_id and storeId with store_id. config and plugin are
     * not listed.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{"shippingAreaId","shipping_area_id","shippingAreaName","shipping_area_name",
                "shippingCode","shipping_code","updateTime","update_time",
                "isDefault","is_default","isClose","is_close","storeId","store_id"};
    }

    public void setconfig(String config){
         this.config = config;
    }

    public void setisClose(String isClose){
         this.isClose = isClose;
    }

    public void setisDefault(String isDefault){
         this.isDefault = isDefault;
    }

    public void setplugin(JSONObject plugin){
         this.plugin = plugin;
    }

    public void setshippingAreaId(String shippingAreaId){
         this.shippingAreaId = shippingAreaId;
    }

    public void setshippingAreaName(String shippingAreaName){
         this.shippingAreaName = shippingAreaName;
    }

    public void setstoreId(String storeId){
         this.storeId = storeId;
    }
}
