/*
 * Holds one collected goods record as parsed data. It exposes five read-only fields through
 * getters, and its key table ties each field to its snake_case key in the data. No setters exist,
 * so nothing changes after parsing.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A goods the user collected (the goods collect list).
 */
public class SPCollect implements SPModel, Serializable {

    private String collectId;
    private String goodsID;
    private String goodsName;
    private String shopPrice;
    /**
     * addTime is the only numeric field, a long that stays 0 until a value is set.
     */
    private long addTime;

    public String getCollectId() {
        return collectId;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public long getAddTime() {
        return addTime;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Entries come in pairs, field name first, then the key it is read from.
        return new String[] {
                "collectId", "collect_id",
                "goodsID", "goods_id",
                "goodsName", "goods_name",
                "shopPrice", "shop_price",
                "addTime", "add_time",
        };
    }
}
