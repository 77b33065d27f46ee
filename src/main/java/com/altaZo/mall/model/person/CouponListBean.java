/*
 * Holds one coupon's data as plain strings, plus a nested display object and a boolean selection
 * flag, with a getter and setter per field and no logic or checks. Values set through the setters
 * come back unchanged through the getters. The class and its nested type both implement
 * Serializable, so an instance can go through Java serialization whole.
 */
package com.altaZo.mall.model.person;

import java.io.Serializable;

public class CouponListBean implements Serializable {
    private String store_id;
    private String id;
    private String name;
    /**
     * Money and the two use times are kept as text. Nothing here parses or checks them, so any
     * format, or null, is returned exactly as set.
     */
    private String money;

    /**
     * Typed by the nested CouponShowBean below, which shadows the same-named top-level class in
     * this package. The two are separate types and cannot be assigned to each other.
     */
    private CouponShowBean couponShow;

    /**
     * Defaults to false. It is exposed as the bean property check through isCheck and setCheck.
     */
    private boolean isCheck;
    private String limit_store;
    private String condition;
    private String coupon_tips;
    private String use_start_time;
    private String use_end_time;

    public String getCondition() {
        return condition;
    }

    public CouponShowBean getCouponShow() {
        return couponShow;
    }

    public String getCoupon_tips() {
        return coupon_tips;
    }

    public String getId() {
        return id;
    }

    public String getLimit_store() {
        return limit_store;
    }

    public String getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getUse_end_time() {
        return use_end_time;
    }

    public String getUse_start_time() {
        return use_start_time;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setCouponShow(CouponShowBean couponShow) {
        this.couponShow = couponShow;
    }

    public void setCoupon_tips(String coupon_tips) {
        this.coupon_tips = coupon_tips;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimit_store(String limit_store) {
        this.limit_store = limit_store;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setUse_end_time(String use_end_time) {
        this.use_end_time = use_end_time;
    }

    public void setUse_start_time(String use_start_time) {
        this.use_start_time = use_start_time;
    }

    /**
     * Must stay Serializable: couponShow is a non-transient field, so serializing a CouponListBean
     * with it set would otherwise throw NotSerializableException.
     */
    public static class CouponShowBean implements Serializable {
        private String field_1;
        private String field_2;
        private String field_3;

        public String getField_1() {
            return field_1;
        }

        public String getField_2() {
            return field_2;
        }

        public String getField_3() {
            return field_3;
        }

        public void setField_1(String field_1) {
            this.field_1 = field_1;
        }

        public void setField_2(String field_2) {
            this.field_2 = field_2;
        }

        public void setField_3(String field_3) {
            this.field_3 = field_3;
        }
    }
}
