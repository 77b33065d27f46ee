/*
 * Holds one priced line of an order's price list as read from a reply; the fields have no setters
 * and are filled by the parser through the key mapping below.
 */
package com.altaZo.mall.entity;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * One line of the price list of an order (goods, freight, coupons ...).
 */
public class PayPriceEntity implements Serializable, SPModel {

    private String name;
    private String value;
    private String key;
    private String color;
    private String type;
    private String url;
    private String subhead;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public String getColor() {
        return color;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getSubhead() {
        return subhead;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Pairs of property name and JSON key; every pair is identical, so each field is read from
        // the key of its own name.
        return new String[] {
                "name", "name",
                "value", "value",
                "key", "key",
                "color", "color",
                "type", "type",
                "url", "url",
                "subhead", "subhead",
        };
    }
}
