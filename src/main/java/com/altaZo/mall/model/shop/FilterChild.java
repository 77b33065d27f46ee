/*
 * Holds one choice of a goods-list filter, its id, shown name and href, each kept as text and read
 * via getters.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * One choice of a goods-list filter.
 */
public class FilterChild implements Serializable, SPModel {

    private String id;
    private String name;
    private String href;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHref() {
        return href;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Every pair maps a field to the key of the same name.
        return new String[] {
                "id", "id",
                "name", "name",
                "href", "href",
        };
    }
}
