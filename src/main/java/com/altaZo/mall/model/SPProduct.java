/*
 * Models one goods item as the server sends it, across lists, detail, cart, orders and adverts;
 * not every field is filled in every context. Prices stay Strings, and counts and flags are ints.
 * replaceKeyFromPropertyName maps each field to its server key, and nested lists are built from
 * SPProduct, SPProductSpec and SPSpecPriceModel. Only shopPrice, selected and isComment have
 * setters, so those are the only fields that can change after parsing.
 */
package com.altaZo.mall.model;

import com.altaZo.mall.model.shop.SPActivity;
import com.altaZo.mall.model.shop.SPProductSpec;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A goods item as the lists, the detail page, the cart and orders read it.
 */
public class SPProduct implements Serializable, SPModel {

    /**
     * Ids are text, unlike storeId, which is an int.
     */
    private String goodsID;
    private String goodsName;
    private String goodsSN;
    /**
     * The price fields are text, so any sum or comparison must parse them first.
     */
    private String shopPrice;
    private String marketPrice;
    private String memberGoodsPrice;
    private String goodsPrice;
    private String tagsPrice;
    /**
     * Int fields are 0 and object fields null until they are filled.
     */
    private int exchangeIntegral;
    private String pointRate;
    private int goodsNum;
    private String cartID;
    private int storeId;
    private String selected;
    /**
     * Stock count from "store_count", the same key SPSpecPriceModel uses for one spec.
     */
    private int storeCount;
    private String weight;
    private String itemWeight;
    private String itemId;
    private String specKeyName;
    /**
     * Uses the same name as its server key, not camelCase.
     */
    private int max_goods_num;
    private String noteText;
    private String commission;
    private String couponTip;
    private String integralTip;
    /**
     * Filled from "sales_sum", even though the field is called ordersNum.
     */
    private String ordersNum;
    private int commentCount;
    private String commentRate;
    private String cornerMark;
    private String sellingPoint;
    /**
     * Filled from the key "distribut".
     */
    private String distribute;
    /**
     * A nested SPActivity object from "activity".
     */
    private SPActivity activity;
    private String activityMark;
    private int isComment;
    private int isSend;
    private String orderStatusCode;
    private int returnBtn;
    private String originalImg;
    /**
     * Filled from "goods_thumb".
     */
    private String imageThumlUrl;
    private int isVirtual;
    private String canbuy;
    /**
     * A nested list of the same type, so recommended items carry all the fields above.
     */
    private List<SPProduct> recommends;
    /**
     * Spec items grouped under a String key, from "spec_group_map".
     */
    private Map<String, List<SPProductSpec>> specGroupMap;
    /**
     * Filled from "spec_goods_price"; each entry holds the price and stock of one spec
     * combination.
     */
    private List<SPSpecPriceModel> specPrices;
    private String adLink;
    private String adName;
    private String adTitle;
    private String mediaType;
    /**
     * The field name is the server key as it stands.
     */
    private String ad_197;
    /**
     * A nested CommentTitleModel read from "comment_statistics".
     */
    private CommentTitleModel commentTitleModel;
    private int isCollect;
    private String introduce;
    private String goodsRemark;
    private String goodsMask;
    private String rankingInfo;
    /**
     * Keeps its server key name.
     */
    private int cat_id3;

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsSN() {
        return goodsSN;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    /**
     * Lets callers replace the parsed shop price, as text.
     */
    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getMemberGoodsPrice() {
        return memberGoodsPrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getTagsPrice() {
        return tagsPrice;
    }

    public int getExchangeIntegral() {
        return exchangeIntegral;
    }

    public String getPointRate() {
        return pointRate;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public String getCartID() {
        return cartID;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getSelected() {
        return selected;
    }

    /**
     * A String, not a boolean; the values it takes are not set in this class.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public String getWeight() {
        return weight;
    }

    public String getItemWeight() {
        return itemWeight;
    }

    public String getItemId() {
        return itemId;
    }

    public String getSpecKeyName() {
        return specKeyName;
    }

    public int getMax_goods_num() {
        return max_goods_num;
    }

    public String getNoteText() {
        return noteText;
    }

    public String getCommission() {
        return commission;
    }

    public String getCouponTip() {
        return couponTip;
    }

    public String getIntegralTip() {
        return integralTip;
    }

    public String getOrdersNum() {
        return ordersNum;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCommentRate() {
        return commentRate;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public String getDistribute() {
        return distribute;
    }

    public SPActivity getActivity() {
        return activity;
    }

    public String getActivityMark() {
        return activityMark;
    }

    public int getIsComment() {
        return isComment;
    }

    /**
     * Lets callers change the comment flag after parsing.
     */
    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsSend() {
        return isSend;
    }

    public String getOrderStatusCode() {
        return orderStatusCode;
    }

    public int getReturnBtn() {
        return returnBtn;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getImageThumlUrl() {
        return imageThumlUrl;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public String getCanbuy() {
        return canbuy;
    }

    public List<SPProduct> getRecommends() {
        return recommends;
    }

    public Map<String, List<SPProductSpec>> getSpecGroupMap() {
        return specGroupMap;
    }

    public List<SPSpecPriceModel> getSpecPrices() {
        return specPrices;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getAd_197() {
        return ad_197;
    }

    public CommentTitleModel getCommentTitleModel() {
        return commentTitleModel;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public String getGoodsMask() {
        return goodsMask;
    }

    public String getRankingInfo() {
        return rankingInfo;
    }

    public int getCat_id3() {
        return cat_id3;
    }

    /** The comment count and the share of good comments of a goods item. */
    public static class CommentTitleModel implements Serializable, SPModel {

        private int all;
        /**
         * Kept as text from "high_rate".
         */
        private String goodRate;

        public int getAll() {
            return all;
        }

        public String getGoodRate() {
            return goodRate;
        }

        @Override
        public String[] replaceKeyFromPropertyName() {
            return new String[] {
                    "all", "total_sum",
                    "goodRate", "high_rate",
            };
        }
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "goodsID", "goods_id",
                "goodsName", "goods_name",
                "goodsSN", "goods_sn",
                "shopPrice", "shop_price",
                "marketPrice", "market_price",
                "memberGoodsPrice", "member_goods_price",
                "goodsPrice", "goods_price",
                "tagsPrice", "tags_price",
                "exchangeIntegral", "exchange_integral",
                "pointRate", "point_rate",
                "goodsNum", "goods_num",
                "cartID", "cart_id",
                "storeId", "store_id",
                "selected", "selected",
                "storeCount", "store_count",
                "weight", "weight",
                "itemWeight", "item_weight",
                "itemId", "item_id",
                "specKeyName", "spec_key_name",
                "max_goods_num", "max_goods_num",
                "noteText", "note_text",
                "commission", "commission",
                "couponTip", "coupon_tip",
                "integralTip", "integral_tip",
                "ordersNum", "sales_sum",
                "commentCount", "comment_count",
                "commentRate", "comment_rate",
                "cornerMark", "corner_mark",
                "sellingPoint", "selling_point",
                "distribute", "distribut",
                "activity", "activity",
                "activityMark", "activity_mark",
                "isComment", "is_comment",
                "isSend", "is_send",
                "orderStatusCode", "order_status_code",
                "returnBtn", "return_btn",
                "originalImg", "original_img",
                "imageThumlUrl", "goods_thumb",
                "isVirtual", "is_virtual",
                "canbuy", "canbuy",
                "recommends", "recommends",
                "specGroupMap", "spec_group_map",
                "specPrices", "spec_goods_price",
                "adLink", "ad_link",
                "adName", "ad_name",
                "adTitle", "ad_title",
                "mediaType", "media_type",
                "ad_197", "ad_197",
                "commentTitleModel", "comment_statistics",
                "isCollect", "is_collect",
                "introduce", "introduce",
                "goodsRemark", "goods_remark",
                "goodsMask", "goods_mask",
                "rankingInfo", "ranking_info",
                "cat_id3", "cat_id3",
        };
    }
}
