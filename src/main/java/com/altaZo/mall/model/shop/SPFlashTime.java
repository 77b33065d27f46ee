/*
 * Groups the flash sales of one time slot: its state and labels, its start and end times, and the
 * SPFlashSale items nested under the goods key. Everything is read-only after parsing.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;
import java.util.List;

/**
 * A time slot of the flash sales: its state (type 1 running, else coming), its start time label
 * ("font", e.g. "10:00"), the state text ("title") and the goods on sale in it.
 */
public class SPFlashTime implements Serializable, SPModel {

    private int type;
    private String font;
    private String title;
    /**
     * startTime and endTime are longs from start_time and end_time; nothing here compares them.
     */
    private long startTime;
    private long endTime;
    private List<SPFlashSale> goods;

    public int getType() {
        return type;
    }

    public String getFont() {
        return font;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the field itself, so a caller that changes the list changes this slot. It is null
     * until a list is set.
     */
    public List<SPFlashSale> getGoods() {
        return goods;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "type", "type",
                "font", "font",
                "title", "title",
                "startTime", "start_time",
                "endTime", "end_time",
                "goods", "goods",
        };
    }
}
