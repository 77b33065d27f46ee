/*
 * Provides a JSONArray whose clone builds a new array of new objects instead of sharing entries
 * with the source.
 */
package com.altaZo.mall.model.shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 逐项复制购物车条目的 storeID、cartID、goodsNum、selected 字段
public class SPJsonArray extends JSONArray{

    @Override
    public SPJsonArray clone(){
        SPJsonArray rs = new SPJsonArray();
        try {
            for(int i = 0;i<this.length();i++){
                JSONObject ojb = new JSONObject();
                JSONObject oldOjb = this.getJSONObject(i);
                ojb.put("storeID",oldOjb.getInt("storeID"));
                ojb.put("cartID",oldOjb.getString("cartID"));
                ojb.put("goodsNum",oldOjb.getInt("goodsNum"));
                ojb.put("selected",oldOjb.getString("selected"));
                rs.put(ojb);
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        return rs;
    }
}
