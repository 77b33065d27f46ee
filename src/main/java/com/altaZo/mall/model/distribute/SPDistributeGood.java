/*
 * Holds one goods row of a distribution order, filled through the key pairs below and read-only
 * from outside, as it has getters and no setters.
 */
package com.altaZo.mall.model.distribute;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A goods item of a distribution order.
 */
public class SPDistributeGood implements Serializable, SPModel {

    private int goodsId;
    private String goodsName;
    /**
     * The price stays the received text, while commission is a double, so the price is shown
     * exactly as sent.
     */
    private String goodsPrice;
    private double commission;
    private String specName;

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public double getCommission() {
        return commission;
    }

    public String getSpecName() {
        return specName;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Pairs are field name, then JSON key; specName is the one field filled from a key of
        // another name, spec_key_name.
        return new String[] {
                "goodsId", "goods_id",
                "goodsName", "goods_name",
                "goodsPrice", "goods_price",
                "commission", "commission",
                "specName", "spec_key_name",
        };
    }
}
