/*
 * Holds one goods entry from the browsing history: which goods it was, its name, shop price,
 * category and when it was seen, filled from the server's keys through replaceKeyFromPropertyName.
 */
package com.altaZo.mall.model;

import java.io.Serializable;

/**
 * A goods the user looked at, as one row of a day of the browsing history (SPBrowingProduct).
 */
public class SPBrowItem implements SPModel, Serializable {

    private int goodsID;
    private String goodsName;
    private String shopPrice;
    private int categoryID;
    /**
     * Kept as the server's text and never parsed here.
     */
    private String visitTime;

    public int getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public String getVisitTime() {
        return visitTime;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "goodsID", "goods_id",
                "goodsName", "goods_name",
                "shopPrice", "shop_price",
                "categoryID", "cat_id",
                "visitTime", "visittime",
        };
    }
}
