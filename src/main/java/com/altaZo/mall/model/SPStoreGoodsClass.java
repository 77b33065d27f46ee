/*
 * Models a store's goods class tree. Id, name, store id and children come from the server; the
 * parent link is not mapped and is only set by setParentGoodsClass.
 */
package com.altaZo.mall.model;

import java.io.Serializable;
import java.util.List;

/**
 * A goods class of a store, with its sub classes.
 */
public class SPStoreGoodsClass implements Serializable, SPModel {

    /**
     * Filled from "cat_id".
     */
    private int id;
    private String name;
    private int storeId;
    /**
     * No server key; it stays null unless it is set by hand.
     */
    private SPStoreGoodsClass parentGoodsClass;
    /**
     * Nested list of the same type from "children"; it has no setter.
     */
    private List<SPStoreGoodsClass> childrenGoodsClasses;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public SPStoreGoodsClass getParentGoodsClass() {
        return parentGoodsClass;
    }

    public void setParentGoodsClass(SPStoreGoodsClass parentGoodsClass) {
        this.parentGoodsClass = parentGoodsClass;
    }

    public List<SPStoreGoodsClass> getChildrenGoodsClasses() {
        return childrenGoodsClasses;
    }

    /**
     * Lets a class be built empty and filled through the setters.
     */
    public SPStoreGoodsClass() {
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "id", "cat_id",
                "name", "cat_name",
                "storeId", "store_id",
                "childrenGoodsClasses", "children",
        };
    }
}
