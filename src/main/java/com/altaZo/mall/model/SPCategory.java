/*
 * Models a category node with id, name, image and a "child" value from the server. The parent
 * link, the sub list and the blank flag are not in the key mapping, so only the setters fill them.
 */
package com.altaZo.mall.model;

import java.io.Serializable;
import java.util.List;

/**
 * A goods category; the category pages build their grid from the parent and sub categories.
 */
public class SPCategory implements Serializable, SPModel {

    private int id;
    private String name;
    private String image;
    /**
     * Filled from the "child" key as a String, separate from the subCategory list.
     */
    private String chiLd;
    private SPCategory parentCategory;
    /**
     * Has only a setter in this class and no server key.
     */
    private List<SPCategory> subCategory;
    /**
     * false unless setIsBlank is called, since no server key maps to it.
     */
    private boolean blank;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getChiLd() {
        return chiLd;
    }

    public SPCategory getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(SPCategory parentCategory) {
        this.parentCategory = parentCategory;
    }

    public void setSubCategory(List<SPCategory> subCategory) {
        this.subCategory = subCategory;
    }

    public boolean isBlank() {
        return blank;
    }

    public void setIsBlank(boolean blank) {
        this.blank = blank;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "id", "id",
                "name", "name",
                "image", "image",
                "chiLd", "child",
        };
    }
}
