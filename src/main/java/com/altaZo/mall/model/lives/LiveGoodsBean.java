/*
 * Holds a live room's goods reply as a result list of ResultBean rows, filled by field name.
 * getResult returns null when the reply has no result, so iterating needs a null check.
 */
package com.altaZo.mall.model.lives;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a live room's goods list (lives/getRoomGoodsList). Field names are the JSON keys.
 */
public class LiveGoodsBean implements Serializable {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /** One goods row: prices are shown as given, the tags only when not empty. */
    public static class ResultBean implements Serializable {

        /**
         * The id is text here, unlike the int ids of the SP models, so it must be parsed where a
         * number is needed.
         */
        private String goods_id;
        private String goods_name;
        private String original_img;
        /**
         * Both prices are text as received and are not compared or formatted here.
         */
        private String shop_price;
        private String market_price;
        /**
         * These tag texts are passed on unchanged; no emptiness check happens in this class.
         */
        private String coupon_tip;
        private String commission;
        private String integral_tip;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getCoupon_tip() {
            return coupon_tip;
        }

        public String getCommission() {
            return commission;
        }

        public String getIntegral_tip() {
            return integral_tip;
        }
    }
}
