/*
 * Holds one brand of the brand street, with its id and logo, read-only.
 */
package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A brand of the brand street.
 */
public class SPBrand implements Serializable, SPModel {

    private String brandId;
    private String logo;

    public String getBrandId() {
        return brandId;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // brandId is read from the generic id key, so a rename must keep this pair.
        return new String[] {
                "brandId", "id",
                "logo", "logo",
        };
    }
}
