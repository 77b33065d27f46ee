/*
 * Stores one ranking block: display strings for colours, images, a title and tips, plus a list of
 * SPProduct items. Values are kept exactly as set, and null is the only default.
 */
package com.altaZo.mall.entity;

import com.altaZo.mall.model.SPProduct;

import java.util.List;

public class RankingInfoBean {
    private String bg_color;
    private String bg_img;
    /**
     * The setter stores the caller's list reference, so getGoods_list() returns that same object;
     * changes made on either side are seen by both, and an unset list is null rather than empty.
     */
    private List<SPProduct> goods_list;
    private String rank_title;
    private String rank_title_color;
    private String role_img;
    private String role_img2;
    private String tips;

    public String getBg_color() {
        return bg_color;
    }

    public String getBg_img() {
        return bg_img;
    }

    public List<SPProduct> getGoods_list() {
        return goods_list;
    }

    public String getRank_title() {
        return rank_title;
    }

    public String getRank_title_color() {
        return rank_title_color;
    }

    public String getRole_img() {
        return role_img;
    }

    public String getRole_img2() {
        return role_img2;
    }

    public String getTips() {
        return tips;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public void setGoods_list(List<SPProduct> goods_list) {
        this.goods_list = goods_list;
    }

    public void setRank_title(String rank_title) {
        this.rank_title = rank_title;
    }

    public void setRank_title_color(String rank_title_color) {
        this.rank_title_color = rank_title_color;
    }

    public void setRole_img(String role_img) {
        this.role_img = role_img;
    }

    public void setRole_img2(String role_img2) {
        this.role_img2 = role_img2;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

}
