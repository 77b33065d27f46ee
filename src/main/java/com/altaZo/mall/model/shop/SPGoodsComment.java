/*
 * Carries one goods comment as read from the data: author, text, time, rank, spec, pictures,
 * counts and a reply. All fields are read-only through getters, and nothing here converts or
 * checks them.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;
import java.util.List;

/**
 * A comment on a goods item.
 */
public class SPGoodsComment implements Serializable, SPModel {

    private String nickname;
    private String headUrl;
    private String content;
    private String addTime;
    private String goodsRank;
    private String specName;
    /**
     * A single string from the img key, kept apart from the images list below. The two come from
     * different keys, and nothing here derives one from the other.
     */
    private String imageArray;
    private List<String> images;
    /**
     * zanNum is a string while isZan is an int, so only isZan has a numeric default of 0.
     */
    private String zanNum;
    private int isZan;
    private String replyName;
    private String replyContent;

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getGoodsRank() {
        return goodsRank;
    }

    public String getSpecName() {
        return specName;
    }

    public String getImageArray() {
        return imageArray;
    }

    public List<String> getImages() {
        return images;
    }

    public String getZanNum() {
        return zanNum;
    }

    public int getIsZan() {
        return isZan;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // headUrl reads head_pic and specName reads spec_key_name. The other keys follow their
        // field names, so a rename must edit both sides of the pair.
        return new String[] {
                "nickname", "nickname",
                "headUrl", "head_pic",
                "content", "content",
                "addTime", "add_time",
                "goodsRank", "goods_rank",
                "specName", "spec_key_name",
                "imageArray", "img",
                "images", "images",
                "zanNum", "zan_num",
                "isZan", "is_zan",
                "replyName", "reply_name",
                "replyContent", "reply_content",
        };
    }
}
