/*
 * Holds one goods row of the user's distribution shop, filled through the pairs below and read via
 * getters.
 */
package com.altaZo.mall.model.distribute;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A goods item of the user's distribution shop.
 */
public class SPStoreGood implements Serializable, SPModel {

    private int goodsId;
    private String goodsName;
    /**
     * The price is kept as the received text and not parsed, so its format is whatever the reply
     * sent.
     */
    private String goodsPrice;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "goodsId", "goods_id",
                "goodsName", "goods_name",
                "goodsPrice", "goods_price",
        };
    }
}
