/*
 * Holds the my-shop header: counts of goods waiting to be added and already added, plus a nested
 * StorePic with the shop's name and image, read from the store key. getStorePic never returns
 * null; it gives an empty StorePic when the key was absent.
 */
package com.altaZo.mall.model.distribute;

import com.altaZo.mall.model.SPModel;

import java.io.Serializable;

/**
 * The head of "my shop": how many distributable goods are still to add and how many are added, and
 * the shop's name and banner.
 */
public class SPStoreInfo implements Serializable, SPModel {

    /**
     * Both counts stay 0 when their keys are missing.
     */
    private int waitAdd;
    private int hadAdd;
    private StorePic storePic;

    public int getWaitAdd() {
        return waitAdd;
    }

    public int getHadAdd() {
        return hadAdd;
    }

    public StorePic getStorePic() {
        // The fallback is not stored, so each call without data builds a new empty object whose
        // name and image are null.
        return storePic == null ? new StorePic() : storePic;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "waitAdd", "wait_add",
                "hadAdd", "had_add",
                "storePic", "store"
        };
    }

    public static class StorePic implements Serializable, SPModel {
        private String storeName;
        private String storeImg;

        public String getStoreName() {
            return storeName;
        }

        public String getStoreImg() {
            return storeImg;
        }

        @Override
        public String[] replaceKeyFromPropertyName() {
            return new String[]{"storeName", "store_name", "storeImg", "store_img"};
        }
    }
}
