/*
 * Holds one order of the distribution centre with its goods rows, filled through the key pairs
 * below and read through getters only.
 */
package com.altaZo.mall.model.distribute;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;
import java.util.List;

/**
 * An order of the distribution centre.
 */
public class SPDistributeOrder implements Serializable, SPModel {

    private String orderSn;
    private String nickName;
    /**
     * status_name keeps the reply's key as its field name, and its pair maps the key to itself.
     */
    private String status_name;
    private long createTime;
    private String money;
    /**
     * Filled from the goods key as SPDistributeGood rows; unlike SPDistributeModel, the getter
     * adds no empty fallback, so this can be null.
     */
    private List<SPDistributeGood> distributeGoods;

    public String getOrderSn() {
        return orderSn;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStatus_name() {
        return status_name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public List<SPDistributeGood> getDistributeGoods() {
        return distributeGoods;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "orderSn", "order_sn",
                "nickName", "nickname",
                "status_name", "status_name",
                "createTime", "create_time",
                "money", "money",
                "distributeGoods", "goods",
        };
    }
}
