/*
 * Holds one store class as an int id from sc_id and a name from sc_name, both read-only after
 * parsing.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A class of stores in the store street.
 */
public class SPStoreClass implements Serializable, SPModel {

    /**
     * An int, so it reads 0 until a value is set.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "id", "sc_id",
                "name", "sc_name",
        };
    }
}
