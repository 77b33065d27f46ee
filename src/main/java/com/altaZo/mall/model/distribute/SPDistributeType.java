/*
 * Holds one category row of the distribution type list, read-only.
 */
package com.altaZo.mall.model.distribute;

import com.altaZo.mall.model.SPModel;

import java.io.Serializable;

/**
 * One goods category of the distribution type list (a child row under its group).
 */
public class SPDistributeType implements Serializable, SPModel {

    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Both fields come from generic keys, typeId from id and typeName from name, so a rename
        // must keep these pairs.
        return new String[]{"typeId", "id", "typeName", "name"};
    }
}
