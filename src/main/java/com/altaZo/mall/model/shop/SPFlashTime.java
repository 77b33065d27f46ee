package com.altaZo.mall.model.shop;

import com.altaZo.mall.model.SPModel;
import java.io.Serializable;

/**
 * A time slot of the flash sales.
 */
public class SPFlashTime implements Serializable, SPModel {

    private int type;

    public int getType() {
        return type;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[] {
                "type", "type",
        };
    }
}
