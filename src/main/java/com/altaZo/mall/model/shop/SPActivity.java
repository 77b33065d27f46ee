/*
 * Holds the promotion data of a goods detail page, filled through the pairs below: the type, title
 * and price, a start flag, two times and two counts. It holds no logic, so whether the promotion
 * is running or how long is left is not worked out here.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A goods promotion (flash sale, group buy, ...) as the detail page reads it.
 */
public class SPActivity implements Serializable, SPModel {

    private int promType;
    private String promTitle;
    /**
     * promPrice is a double, unlike the text prices of other models.
     */
    private double promPrice;
    /**
     * isStart is an int flag, not a boolean, and stays 0 when the key is missing.
     */
    private int isStart;
    /**
     * Both times are longs as received; a remaining time would be endTime minus curTime, for
     * example 160 minus 100 gives 60, with no unit conversion done here.
     */
    private long curTime;
    private long endTime;
    private int goodsNum;
    private int virtualNum;

    public int getPromType() {
        return promType;
    }

    public String getPromTitle() {
        return promTitle;
    }

    public double getPromPrice() {
        return promPrice;
    }

    public int getIsStart() {
        return isStart;
    }

    public long getCurTime() {
        return curTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getVirtualNum() {
        return virtualNum;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "promType", "prom_type",
                "promTitle", "prom_title",
                "promPrice", "prom_price",
                "isStart", "is_start",
                "curTime", "cur_time",
                "endTime", "end_time",
                "goodsNum", "goods_num",
                "virtualNum", "virtual_num",
        };
    }
}
