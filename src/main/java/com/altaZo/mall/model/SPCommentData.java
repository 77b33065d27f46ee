/*
 * Holds one bought goods line of an order together with its comment state. The ids and price are
 * text while the counts, store and flag are ints, all filled through the key pairs below.
 */
package com.altaZo.mall.model;

import java.io.Serializable;

/**
 * A bought goods of a received order, to be rated or already rated (the comment centre list); it
 * is handed to the review form as the "comment" extra.
 */
public class SPCommentData implements SPModel, Serializable {

    /**
     * Ids and the price stay Strings as the server sends them; nothing here turns them into
     * numbers.
     */
    private String recId;
    private String orderId;
    private String orderSn;
    private String goodsId;
    private String goodsName;
    private String goodsPrice;
    private String specKeyName;
    private int goodsNum;
    private int storeId;
    /**
     * An int flag from "is_comment"; its values are not interpreted in this class.
     */
    private int isComment;
    /**
     * A long from "add_time"; its unit is not fixed here.
     */
    private long addTime;

    public String getRecId() {
        return recId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getSpecKeyName() {
        return specKeyName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getIsComment() {
        return isComment;
    }

    public long getAddTime() {
        return addTime;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "recId", "rec_id",
                "orderId", "order_id",
                "orderSn", "order_sn",
                "goodsId", "goods_id",
                "goodsName", "goods_name",
                "goodsPrice", "goods_price",
                "specKeyName", "spec_key_name",
                "goodsNum", "goods_num",
                "storeId", "store_id",
                "isComment", "is_comment",
                "addTime", "add_time",
        };
    }
}
