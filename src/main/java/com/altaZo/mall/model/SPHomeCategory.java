/*
 * Holds one category shown on the home page: a name, an id and the list of its products. Only the
 * product list is renamed in the key mapping.
 */
package com.altaZo.mall.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页分类
 */
public class SPHomeCategory implements SPModel,Serializable {
    private String name;
    private int id;
    private List<SPProduct> goodsList;

    public List<SPProduct> getGoodsList() {
        return goodsList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setGoodsList(List<SPProduct> goodsList) {
        this.goodsList = goodsList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The only pair is goodsList with "goods_list". The fields name and id have no entry.
     */
    public String[] replaceKeyFromPropertyName()
    {
        return new String[] {
                "goodsList", "goods_list",
        };
    }
}
