/*
 * Holds a store's contact details, QQ, phone and IM app key, next to a list of reason strings. The
 * class has getters only and no setters or constructor arguments, so from Java code its fields
 * stay null.
 */
package com.altaZo.mall.entity;

import java.util.List;

public class TousuEntity {

    private StoreBean connect;

    private List<String> reason;

    public StoreBean getConnect() {
        return connect;
    }

    public List<String> getReason() {
        return reason;
    }

    public static class StoreBean {

        private String store_qq;
        private String store_phone;
        private String store_im_appkey;

        public String getStore_im_appkey() {
            return store_im_appkey;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public String getStore_qq() {
            return store_qq;
        }
    }
}
