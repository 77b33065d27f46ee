/*
 * Holds one goods item for promotion: ids, name, price and the distribut value. All are strings
 * that are read once and exposed through getters only.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A goods item a distributor can promote, with the commission it pays.
 */
public class SPPromoteGood implements Serializable, SPModel {

    private String goodsId;
    private String itemId;
    private String goodsName;
    private String shopPrice;
    /**
     * distribut has the same spelling as a field and as a key. A rename must change both the field
     * and its pair below.
     */
    private String distribut;

    public String getGoodsId() {
        return goodsId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getDistribut() {
        return distribut;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "goodsId", "goods_id",
                "itemId", "item_id",
                "goodsName", "goods_name",
                "shopPrice", "shop_price",
                "distribut", "distribut",
        };
    }
}
