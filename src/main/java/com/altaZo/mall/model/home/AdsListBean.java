/*
 * Holds one advertising section: a name, a background colour, an int type and three lists of
 * ToPageBean entries, each reached through a plain getter and setter.
 */
package com.altaZo.mall.model.home;

import com.altaZo.mall.entity.ToPageBean;

import java.util.List;

/**
 * 广告专区
 */
public class AdsListBean {

    private String ad_name;
    private String bg_color;
    /**
     * This class does not check the value; callers decide what each type means.
     */
    private int type;
    private List<ToPageBean> list;
    private List<ToPageBean> list_h;
    private List<ToPageBean> list_b;

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ToPageBean> getList() {
        return list;
    }

    /**
     * The setters keep the list reference they are given, so later changes to that list show
     * through the getters.
     */
    public void setList(List<ToPageBean> list) {
        this.list = list;
    }

    public List<ToPageBean> getList_h() {
        return list_h;
    }

    public void setList_h(List<ToPageBean> list_h) {
        this.list_h = list_h;
    }

    public List<ToPageBean> getList_b() {
        return list_b;
    }

    public void setList_b(List<ToPageBean> list_b) {
        this.list_b = list_b;
    }
}
