/*
 * Holds one spec item as two read-only strings: the id from item_id and the text from item.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * One item of a spec group (for example one colour).
 */
public class SPProductSpec implements Serializable, SPModel {

    private String itemID;
    private String item;

    /**
     * Both getters return null until the matching value is set.
     */
    public String getItemID() {
        return itemID;
    }

    public String getItem() {
        return item;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "itemID", "item_id",
                "item", "item",
        };
    }
}
