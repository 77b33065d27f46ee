/*
 * Holds one order awaiting a service rating: order id and number, store id, name and logo, and the
 * time it was added. All values are read-only after parsing.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A received order whose service (description, delivery, attitude) is still to be rated.
 */
public class SPServiceCommentList implements SPModel, Serializable {

    private String orderId;
    private String orderSn;
    /**
     * storeId is an int while orderId is a string, so the two ids are typed differently.
     */
    private int storeId;
    private String storeName;
    private String storeLogo;
    /**
     * A long from add_time that stays 0 until set; its unit is not fixed here.
     */
    private long addTime;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public long getAddTime() {
        return addTime;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "orderId", "order_id",
                "orderSn", "order_sn",
                "storeId", "store_id",
                "storeName", "store_name",
                "storeLogo", "store_logo",
                "addTime", "add_time",
        };
    }
}
