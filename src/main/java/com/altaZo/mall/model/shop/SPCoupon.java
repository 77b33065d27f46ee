/*
 * Carries one coupon as parsed from the data: amount, condition, image, counts, store limit and
 * use period, all read through getters. Only isget has a setter, so it is the one value that can
 * change after parsing. Everything else stays as it was read.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A coupon of the coupon centre and the user's coupon lists.
 */
public class SPCoupon implements Serializable, SPModel {

    private String couponID;
    private String name;
    private String title;
    /**
     * money and condition are strings, and nothing here parses or compares them as numbers.
     */
    private String money;
    private String condition;
    private String image;
    /**
     * The one mutable field, changed through setIsget. It is an int, so it stays 0 until a value
     * is set.
     */
    private int isget;
    private int createNum;
    private int sendNum;
    private int storeId;
    private String limitStore;
    private String useTime;
    private String useEndTime;
    private String couponShowObj;

    public String getCouponID() {
        return couponID;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getCondition() {
        return condition;
    }

    public String getImage() {
        return image;
    }

    public int getIsget() {
        return isget;
    }

    public void setIsget(int isget) {
        this.isget = isget;
    }

    public int getCreateNum() {
        return createNum;
    }

    public int getSendNum() {
        return sendNum;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getLimitStore() {
        return limitStore;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public String getCouponShowObj() {
        return couponShowObj;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Pairs run field name, then key. The keys are not uniform: couponID comes from id,
        // createNum from createnum with no underscore, sendNum from send_num and couponShowObj
        // from coupon_show. Each key must match the data exactly, and renaming a field means
        // editing its pair too.
        return new String[] {
                "couponID", "id",
                "name", "name",
                "title", "title",
                "money", "money",
                "condition", "condition",
                "image", "image",
                "isget", "isget",
                "createNum", "createnum",
                "sendNum", "send_num",
                "storeId", "store_id",
                "limitStore", "limit_store",
                "useTime", "use_time",
                "useEndTime", "use_end_time",
                "couponShowObj", "coupon_show",
        };
    }
}
