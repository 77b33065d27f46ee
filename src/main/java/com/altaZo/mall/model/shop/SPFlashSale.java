/*
 * Holds one flash-sale goods item: ids, name, two prices, percent and end time, all read-only
 * after parsing. SPFlashTime keeps a list of these for each time slot.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A goods item on flash sale.
 */
public class SPFlashSale implements Serializable, SPModel {

    private String goodsId;
    private String itemId;
    private String goodsName;
    /**
     * price and shopPrice are separate strings from the price and shop_price keys. percent is also
     * a string, so no arithmetic is done on any of them here.
     */
    private String price;
    private String shopPrice;
    private String percent;
    /**
     * The only numeric field, a long read from end_time that stays 0 until set.
     */
    private long endTime;

    public String getGoodsId() {
        return goodsId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getPercent() {
        return percent;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "goodsId", "goods_id",
                "itemId", "item_id",
                "goodsName", "goods_name",
                "price", "price",
                "shopPrice", "shop_price",
                "percent", "percent",
                "endTime", "end_time",
        };
    }
}
