/*
 * Holds the price, market price, SKU, stock, commission, tips and image of one spec combination of
 * a goods item.
 */
package com.altaZo.mall.model;

import java.io.Serializable;

/**
 * Price and stock of one spec combination of a goods item; key joins the spec item ids with "_".
 */
public class SPSpecPriceModel implements Serializable, SPModel {

    private String key;
    private String keyName;
    /**
     * An int, unlike the String item ids in SPProduct.
     */
    private int itemId;
    /**
     * Prices stay text, as in SPProduct.
     */
    private String price;
    private String marketPrice;
    private String sku;
    private int storeCount;
    private String commission;
    private String couponTip;
    private String integralTip;
    private String specImage;
    /**
     * Not in the key mapping and without a getter here, so only setSpecName can fill it.
     */
    private String specName;

    public String getKey() {
        return key;
    }

    public String getKeyName() {
        return keyName;
    }

    public int getItemId() {
        return itemId;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getSku() {
        return sku;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public String getCommission() {
        return commission;
    }

    public String getCouponTip() {
        return couponTip;
    }

    public String getIntegralTip() {
        return integralTip;
    }

    public String getSpecImage() {
        return specImage;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "key", "key",
                "keyName", "key_name",
                "itemId", "item_id",
                "price", "price",
                "marketPrice", "market_price",
                "sku", "sku",
                "storeCount", "store_count",
                "commission", "commission",
                "couponTip", "coupon_tip",
                "integralTip", "integral_tip",
                "specImage", "spec_img",
        };
    }
}
