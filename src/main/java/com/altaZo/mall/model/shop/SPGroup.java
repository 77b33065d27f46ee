/*
 * Holds one group-buy offer: goods and item ids, title, prices, rebate, two counts and two times,
 * all read-only after parsing through getters.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A group-buy offer.
 */
public class SPGroup implements Serializable, SPModel {

    private String goodsId;
    private String itemId;
    private String title;
    /**
     * price, marketPrice and rebate are strings, so any arithmetic on them needs parsing first.
     */
    private String price;
    private String marketPrice;
    private String rebate;
    /**
     * buyNum and virtualNum are separate ints from buy_num and virtual_num; nothing here adds them
     * together.
     */
    private int buyNum;
    private int virtualNum;
    /**
     * endTime and serverTime are both longs read from the same record. Nothing here computes their
     * difference.
     */
    private long endTime;
    private long serverTime;

    public String getGoodsId() {
        return goodsId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getRebate() {
        return rebate;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getVirtualNum() {
        return virtualNum;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "goodsId", "goods_id",
                "itemId", "item_id",
                "title", "title",
                "price", "price",
                "marketPrice", "market_price",
                "rebate", "rebate",
                "buyNum", "buy_num",
                "virtualNum", "virtual_num",
                "endTime", "end_time",
                "serverTime", "server_time",
        };
    }
}
