/*
 * Holds one filter choice as three read-only strings, each read from the data key of the same
 * name.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;

/**
 * One choice of a goods-list filter (SPFilter): its id, its name and the link that applies it.
 */
public class SPFilterItem implements SPModel {

    private String itemId;
    private String name;
    private String href;

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getHref() {
        return href;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Every field name equals its key here, but the pairs still have to list each field.
        return new String[] {
                "itemId", "id",
                "name", "name",
                "href", "href",
        };
    }
}
