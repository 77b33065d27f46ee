/*
 * Holds the settings of the user's distribution shop as read through the pairs below, exposed by
 * getters only.
 */
package com.altaZo.mall.model.distribute;

import com.altaZo.mall.model.SPModel;

import java.io.Serializable;

/**
 * The settings of the user's distribution shop (my shop settings).
 */
public class SPDistributeStore implements Serializable, SPModel {

    private String storeName;
    private String trueName;
    /**
     * tel is filled from the mobile key, not from a tel key.
     */
    private String tel;
    /**
     * The field is named qQ, so its getter is getqQ; its pair maps it to the qq key.
     */
    private String qQ;
    private String storeImg;

    public String getStoreName() {
        return storeName;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getTel() {
        return tel;
    }

    public String getqQ() {
        return qQ;
    }

    public String getStoreImg() {
        return storeImg;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "storeName", "store_name",
                "trueName", "true_name",
                "tel", "mobile",
                "qQ", "qq",
                "storeImg", "store_img"
        };
    }
}
